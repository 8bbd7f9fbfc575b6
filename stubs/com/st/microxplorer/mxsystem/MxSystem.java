/*
 * Stand-in for the host tool's MxSystem: the host cannot be had here, so this plain class only holds
 * the one MCU that the example start sets.
 */
package com.st.microxplorer.mxsystem;

import com.st.microxplorer.mcu.MxMcu;

/**
 * The host's system: the MCU being configured.
 */
public class MxSystem {

    /** The MCU being configured */
    private static MxMcu m_clMxMcu;

    /**
     * @return the MCU being configured.
     */
    public static MxMcu getMxMcu() {
        return m_clMxMcu;
    }

    /**
     * @param clMxMcu the MCU being configured.
     */
    public static void setMxMcu(MxMcu clMxMcu) {
        m_clMxMcu = clMxMcu;
    }
}
