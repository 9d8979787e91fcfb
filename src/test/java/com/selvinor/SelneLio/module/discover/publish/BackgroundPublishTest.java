package com.selvinor.SelneLio.module.discover.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.publish.PublishEntityDaoImpl;
import selnelio.medialib.controller.EditAudioInfo;
import selnelio.medialib.controller.EditVideoInfo;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Issue 6 job 8: a homework video queued for publishing (a row of the publish database) is uploaded by
 * PublishService when the group work page starts it, posted to the server, and its row is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPublishTest {
    private static final String GROUP = "5f00000000000000000a0001";
    private static final String WORK = "6a0000000000000000000001";
    private StubServer server;
    private final List<ServiceController<PublishService>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        for (ServiceController<PublishService> s : services) s.destroy();
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void queuedWorkIsUploadedAndPosted() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000002");
        PublishDataBase db = startPublishing(me, true, services);

        assertTrue(AppTestKit.idleUntil(() -> posted(server, me.id, "我的开场白") != null));
        Map<String, Object> video = posted(server, me.id, "我的开场白");
        assertTrue(String.valueOf(video.get("videoUrl")).endsWith(".mp4"));
        assertTrue(AppTestKit.idleUntil(() -> rows(db, me.id).isEmpty()));
    }

    /** Opens the homework page from its link and runs the publish service the page starts. */
    static PublishDataBase startPublishing(Muser me, boolean withFiles, List<ServiceController<PublishService>> services) throws Exception {
        MainFrameActivity home = AppTestKit.startApp();
        PublishDataBase db = queue(me.id, "我的开场白", withFiles);
        CommonService.INSTANCE.forwardUri(home, "selnelio://app.example/chat_group/works?groupId=" + GROUP + "&workId=" + WORK);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        AppTestKit.follow(home, GroupWorkModule.class);
        // the page starts the publish service once its work has loaded
        Intent[] start = new Intent[1];
        assertTrue(AppTestKit.idleUntil(() -> (start[0] = started(PublishService.class)) != null));
        services.add(Robolectric.buildService(PublishService.class, start[0]).create().startCommand(0, 1));
        return db;
    }

    /** A row of the publish database as the publish page leaves it: files on disk, nothing uploaded yet. */
    private static PublishDataBase queue(String userId, String brief, boolean withFiles) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File video = new File(dir, "work.mp4");
        File cover = new File(dir, "work.jpg");
        if (withFiles) Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        byte[] jpeg = new byte[64];
        jpeg[0] = (byte) 0xff;
        jpeg[1] = (byte) 0xd8;
        jpeg[2] = (byte) 0xff;
        if (withFiles) Files.write(cover.toPath(), jpeg);
        DBPublishEntity e = new DBPublishEntity();
        e.setUuid("pub-1");
        e.setUserId(userId);
        e.setStartPublishTime(System.currentTimeMillis());
        e.setPublishAction(1);
        e.setBrief(brief);
        e.setGroupId(GROUP);
        e.setGroupWorkId(WORK);
        EditVideoInfo v = new EditVideoInfo();
        v.filepath = video.getPath();
        v.coverPath = cover.getPath();
        v.width = 720;
        v.height = 1280;
        v.durationMs = 5000;
        e.setEditVideoInfo(v);
        e.setEditAudioInfo(new EditAudioInfo());
        PublishDataBase db = PublishDataBase.create(RuntimeEnvironment.getApplication());
        PublishDataBase.instance = db;
        // Room refuses the main thread
        Thread t = new Thread(() -> ((PublishEntityDaoImpl) db.getPublishDao()).__insertionAdapterOfDBPublishEntity.insert(e));
        t.start();
        t.join();
        assertEquals(1, rows(db, userId).size());
        return db;
    }

    static List<DBPublishEntity> rows(PublishDataBase db, String userId) {
        Object[] out = new Object[1];
        Thread t = new Thread(() -> out[0] = db.getPublishDao().findByGroup(userId, GROUP, WORK));
        t.start();
        try {
            t.join();
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
        @SuppressWarnings("unchecked") List<DBPublishEntity> list = (List<DBPublishEntity>) out[0];
        return list;
    }

    private static Intent started(Class<?> cls) {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    static Map<String, Object> posted(StubServer server, String userId, String brief) {
        for (Map<String, Object> v : server.store().table("timeline")) {
            if (userId.equals(v.get("userId")) && brief.equals(v.get("brief"))) return v;
        }
        return null;
    }
}
