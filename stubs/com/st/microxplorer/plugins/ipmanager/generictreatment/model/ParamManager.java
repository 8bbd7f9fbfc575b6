/*
 * Stand-in for the host tool's ParamManager: the host cannot be had here, so this plain class gives
 * SaiManager the IP's parameter list and stores the parameters it returns.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameter manager of one IP.
 */
public class ParamManager {

    /** The IP whose parameters are managed */
    private IP m_clIp;

    /** The IP parameters as last read */
    private List<Parameter> m_clIpParameters = new ArrayList<Parameter>();

    /**
     * Create the manager of an IP.
     * @param clIp the IP.
     */
    public ParamManager(IP clIp) {
        m_clIp = clIp;
    }

    /**
     * Read the IP's parameters again.
     */
    public void updateIpParameters() {
        m_clIpParameters = new ArrayList<Parameter>(m_clIp.getParameters());
    }

    /**
     * @return the IP parameters as last read.
     */
    public List<Parameter> getIpParameters() {
        return m_clIpParameters;
    }

    /**
     * Store an updated parameter in the IP.
     * @param clParameter updated parameter.
     */
    public void setParameter(Parameter clParameter) {
        m_clIp.setParameter(clParameter);
    }
}
