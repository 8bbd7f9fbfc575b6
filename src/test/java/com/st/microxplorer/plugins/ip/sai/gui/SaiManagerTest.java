package com.st.microxplorer.plugins.ip.sai.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.plugins.ip.sai.example.SaiExample;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of SaiManager, run through the example start on the host data of stubs/SAI1.txt.
 */
public class SaiManagerTest {

    /** Block ids of the shipped data */
    private static final String A = "SAI_A_MasterWithClock";
    private static final String B = "SAI_B_SyncSlave";

    /** Title and message of each dialog closed */
    private static final List<String> m_clMessages = new CopyOnWriteArrayList<String>();

    /**
     * Close each dialog as it opens, keeping its title and message.
     */
    @BeforeClass
    public static void closeDialogs() {
        Toolkit.getDefaultToolkit().addAWTEventListener(clEvent -> {
            if ((clEvent.getID() == WindowEvent.WINDOW_OPENED) && (clEvent.getSource() instanceof JDialog)) {
                JDialog clDialog = (JDialog) clEvent.getSource();
                m_clMessages.add(clDialog.getTitle() + ": " + ((JOptionPane) clDialog.getContentPane().getComponent(0)).getMessage());
                clDialog.dispose();
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }

    /**
     * Start the example on the shipped data, each line changed by clChange, then apply the edits of block A.
     * @param clChange change of each data line.
     * @param sEdits edits "Name=value" of block A.
     * @return the example.
     */
    private static SaiExample start(UnaryOperator<String> clChange, String... sEdits) throws Exception {
        m_clMessages.clear();
        SaiExample clExample = new SaiExample(Files.readAllLines(Paths.get("stubs/SAI1.txt")).stream().map(clChange).collect(Collectors.toList()));
        for (String sEdit : sEdits) {
            String[] sNameValue = sEdit.split("=", 2);
            assertTrue(sEdit, clExample.applyEdit(sNameValue[0] + A, sNameValue[1]));
        }
        return clExample;
    }

    /**
     * Start the example on the shipped data, then apply the edits of block A.
     * @param sEdits edits "Name=value" of block A.
     * @return the example.
     */
    private static SaiExample start(String... sEdits) throws Exception {
        return start(UnaryOperator.identity(), sEdits);
    }

    /**
     * @return current value of a parameter.
     */
    private static String value(SaiExample clExample, String sUniqueId) {
        return clExample.getParameter(sUniqueId).getCurrentValue();
    }

    /**
     * Apply an edit of block A that must be refused: the error dialog shows the message, the value is set back.
     * @param sEdit edit "Name=value".
     * @param sMessage part of the message shown.
     */
    private static void assertRefused(SaiExample clExample, String sEdit, String sMessage) {
        String sName = sEdit.split("=")[0];
        String sBefore = value(clExample, sName + A);
        m_clMessages.clear();
        clExample.applyEdit(sName + A, sEdit.split("=", 2)[1]);
        assertEquals(sEdit, 1, m_clMessages.size());
        assertTrue(m_clMessages.get(0), m_clMessages.get(0).startsWith("Parameter Error: ") && m_clMessages.get(0).contains(sMessage));
        assertEquals(sBefore, value(clExample, sName + A));
    }

    // Job 1: start--------------------------------------------------------------------------------------------------

    /**
     * The start takes the clocks from the RCC service and refreshes every block, then the slots.
     */
    @Test
    public void startRefreshesClocksAndSlots() throws Exception {
        SaiExample clExample = start();
        for (String sId : new String[] {A, B}) {
            assertEquals("SAI_CLKSOURCE_PLLSAI", value(clExample, "ClockSource" + sId));
            assertEquals("48.0 KHz", value(clExample, "RealAudioFreq" + sId));
            assertEquals("0x0000FFFF", value(clExample, "SlotActive" + sId));
        }
        assertTrue(m_clMessages.isEmpty());
    }

    // Jobs 4 and 5: audio frequency, invalid list--------------------------------------------------------------------

    /**
     * An AHB clock under twice the audio frequency leaves AudioFrequency invalid, in the invalid list, until it is cleared.
     */
    @Test
    public void invalidListKeepsAudioFrequencyUntilCleared() throws Exception {
        SaiExample clExample = start(s -> s.replace("|APB2|84000000", "|APB2|50000"));
        SaiManager clSaiManager = clExample.getSaiManager();
        assertTrue(clSaiManager.isErrorDetected());

        // refused: set back to 48K, which stays too fast for the AHB clock
        assertRefused(clExample, "AudioFrequency=SAI_AUDIO_FREQUENCY_96K", "APB2 Clock Frequency (50.0 KHz), is less than twice of AudioClock Frequency (96.0 KHz)");
        assertEquals(false, clExample.getParameter("AudioFrequency" + A).getValid());
        assertTrue(clSaiManager.getParamInvalidList().stream().anyMatch(sNameId -> sNameId[0].equals("AudioFrequency") && sNameId[1].equals(A)));

        clSaiManager.clearParamInvalidList();
        assertEquals(false, clSaiManager.isErrorDetected());
        assertTrue(clSaiManager.getParamInvalidList().isEmpty());
    }

    /**
     * MCKDIV method: the real frequency follows the Mckdiv value once the master divider is enabled, from a NoDivider edit too.
     */
    @Test
    public void mckdivValueGivesRealFrequencyFromNoDividerEdit() throws Exception {
        SaiExample clExample = start("NoDivider=SAI_MASTERDIVIDER_DISABLED", "AudioFrequency=SAI_AUDIO_FREQUENCY_MCKDIV", "Mckdiv=2");
        assertEquals("0 Hz", value(clExample, "RealAudioFreq" + A));

        clExample.applyEdit("NoDivider" + A, "SAI_MASTERDIVIDER_ENABLED");
        assertEquals("48.0 KHz", value(clExample, "RealAudioFreq" + A));
    }
}
