package com.st.microxplorer.plugins.ip.sai.gui;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RCCService;
import com.st.microxplorer.mxsystem.MxSystem;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Manage the IP's & MicroXplorer colerences: Update in real time the RealAppliFreq & ErrorAppliFreq parameters. Handle
 * the Synchro parameters in respect with the cumulative protocol's way. Manage the Audio Pll, Clock Source and AppliFreq
 * colerence management. Verify the colerence's of DataSize and SlotSize, FrameLength and DataSize, FrameLength and
 * SlotNumber. Check the colerence between the Slots and FrameLength (SlotSize and DataSize, SlotSize and FirstBitOffset).
 * Compute the SlotActive colerence between the slots active or (un)active by the user, and the VirtualSlotActive active or
 * (un)active by computation.
 */

public class SaiManager implements SaiConstants {

    /** The IP object */
    private IP m_clIp;

    /** The RCC service for the IP and ApplicationFreq. */
    private RCCService m_clRccService;

    /** The parameter manager */
    private ParamManager m_clParameterManager;

    /** The IP instance name (e.g. SAI1) */
    private String m_sIpInstanceName;

    /** true when synchro exist */
    private boolean m_bSynchroExist = false;

    /** Previous slot number */
    private int m_iPreviousSlotNumber = 0;

    /** Parameters Id */
    private String m_sSynchroParamId = "";
    private String m_sNoSynchroParamId = "";

    /** List of invalid parameters */
    private List<String[]> m_clParamInvalidNameAndIdList;

    //Constructor-------------------------------------------------------------------------------------------------------
    /**
     * While Constructing manager, update the IP parameters and, when parameters are present,
     * get the RCC service and the IP instance name, then run the parameter treatments.
     * @param clIp IP which belongs to the selected MCU.
     * @param clParameterManager Parameter View Manager which will place the IP Parameters into an Array.
     */
    public SaiManager(IP clIp, ParamManager clParameterManager) {

        // Keep these two first: every later step reads the parameter list through the manager.
        m_clIp = clIp;
        m_clParameterManager = clParameterManager;

        // Update        
        m_clParameterManager.updateIpParameters();

        // check for parameter
        if (m_clParameterManager.getIpParameters().size() != 0) {

            // Initialize parameter error list
            m_clParamInvalidNameAndIdList = new ArrayList<String[]>();

            // Get the RCCService
            if (m_clRccService == null) {
                // The invalid list, RCC service and instance name are only set when the IP has
                // parameters, so with none they stay null.
                m_clRccService = MxSystem.getMxMcu().getRCCService();
            }
            // Get the IP Instance Name
            if (m_sIpInstanceName == null) {
                m_sIpInstanceName = m_clIp.getInstanceName();
            }

            // parse parameters at mode beggining
            modeChange();
        }
    }

    //Extra treatments on parameters------------------------------------------------------------------------------------
    /**
     * Execute needed treament on parameters when all parameters are update
     */
    public void modeChange() {

        // Search if Synchro is present
        searchSynchro();

        // Compute RealAudioFreq and define the coherence of Audio Pll with Clock Source
        clockChange();

        // Virtual slot coherence is only checked when some block uses the free, SPDIF or AC97
        // protocol.
        if (isExpertMode()) {
            // Verify virtual activation slot coherence 
            slotChange();
        }
    }


    // handling Synchro parameters-----------------------------------------------------------------------------------------------
    /**
     * Search for Synchro Protocol parameter to copy value from source protocol synchro.
     */
    public void searchSynchro() {

        // Keep the old flag so the copy below runs only when the synchro block first appears, not
        // on every call.
        boolean bPreviousSynchro = m_bSynchroExist;
        Parameter clParameter;
        m_bSynchroExist = false;
        m_sSynchroParamId = "";
        m_sNoSynchroParamId = "";

        // get all protocol parameters and search if these parameter Synchro parameters are exists
        List<String> sParamIdList = getAllId("Protocol");
        // Ids containing "_SyncSlave" mark the synchro block; if several other ids exist, the last
        // one seen becomes the source.
        for (String sParamId : sParamIdList) {
            if (sParamId.contains("_SyncSlave")) {
                // parameter synchro is present
                m_bSynchroExist = true;
                m_sSynchroParamId = sParamId;
            } else {
                // initial parameter
                m_sNoSynchroParamId = sParamId;
            }
        }

        // check if synchronization was not present before
        if ((!bPreviousSynchro) && (m_bSynchroExist)) {
            // Protocol, FrameLength and SlotSize are copied from the source block so the synchro
            // block starts with the same settings.
            List<Parameter> clFinalParamList = new ArrayList<Parameter>();
            // copy initial parameters in Synchro equivalent parameters
            clParameter = getParameter("Protocol", m_sNoSynchroParamId);
            if (clParameter != null) {
                // copy Synchro parameter from no synchro 
                List<Parameter> clUpdateParamList = copySynchroParameter(clParameter);
                if (clUpdateParamList != null)
                    clFinalParamList.addAll(clUpdateParamList);
            }
            clParameter = getParameter("FrameLength", m_sNoSynchroParamId);
            if (clParameter != null) {
                // copy Synchro parameter from no synchro
                List<Parameter> clUpdateParamList = copySynchroParameter(clParameter);
                if (clUpdateParamList != null)
                    clFinalParamList.addAll(clUpdateParamList);
            }
            clParameter = getParameter("SlotSize", m_sNoSynchroParamId);
            if (clParameter != null) {
                // copy Synchro parameter from no synchro
                List<Parameter> clUpdateParamList = copySynchroParameter(clParameter);
                if (clUpdateParamList != null)
                    clFinalParamList.addAll(clUpdateParamList);
            }
            // update synchro parameters
            if (!clFinalParamList.isEmpty()) {
                for (Parameter clParam : clFinalParamList) {
                    m_clParameterManager.setParameter(clParam);
                }
            }
        }
    }

    /**
     * @return true when synchro parameters is present.
     */
    public boolean isSynchroExist() {
        return m_bSynchroExist;
    }

    /**
     * @return ID of synchronized parameter.
     */
    public String getSynchroParamId() {
        return m_sSynchroParamId;
    }

    /**
    * Handling ClockSource change, AudioFrequency and RealAudioFreq parameters
    **/
    public void clockChange() {

        // Compute RealAudioFreq and ErrorAudioFreq
        // For all SAI Block
        Parameter clParameter;
        // Each distinct ClockSource id is one SAI block, so every step below runs once per block.
        List<String> clParamIdList = getAllId("ClockSource");
        for (String sParamId : clParamIdList) {

            // Check on Clock source 
            clParameter = getParameter("ClockSource", sParamId);
            if (clParameter != null) {
                // bFirstVerify is true, so a mismatch is corrected without a popup.
                List<Parameter> clUpdateParamList = verifyClockSource(null, clParameter, true);
                if (clUpdateParamList != null) {
                    for (Parameter clParam : clUpdateParamList) {
                        m_clParameterManager.setParameter(clParam);
                    }
                    clUpdateParamList = null;
                }
            }

            // Get AudioFrequency 
            clParameter = getParameter("AudioFrequency", sParamId);
            // search if the Audio frequency parameter exists
            if (clParameter != null) {
                List<Parameter> clUpdateParamList = verifyValueForAudioFreq(null, clParameter, true);
                if (clUpdateParamList != null) {
                    for (Parameter clParam : clUpdateParamList) {
                        m_clParameterManager.setParameter(clParam);
                    }
                }
            }

            // check error detected (for modify real and error audio freq)
            if (isErrorDetected()) {
                // Every entry still in the invalid list is marked invalid again after each block
                // is refreshed.
                for (String[] clParamName : m_clParamInvalidNameAndIdList) {
                    clParameter = getParameter(clParamName[0], clParamName[1]);
                    if (clParameter != null)
                        clParameter.setValid(false);
                }
            }
        }
    }

    /**
    * Handling slot active change parameters
    **/
    public void slotChange() {

        Parameter clParameter;

        // get all VirtualSlotActive parameter Ids
        List<String> clParamIdList = getAllId("VirtualSlotActive");
        for (String sParamId : clParamIdList) {

            // get assign slot 
            clParameter = getParameter("VirtualSlotActive", sParamId);
            // A current value containing "null" means the slot setting is unset, so that block is
            // skipped.
            if (clParameter == null || clParameter.getCurrentValue().contains("null"))
                continue;

            List<Parameter> clUpdateParamList = verifyVirtualSlotActive(null, clParameter);
            if (clUpdateParamList != null) {
                for (Parameter clParam : clUpdateParamList) {
                    m_clParameterManager.setParameter(clParam);
                }
            }
        }
    }

    /**
    * Get invalid parameter list
    **/
    public List<String[]> getParamInvalidList() {
        return m_clParamInvalidNameAndIdList;
    }

