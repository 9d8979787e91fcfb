/*
 * Opens the editor, inserts an audio track backed by a 10 s PCM file of silence, and adds two
 * records of trims to its cut end. It then undoes both records and redoes the first through the
 * designer's provider. Finally it checks the cut end and the track's axis span after the redo.
 * cutEndRecord builds each record, and the test picks records by the same time values it gave
 * them.
 */
package designer.preset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.EditFragmentV2Test;
import com.selvinor.module.editing.designer.entity.AudioTrackEntity;
import com.selvinor.module.editing.designer.recorder.RecordType;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.editing.design.core.designer.record.EditRecord;
import app.editing.design.core.designer.record.TrackSnapshot;
import selnelio.medialib.MediaModule;
import selnelio.medialib.media.meta.MusicInfo;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The editor's redo of an audio track's trim, as the engine reports it. */
@RunWith(RobolectricTestRunner.class)
public class UndoRedoTaskTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        // The flag is static, so it stays on for every later test in the same JVM unless something
        // resets it.
        widget.click.DebouncedClickListener.enabled = true;
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    /** The record of one drag of the audio block's right end: its cut end from -> to (AudioCutRecorderRunnable's form). */
    private static EditRecord cutEndRecord(long time, AudioTrackEntity audio, int from, int to) {
        // The time value given here (1L or 2L in the test) is the same value later passed to
        // onActionOperationUndo to pick this record.
        EditRecord record = new EditRecord(time, 0);
        record.type = RecordType.TIME;
        record.before = new TrackSnapshot();
        // duration carries the audio layer's handle and height carries the cut end in ms. The redo
        // of the 4000 -> 3000 record must leave getCutEndTime() at 3000.
        record.before.duration = audio.getLayerHandle();
        record.before.height = from;
        record.after = new TrackSnapshot();
        record.after.duration = audio.getLayerHandle();
        record.after.height = to;
        return record;
    }

    @Test
    public void redoOfACutEndKeepsTheAudioAxisAsLongAsItsCut() throws Exception {
        MediaModule module = EditFragmentV2Test.openClipHome();
        EditFragmentV2 editor = EditFragmentV2Test.openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        File pcm = new File(RuntimeEnvironment.getApplication().getFilesDir(), "song.pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            // 44100 samples/s × 2 channels × 2 bytes (16-bit) × 10 s = 1,764,000 bytes, which
            // agrees with the 44100, 2, 16 passed below.
            out.write(new byte[44100 * 2 * 2 * 10]); // 10 s
        }
        AudioTrackEntity audio = new AudioTrackEntity("md5", new MusicInfo(), "song", 10_000, pcm.getAbsolutePath(), 44100, 2, 16, 100, 5);
        audio.setLayerHandle(987654L);
        audio.setAxisTimeStart(1000);
        editor.coordinator.getAudioTrackMgr().insertLayer(audio, -1);
        // two drags of its right end: cut 0..4000 -> 0..3000 -> 0..2000, the axis following (1000..3000)
        audio.setCutEndTime(2000);
        audio.setAxisTimeEnd(3000);
        editor.designer.addRecord(cutEndRecord(1L, audio, 4000, 3000));
        editor.designer.addRecord(cutEndRecord(2L, audio, 3000, 2000));

        // both undone, the first redone
        editor.designer.provider.onActionOperationUndo(2L, true);
        editor.designer.provider.onActionOperationUndo(1L, true);
        editor.designer.provider.onActionOperationUndo(1L, false);
        // The wait only checks that the record list exists, not its contents.
        assertTrue("redone", AppTestKit.idleUntil(() -> editor.coordinator.getRecordManager().getRecords() != null));

        // After the redo, the axis end 4000 equals the axis start 1000 plus the cut length 3000,
        // so the axis matches the cut.
        assertEquals(3000, audio.getCutEndTime());
        assertEquals(1000, audio.getAxisTimeStart());
        assertEquals(4000, audio.getAxisTimeEnd());
    }
}
