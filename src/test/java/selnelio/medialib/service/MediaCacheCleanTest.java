/*
 * Walks from the main app into the settings centre and checks that its clean-cache row counts and
 * removes media cache files but not drafts. The test signs in against the stub server and writes
 * three files through MediaFileManager paths: 3 MB to videoCache, 512 KB to cover and 2 MB to a
 * draft. It opens the Mine tab and the settings button, then waits for the row to show a size in
 * MB. Confirming the dialog must bring the completion toast, delete both cache files, keep the
 * draft and restore the row's plain label.
 */
package selnelio.medialib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.SettingCenterActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.cache.MediaFileManager;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * As the settings centre uses the media toolkit: its "clean cache" row shows the media cache's size
 * (MediaKitAPI.getCache) and, once confirmed, cleans it (MediaKitAPI.cleanCache); the user's drafts are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaCacheCleanTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    private static File file(String dir, String name, int size) throws Exception {
        // MediaFileManager.get turns a directory name and file name into a path. Missing parent
        // directories are created, then the file is filled with size zero bytes.
        File f = new File(MediaFileManager.get(dir, name));
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private static float megabytes(TextView row) {
        String text = row.getText().toString();
        // Turns text such as "3.6MB" into 3.6 by dropping its last two characters. Text that does
        // not end in MB, such as the bare label, counts as 0.
        return text.endsWith("MB") ? Float.parseFloat(text.substring(0, text.length() - 2)) : 0f;
    }

    @Test
    public void settingsCleanMediaCacheButKeepDrafts() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        // 3 MB here plus the 512 KB cover make the 3.5 MB the row is expected to show. The 2 MB
        // draft sits in its own draft directory.
        File cached = file("videoCache", "played.mp4", 3 * 1024 * 1024);
        File cover = file("cover", "cover.jpg", 512 * 1024);
        File draft = file("draft", "d3/work/1.edr.json", 2 * 1024 * 1024);

        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(500);
        AppTestKit.click(main, R.id.btnSetting2);
        SettingCenterActivity center = AppTestKit.follow(main, SettingCenterActivity.class);
        TextView row = center.findViewById(R.id.tvCleanCache);
        // 3.5 MB of media cache (the app's own caches may add a little); the draft's 2 MB are not counted
        assertTrue(row.getText().toString(), AppTestKit.idleUntil(() -> megabytes(row) >= 3.5f && megabytes(row) < 5.5f));

        AppTestKit.tap(row);
        // The latest dialog is taken to be the confirmation the row tap just opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("asked to confirm", confirm);
        AppTestKit.tap(confirm.findViewById(R.id.btn_yes));
        // The wait ends only once the toast's text equals the completion string, so the file
        // checks below run after the clean has reported.
        assertTrue(AppTestKit.idleUntil(() -> center.getString(R.string.setting_clean_cache_complete).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(cached.exists());
        assertFalse(cover.exists());
        assertTrue("the draft kept", draft.isFile());
        // After cleaning, the row shows the bare label again, which megabytes would read as 0.
        assertTrue(AppTestKit.idleUntil(() -> row.getText().toString().equals(center.getString(R.string.setting_clean_cache))));
    }
}
