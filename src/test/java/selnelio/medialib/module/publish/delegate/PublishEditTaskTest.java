/*
 * Checks what PublishEditTask sends when it edits an existing post that has a topic. The stub
 * server's edit route records the request's subjectTags parameter and answers with an empty map.
 * The test builds a PublishDelegate over the clip hub with a listener that does nothing, a post
 * whose originId is post-1, and a topic. It then runs task.execute inside runBlocking on a
 * separate thread. The test thread idles until the task returns or throws, then expects
 * subjectTags to be a JSON array holding the topic's id and name.
 */
package selnelio.medialib.module.publish.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.Gson;
import com.prilanor.android.model.community.PostsInfoContainer;
import com.prilanor.android.model.community.PostsInfoContainerExtra;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.params.CreateEntryType;
import com.selvinor.SelneLio.params.OpenCreateEntryParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import selnelio.medialib.MediaModule;
import selnelio.medialib.controller.EditVideoInfo;
import selnelio.medialib.module.polymerize.MediaCreateEntryFragment;
import selnelio.medialib.module.publish.topic.TopicEntity;
import selnelio.medialib.service.MediaEntryService;
import selnelio.venus.vision.ShadowVision;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Editing a post with a topic: the post's subject tag names the topic by the topic's id. */
@RunWith(RobolectricTestRunner.class)
public class PublishEditTaskTest {
    private StubServer server;

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        if (server != null) server.stop();
    }

    @Test
    public void editSendsTheTopicsIdAsSubjectTag() throws Exception {
        server = AppTestKit.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AtomicReference<String> sentTags = new AtomicReference<>();
        // The {id} placeholder matches any post id. The handler keeps only the last subjectTags
        // value it receives.
        server.router().put("/v2/timeline/{id}/edit", req -> {
            sentTags.set(req.param("subjectTags"));
            return new LinkedHashMap<>();
        });
        MainFrameActivity main = AppTestKit.startApp();
        MediaEntryService.INSTANCE.openCreateEntry(main, new OpenCreateEntryParams(CreateEntryType.FRAG_CLIP));
        MediaModule module = AppTestKit.follow(main, MediaModule.class);
        MediaCreateEntryFragment hub = AppTestKit.shown(module, MediaCreateEntryFragment.class);
        File video = new File(module.getFilesDir(), "post.mp4");
        // Zero bytes are enough here. The file gets its video properties only from
        // ShadowVision.describe, with no retriever metadata registered.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        ShadowVision.describe(video, 720, 1280, 8000, true);
        module.workMeta.editVideoInfo = new EditVideoInfo(video.getPath());
        PublishDelegate delegate = new PublishDelegate(hub, module, new PublishDelegate.PublishListener() {
            @Override public void onPrepare() {}
            @Override public void onStart() {}
            @Override public void onProgress(double progress) {}
            @Override public void onError(String msg) {}
            @Override public void onSuccess(PostsInfoContainer info, PostsInfoContainerExtra.Media media) {}
        });
        // Only originId is given in the JSON; the post's other fields are left as Gson leaves
        // absent ones.
        PostsInfoContainer post = new Gson().fromJson("{\"originId\":\"post-1\"}", PostsInfoContainer.class);
        TopicEntity topic = new TopicEntity();
        topic.id = "topic-7";
        topic.name = "海边";
        PublishEditTask task = new PublishEditTask(delegate, post, topic, true, false, "brief", "channel");

        AtomicReference<Object> done = new AtomicReference<>();
        // runBlocking blocks the thread that calls it, so it runs on a new thread and the test
        // thread stays free to idle the app in idleUntil.
        new Thread(() -> {
            try {
                // The lambda is the suspend block: execute receives the coroutine's continuation c
                // directly, and its return value is stored in done.
                done.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.execute(c)));
            } catch (Throwable e) {
                // A thrown error is stored too, so a failing task still ends the wait; the failure
                // then shows up in the tags comparison.
                done.set(e);
            }
        }).start();
        assertTrue("edit sent", AppTestKit.idleUntil(() -> done.get() != null));
        // If no edit request arrived, sentTags is still null and this comparison fails.
        assertEquals("[{\"id\":\"topic-7\",\"name\":\"海边\"}]", sentTags.get());
    }
}
