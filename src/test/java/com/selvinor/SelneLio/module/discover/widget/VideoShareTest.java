package com.selvinor.SelneLio.module.discover.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.constants.SquareOpenType;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.discover.ui.VideoDetailListActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Issue 6 job 6: the video tools sheet of the player ("more"): collect a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {
    private static final String VIDEO = "7b0000000000000000000201";
    private static final String OWN = "7b0000000000000000000202";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void moreSheetCollectsTheVideo() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(VIDEO, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#旅行 西湖边的傍晚"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView collect = null;
        for (TextView t : AppTestKit.views(sheet.findViewById(R.id.rv_tools), TextView.class)) {
            if ("收藏".contentEquals(t.getText())) collect = t;
        }
        ((View) collect.getParent()).performClick();
        AppTestKit.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        List<?> collectedBy = (List<?>) server.store().byId("timeline", VIDEO).get("collectedBy");
        assertTrue(collectedBy.contains(me.id));
    }

    /** The author's sheet offers 删除; it asks first, then the video is gone from the server. */
    @Test
    public void authorDeletesTheVideoAfterConfirming() {
        AppTestKit.signIn(server, "13800000001"); // 小满, author of 给妈妈的生日视频
        MainFrameActivity main = AppTestKit.startApp();
        VideoDetailListActivity.open(main, new SquareOpenType.Default(OWN, false), null);
        VideoDetailListActivity detail = AppTestKit.follow(main, VideoDetailListActivity.class);
        AppTestKit.idleUntil(() -> AppTestKit.texts(detail.getWindow().getDecorView()).contains("#生日 给妈妈的生日视频"));

        ShadowDialog.reset();
        AppTestKit.click(detail, R.id.tv_more);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tool(sheet, "删除").performClick();
        AppTestKit.idleFor(300);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(AppTestKit.texts(alert.getWindow().getDecorView()).contains("确定删除吗？"));
        assertNotNull(server.store().byId("timeline", OWN));

        alert.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppTestKit.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(server.store().byId("timeline", OWN));
    }

    private static View tool(Dialog sheet, String name) {
        for (TextView t : AppTestKit.views(sheet.findViewById(R.id.rv_tools), TextView.class)) {
            if (name.contentEquals(t.getText())) return (View) t.getParent();
        }
        throw new AssertionError("no tool " + name);
    }
}
