/*
 * Stand-in for the host tool's Parameter: the host cannot be had here, so this plain class holds one IP
 * parameter with only the members that SaiManager and the example start call.
 */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One parameter of an IP: name, block id, group, values and their comments, validity.
 */
public class Parameter {

    /** Parameter name (e.g. FrameLength) */
    private String m_sName;

    /** Block id (e.g. SAI_A_MasterWithClock), null for none */
    private String m_sId;

    /** Group (e.g. SAI A) */
    private String m_sGroup;

    /** Value the parameter starts with */
    private String m_sDefaultValue;

    /** Current value */
    private String m_sCurrentValue;

    /** Value before the last change */
    private String m_sPreviousValue;

    /** Comment kept for a non valid value */
    private String m_sCurrentNonValidValueComment;

    /** false when the value is not valid */
    private boolean m_bValid = true;

    /** Possible values, each with its comment */
    private Map<String, String> m_clValueComments;

    /**
     * Create a parameter at its default value.
     * @param sName Parameter name.
     * @param sId Block id, null for none.
     * @param sGroup Group name.
     * @param sDefaultValue Default value.
     * @param clValueComments Possible values, in order, each with its comment.
     */
    public Parameter(String sName, String sId, String sGroup, String sDefaultValue, Map<String, String> clValueComments) {
        m_sName = sName;
        m_sId = sId;
        m_sGroup = sGroup;
        m_sDefaultValue = sDefaultValue;
        m_sCurrentValue = sDefaultValue;
        m_sPreviousValue = sDefaultValue;
        m_clValueComments = clValueComments;
    }

    /**
     * @return parameter name.
     */
    public String getName() {
        return m_sName;
    }

    /**
     * @return block id, null for none.
     */
    public String getId() {
        return m_sId;
    }

    /**
     * @return the name followed by the block id.
     */
    public String getUniqueId() {
        return (m_sId == null) ? m_sName : m_sName + m_sId;
    }

    /**
     * @return group name.
     */
    public String getGroup() {
        return m_sGroup;
    }

    /**
     * @return current value.
     */
    public String getCurrentValue() {
        return m_sCurrentValue;
    }

    /**
     * Set the current value and keep the old one as previous value.
     * @param sValue new value.
     */
    public void setCurrentValue(String sValue) {
        m_sPreviousValue = m_sCurrentValue;
        m_sCurrentValue = sValue;
    }

    /**
     * @return value before the last change.
     */
    public String getPreviousValue() {
        return m_sPreviousValue;
    }

    /**
     * @return default value.
     */
    public String getDefaultValue() {
        return m_sDefaultValue;
    }

    /**
     * @return possible values.
     */
    public List<String> getPossibleValues() {
        return new ArrayList<String>(m_clValueComments.keySet());
    }

    /**
     * @return the comment of the current value in the value list, else the value itself.
     */
    public String getCurrentValueComment() {
        return m_clValueComments.getOrDefault(m_sCurrentValue, m_sCurrentValue);
    }

    /**
     * @return comment kept for a non valid value.
     */
    public String getCurrentNonValidValueComment() {
        return m_sCurrentNonValidValueComment;
    }

    /**
     * @param sComment comment kept for a non valid value.
     */
    public void setCurrentNonValidValueComment(String sComment) {
        m_sCurrentNonValidValueComment = sComment;
    }

    /**
     * @return false when the value is not valid.
     */
    public boolean getValid() {
        return m_bValid;
    }

    /**
     * @param bValid false when the value is not valid.
     */
    public void setValid(boolean bValid) {
        m_bValid = bValid;
    }
}