    /**
     * Clear the invalid parameter
     */
    public void clearParamInvalidList() {
        // The list stays null for an IP with no parameters
        if (m_clParamInvalidNameAndIdList != null)
            m_clParamInvalidNameAndIdList.clear();
    }

    /**
     * is Error Detected
     * @return true if an error is Detected
     */
    public boolean isErrorDetected() {

        boolean bReturn = false;

        if (m_clParamInvalidNameAndIdList != null)
            bReturn = !m_clParamInvalidNameAndIdList.isEmpty();

        return bReturn;
    }

    /**
     * get Previous values
     * @param clSourceParameter Parameter source.
     */
    public void getPreviousValues(Parameter clSourceParameter) {

        String sParamId = "";

        sParamId = clSourceParameter.getId();

        // Only FSDefinition needs a snapshot: verifyValueForFrameSynchroDef reads
        // m_iPreviousSlotNumber, so call this before it.
        if (clSourceParameter.getName().equals("FSDefinition")) {
            // get previous slot number (use if 'FSDefinition' is not coherent) 
            m_iPreviousSlotNumber = getSlotNumber(sParamId);
        }
    }

    // Extra treatments on Ahb Frequency, Audio Clock Frequency paramater modifications---------------------------------------------------------------------
    // Parameter coherence----------------------------------------------------------------------------------------------
    /**
     * verify Protocol parameter coherences
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @return List of Parameters Changed list.
     */
    public List<Parameter> verifyProtocol(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        String sParamId = "";
        sParamId = clSourceParameter.getId();
        clUpdateParam = new ArrayList<Parameter>();

        // Without synchro, only parameters of this block are reset; an empty or null id disables
        // that filter so all are reset.
        if (!m_bSynchroExist) {
            // remove VirtualMode parameter
            m_clIp.removeParameterValues(sParamId, "VirtualMode");

            List<Parameter> clParamList = m_clParameterManager.getIpParameters();
            // for all other parameters on same protocol update with initial value
            for (Parameter clParam : clParamList) {
                // is parameter not ID and protocol
                if ((sParamId != null) && (!sParamId.isEmpty()) && (!clParam.getUniqueId().contains(sParamId))) {
                    continue;
                }
                // Protocol parameters are never reset, so the new protocol choice survives.
                if (clParam.getUniqueId().contains("Protocol"))
                    continue;

                // Parameters already at their default are left out of the returned list.
                if (clParam.getCurrentValue().equals(clParam.getDefaultValue()))
                    continue;

                // reset parameter whith initial value
                clParam.setCurrentValue(clParam.getDefaultValue());
                clUpdateParam.add(clParam);
            }
            // Returned with the others so the caller stores the new protocol value as well.
            clSourceParameter.setCurrentValue(clSourceParameter.getCurrentValue());
            clUpdateParam.add(clSourceParameter);
        } else {
            // remove VirtualMode parameter
            m_clIp.removeParameterValues(sParamId, "VirtualMode");
            m_clIp.removeParameterValues(m_sSynchroParamId, "VirtualMode");

            // With synchro, every non-Protocol parameter of every block is reset, since both
            // blocks must stay matched.
            List<Parameter> clParamList = m_clParameterManager.getIpParameters();
            // for all other parameters update base on default value
            for (Parameter clParam : clParamList) {

                if (clParam.getUniqueId().contains("Protocol"))
                    continue;

                if (clParam.getCurrentValue().equals(clParam.getDefaultValue()))
                    continue;

                // reset parameter whith initial value
                clParam.setCurrentValue(clParam.getDefaultValue());
                clUpdateParam.add(clParam);
            }
            clSourceParameter.setCurrentValue(clSourceParameter.getCurrentValue());
            clUpdateParam.add(clSourceParameter);

            Parameter clParameterSync = getParameter("Protocol", m_sSynchroParamId);
            if (clParameterSync != null) {
                // The synchro block's Protocol follows the source block's value.
                clParameterSync.setCurrentValue(clSourceParameter.getCurrentValue());
                clUpdateParam.add(clParameterSync);
            }
        }

        // Real and error frequencies are recomputed only when this block has an AudioFrequency
        // parameter.
        if (getParameter("AudioFrequency", sParamId) != null) {
            List<Parameter> clAudioFreqUpdateParam = verifyValueForAudioFreq(clParent, clSourceParameter, true);
            if (clAudioFreqUpdateParam != null)
                clUpdateParam.addAll(clAudioFreqUpdateParam);
        }

        return clUpdateParam;
    }

    /**
     * verify Audio Frequency coherence
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @param bFirstVerify false to show the error and set value to previous value when coherence is false
     * @return Parameter list changed only for audio frequency
     */
    public List<Parameter> verifyValueForAudioFreq(Component clParent, Parameter clSourceParameter, boolean bFirstVerify) {

        List<Parameter> clUpdateParam = null;
        Integer clAudioFreq = null;
        Integer clMasterClockDiv = null;
        boolean bMasterClockDiv = false;
        boolean bFound = false;
        boolean bComputeMckDiv = false;
        boolean bComputeFL = false;
        Parameter clParameter = null;
        int iIndexInvalidList = 0;
        int iAudioFreq = 48000;
        int iRealAudioFreq = 0;
        int iMasterClockDiv = 1;
        int iComputMethod = -1;
        double dIpClockFrequency = 0;
        double dAHBClockFrequency = 0;
        double dIpClockFrequencyNotFound = -1;
        double dPercentError = 0;
        double dMasterClock = 0;
        String sParamId = "";
        String sValue = "";
        String sAHBClockName = "";
        String sName = "";
        String sErrorSentence = "";

        sParamId = clSourceParameter.getId();

        // get Clock Frequency
        if (m_clRccService != null) {
            // The clock is looked up by the group name with spaces removed; -1 means not found,
            // then the instance name is tried.
            String ipName = clSourceParameter.getGroup().replace(" ", "");
            dIpClockFrequency = m_clRccService.getClockFrequency(ipName);

            if (dIpClockFrequency == dIpClockFrequencyNotFound) {
                String instance = m_clIp.getInstanceName();
                dIpClockFrequency = m_clRccService.getClockFrequency(instance);
            }
            // get AHB Clock Frequency (that feeds the IP) Frequency
            dAHBClockFrequency = m_clRccService.getClockFrequency(m_clIp.getInstanceName());
        }

        // With either clock unknown or zero, nothing is computed and null is returned.
        if ((dIpClockFrequency > 0) && (dAHBClockFrequency > 0)) {
            // on Audio Frequency change 
            if (!clSourceParameter.getValid()) {
                // set Audio frequency to be Valid
                clSourceParameter.setValid(true);

                String[] clParamInvalid;

                // Search in invalid list if Audio frequency parameter exist
                while (!bFound && (iIndexInvalidList < m_clParamInvalidNameAndIdList.size())) {

                    clParamInvalid = m_clParamInvalidNameAndIdList.get(iIndexInvalidList);

                    bFound = clParamInvalid[0].equals(clSourceParameter.getName()) && clParamInvalid[1].equals(sParamId);
                    if (!bFound)
                        iIndexInvalidList++;
                }
                if (bFound) {
                    // Remove invalid parameter
                    m_clParamInvalidNameAndIdList.remove(iIndexInvalidList);
                }
            }

            // 0 = MCKDIV value given, 1 = frequency with divider, 2 = frequency set by frame
            // length, 3 = SPDIF, 4 = AC97, -1 = nothing to do.
            iComputMethod = searchRealAndErrorComputationMethod(clSourceParameter, sParamId);

            // Method to compute RealAudioFreq and ErrorAudioFreq
            switch (iComputMethod) {
                case 0:
                    // AudioFrequency is in Audio PLL with MckDiv value
                    // Compute RealAudioFreq with step of variation
                    clAudioFreq = (int) dIpClockFrequency / 256;

                    // Without the master divider enabled, or with no Mckdiv parameter, the master
                    // clock stays 0 and RealAudioFreq shows 0 Hz.
                    iRealAudioFreq = 0;
                    dMasterClock = 0;

                    clParameter = getParameter("NoDivider", sParamId);
                    if ((clParameter != null) && (clParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLED") || clParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLE")))
                        bMasterClockDiv = true;

                    if (bMasterClockDiv) {
                        clParameter = getParameter("Mckdiv", sParamId);
                        if (clParameter != null) {
                            clMasterClockDiv = decodeString(clParameter.getCurrentValue());

                            // A divider of 0 means the master clock is the IP clock itself;
                            // otherwise clock / (2 x div), e.g. 49152000 / (2 x 2) = 12288000,
                            // giving 48000 Hz after /256.
                            if (clMasterClockDiv != 0) {
                                dMasterClock = dIpClockFrequency / (2 * clMasterClockDiv);
                            } else {
                                dMasterClock = dIpClockFrequency;
                            }
                        }
                    }

                    iRealAudioFreq = (int) (dMasterClock / 256);
                    sValue = valueHelpString(iRealAudioFreq, "Hz");

                    // AudioFreq value is in Audio Pll with MckDiv Method
                    // Only refresh the Realaudiofreq value
                    clParameter = getParameter("RealAudioFreq", sParamId);
                    if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                        // Modification of RealAudioFreq
                        clParameter.setCurrentValue(sValue);

                        clUpdateParam = new ArrayList<Parameter>();
                        clUpdateParam.add(clParameter);
                    }
                    break;

                case 1: {
                    // Compute RealAudioFreq and ErrorAudioFreq

                    sName = clSourceParameter.getName();
                    // When triggered by NoDivider or Protocol, the frequency is read from this
                    // block's AudioFrequency parameter instead.
                    if (sName.contentEquals("NoDivider")) {
                        // If get to 'NoDivider' parameter, 
                        // Get the AudioFrequency Parameter
                        clSourceParameter = getParameter("AudioFrequency", sParamId);
                    } else if (sName.contentEquals("Protocol")) {
                        // If get to 'Protocol' parameter, 
                        // Get the AudioFrequency Parameter
                        clSourceParameter = getParameter("AudioFrequency", sParamId);
                    }

                    // The value comment is taken in kHz: "48 KHz" decodes to 48 and gives 48000
                    // Hz; decodeString drops any decimals, so "44.1 KHz" gives 44000.
                    clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());

                    if (clAudioFreq != null) {

                        // Compute RealAudioFreq and ErrorAudioFreq
                        iAudioFreq = (int) (clAudioFreq * 1000.0);

                        // before verify if AHB clock > AudioFreq 
                        // AHB clock Frequency must be at least twice the Audio Clock Frequency
                        if (dAHBClockFrequency < (iAudioFreq * 2)) {
                            // AHB clock is not enough!, print error
                            if (!bFirstVerify) {

                                // Send ERROR in popup

                                // Get the Name of AHB Clock
                                sAHBClockName = m_clRccService.getClockName(m_clIp.getInstanceName());

                                // The AHB clock must be at least twice the audio frequency, e.g.
                                // 48000 Hz needs at least 96000 Hz.
                                sErrorSentence = "This " + sAHBClockName + " Clock Frequency (" + valueHelpString((int) dAHBClockFrequency, "Hz") + "), is less than twice of AudioClock Frequency ("
                                        + valueHelpString(iAudioFreq, "Hz") + ").\nPlease set a slow Audio Clock Frequency or a better " + sAHBClockName + " Clock Frequency.";

                                JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

                                // refresh audio frequency with previous value
                                clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());
                                clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());
                                if (clAudioFreq != null) {
                                    iAudioFreq = (int) (clAudioFreq * 1000.0);
                                }
                            }
                            // If the value is still too high, it stays marked invalid and is added
                            // to the invalid list, which clockChange reads.
                            if (dAHBClockFrequency < (iAudioFreq * 2)) {
                                // keep the non valid Audio Freq comment
                                clSourceParameter.setCurrentNonValidValueComment(clSourceParameter.getCurrentValueComment());
                                // set parameter (Audio Freq) not valid
                                clSourceParameter.setValid(false);
                                // Add Audio Freq parameter not valid in invalid list
                                m_clParamInvalidNameAndIdList.add(new String[] {clSourceParameter.getName(), sParamId});
                            }

                            // Modification of clSourceParameter the parameter AudioFrequency
                            clUpdateParam = new ArrayList<Parameter>();
                            clUpdateParam.add(clSourceParameter);
                        } else if (!clSourceParameter.getValid()) {
                            // set parameter valid state
                            clSourceParameter.setValid(true);
                            if (clUpdateParam == null) {
                                clUpdateParam = new ArrayList<Parameter>();
                            }
                            clUpdateParam.add(clSourceParameter);
                        }

