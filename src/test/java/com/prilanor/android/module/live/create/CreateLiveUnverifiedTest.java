/*
 * Checks the anchor checklist for a signed-in user with only a phone bound. Both tests forward the
 * live-start link, pass over ActAppLoading and follow the creation hub. The first test waits for
 * the filled checklist, then asserts which rows are enabled, that commit is disabled and that the
 * server has no anchor record. The second test pauses and resumes the hub and counts checklist
 * fragments across the whole fragment tree. Both treat a showing latest dialog as loading still in
 * progress.
 */
package com.prilanor.android.module.live.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.micchat.R;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/** Rule: no anchor application before the real-name check and the introduce video are done. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveUnverifiedTest {
    /**
     * The signed-in user's id, used as the key of the live_anchors lookup.
     */
    private static final String USER = "5f0000000000000000000001"; // 小满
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
    public void aNewApplicantCannotApplyYet() throws Exception {
        AppTestKit.signIn(server, "13800000001"); // 小满: phone bound, nothing else done
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/action/live/start");
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        MediaModule hub = AppTestKit.follow(home, MediaModule.class);

        // the checklist: 绑定手机号 done (disabled), 实名认证 and the video still to do, 提交申请 disabled
        LiveAnchorPermissionFragment[] page = new LiveAnchorPermissionFragment[1];
        // A disabled phone row is taken as the sign that the checklist has been filled from the
        // server, so the other rows are read only after it.
        assertTrue(AppTestKit.idleUntil(() -> (page[0] = AppTestKit.shown(hub, LiveAnchorPermissionFragment.class)) != null
                && page[0].getView() != null && !page[0].getView().findViewById(R.id.cv_phone).isEnabled()));
        assertTrue(page[0].getView().findViewById(R.id.tv_anchor_auth).isEnabled());
        assertTrue(page[0].getView().findViewById(R.id.cv_upload).isEnabled());
        assertFalse(page[0].getView().findViewById(R.id.tv_commit).isEnabled());
        // A null record shows that opening the checklist did not create an anchor application.
        assertNull(server.store().find("live_anchors", "userId", USER));
    }

    @Test
    public void comingBackShowsTheChecklistOnce() throws Exception {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/action/live/start");
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        MediaModule hub = AppTestKit.follow(home, MediaModule.class);
        // The wait also needs no dialog showing, so the pause below starts after the first load
        // has ended.
        assertTrue(AppTestKit.idleUntil(() -> AppTestKit.shown(hub, LiveAnchorPermissionFragment.class) != null && !loading()));

        // the user switches away and back: still one checklist, not a second stacked on it
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // callActivityOnResume runs onResume only, which is why the line below calls onPostResume
        // through reflection.
        instrumentation.callActivityOnPause(hub);
        instrumentation.callActivityOnResume(hub);
        ReflectionHelpers.callInstanceMethod(hub, "onPostResume"); // where a FragmentActivity resumes its pages
        assertTrue(AppTestKit.idleUntil(() -> !loading()));
        // Exactly one, counted through child managers too, so a second checklist nested inside
        // another page would also fail this check.
        assertEquals(1, checklists(hub.getSupportFragmentManager()));
    }

    /**
     * True only when a latest dialog exists and is still showing; a dismissed dialog counts as not
     * loading.
     */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * Recursive count: each fragment adds 1 if it is a checklist, plus the count in its child
     * manager. A parent holding one checklist child adds 0 + 1 = 1.
     */
    private static int checklists(FragmentManager fm) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            n += (f instanceof LiveAnchorPermissionFragment ? 1 : 0) + checklists(f.getChildFragmentManager());
        }
        return n;
    }
}
