/*
 * Stand-in for the host tool's IP: the host cannot be had here, so this plain class holds one IP
 * instance and its parameters.
 */
package com.st.microxplorer.mcu;

import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * One IP instance of the MCU (e.g. SAI1) and the parameters it holds.
 */
public class IP {

    /** Instance name */
    private String m_sInstanceName;

    /** Parameters, in order */
    private List<Parameter> m_clParameters = new ArrayList<Parameter>();

    /**
     * Create an IP instance.
     * @param sInstanceName instance name.
     */
    public IP(String sInstanceName) {
        m_sInstanceName = sInstanceName;
    }

    /**
     * @return instance name.
     */
    public String getInstanceName() {
        return m_sInstanceName;
    }

    /**
     * @return parameters, in order.
     */
    public List<Parameter> getParameters() {
        return m_clParameters;
    }

    /**
     * @param sUniqueId parameter unique id.
     * @return the parameter, or null.
     */
    public Parameter getParameter(String sUniqueId) {
        for (Parameter clParameter : m_clParameters) {
            if (clParameter.getUniqueId().equals(sUniqueId))
                return clParameter;
        }
        return null;
    }

    /**
     * Store a parameter: it takes the place of the one with its unique id, else it is added.
     * @param clParameter parameter.
     */
    public void setParameter(Parameter clParameter) {
        Parameter clOld = getParameter(clParameter.getUniqueId());
        if (clOld == null)
            m_clParameters.add(clParameter);
        else
            m_clParameters.set(m_clParameters.indexOf(clOld), clParameter);
    }

    /**
     * Set a parameter back to its default value.
     * @param sParamId block id, null for none.
     * @param sParamName parameter name.
     */
    public void removeParameterValues(String sParamId, String sParamName) {
        Parameter clParameter = getParameter((sParamId == null) ? sParamName : sParamName + sParamId);
        if (clParameter != null)
            clParameter.setCurrentValue(clParameter.getDefaultValue());
    }
}