                        // check if AudioFreq parameter is in Pll
                        clParameter = getParameter("NoDivider", sParamId);
                        if ((clParameter != null) && (clParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLED") || clParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLE")))
                            bMasterClockDiv = true;

                        // is AudioFreq value in Audio Pll with MckDiv Method
                        if (bMasterClockDiv) {
                            // Ratio of the IP clock over 256 x fs, halved, because the divider
                            // counts in steps of two: 49152000 / 256 / 48000 = 4, so the divider
                            // is 2.
                            dMasterClock = ((dIpClockFrequency / 256) / iAudioFreq);
                            iMasterClockDiv = (int) Math.round(dMasterClock);
                            iMasterClockDiv = iMasterClockDiv / 2;

                            if (iMasterClockDiv != 0) {
                                // The divider is capped at 15; the real frequency is then computed
                                // from the capped value.
                                if (iMasterClockDiv > 15) {
                                    // MCKDIV change to be max to 15
                                    iMasterClockDiv = 15;
                                }

                                iRealAudioFreq = (int) ((dIpClockFrequency / 256) / (iMasterClockDiv * 2));
                            } else {
                                // A divider rounding to 0 means no division: real = IP clock /
                                // 256.
                                iRealAudioFreq = (int) (dIpClockFrequency / 256);
                            }
                        }
                        // Audio Freq is Not an Audio Pll Method
                        else {
                            iRealAudioFreq = (int) (dIpClockFrequency / 256);
                        }

                        // Percent error of real against requested, e.g. 44117 vs 44100 gives
                        // 0.0385, truncated to 0.03 by the next line.
                        dPercentError = ((iRealAudioFreq - (double) iAudioFreq) * 100.0) / iAudioFreq;
                        // To keep only 0.XX number
                        dPercentError = ((int) (dPercentError * 100.0)) / 100.0;

                        sValue = valueHelpString(iRealAudioFreq, "Hz");

                        // set RealAudioFreq parameter with value
                        clParameter = getParameter("RealAudioFreq", sParamId);
                        if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                            // Modification of RealAudioFreq
                            clParameter.setCurrentValue(sValue);

                            if (clUpdateParam == null) {
                                clUpdateParam = new ArrayList<Parameter>();
                            }
                            clUpdateParam.add(clParameter);
                        }

                        // set ErrorAudioFreq
                        clParameter = getParameter("ErrorAudioFreq", sParamId);
                        sValue = String.valueOf(dPercentError) + " %";

                        if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                            // Modification of ErrorAudioFreq
                            clParameter.setCurrentValue(sValue);

                            if (clUpdateParam == null) {
                                clUpdateParam = new ArrayList<Parameter>();
                            }
                            clUpdateParam.add(clParameter);
                        }
                    }
                }
                    break;

                case 2: {
                    // Compute RealAudioFreq only when FrameLength changed
                    // Get the Frame Length
                    iRealAudioFreq = 0;
                    dMasterClock = 0;

                    clParameter = getParameter("FrameLength", sParamId);
                    if (clParameter != null) {

                        // The frame length gives the bit clock ratio: e.g. 3072000 Hz / 64 bits =
                        // 48000 Hz; a zero length leaves 0 Hz.
                        int frameLength = getFrameLength(clParameter.getId());

                        if (frameLength != 0) {
                            // Compute RealAudioFreq
                            iRealAudioFreq = (int) (dIpClockFrequency / frameLength);
                        }
                    }

                    // set RealAudioFreq parameter with value
                    sValue = valueHelpString(iRealAudioFreq, "Hz");

                    clParameter = getParameter("RealAudioFreq", sParamId);
                    if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                        // Modification of RealAudioFreq
                        clParameter.setCurrentValue(sValue);

                        clUpdateParam = new ArrayList<Parameter>();
                        clUpdateParam.add(clParameter);
                    }
                }
                    break;

                case 3: {
                    // SPDIF Protocol
                    if (clSourceParameter.getName().contentEquals("Protocol")) {
                        // If get to 'Protocol' parameter,
                        // Get the AudioFrequency Parameter
                        clSourceParameter = getParameter("AudioFrequency", sParamId);
                    }
                    clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());

                    if (clAudioFreq != null) {

                        iAudioFreq = (int) (clAudioFreq * 1000.0);

                        // before verify if AHB clock > AudioFreq 
                        // AHB clock Frequency must be at least twice the Audio Clock Frequency
                        if (dAHBClockFrequency < (iAudioFreq * 2)) {
                            // AHB clock is not enough!, print error
                            if (!bFirstVerify) {
                                // Send ERROR in popup

                                // Get the Name of AHB Clock
                                sAHBClockName = m_clRccService.getClockName(m_clIp.getInstanceName());

                                sErrorSentence = "This " + sAHBClockName + " Clock Frequency (" + valueHelpString((int) dAHBClockFrequency, "Hz") + "), is less than twice of AudioClock Frequency ("
                                        + valueHelpString(iAudioFreq, "Hz") + ").\nPlease set a slow Audio Clock Frequency or a better " + sAHBClockName + " Clock Frequency.";

                                JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

                                // refresh audio frequency with previous value
                                clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());
                                clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());
                                if (clAudioFreq != null) {
                                    iAudioFreq = (int) (clAudioFreq * 1000.0);
                                }
                            }
                            // When the AHB check fails, the switch is left before RealAudioFreq is
                            // updated and the restored value is not flagged invalid.
                            break;
                        }

                        // Compute RealAudioFreq
                        iRealAudioFreq = (int) (dIpClockFrequency / 64);

                        sValue = valueHelpString(iRealAudioFreq, "Hz");

                        // set RealAudioFreq paramter with value
                        clParameter = getParameter("RealAudioFreq", sParamId);
                        if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                            // Modification of RealAudioFreq
                            clParameter.setCurrentValue(sValue);

                            clUpdateParam = new ArrayList<Parameter>();
                            clUpdateParam.add(clParameter);
                        }
                    }
                }
                    break;

                case 4: {
                    // AC97 Protocol
                    iRealAudioFreq = (int) (dIpClockFrequency / 256);
                    // Compute RealAudioFreq
                    sValue = valueHelpString(iRealAudioFreq, "Hz");

                    clParameter = getParameter("RealAudioFreq", sParamId);
                    if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                        // Modification of RealAudioFreq
                        clParameter.setCurrentValue(sValue);

                        clUpdateParam = new ArrayList<Parameter>();
                        clUpdateParam.add(clParameter);
                    }

                    dPercentError = ((iRealAudioFreq - (double) 48000) * 100.0) / 48000;
                    // To keep only 0.XX number
                    dPercentError = ((int) (dPercentError * 100.0)) / 100.0;

                    clParameter = getParameter("ErrorAudioFreq", sParamId);
                    sValue = String.valueOf(dPercentError) + " %";

                    if ((clParameter != null) && (!clParameter.getCurrentValue().equals(sValue))) {
                        // Modification of ErrorAudioFreq
                        clParameter.setCurrentValue(sValue);

                        if (clUpdateParam == null) {
                            clUpdateParam = new ArrayList<Parameter>();
                        }
                        clUpdateParam.add(clParameter);
                    }
                }
                default:
                    break;
            }
        }
        return clUpdateParam;
    }

    /**
     * verify clock source coherence
     * @param clParent Parent panel.
     * @param clSourceParameter clSourceParameter Parameter source.
     * @param bFirstVerify false to show the error popup when coherence is false
     * @return parameter list changed
     */
    public List<Parameter> verifyClockSource(Component clParent, Parameter clSourceParameter, boolean bFirstVerify) {

        List<Parameter> clUpdateParam = null;
        String sErrorSentence = "";
        String sSourceClock = "";

        // get Clock Source
        if (m_clRccService != null) {
            // The clock name the RCC service gives for the group is the value ClockSource must
            // hold; it can only be changed in the clock settings.
            String ipName = clSourceParameter.getGroup().replace(" ", "");
            sSourceClock = m_clRccService.getClockName(ipName);
        }

        // Check coherence between AudioPllSource parameter and ClockInInterface connexion
        if ((!sSourceClock.isEmpty()) && (!sSourceClock.equals(clSourceParameter.getCurrentValue()))) {
            // When AudioPll source parameter is not coherent with clock source
            // Set to coherent value

            // Print error
            if (!bFirstVerify) {
                // Send ERROR incoherence in popup 

                sErrorSentence =
                        "Source Clock Frequency (" + clSourceParameter.getCurrentValueComment() + ") cannot be set on this interface.\nYou need to change this setting on 'Clock Setting' Tab.";

                JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);
            }
            // Set AudioPllSource parameter to Coherence
            int iIndex = clSourceParameter.getPossibleValues().indexOf(sSourceClock);
            // The parameter is forced only if that clock name is among its possible values;
            // otherwise null is returned and the value stays.
            if (iIndex != -1) {

                // Set parameter to coherent value
                clSourceParameter.setCurrentValue(clSourceParameter.getPossibleValues().get(iIndex));

                clUpdateParam = new ArrayList<Parameter>();
                clUpdateParam.add(clSourceParameter);
            }
        }
        return clUpdateParam;
    }

    /**
     * Verify the 'FSDefinition' parameter: with channel identification the Number of slot must be even.
     * @param clParent
     * @param clSourceParameter Parameter source.
     * @return parameter list changed.
     */

    public List<Parameter> verifyValueForFrameSynchroDef(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        String sParamId = "";
        String sErrorSentence = "";
        sParamId = clSourceParameter.getId();

        // get Frame Synchro Definition
        String sFrameSynchroDef = getFrameSynchroDef(sParamId);

        // Channel identification needs an even slot total, so the slot count saved by
        // getPreviousValues is checked.
        if (sFrameSynchroDef.equals("SAI_FS_CHANNEL_IDENTIFICATION")) {
            // m_iPreviousSlotNumber is total of Left and Right slot
            if (((m_iPreviousSlotNumber % 2) != 0)) {
                // When number of slot is not an even, this configuration cannot be used.
                sErrorSentence = "With the 'Frame Synchro Definition' as 'Channel Identification', Number of Slots (" + m_iPreviousSlotNumber + ") need to be an Even Value.";
            }
        }

        if (!sErrorSentence.isEmpty()) {
            // Send ERROR in popup                

            JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

            // set previous value
            clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clSourceParameter);

        } else if (m_bSynchroExist) {
            // copy value on symchro
            clUpdateParam = copySynchroParameter(clSourceParameter);
        }
        return clUpdateParam;
    }

    /**
     * Verify 'FrameLength': it must be even and equal or greater than 'NumberSlot' x 'SlotSize'.
     * @param clParent
     * @param clSourceParameter Parameter source.
     * @return parameter list changed.
     */
    public List<Parameter> verifyValueForFrameLength(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        int iSlotNumber = 0;
        int iSlotSize = 8;
        int iFrameLength = 0;
        int iDataSize = 0;
        String sParamId = "";
        String sErrorSentence = "";
        sParamId = clSourceParameter.getId();

        // get Frame Length
        iFrameLength = getFrameLength(sParamId);

        // Odd frame lengths are rejected first; slot counts are read only when the length is even.
        if ((iFrameLength % 2) != 0) {
            // When frame length is not an even, this configuration cannot be used.
            sErrorSentence = "Frame Length need to be an Even Value.";
        }

        if (sErrorSentence.isEmpty()) {

            // Get Slot Number
            iSlotNumber = getSlotNumber(sParamId);

            // Get Data Size
            iDataSize = getDataSize(sParamId);

            // Get Slot Size
            iSlotSize = getSlotSize(sParamId, iDataSize);

            // Every slot must fit in the frame, e.g. 4 slots of 32 bits need at least 128 bits.
            if (iFrameLength < (iSlotNumber*iSlotSize)) {

                // When number of slot x slot size is grathen than Frame Length, this configuration cannot be used.
                sErrorSentence = "Frame Length (" + iFrameLength + " bits) need to be equal or greater than 'Number of Slot(" + iSlotNumber + ") x Slot Size(" + iSlotSize + " bits)'.\n"
                        + "Frame Length value need to be equal or greater than " + (iSlotNumber*iSlotSize) + " bits.";                
            }
        }

        if (!sErrorSentence.isEmpty()) {
            // Send ERROR in popup

            JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

            // set previous frame length to return on previous value
            clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clSourceParameter);
        } else if (m_bSynchroExist) {
            // copy value on symchro
            clUpdateParam = copySynchroParameter(clSourceParameter);
        }

        return clUpdateParam;
    }

    /**
     * Verify Data Size coherence (not for AC97 protocol):
     * Data Size <= Slot Size, Frame length >= Number of slot x Slot Size and
     * First Bit Offset <= Slot Size - Data Size.
     * @param clParent 
     * @param clSourceParameter Parameter source.
     * @return Parameter list to change after data size coherence.
     */
    public List<Parameter> verifyValueForDataSize(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        int iSlotNumber = 0;
        int iSlotSize = 8;
        int iFirstBitOffset = 0;
        int iFrameLength = 0;
        int iDataSize = 0;
        String sParamId = "";
        String sErrorSentence = "";
        sParamId = clSourceParameter.getId();
        String sProtocol;

        // Get Protocol type
        sProtocol = getProtocol(sParamId);

        // AC97 is skipped entirely and null is returned.
        if (!sProtocol.equals("SAI_AC97_PROTOCOL")) {
            // get Data Size
            iDataSize = getDataSize(sParamId);

            // Get Slot Size
            iSlotSize = getSlotSize(sParamId, iDataSize);

            if (iDataSize > iSlotSize) {
                // When Data Size is greater than Slot Size, this configuration cannot be used.
                sErrorSentence = "Data Size need to be less or equal to Slot Size(" + iSlotSize + " bits).";
            }

            // Get Slot Number
            iSlotNumber = getSlotNumber(sParamId);

            // Get Frame Length
            iFrameLength = getFrameLength(sParamId);

            // This check overwrites any data size message set just above, so only the frame
            // message is shown when both fail.
            if (iFrameLength < (iSlotNumber*iSlotSize)) {

                // When number of slot x slot size is greater than Frame Length, this configuration cannot be used.
                sErrorSentence = "Frame Length (" + iFrameLength + " bits) need to be equal or greater than 'Number of Slot(" + iSlotNumber + ") x Slot Size(" + iSlotSize + " bits)'.\n"
                        + "Data Size (and Slot Size) value need to be less or equal to " + (iFrameLength / iSlotNumber) + " bits.";
            }
            if (sErrorSentence.isEmpty()) {
                // test next condition
                // Get 'First Bit Offset' parameter value
                iFirstBitOffset = getFirstBitOffset(sParamId);

                // Or First Bit offset cannot be different to 0, 
                if ((iSlotSize == iDataSize) && (iFirstBitOffset != 0)) {
                    sErrorSentence = "First Bit Offset need to be at '0' if 'Slot Size' is same as 'Data Size'.";
                } else if (iFirstBitOffset > iSlotSize - iDataSize) {
                    // data size not authorized when First Bit offset is > to Slot Size - Data Size.
                    sErrorSentence =
                            "First Bit Offset need to be less or equal to 'Slot Size(" + iSlotSize + ") - Data Size(" + iDataSize + ")'.\n" + "First Bit Offset value need to be less than "
                                    + (iSlotSize - iDataSize) + ".";
                }
            }
            if (!sErrorSentence.isEmpty()) {
                // Send ERROR in popup                

                JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

                // set previous value
                clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

                clUpdateParam = new ArrayList<Parameter>();
                clUpdateParam.add(clSourceParameter);
            }
        }
        return clUpdateParam;
    }

    /**
     * Verify slot size coherence.
     * Coherence to verify : Data Size <= Slot Size, Frame length >= Number of slot x Slot Size
     * and first bits offsets <= SlotSize - DataSize
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @return List of Parameter to set after coherence.
     */
    public List<Parameter> verifyValueForSlotSize(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        int iSlotNumber = 0;
        int iSlotSize = 8;
        int iFirstBitOffset = 0;
        int iFrameLength = 0;
        int iDataSize = 0;
        String sParamId = "";
        String sErrorSentence = "";
        sParamId = clSourceParameter.getId();

        // get Data Size
        iDataSize = getDataSize(sParamId);

        // Get Slot Size
        iSlotSize = getSlotSize(sParamId, iDataSize);

        // Get Slot Number
        iSlotNumber = getSlotNumber(sParamId);

        // Get Frame Lenght
        iFrameLength = getFrameLength(sParamId);

        // Checks run in order and stop at the first failure: data fits slot, slots fit frame, then
        // offset fits slot.
        if (iDataSize > iSlotSize) {
            // When Data Size is greather than SlotSize, this configuration cannot be used.
            sErrorSentence = "Slot Size need to be equal or greater than Data Size(" + iDataSize + " bits).";
        }
        if (sErrorSentence.isEmpty()) {
            if (iFrameLength < (iSlotNumber*iSlotSize)) {

                // When number of slot x slot size is greater than Frame Length, this configuration cannot be used.
                sErrorSentence = "Frame Length (" + iFrameLength + " bits) need to be equal or greater than 'Number of Slot(" + iSlotNumber + ") x Slot Size(" + iSlotSize + " bits)'.\n"
                        + "Slot Size value need to be less or equal to " + (iFrameLength / iSlotNumber) + " bits.";
            }
        }

        if (sErrorSentence.isEmpty()) {
            // Get 'First Bit Offset' parameter value
            iFirstBitOffset = getFirstBitOffset(sParamId);

            if (iFirstBitOffset > iSlotSize - iDataSize) {
                // When First Bit offset greater to Slot Size - Data Size, this configuration cannot be used.
                sErrorSentence =
                        "First Bit Offset need to be less than 'Slot Size(" + iSlotSize + " bits) - Data Size(" + iDataSize + " bits)'.\n" + "Slot Size value need to be equal or greater than "
                                + (iFirstBitOffset + iDataSize) + " bits.";
            }
        }

        if (!sErrorSentence.isEmpty()) {
            // Send ERROR in popup                

            JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

            // set previous value
            clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clSourceParameter);
        } else if (m_bSynchroExist) {
            // copy value on symchro
            clUpdateParam = copySynchroParameter(clSourceParameter);
        }

        return clUpdateParam;
    }

    /**
     * Verify the slot number coherence with slot size and frame length.
     * coherence to verify Frame length >= slot size * Number Slot and if frame synchro definition is
     * in Pair channels, Number Slot must be pair.
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @return Parameter List to set after coherence.
     */
    public List<Parameter> verifyValueForSlotNumber(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        int iSlotNumber = 0;
        int iSlotSize = 8;
        int iFrameLength = 0;
        int iDataSize = 0;
        String sParamId = "";
        String sErrorSentence = "";
        sParamId = clSourceParameter.getId();

        // get Data Size
        iDataSize = getDataSize(sParamId);

        // Get Slot Size
        iSlotSize = getSlotSize(sParamId, iDataSize);

        // Get Slot Number
        iSlotNumber = getSlotNumber(sParamId);

        // Get Frame Lenght
        iFrameLength = getFrameLength(sParamId);

        if (iFrameLength < (iSlotNumber*iSlotSize)) {

            // When number of slot x slot size is greater than Frame Length, this configuration cannot be used.
            sErrorSentence = "Frame Length (" + iFrameLength + " bits) need to be equal or greater than 'Number of Slot(" + iSlotNumber + ") x Slot Size(" + iSlotSize + " bits)'.\n"
                    + "Slot Number value need to be less or equal to " + (iFrameLength / iSlotSize) + ".";
        }

        // The even slot rule applies only when FSDefinition is channel identification.
        if (sErrorSentence.isEmpty() && ((iSlotNumber % 2) != 0)) {
            // Slot Number must be even number when 'FSDefinition' is equal to 'SAI_FS_CHANNEL_IDENTIFICATION'
            String sFrameSynchroDef = getFrameSynchroDef(sParamId);
            if (sFrameSynchroDef.equals("SAI_FS_CHANNEL_IDENTIFICATION")) {
                sErrorSentence = "With the 'Frame Synchro Definition' as 'Channel Identification', Number of Slots (" + iSlotNumber + ") need to be an Even Value.";
            }
        }

        if (!sErrorSentence.isEmpty()) {
            // Send ERROR in popup

            JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

            // set previous value
            clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());
            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clSourceParameter);
        } else if (getVirtualSlotActive(sParamId).equals("SAI_SLOT_USERSETTING")) {
            // check coherence with slots setting

            // get Slot Active parameter and compute Slot activation
            Parameter clParameter = getParameter("SlotActive", sParamId);
            if ((clParameter != null) && !clParameter.getCurrentValue().contains("null")) {
                long lSlotActive = decodeLongString(clParameter.getCurrentValue());
                long lValue = 0;

                // compute and verify slots activation
                for (int iSlotIndex = 0; iSlotIndex < iSlotNumber; iSlotIndex++) {
                    lValue += getVirtualSlotActive(iSlotIndex, sParamId);
                }
                // The mask is written only when it differs, e.g. slots 0 and 2 give 1 + 4 = 5,
                // stored as "0x00000005".
                if (lValue != lSlotActive) {
                    clParameter.setCurrentValue(String.format("0x%08X", lValue));
                    clUpdateParam = new ArrayList<Parameter>();
                    clUpdateParam.add(clParameter);
                }
            }
        }

        return clUpdateParam;
    }

    /**
     * Verify 'BasicSlotNumber' coherence.
     * When I2S standard is selected, the slot number must be pair (left and right channels)
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @return Parameter List to set after coherence.
     */
    public List<Parameter> verifyValueForBasicSlotNumber(Component clParent, Parameter clSourceParameter) {
        List<Parameter> clUpdateParam = null;
        Integer iSlotNumber = 0;
        String sErrorSentence = "";
        boolean bSaiI2sProtocol = false;
        String sParamId = clSourceParameter.getId();

        String basicProtocol = getBasicProtocol(sParamId);
        // The three I2S variants need an even slot count for the left and right channels; other
        // protocols accept any count.
        switch (basicProtocol) {
            case "SAI_I2S_STANDARD":
            case "SAI_I2S_MSBJUSTIFIED":
            case "SAI_I2S_LSBJUSTIFIED":
                bSaiI2sProtocol = true;
        }

        // Get slot number
        iSlotNumber = decodeString(clSourceParameter.getCurrentValue());

        if (bSaiI2sProtocol && ((iSlotNumber % 2) != 0))
            sErrorSentence = "Slot Number must be pair";

        if (!sErrorSentence.isEmpty()) {
            // Send ERROR in popup
            JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

            clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clSourceParameter);
        }

        return clUpdateParam;
    }

    /**
     * Verify first bit offset coherence.
     * Coherence to verify : First bit offset <= Slot Size - Data Size
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @return Parameter List to set after coherence.
     */
    public List<Parameter> verifyValueForFirstBitOffset(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        int iSlotSize = 8;
        int iFirstBitOffset = 0;
        int iDataSize = 0;
        String sParamId = "";
        String sErrorSentence = "";
        sParamId = clSourceParameter.getId();

        // get Data Size
        iDataSize = getDataSize(sParamId);

        // Get Slot Size
        iSlotSize = getSlotSize(sParamId, iDataSize);

        // Get 'First Bit Offset' parameter value
        iFirstBitOffset = getFirstBitOffset(sParamId);

        if (iFirstBitOffset > iSlotSize - iDataSize) {
            // When First Bit offset greater to Slot Size - Data Size, this configuration cannot be used.
            sErrorSentence =
                    "First Bit Offset need to be less than 'Slot Size(" + iSlotSize + " bits) - Data Size(" + iDataSize + " bits)'.\n" + "Slot Size value need to be equal or greater than "
                            + (iFirstBitOffset + iDataSize) + " bits.";
        }

        if (!sErrorSentence.isEmpty()) {
            // Send ERROR in popup                

            JOptionPane.showMessageDialog(clParent, sErrorSentence, "Parameter Error", JOptionPane.ERROR_MESSAGE);

            // set previous value
            clSourceParameter.setCurrentValue(clSourceParameter.getPreviousValue());

            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clSourceParameter);
        }
        return clUpdateParam;
    }

    /**
     * Verify Mono stereo coherence
     * Coherence to verify slot active equal to First dual slot active.
     * @param clParent Parent panel.
     * @param clSourceParameter clSourceParameter Parameter source.
     * @return Parameter list changed.
     */
    public List<Parameter> verifyValueForMonoStereo(Component clParent, Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;
        boolean bChange = true;
        String sParamId = "";
        long lSlotActive = 0;
        sParamId = clSourceParameter.getId();

        // get Slot Active parameter  and compute Slot activation
        Parameter clParameter = getParameter("SlotActive", sParamId);
        if (clParameter != null) {
            if (!clParameter.getCurrentValue().contains("null")) {
                // get mono stereo mode
                String sValue = clSourceParameter.getCurrentValue();

                // Mono writes the fixed mask below; stereo and any other value write 0x00000000,
                // since bChange is always true.
                switch (sValue) {
                    case "SAI_MONOMODE":
                        lSlotActive =  0x3;
                        bChange = true;
                        break;

                    case "SAI_STEREOMODE":
                    default:  // only two authorized mono or stereo 
                        break;
                }
            }
            if (bChange) {
                clParameter.setCurrentValue(String.format("0x%08X", lSlotActive));
                clUpdateParam = new ArrayList<Parameter>();
                clUpdateParam.add(clParameter);
            }
        }

        return clUpdateParam;
    }

    
    /**
     * Verify Virtaul Slots activation coherence.
     * Coherence to verify means : Check if the assigned slot activation is coherent with Number of Slot
     * @param clParent Parent panel.
     * @param clSourceParameter  Parameter source.
     * @return Parameter list changed.
     */
    
    public List<Parameter> verifyVirtualSlotActive(Component clParent, Parameter clSourceParameter) {
        List<Parameter> clUpdateParam = null;
        boolean bChange = true;
        long lSlotActive = 0;
        String sParamId = "";
        sParamId = clSourceParameter.getId();

        // get Slot Active parameter  and compute Slot activation
        Parameter clParameter = getParameter("SlotActive", sParamId);
        if ((clParameter != null) && !clParameter.getCurrentValue().contains("null")) {
            // get assign slot 
            String sValue = clSourceParameter.getCurrentValue();

            // ALL sets bits 0 to 15 (16 slots); mono setting sets slots 0 and 1.
            switch (sValue) {
                case "SAI_SLOTACTIVE_ALL":
                    lSlotActive =  0xFFFF;
                    break;
                case "SAI_SLOT_MONOSETTING":
                    lSlotActive =  0x3;
                    bChange = true;
                    break;
                case "SAI_SLOT_USERSETTING":
                    long lPreviousValue = decodeLongString(clParameter.getCurrentValue());
                    lSlotActive = 0;
                    int iSlotNumber = getSlotNumber(sParamId);
                    // compute and verify slots activation
                    for (int iSlotIndex = 0; iSlotIndex < iSlotNumber; iSlotIndex++) {
                        lSlotActive += getVirtualSlotActive(iSlotIndex, sParamId);
                    }
                    // User setting rebuilds the mask from the per-slot flags and skips the update
                    // when it is unchanged.
                    if (lPreviousValue == lSlotActive)
                        bChange = false;
                    break;
                // Any other value writes a mask of 0.
                default:
                    break;
            }
            if (bChange) {
                clParameter.setCurrentValue(String.format("0x%08X", lSlotActive));
                clUpdateParam = new ArrayList<Parameter>();
                clUpdateParam.add(clParameter);
            }
        }
        return clUpdateParam;
    }

    /**
     * Check slots activation coherence.
     * Coherence to verify means : Check if the assigned slot activation is coherent with Number of Slot
     * @param clParent Parent panel.
     * @param clSourceParameter Parameter source.
     * @param iIndex slot index.
     * @return Parameter list changed.
     */

    public List<Parameter> verifySlotActive(Component clParent, Parameter clSourceParameter, int iIndex) {
        List<Parameter> clUpdateParam = null;
        String sParamId = "";
        sParamId = clSourceParameter.getId();

        // get Slot Active parameter  and compute Slot activation
        Parameter clParameter = getParameter("SlotActive", sParamId);
        if ((clParameter != null) && !clParameter.getCurrentValue().contains("null")) {
            // get assign slot 
            long lSlotActive = decodeLongString(clParameter.getCurrentValue());
            long lValue;

            // Slot iIndex maps to bit 2^iIndex, e.g. slot 3 is 0x8.
            lValue = (long) Math.pow(2, iIndex);
            if (clSourceParameter.getCurrentValue().equals("true")) {
                lSlotActive += lValue;
            } else {
                // The bit is removed only when the mask is at least that large.
                if (lSlotActive >= lValue)
                    lSlotActive -= lValue;
            }

            clParameter.setCurrentValue(String.format("0x%08X", lSlotActive));

            clUpdateParam = new ArrayList<Parameter>();
            clUpdateParam.add(clParameter);
        }
        return clUpdateParam;
    }

    /**
     * Update all parameter when the source parameter change in block synchronisation
     * @param clSourceParameter Parameter source.
     * @return list of parameter Changed.
     */
    public List<Parameter> verifySynchro(Parameter clSourceParameter) {

        List<Parameter> clUpdateParam = null;

        // Without a synchro block nothing is copied and null is returned.
        if (m_bSynchroExist) {
            // copy value on symchro
            clUpdateParam = copySynchroParameter(clSourceParameter);
        }
        return clUpdateParam;
    }

    //Utility methods---------------------------------------------------------------------------------------------------
    /**
     * get list of parameter Id
     * @param sParameterName Parameter name.
     * @return List of parameter Ids.
     */
    protected List<String> getAllId(String sParameterName) {

        List<Parameter> clParamList = m_clParameterManager.getIpParameters();
        List<String> clParamIdList = new ArrayList<>();
        String sParamId;

        // get parameter Id
        for (Parameter clParameter : clParamList) {

            if (clParameter.getName().equals(sParameterName)) {
                sParamId = clParameter.getId();
                // A null id is listed as "", and each id appears once, in first-seen order.
                if (sParamId == null) {
                    sParamId = "";
                }
                if ((clParamIdList.indexOf(sParamId) == -1)) {
                    clParamIdList.add(sParamId);
                }
            }
        }
        return clParamIdList;
    }

    /**
     * get parameter
     * @param sParameterName
     * @param sParameterId
     * @return parameter or null.
     */
    protected Parameter getParameter(String sParameterName, String sParameterId) {
        Parameter clParam = null;

        int iIndex = 0;

        // Parameters are matched by unique id, which is the name followed by the block id.
        String sFinalName = sParameterName;
        if (sParameterId != null)
            sFinalName += sParameterId;

        List<Parameter> clParamList = m_clParameterManager.getIpParameters();
        while (iIndex < clParamList.size()) {
            // The first match is returned; later matches are ignored.
            if (clParam != null) {
                return clParam;
            }
            // A parameter with no id matches by name alone, whatever id was asked for.
            if (clParamList.get(iIndex).getId() == null) {
                if (clParamList.get(iIndex).getName().equals(sParameterName)) {
                    clParam = clParamList.get(iIndex);
                }
            } else {
                if (clParamList.get(iIndex).getUniqueId().equals(sFinalName)) {
                    clParam = clParamList.get(iIndex);
                }
            }
            iIndex++;
        }
        return clParam;
    }

    /**
     * Convert string to integer
     * @param sValue
     * @return null when the value cannot be decoded
     */
    protected Integer decodeString(String sValue) {
        Integer clValue = null;
        if (sValue != null) {
            // Parsing stops at the first space or at a '.', so "12.288 MHz" gives 12, and a value
            // like "0x10" is read as hex, 16.
            int iIndex = sValue.indexOf(" ");
            // if not found
            if (iIndex == -1)
                iIndex = sValue.length();
            int pointIndex = sValue.indexOf(".");
            if (pointIndex != -1)
                iIndex = pointIndex;
            try {
                clValue = Integer.decode(sValue.substring(0, iIndex));
            } catch (NumberFormatException ex) {

            }
        }
        return clValue;
    }

    /**
     * Convert string to a long
     * @param sValue
     * @return 0 when it s impssible to convert.
     */
    protected Long decodeLongString(String sValue) {
        Long clValue = 0L;
        // Parsing stops at the first space; unlike decodeString, a '.' is not cut, and a failed
        // parse gives 0.
        int iIndex = sValue.indexOf(" ");

        // if not found
        if (iIndex == -1)
            iIndex = sValue.length();
        try {
            clValue = Long.decode(sValue.substring(0, iIndex));
        } catch (NumberFormatException ex) {

        }
        return clValue;
    }

    /**
     * Convert integer into string for Frequency representation
     * @param iValue value
     * @param sUnit unit
     * @return string representing Frequency (e.g. 1Mhz, 100Khz, etc)
     */
    protected String valueHelpString(int iValue, String sUnit) {
        String sFinalText = String.valueOf(iValue);

        if (sUnit == null)
            sUnit = "";
        if (!sUnit.isEmpty()) {
            sFinalText += " " + sUnit;

            float fValue = iValue;
            final double dKilo = 1000.0;
            final double dMega = 1E06;

            // The limits are strict: 1000 stays "1000 Hz", while 48000 becomes "48.0 KHz" and
            // 12288000 becomes "12.288 MHz".
            if (fValue > dMega) {
                fValue = (float) (fValue / dMega);
                sFinalText = fValue + " M" + sUnit;
            } else if (fValue > dKilo) {
                fValue = (float) (fValue / dKilo);
                sFinalText = fValue + " K" + sUnit;
            }
        }
        return sFinalText;
    }

    /**
     * check if free, SPDIF or AC97 protocol is selected
     * @return true on expert mode
     */
    private boolean isExpertMode() {

        boolean bRes = false;

        // check if a free, SPDIF or AC97 protocol is used
        List<String> sParamIdList = getAllId("Protocol");
        for (String sParamId : sParamIdList) {
            String protocol = getProtocol(sParamId);
            // True as soon as one block uses the free, SPDIF or AC97 protocol.
            if (protocol.contentEquals("SAI_FREE_PROTOCOL") || protocol.contentEquals("SAI_SPDIF_PROTOCOL") || protocol.contentEquals("SAI_AC97_PROTOCOL")) {
                bRes = true;
                break;
            }
        }
        return bRes;
    }

    //Parameter's specific extra data get functions---------------------------------------------------------------------

    /**
     * get value of protocol parameter
     * @param sParamId Parameter Id
     * @return Protocol value
     */
    private String getProtocol(String sParamId) {
        String sValue = "";
        Parameter clParameter = getParameter("Protocol", sParamId);
        if (clParameter != null) {
            sValue = clParameter.getCurrentValue();
        }
        return sValue;
    }

    /**
     * get data size
     * @param sParamId Parameter Id
     * @return data size
     */
    private int getDataSize(String sParamId) {
        // Defaults to 8 when the block has no DataSize parameter.
        int iValue = 8;
        Parameter clParameter = getParameter("DataSize", sParamId);
        if (clParameter != null) {
            iValue = decodeString(clParameter.getCurrentValueComment());
        }
        return iValue;
    }

    /**
     * get basic protocol
     * @param sParamId parameter ID.
     * @return type protocol name.
     */
    private String getBasicProtocol(String sParamId) {
        String sValue = "";
        Parameter clParameter = getParameter("BasicProtocol", sParamId);
        if (clParameter != null) {
            sValue = clParameter.getCurrentValue();
        }
        return sValue;
    }

    /**
     * Get value of the parameter Frame synchro definition.
     * @param sParamId Parameter Id
     * @return frame definition value
     */
    private String getFrameSynchroDef(String sParamId) {
        String sValue = "";
        Parameter clParameter = getParameter("FSDefinition", sParamId);
        if (clParameter != null) {
            sValue = clParameter.getCurrentValue();
        }
        return sValue;
    }

    /**
     * get frame length value
     * @param sParamId Parameter Id
     * @return frame length
     */
    private int getFrameLength(String sParamId) {
        // Defaults to 8 bits when there is no FrameLength parameter or its value cannot be read.
        int iValue = 8;

        Parameter clParameter = getParameter("FrameLength", sParamId);
        if (clParameter != null) {
            try {
                iValue = decodeString(clParameter.getCurrentValueComment());
            } catch (Exception e) {
                return iValue;
            }
        }
        return iValue;
    }

    /**
     * get slot size value
     * @param sParamId Parameter Id
     * @param iDataSize DataSize
     * @return Slot size
     */
    private int getSlotSize(String sParamId, int iDataSize) {
        int iValue = iDataSize;
        Parameter clParameter = getParameter("SlotSize", sParamId);
        if (clParameter != null) {
            // SAI_SLOTSIZE_DATASIZE means the slot is as wide as the data, so the data size given
            // is returned.
            if (!clParameter.getCurrentValue().equals("SAI_SLOTSIZE_DATASIZE")) {
                iValue = decodeString(clParameter.getCurrentValueComment());
            }
        }
        return iValue;
    }

    /**
     * get Slot number value
     * @param sParamId Parameter Id
     * @return Slot number
     */
    private int getSlotNumber(String sParamId) {
        // Defaults to one slot when there is no SlotNumber parameter or its value cannot be read.
        int iValue = 1;

        Parameter clParameter = getParameter("SlotNumber", sParamId);
        if (clParameter != null) {
            try {
                iValue = decodeString(clParameter.getCurrentValue());
            } catch (Exception e) {
                return iValue;
            }
        }
        return iValue;
    }

    /**
     * get virtual slot active (select, on this case virtual slots are all variables)
     * @param sParamId parameter ID.
     * @return virtual slot active value.
     */
    private String getVirtualSlotActive(String sParamId) {
        String sValue = "";
        Parameter clParameter = getParameter("VirtualSlotActive", sParamId);
        if (clParameter != null) {
            sValue = clParameter.getCurrentValue();
        }
        return sValue;
    }

    /**
     * get slot active (When "SAI_SLOT_USERSETTING")
     * @param iIndex slot Index
     * @param sParamId parameter Id
     * @return slot value
     */
    private long getVirtualSlotActive(int iIndex, String sParamId) {
        long lValue = 0;
        // Per-slot flags are named VirtualSlotActive followed by the slot index; an active slot
        // contributes 2^index.
        Parameter clParameter = getParameter("VirtualSlotActive" + iIndex, sParamId);
        if ((clParameter != null) && clParameter.getCurrentValue().equals("true")) {
            lValue = (long) Math.pow(2, iIndex);
        }
        return lValue;
    }
    
    /**
     * get first bit offset value
     * @param sParamId Parameter Id
     * @return first bit offset
     */
    private int getFirstBitOffset(String sParamId) {
        // Defaults to 0 when there is no FirstBitOffset parameter or its value cannot be read.
        int iValue = 0;
        Parameter clParameter = getParameter("FirstBitOffset", sParamId);
        if (clParameter != null) {
            try {
                iValue = decodeString(clParameter.getCurrentValue());
            } catch (Exception e) {
                return iValue;
            }
        }
        return iValue;
    }

    /**
     * copy synchro parameter when synchro exist
     * @param clSourceParameter Parameter source.
     * @return parameter changed if needed.
     */
    private List<Parameter> copySynchroParameter(Parameter clSourceParameter) {
        List<Parameter> clUpdateParamList = null;
        // copy value on symchro parameters
        Parameter clParameter = getParameter(clSourceParameter.getName(), m_sSynchroParamId);
        if (clParameter != null) {
            clParameter.setCurrentValue(clSourceParameter.getCurrentValue());

            if (clUpdateParamList == null)
                clUpdateParamList = new ArrayList<Parameter>();
            clUpdateParamList.add(clParameter);
        }
        return clUpdateParamList;
    }

    /**
     * search computation method for real and error audio freq
     * @param clSourceParameter Parameter source.
     * @param sParamId Parameter ID.
     * @return computation method to use
     */
    private int searchRealAndErrorComputationMethod(Parameter clSourceParameter, String sParamId) {
        int iComputMethod = -1;
        Integer clAudioFreq = null;
        String sName = clSourceParameter.getName();
        Parameter clParameter;
        // check protocol and audio freq
        if (sName.contentEquals("AudioFrequency")) {
            clParameter = getParameter("Protocol", sParamId);
            if (clParameter != null) {
                if (clParameter.getCurrentValue().contains("SAI_SPDIF_PROTOCOL")) { // check Protocol SPDIF
                    iComputMethod = 3;
                } else if (clParameter.getCurrentValue().contains("SAI_AC97_PROTOCOL")) { // check Protocol AC97
                    iComputMethod = 4;
                } else if (clParameter.getCurrentValue().contains("SAI_FREE_PROTOCOL")) { // check free protocol
                    iComputMethod = 1;
                }
            }
            if (clParameter == null) {
                clParameter = getParameter("BasicProtocol", sParamId);
                if (clParameter != null) {
                    iComputMethod = 1;
                }
            }

            // Method 1 becomes 0 only when no frequency can be decoded and the value is the MCKDIV
            // choice, and becomes 2 when the divider is disabled.
            if (iComputMethod == 1) {
                clAudioFreq = decodeString(clSourceParameter.getCurrentValueComment());
                // Check if mckdiv method
                iComputMethod = 1;
                if (clAudioFreq == null) {
                    //compute the RealAudioFreq and ErrorAudioFreq with Mckdiv method
                    clAudioFreq = decodeString(clSourceParameter.getCurrentNonValidValueComment());
                    if (clAudioFreq == null) {
                        String sAudioFreqUseMckDiv = clSourceParameter.getCurrentValue();
                        if (sAudioFreqUseMckDiv.contentEquals("SAI_AUDIO_FREQUENCY_MCKDIV")) {
                            iComputMethod = 0;
                        }
                    }
                } else {
                    // check audio freq without mck div
                    clParameter = getParameter("NoDivider", sParamId);
                    if ((clParameter != null) && clParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_DISABLED")) {
                        iComputMethod = 2;
                    }
                }
            }
        } else if (sName.contentEquals("Protocol")) {
            if (clSourceParameter.getCurrentValue().contains("SAI_SPDIF_PROTOCOL")) { // check Protocol SPDIF
                iComputMethod = 3;
            } else if (clSourceParameter.getCurrentValue().contains("SAI_AC97_PROTOCOL")) { // check Protocol AC97
                iComputMethod = 4;
            } else if (clSourceParameter.getCurrentValue().contains("SAI_FREE_PROTOCOL")) { // check free protocol
                iComputMethod = 1;
            }
        } else if (sName.contentEquals("NoDivider")) {
            if (clSourceParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLED") || clSourceParameter.getCurrentValue().equals("SAI_MASTERDIVIDER_ENABLE")) {
                clParameter = getParameter("AudioFrequency", sParamId);
                clAudioFreq = decodeString(clParameter.getCurrentValueComment());
                if (clAudioFreq == null) {
                    // it s a set mckdiv method
                    clAudioFreq = decodeString(clParameter.getCurrentNonValidValueComment());
                    if (clAudioFreq == null) {
                        String sAudioFreqUseMckDiv = clParameter.getCurrentValue();
                        if (sAudioFreqUseMckDiv.contentEquals("SAI_AUDIO_FREQUENCY_MCKDIV")) {
                            iComputMethod = 0;
                        }
                    }
                } else {
                    iComputMethod = 1;
                }
            } else {
                iComputMethod = 2;
            }
        } else if (sName.contentEquals("Mckdiv")) {
            iComputMethod = 0;
        }

        return iComputMethod;
    }

    /**
     * Convert Slot active
     * @param sSlotActive Slot active name
     * @return String value of slot active
     */
    private String slotActiveToString(String sSlotActive) {
        String sDecodedSlotActive = "SAI_SLOT_NOTACTIVE";
        // Maps a single-bit mask string to its slot name; anything else, including combined masks,
        // gives SAI_SLOT_NOTACTIVE.
        switch (sSlotActive) {
            // decode list of slot
            case "0x00000000": sDecodedSlotActive = "SAI_SLOT_NOTACTIVE" ; break;
            case "0x00000001": sDecodedSlotActive = "SAI_SLOTACTIVE_0"; break;
            case "0x00000002": sDecodedSlotActive = "SAI_SLOTACTIVE_1"; break;
            case "0x00000004": sDecodedSlotActive = "SAI_SLOTACTIVE_2"; break;
            case "0x00000008": sDecodedSlotActive = "SAI_SLOTACTIVE_3"; break;
            case "0x00000010": sDecodedSlotActive = "SAI_SLOTACTIVE_4"; break;
            case "0x00000020": sDecodedSlotActive = "SAI_SLOTACTIVE_5"; break;
            case "0x00000040": sDecodedSlotActive = "SAI_SLOTACTIVE_6"; break;
            case "0x00000080": sDecodedSlotActive = "SAI_SLOTACTIVE_7"; break;
            case "0x00000100": sDecodedSlotActive = "SAI_SLOTACTIVE_8"; break;
            case "0x00000200": sDecodedSlotActive = "SAI_SLOTACTIVE_9"; break;
            case "0x00000400": sDecodedSlotActive = "SAI_SLOTACTIVE_10"; break;
            case "0x00000800": sDecodedSlotActive = "SAI_SLOTACTIVE_11"; break;
            case "0x00001000": sDecodedSlotActive = "SAI_SLOTACTIVE_12"; break;
            case "0x00002000": sDecodedSlotActive = "SAI_SLOTACTIVE_13"; break;
            case "0x00004000": sDecodedSlotActive = "SAI_SLOTACTIVE_14"; break;
            case "0x00008000": sDecodedSlotActive = "SAI_SLOTACTIVE_15"; break;
            case "0x0000FFFF": sDecodedSlotActive = "SAI_SLOTACTIVE_ALL";break;
            default         : sDecodedSlotActive = "SAI_SLOT_NOTACTIVE"; break;        
        }
        return sDecodedSlotActive;
    }

    /**
     * Convert slot active name to long value
     * @param sSlotActive Slot active name
     * @return long value of slot active
     */
    private Long slotActiveToLong(String sSlotActive) {
        Long lSlotActive = (long) 0;
        // Maps a slot name to its bit; unknown names give 0.
        switch (sSlotActive) {
            // decode list of slot
            case "SAI_SLOT_NOTACTIVE" : lSlotActive = (long) 0x00000000; break;
            case "SAI_SLOTACTIVE_0": lSlotActive = (long) 0x00000001; break;
            case "SAI_SLOTACTIVE_1": lSlotActive = (long) 0x00000002; break;
            case "SAI_SLOTACTIVE_2": lSlotActive = (long) 0x00000004; break;
            case "SAI_SLOTACTIVE_3": lSlotActive = (long) 0x00000008; break;
            case "SAI_SLOTACTIVE_4": lSlotActive = (long) 0x00000010; break;
            case "SAI_SLOTACTIVE_5": lSlotActive = (long) 0x00000020; break;
            case "SAI_SLOTACTIVE_6": lSlotActive = (long) 0x00000040; break;
            case "SAI_SLOTACTIVE_7": lSlotActive = (long) 0x00000080; break;
            case "SAI_SLOTACTIVE_8": lSlotActive = (long) 0x00000100; break;
            case "SAI_SLOTACTIVE_9": lSlotActive = (long) 0x00000200; break;
            case "SAI_SLOTACTIVE_10": lSlotActive = (long) 0x00000400; break;
            case "SAI_SLOTACTIVE_11": lSlotActive = (long) 0x00000800; break;
            case "SAI_SLOTACTIVE_12": lSlotActive = (long) 0x00001000; break;
            case "SAI_SLOTACTIVE_13": lSlotActive = (long) 0x00002000; break;
            case "SAI_SLOTACTIVE_14": lSlotActive = (long) 0x00004000; break;
            case "SAI_SLOTACTIVE_15": lSlotActive = (long) 0x00008000; break;
            case "SAI_SLOTACTIVE_ALL": lSlotActive = (long) 0x00010000; break;
            default : lSlotActive = (long) 0; break;        
        }
        return lSlotActive;
    }
}
