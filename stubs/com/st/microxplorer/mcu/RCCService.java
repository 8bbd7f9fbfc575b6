/*
 * Stand-in for the host tool's RCC (clock tree) service: the host cannot be had here, so this plain
 * class answers with the clocks that the example start sets.
 */
package com.st.microxplorer.mcu;

import java.util.HashMap;
import java.util.Map;

/**
 * Clock names and frequencies, by the name asked (a group less its spaces, or an IP instance name).
 */
public class RCCService {

    /** Clock name for each name asked */
    private Map<String, String> m_clClockNames = new HashMap<String, String>();

    /** Frequency in Hz for each name asked */
    private Map<String, Double> m_clClockFrequencies = new HashMap<String, Double>();

    /**
     * Set the clock of a name.
     * @param sName name asked (e.g. SAIA, SAI1).
     * @param sClockName clock name (e.g. SAI_CLKSOURCE_PLLSAI).
     * @param dFrequency frequency in Hz.
     */
    public void setClock(String sName, String sClockName, double dFrequency) {
        m_clClockNames.put(sName, sClockName);
        m_clClockFrequencies.put(sName, dFrequency);
    }

    /**
     * @param sName name asked.
     * @return frequency in Hz, -1 when there is none.
     */
    public double getClockFrequency(String sName) {
        return m_clClockFrequencies.getOrDefault(sName, -1.0);
    }

    /**
     * @param sName name asked.
     * @return clock name, "" when there is none.
     */
    public String getClockName(String sName) {
        return m_clClockNames.getOrDefault(sName, "");
    }
}
