/*
 * Opens a work draft whose record file was never written and checks that the media module tells
 * the user "草稿已失效". The test gathers the text of the module's window and of each showing dialog,
 * since the message may appear in either.
 */
package selnelio.medialib.media.draft;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import selnelio.medialib.MediaModule;
import selnelio.medialib.service.MediaEntryService;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Error path: a draft whose files are gone is refused with "草稿已失效" and removed. */
@RunWith(RobolectricTestRunner.class)
public class MediaDraftRestoreTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void draftWithMissingFilesIsRefused() throws Exception {
        server = AppTestKit.startServer();
        MainFrameActivity main = AppTestKit.startApp();
        // Only a path: nothing is written there, so the draft points at a missing file.
        File gone = new File(main.getFilesDir(), "draft/d1/work/1.edr.json");
        DraftEntry entry = DraftEntry.generateWork("d1", null, gone.getPath());

        MediaEntryService.INSTANCE.openDraft(main, entry);
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        AppTestKit.idleFor(300);

        // Copied into a new list so the dialogs' texts can be added without changing what texts
        // returned.
        List<String> shown = new ArrayList<>(AppTestKit.texts(module.getWindow().getDecorView()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) shown.addAll(AppTestKit.texts(d.getWindow().getDecorView()));
        }
        // The collected texts go into the message so a failure shows what was on screen.
        assertTrue("told the draft is no longer valid: " + shown, shown.contains("草稿已失效"));
    }
}
