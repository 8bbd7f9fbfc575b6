package com.st.microxplorer.plugins.ip.sai.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.plugins.ip.sai.example.SaiExample;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.Parameter;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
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
    /**
     * A block id is appended to a parameter name to form its unique id, as in "FrameLength" + B.
     */
    private static final String B = "SAI_B_SyncSlave";

    /** Title and message of each dialog closed */
    private static final List<String> m_clMessages = new CopyOnWriteArrayList<String>();

    /**
     * Close each dialog once its modal loop has begun, keeping its title and message: closed before, the dialog's show never returns.
     */
    @BeforeClass
    public static void closeDialogs() {
        // The closer polls on its own thread because the test thread stays blocked inside the
        // dialog's show until the dialog is disposed.
        Thread clCloser = new Thread(() -> {
            while (true) {
                for (Window clWindow : Window.getWindows()) {
                    // A dialog disposed before its modal loop begins leaves show waiting forever,
                    // so a visible dialog is skipped until some thread waits in that loop.
                    if ((clWindow instanceof JDialog) && clWindow.isVisible() && isModalLoopBegun()) {
                        JDialog clDialog = (JDialog) clWindow;
                        // Only option-pane dialogs are expected, since the content pane's first
                        // component is cast to JOptionPane. The entry reads "title: message",
                        // which assertRefused matches against "Parameter Error: ".
                        m_clMessages.add(clDialog.getTitle() + ": " + ((JOptionPane) clDialog.getContentPane().getComponent(0)).getMessage());
                        clDialog.dispose();
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException clException) {
                    return;
                }
            }
        });
        // The thread is a daemon so that its endless loop does not keep the JVM alive after the
        // tests.
        clCloser.setDaemon(true);
        clCloser.start();
    }

    /**
     * @return whether a thread waits in a dialog's modal loop.
     */
    private static boolean isModalLoopBegun() {
        // The stacks of all threads are scanned, not only the one that showed the dialog.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(clFrame -> clFrame.getClassName().equals("java.awt.WaitDispatchSupport") && clFrame.getMethodName().equals("enter"));
    }

    /**
     * Start the example on the shipped data, each line changed by clChange, then apply the edits of block A.
     * @param clChange change of each data line.
     * @param sEdits edits "Name=value" of block A.
     * @return the example.
     */
    private static SaiExample start(UnaryOperator<String> clChange, String... sEdits) throws Exception {
        // Messages of an earlier test are dropped, so each test sees only its own dialogs.
        m_clMessages.clear();
        // Each data line passes through clChange before parsing. A line changed to "" is skipped
        // by SaiExample as blank.
        SaiExample clExample = new SaiExample(Files.readAllLines(Paths.get("stubs/SAI1.txt")).stream().map(clChange).collect(Collectors.toList()));
        for (String sEdit : sEdits) {
            String[] sNameValue = sEdit.split("=", 2);
            // This only proves that the unique id exists, because a refused edit still returns
            // true. Edits given here must therefore be accepted ones.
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
        // The value is split with a limit of 2, so any further '=' stays in the value.
        String sName = sEdit.split("=")[0];
        String sBefore = value(clExample, sName + A);
        m_clMessages.clear();
        // applyEdit returns only once the closer has disposed the error dialog, so its message is
        // already recorded for the next line.
        clExample.applyEdit(sName + A, sEdit.split("=", 2)[1]);
        // Exactly one dialog is allowed per refused edit.
        assertEquals(sEdit, 1, m_clMessages.size());
        assertTrue(m_clMessages.get(0), m_clMessages.get(0).startsWith("Parameter Error: ") && m_clMessages.get(0).contains(sMessage));
        // A refused edit must set the value back to what it was before.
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

    /**
     * Without a free, SPDIF or AC97 protocol, the start leaves the slots alone.
     */
    @Test
    public void startLeavesSlotsWithOtherProtocols() throws Exception {
        // This turns every free protocol value that stands between field separators into I2S.
        SaiExample clExample = start(s -> s.replace("|SAI_FREE_PROTOCOL|", "|SAI_I2S_STANDARD|"));
        assertEquals("0x00000000", value(clExample, "SlotActive" + A));
    }

    // Job 2: synchro block--------------------------------------------------------------------------------------------

    /**
     * The synchro block takes Protocol, FrameLength and SlotSize when it first appears, then follows the edits.
     */
    @Test
    public void synchroBlockFollowsSourceBlock() throws Exception {
        SaiExample clExample = start();
        SaiManager clSaiManager = clExample.getSaiManager();
        assertTrue(clSaiManager.isSynchroExist());
        assertEquals(B, clSaiManager.getSynchroParamId());
        assertEquals("64", value(clExample, "FrameLength" + B));
        assertEquals("SAI_SLOTSIZE_DATASIZE", value(clExample, "SlotSize" + B));

        // later edits are copied
        Parameter clDataSize = clExample.getParameter("DataSize" + A);
        clDataSize.setCurrentValue("SAI_DATASIZE_24");
        // verifySynchro is called directly rather than through applyEdit, so getPreviousValues is
        // not run for this change.
        clSaiManager.verifySynchro(clDataSize);
        assertEquals("SAI_DATASIZE_24", value(clExample, "DataSize" + B));

        // a later search copies nothing
        clExample.getParameter("FrameLength" + B).setCurrentValue("32");
        // Searching again once the synchro block exists must not overwrite B's own FrameLength.
        clSaiManager.searchSynchro();
        assertEquals("32", value(clExample, "FrameLength" + B));
    }

    // Job 3: clock source---------------------------------------------------------------------------------------------

    /**
     * ClockSource can only be the RCC's clock of its group.
     */
    @Test
    public void clockSourceFollowsRccClock() throws Exception {
        // The RCC gives SAI_CLKSOURCE_PLLSAI for this group, so any other source is refused.
        assertRefused(start(), "ClockSource=SAI_CLKSOURCE_EXT", "Source Clock Frequency (External Clock) cannot be set on this interface.");
    }

    /**
     * Without a clock for its group, a block keeps its ClockSource and runs on the instance's clock.
     */
    @Test
    public void blockWithoutGroupClockTakesInstanceClock() throws Exception {
        // This drops the RCC clock line of group SAIA, for which RCCService then answers "" and
        // -1. The block then runs on the instance's clock.
        SaiExample clExample = start(s -> s.startsWith("clock|SAIA|") ? "" : s);
        assertEquals("SAI_CLKSOURCE_PLLI2S", value(clExample, "ClockSource" + A));
        assertEquals("54.687 KHz", value(clExample, "RealAudioFreq" + A));
    }

    // Jobs 4 and 5: audio frequency, invalid list--------------------------------------------------------------------

    /**
     * An AudioFrequency edit gives the real frequency through the master divider.
     */
    @Test
    public void audioFrequencyGivesRealFrequency() throws Exception {
        SaiExample clExample = start("AudioFrequency=SAI_AUDIO_FREQUENCY_16K");
        assertEquals("16.0 KHz", value(clExample, "RealAudioFreq" + A));
        assertEquals("0.0 %", value(clExample, "ErrorAudioFreq" + A));
    }

    /**
     * The master divider rounds: a 44.1 KHz family clock gives 44.1 KHz for 48 KHz, and its error.
     */
    @Test
    public void masterDividerGivesError() throws Exception {
        // With 49152000 Hz, 49152000 / 1024 = 48000 Hz. With 45158400 Hz, 45158400 / 1024 = 44100
        // Hz, so 48 KHz cannot be reached.
        SaiExample clExample = start(s -> s.replace("clock|SAIA|SAI_CLKSOURCE_PLLSAI|49152000", "clock|SAIA|SAI_CLKSOURCE_PLLSAI|45158400"));
        assertEquals("44.1 KHz", value(clExample, "RealAudioFreq" + A));
        // The expected error fits (real - asked) / asked: (44.1 - 48) / 48 = -8.125 %, shown with
        // two decimals.
        assertEquals("-8.12 %", value(clExample, "ErrorAudioFreq" + A));
    }

    /**
     * The real frequency without divider comes from FrameLength, with SPDIF from 64 bits, with AC97 from 256 bits.
     */
    @Test
    public void realFrequencyByMethod() throws Exception {
        // The expected values fit the 49152000 Hz clock divided by the frame bits: / 32 = 1.536
        // MHz, / 64 = 768 KHz for SPDIF, / 256 = 192 KHz for AC97.
        assertEquals("1.536 MHz", value(start("FrameLength=32", "NoDivider=SAI_MASTERDIVIDER_DISABLED"), "RealAudioFreq" + A));
        assertEquals("768.0 KHz", value(start("Protocol=SAI_SPDIF_PROTOCOL"), "RealAudioFreq" + A));
        SaiExample clExample = start("Protocol=SAI_AC97_PROTOCOL");
        assertEquals("192.0 KHz", value(clExample, "RealAudioFreq" + A));
        // For AC97, (192 - 48) / 48 = 300 %.
        assertEquals("300.0 %", value(clExample, "ErrorAudioFreq" + A));
    }

    /**
     * An audio frequency too fast for the AHB clock is refused and set back, valid when the previous value fits; with SPDIF too.
     */
    @Test
    public void audioFrequencyTooFastForAhbClockIsRefused() throws Exception {
        // With APB2 at 150 KHz, the start's 48 KHz fits because 2 x 48 = 96 KHz, while 96 KHz
        // would need 192 KHz.
        SaiExample clExample = start(s -> s.replace("|APB2|84000000", "|APB2|150000"));
        assertRefused(clExample, "AudioFrequency=SAI_AUDIO_FREQUENCY_96K", "Please set a slow Audio Clock Frequency or a better APB2 Clock Frequency.");
        // The restored 48K passes the APB2 check, so AudioFrequency ends valid and no error
        // remains.
        assertTrue(clExample.getParameter("AudioFrequency" + A).getValid());
        assertEquals(false, clExample.getSaiManager().isErrorDetected());

        // The same refusal must hold under SPDIF and leave the SPDIF real frequency of 768 KHz.
        clExample.applyEdit("Protocol" + A, "SAI_SPDIF_PROTOCOL");
        assertRefused(clExample, "AudioFrequency=SAI_AUDIO_FREQUENCY_96K", "Please set a slow Audio Clock Frequency or a better APB2 Clock Frequency.");
        assertEquals("768.0 KHz", value(clExample, "RealAudioFreq" + A));
    }

    /**
     * An AHB clock under twice the audio frequency leaves AudioFrequency invalid, in the invalid list, until it is cleared.
     */
    @Test
    public void invalidListKeepsAudioFrequencyUntilCleared() throws Exception {
        // APB2 at 50 KHz is already under 2 x 48 KHz at the start, so an error is detected before
        // any edit.
        SaiExample clExample = start(s -> s.replace("|APB2|84000000", "|APB2|50000"));
        SaiManager clSaiManager = clExample.getSaiManager();
        assertTrue(clSaiManager.isErrorDetected());

        // refused: set back to 48K, which stays too fast for the AHB clock
        assertRefused(clExample, "AudioFrequency=SAI_AUDIO_FREQUENCY_96K", "APB2 Clock Frequency (50.0 KHz), is less than twice of AudioClock Frequency (96.0 KHz)");
        // The restored 48K still fails the APB2 check, so AudioFrequency stays invalid.
        assertEquals(false, clExample.getParameter("AudioFrequency" + A).getValid());
        // Each invalid-list entry is {name, block id}.
        assertTrue(clSaiManager.getParamInvalidList().stream().anyMatch(sNameId -> sNameId[0].equals("AudioFrequency") && sNameId[1].equals(A)));

        clSaiManager.clearParamInvalidList();
        // Clearing the list also clears the error flag.
        assertEquals(false, clSaiManager.isErrorDetected());
        assertTrue(clSaiManager.getParamInvalidList().isEmpty());
    }

    /**
     * MCKDIV method: the real frequency follows the Mckdiv value once the master divider is enabled, from a NoDivider edit too.
     */
    @Test
    public void mckdivValueGivesRealFrequencyFromNoDividerEdit() throws Exception {
        // The master divider is disabled first, so MCKDIV with Mckdiv=2 gives 0 Hz until the
        // NoDivider edit below.
        SaiExample clExample = start("NoDivider=SAI_MASTERDIVIDER_DISABLED", "AudioFrequency=SAI_AUDIO_FREQUENCY_MCKDIV", "Mckdiv=2");
        assertEquals("0 Hz", value(clExample, "RealAudioFreq" + A));

        // A NoDivider edit goes to the same verify method as AudioFrequency and Mckdiv, so it
        // refreshes the real frequency.
        clExample.applyEdit("NoDivider" + A, "SAI_MASTERDIVIDER_ENABLED");
        assertEquals("48.0 KHz", value(clExample, "RealAudioFreq" + A));
    }

    // Job 6: protocol-------------------------------------------------------------------------------------------------

    /**
     * With a synchro block, a Protocol edit sets every block back to its defaults, and the synchro Protocol follows.
     */
    @Test
    public void protocolResetsEveryBlockWithSynchro() throws Exception {
        // Protocol comes last so that its reset undoes the DataSize and VirtualMode edits made
        // before it.
        SaiExample clExample = start("DataSize=SAI_DATASIZE_24", "VirtualMode=VM_SLAVE", "Protocol=SAI_AC97_PROTOCOL");
        assertEquals("SAI_DATASIZE_16", value(clExample, "DataSize" + A));
        assertEquals("VM_MASTER", value(clExample, "VirtualMode" + A));
        assertEquals("32", value(clExample, "FrameLength" + B));
        assertEquals("SAI_AC97_PROTOCOL", value(clExample, "Protocol" + B));
    }

    /**
     * Without a synchro block, nothing is copied and a Protocol edit sets back its own block only.
     */
    @Test
    public void protocolResetsItsBlockWithoutSynchro() throws Exception {
        String sOther = "SAI_B_MasterWithClock";
        // Renaming the slave block to a second master leaves no synchro block. Its FrameLength
        // then keeps 32 instead of taking A's 64.
        SaiExample clExample = start(s -> s.replace(B, sOther), "DataSize=SAI_DATASIZE_24");
        assertEquals("32", value(clExample, "FrameLength" + sOther));
        assertNull(clExample.getSaiManager().verifySynchro(clExample.getParameter("DataSize" + A)));

        // This edit of the other block must survive A's Protocol edit.
        clExample.applyEdit("DataSize" + sOther, "SAI_DATASIZE_8");
        clExample.applyEdit("Protocol" + A, "SAI_AC97_PROTOCOL");
        assertEquals("SAI_DATASIZE_16", value(clExample, "DataSize" + A));
        assertEquals("SAI_DATASIZE_8", value(clExample, "DataSize" + sOther));
        assertEquals("SAI_FREE_PROTOCOL", value(clExample, "Protocol" + sOther));
    }

    // Jobs 7 to 13: frame and slot sizes------------------------------------------------------------------------------

    /**
     * Channel identification needs an even slot number; once set, it is copied to the synchro block.
     */
    @Test
    public void channelIdentificationNeedsEvenSlotNumber() throws Exception {
        SaiExample clExample = start("SlotNumber=3");
        // Channel identification is refused while SlotNumber is odd. It is accepted once
        // SlotNumber is 2.
        assertRefused(clExample, "FSDefinition=SAI_FS_CHANNEL_IDENTIFICATION", "Number of Slots (3) need to be an Even Value.");
        clExample.applyEdit("SlotNumber" + A, "2");
        clExample.applyEdit("FSDefinition" + A, "SAI_FS_CHANNEL_IDENTIFICATION");
        assertEquals("SAI_FS_CHANNEL_IDENTIFICATION", value(clExample, "FSDefinition" + B));
    }

    /**
     * FrameLength is even and holds slot number x slot size; once set, it is copied to the synchro block.
     */
    @Test
    public void frameLengthIsEvenAndHoldsTheSlots() throws Exception {
        SaiExample clExample = start();
        // 63 fails the even rule. 16 is even but too short for the slots.
        assertRefused(clExample, "FrameLength=63", "Frame Length need to be an Even Value.");
        assertRefused(clExample, "FrameLength=16", "Frame Length value need to be equal or greater than 32 bits.");
        clExample.applyEdit("FrameLength" + A, "48");
        assertEquals("48", value(clExample, "FrameLength" + B));
    }

    /**
     * DataSize fits the slot size and the slots fit the frame, except with AC97.
     */
    @Test
    public void dataSizeFitsSlotAndFrame() throws Exception {
        assertRefused(start("SlotSize=SAI_SLOTSIZE_16B"), "DataSize=SAI_DATASIZE_24", "Data Size need to be less or equal to Slot Size(16 bits).");
        // A 64-bit frame over 4 slots leaves 64 / 4 = 16 bits per slot.
        assertRefused(start("SlotNumber=4"), "DataSize=SAI_DATASIZE_24", "Data Size (and Slot Size) value need to be less or equal to 16 bits.");
        // With AC97 the frame check is skipped, so 24 bits over 4 slots is kept.
        assertEquals("SAI_DATASIZE_24", value(start("Protocol=SAI_AC97_PROTOCOL", "SlotNumber=4", "DataSize=SAI_DATASIZE_24"), "DataSize" + A));
    }

    /**
     * DataSize leaves room for the first bit offset: none when it fills the slot, else slot size less data size.
     */
    @Test
    public void dataSizeLeavesRoomForFirstBitOffset() throws Exception {
        // The slot is 32 bits with an offset of 10.
        SaiExample clExample = start("SlotSize=SAI_SLOTSIZE_32B", "FirstBitOffset=10");
        // A 32-bit data size fills the slot, leaving no room for the offset.
        assertRefused(clExample, "DataSize=SAI_DATASIZE_32", "First Bit Offset need to be at '0' if 'Slot Size' is same as 'Data Size'.");
        // A 24-bit data size leaves 32 - 24 = 8 bits, which is fewer than the offset of 10.
        assertRefused(clExample, "DataSize=SAI_DATASIZE_24", "First Bit Offset value need to be less than 8.");
    }

    /**
     * SlotSize holds the data size, the slots fit the frame, and it leaves room for the first bit offset.
     */
    @Test
    public void slotSizeHoldsDataAndOffset() throws Exception {
        assertRefused(start("DataSize=SAI_DATASIZE_24"), "SlotSize=SAI_SLOTSIZE_16B", "Slot Size need to be equal or greater than Data Size(24 bits).");
        // 64 bits over 3 slots gives 64 / 3 = 21 in integer division.
        assertRefused(start("SlotNumber=3"), "SlotSize=SAI_SLOTSIZE_32B", "Slot Size value need to be less or equal to 21 bits.");
        SaiExample clExample = start("SlotSize=SAI_SLOTSIZE_32B", "FirstBitOffset=8");
        assertEquals("SAI_SLOTSIZE_32B", value(clExample, "SlotSize" + B));
        // The 16-bit data plus an offset of 8 needs 24 bits.
        assertRefused(clExample, "SlotSize=SAI_SLOTSIZE_16B", "Slot Size value need to be equal or greater than 24 bits.");
    }

    /**
     * SlotNumber fits the frame, is even with channel identification, and rebuilds the user's slot mask.
     */
    @Test
    public void slotNumberFitsFrameAndRebuildsUserMask() throws Exception {
        SaiExample clExample = start("FSDefinition=SAI_FS_CHANNEL_IDENTIFICATION");
        // 64 bits of 16-bit slots give 64 / 16 = 4 slots, so 5 is refused. 3 fits the frame but is
        // odd.
        assertRefused(clExample, "SlotNumber=5", "Slot Number value need to be less or equal to 4.");
        assertRefused(clExample, "SlotNumber=3", "Number of Slots (3) need to be an Even Value.");

        // Slot 2 lies beyond 2 slots (bits 0 and 1), so the mask is empty. With 4 slots, its bit 2
        // gives 0x4.
        clExample = start("VirtualSlotActive=SAI_SLOT_USERSETTING", "VirtualSlotActive2=true", "SlotNumber=2");
        assertEquals("0x00000000", value(clExample, "SlotActive" + A));
        clExample.applyEdit("SlotNumber" + A, "4");
        assertEquals("0x00000004", value(clExample, "SlotActive" + A));
    }

    /**
     * BasicSlotNumber is even for the I2S protocols only.
     */
    @Test
    public void basicSlotNumberIsEvenForI2s() throws Exception {
        SaiExample clExample = start();
        // The start's basic protocol is an I2S one, so 3 is refused. PCM short then accepts it.
        assertRefused(clExample, "BasicSlotNumber=3", "Slot Number must be pair");
        clExample.applyEdit("BasicProtocol" + A, "SAI_PCM_SHORT");
        clExample.applyEdit("BasicSlotNumber" + A, "3");
        assertEquals("3", value(clExample, "BasicSlotNumber" + A));
    }

    /**
     * FirstBitOffset fits slot size less data size.
     */
    @Test
    public void firstBitOffsetFitsSlotLessData() throws Exception {
        SaiExample clExample = start();
        // 16-bit data plus an offset of 4 needs 20 bits. A 32-bit slot leaves 32 - 16 = 16 bits.
        assertRefused(clExample, "FirstBitOffset=4", "Slot Size value need to be equal or greater than 20 bits.");
        clExample.applyEdit("SlotSize" + A, "SAI_SLOTSIZE_32B");
        clExample.applyEdit("FirstBitOffset" + A, "16");
        assertEquals("16", value(clExample, "FirstBitOffset" + A));
    }

    // Jobs 14 to 16: slot activation----------------------------------------------------------------------------------

    /**
     * Mono activates the first two slots, stereo none.
     */
    @Test
    public void monoStereoSetsSlotMask() throws Exception {
        // Mono sets bits 0 and 1, giving 0x3.
        SaiExample clExample = start("MonoStereoMode=SAI_MONOMODE");
        assertEquals("0x00000003", value(clExample, "SlotActive" + A));
        clExample.applyEdit("MonoStereoMode" + A, "SAI_STEREOMODE");
        assertEquals("0x00000000", value(clExample, "SlotActive" + A));
    }

    /**
     * VirtualSlotActive gives the mask: the user's flags within the slot number, mono setting, none, all slots.
     */
    @Test
    public void virtualSlotActiveSetsSlotMask() throws Exception {
        // The mode is set after the flags, so the mask is rebuilt from them within the slot
        // number. Bit 1 is kept (0x2) and slot 3's flag is left out.
        SaiExample clExample = start("VirtualSlotActive1=true", "VirtualSlotActive3=true", "VirtualSlotActive=SAI_SLOT_USERSETTING");
        assertEquals("0x00000002", value(clExample, "SlotActive" + A));
        String[][] sValueMasks = {{"SAI_SLOT_MONOSETTING", "0x00000003"}, {"SAI_SLOT_NOTACTIVE", "0x00000000"}, {"SAI_SLOTACTIVE_ALL", "0x0000FFFF"}};
        for (String[] sValueMask : sValueMasks) {
            clExample.applyEdit("VirtualSlotActive" + A, sValueMask[0]);
            assertEquals(sValueMask[0], sValueMask[1], value(clExample, "SlotActive" + A));
        }
    }

    /**
     * One slot's flag sets or clears its bit.
     */
    @Test
    public void slotFlagSetsItsBit() throws Exception {
        // Here the mode comes first, so the flag's own edit sets bit 3: 1 << 3 = 0x8.
        SaiExample clExample = start("VirtualSlotActive=SAI_SLOT_USERSETTING", "VirtualSlotActive3=true");
        assertEquals("0x00000008", value(clExample, "SlotActive" + A));
        clExample.applyEdit("VirtualSlotActive3" + A, "false");
        assertEquals("0x00000000", value(clExample, "SlotActive" + A));
    }
}
