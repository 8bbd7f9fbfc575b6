/*
 * Stand-in for the host tool's MCU: the host cannot be had here, so this plain class only hands on
 * the RCC service.
 */
package com.st.microxplorer.mcu;

/**
 * The MCU being configured.
 */
public class MxMcu {

    /** The RCC service of the MCU */
    private RCCService m_clRccService;

    /**
     * Create the MCU.
     * @param clRccService its RCC service.
     */
    public MxMcu(RCCService clRccService) {
        m_clRccService = clRccService;
    }

    /**
     * @return the RCC service.
     */
    public RCCService getRCCService() {
        return m_clRccService;
    }
}
