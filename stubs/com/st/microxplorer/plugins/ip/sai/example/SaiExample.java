/*
 * Example start: plays the host tool's part, which cannot be had here. It reads the host's data for one
 * SAI IP from a text file, creates SaiManager, and applies edits as the host applies a user's edits.
 */
package com.st.microxplorer.plugins.ip.sai.example;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.MxMcu;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ip.sai.gui.SaiManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the host data, starts SaiManager and applies edits: java SaiExample DATA_FILE [uniqueId=value ...]
 * <p>
 * Data lines, fields separated by '|' ('#' starts a comment line):
 * <ul>
 * <li>instance|SAI1: the IP instance name, first;</li>
 * <li>clock|name asked|clock name|frequency in Hz: what the RCC service gives for that name;</li>
 * <li>param|name|id (empty for none)|group|default value|value=comment;value=comment...</li>
 * </ul>
 */
public class SaiExample {

    /** The IP */
    private IP m_clIp;

    /** The parameter manager */
    private ParamManager m_clParamManager;

    /** The plug-in's manager */
    private SaiManager m_clSaiManager;

    /**
     * Fill the host's stand-ins from the data lines, then create the parameter manager and SaiManager.
     * @param clLines data lines.
     */
    public SaiExample(List<String> clLines) {

        RCCService clRccService = new RCCService();

        // read each record
        for (String sLine : clLines) {
            if (sLine.isBlank() || sLine.startsWith("#"))
                continue;
            String[] sFields = sLine.split("\\|", -1);
            switch (sFields[0]) {
                case "instance":
                    m_clIp = new IP(sFields[1]);
                    break;
                case "clock":
                    clRccService.setClock(sFields[1], sFields[2], Double.parseDouble(sFields[3]));
                    break;
                case "param":
                    m_clIp.setParameter(new Parameter(sFields[1], sFields[2].isEmpty() ? null : sFields[2], sFields[3], sFields[4], readValueComments(sFields[5])));
                    break;
                default:
                    break;
            }
        }

        // the host's MCU, then the plug-in as the host creates it
        MxSystem.setMxMcu(new MxMcu(clRccService));
        m_clParamManager = new ParamManager(m_clIp);
        m_clSaiManager = new SaiManager(m_clIp, m_clParamManager);
    }

    /**
     * Read the possible values with their comments.
     * @param sField value=comment pairs separated by ';'.
     * @return the comment of each value, in order.
     */
    private static Map<String, String> readValueComments(String sField) {
        Map<String, String> clValueComments = new LinkedHashMap<String, String>();
        for (String sPair : sField.split(";")) {
            String[] sValueComment = sPair.split("=", 2);
            if (!sValueComment[0].isEmpty())
                clValueComments.put(sValueComment[0], (sValueComment.length == 2) ? sValueComment[1] : sValueComment[0]);
        }
        return clValueComments;
    }

    /**
     * Apply a user's edit as the host does: previous values, new value, verify method, store the returned parameters.
     * @param sUniqueId unique id of the parameter edited.
     * @param sValue new value.
     * @return false when no parameter has that unique id.
     */
    public boolean applyEdit(String sUniqueId, String sValue) {

        Parameter clParameter = m_clIp.getParameter(sUniqueId);
        if (clParameter == null)
            return false;

        // edit, then verify
        m_clSaiManager.getPreviousValues(clParameter);
        clParameter.setCurrentValue(sValue);
        List<Parameter> clUpdateParamList = verify(clParameter);

        // store what the plug-in changed
        if (clUpdateParamList != null) {
            for (Parameter clParam : clUpdateParamList) {
                m_clParamManager.setParameter(clParam);
            }
        }
        return true;
    }

    /**
     * Call the verify method for the parameter's name.
     * @param clParameter parameter edited.
     * @return parameters changed, or null.
     */
    private List<Parameter> verify(Parameter clParameter) {

        String sName = clParameter.getName();

        switch (sName) {
            case "Protocol":
                return m_clSaiManager.verifyProtocol(null, clParameter);
            case "AudioFrequency":
            case "NoDivider":
            case "Mckdiv":
                return m_clSaiManager.verifyValueForAudioFreq(null, clParameter, false);
            case "ClockSource":
                return m_clSaiManager.verifyClockSource(null, clParameter, false);
            case "FSDefinition":
                return m_clSaiManager.verifyValueForFrameSynchroDef(null, clParameter);
            case "FrameLength":
                return m_clSaiManager.verifyValueForFrameLength(null, clParameter);
            case "DataSize":
                return m_clSaiManager.verifyValueForDataSize(null, clParameter);
            case "SlotSize":
                return m_clSaiManager.verifyValueForSlotSize(null, clParameter);
            case "SlotNumber":
                return m_clSaiManager.verifyValueForSlotNumber(null, clParameter);
            case "BasicSlotNumber":
                return m_clSaiManager.verifyValueForBasicSlotNumber(null, clParameter);
            case "FirstBitOffset":
                return m_clSaiManager.verifyValueForFirstBitOffset(null, clParameter);
            case "MonoStereoMode":
                return m_clSaiManager.verifyValueForMonoStereo(null, clParameter);
            case "VirtualSlotActive":
                return m_clSaiManager.verifyVirtualSlotActive(null, clParameter);
            default:
                // one slot's flag: VirtualSlotActive followed by its index
                if (sName.matches("VirtualSlotActive\\d+"))
                    return m_clSaiManager.verifySlotActive(null, clParameter, Integer.parseInt(sName.substring("VirtualSlotActive".length())));
                return m_clSaiManager.verifySynchro(clParameter);
        }
    }

    /**
     * @param sUniqueId parameter unique id.
     * @return the IP's parameter, or null.
     */
    public Parameter getParameter(String sUniqueId) {
        return m_clIp.getParameter(sUniqueId);
    }

    /**
     * @return the plug-in's manager.
     */
    public SaiManager getSaiManager() {
        return m_clSaiManager;
    }

    /**
     * Print every parameter, marked where it is not valid.
     */
    private void print() {
        for (Parameter clParameter : m_clIp.getParameters()) {
            System.out.println(clParameter.getUniqueId() + " = " + clParameter.getCurrentValue() + (clParameter.getValid() ? "" : "   (not valid)"));
        }
    }

    /**
     * Start: load the data file, print, then apply and print each edit.
     * @param sArgs data file, then edits uniqueId=value.
     * @throws IOException when the data file cannot be read.
     */
    public static void main(String[] sArgs) throws IOException {

        if (sArgs.length == 0) {
            System.out.println("Usage: SaiExample DATA_FILE [uniqueId=value ...]");
            return;
        }
        SaiExample clExample = new SaiExample(Files.readAllLines(Paths.get(sArgs[0])));
        System.out.println("After the start:");
        clExample.print();

        // each edit as the user makes it
        for (int iIndex = 1; iIndex < sArgs.length; iIndex++) {
            String[] sEdit = sArgs[iIndex].split("=", 2);
            if ((sEdit.length != 2) || !clExample.applyEdit(sEdit[0], sEdit[1])) {
                System.out.println("Unknown parameter, skipped: " + sArgs[iIndex]);
                continue;
            }
            System.out.println("After " + sArgs[iIndex] + ":");
            clExample.print();
        }
        // close the dialogs' display connection
        System.exit(0);
    }
}
