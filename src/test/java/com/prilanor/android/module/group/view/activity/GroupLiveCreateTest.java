/*
 * Walks the owner's path from the group chat to the group live page and then to dismissing the
 * group. The case signs in the owner, grants audio and camera permissions, registers two cameras
 * and opens the chat by link. It checks that the group's live bar sits below the live tool bar
 * item. It then opens the live records and presses create. The media hub must show the create tabs
 * without the anchor checklist, and the voice tab must hold the group id. The chat stays open, so
 * the closing menu click lands on it and ends with a confirmed dismiss that removes the group from
 * the store.
 */
package com.prilanor.android.module.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prilanor.android.app.core.ActAppLoading;
import com.prilanor.android.module.live.create.CreateLiveFragment;
import com.prilanor.android.module.live.create.CreateMicLiveFragment;
import com.prilanor.android.module.live.create.LiveAnchorPermissionFragment;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/**
 * Go live from a group: group chat tool bar -> live records -> the owner's 开播 opens the live page for the
 * group, with no anchor checklist. A live posted to the group shows its bar under the tool bar.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveCreateTest {
    private static final String GROUP = "5f00000000000000000a0001"; // 旅行短片交流群, owner 小满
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
    public void theOwnerOpensTheGroupLivePage() throws Exception {
        AppTestKit.signIn(server, "13800000001"); // 小满, not an anchor
        // Marks a seeded live as posted to this group so that the chat shows its live bar.
        server.store().byId("lives", "6a0000000000000000000001").put("chatGroupIds", java.util.List.of(GROUP)); // 阿木's live, posted here
        // The create flow runs with both permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Registers camera ids 0 and 1 with facing set to 0 and 1, the CameraInfo back and front
        // constants, so the live page finds one camera of each kind.
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
        MainFrameActivity home = AppTestKit.startApp();
        CommonService.INSTANCE.forwardUri(home, "selnelio://selnelio.cc/chat_group?groupId=" + GROUP);
        // A loading activity may start before the chat. Its intent is taken off the queue and the
        // wait goes on, so follow below gets the chat's intent.
        assertTrue(AppTestKit.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && ActAppLoading.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(home).getNextStartedActivity();
                return false;
            }
            return next != null;
        }));
        GroupChatActivity chat = AppTestKit.follow(home, GroupChatActivity.class);
        // the group's tool bar: its live item -> the group's live records, where the owner has 开播
        TextView[] liveItem = new TextView[1];
        assertTrue(AppTestKit.idleUntil(() -> (liveItem[0] = AppTestKit.views(chat.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> t.getId() == com.tencent.qcloud.tim.uikit.R.id.tvNotice && "群直播".contentEquals(t.getText())).findFirst().orElse(null)) != null));
        // The group's live bar lies under the tool bar, not over 群直播
        assertTrue(AppTestKit.idleUntil(() -> !AppTestKit.views(chat.getWindow().getDecorView(), LiveNoticeLayout.class).isEmpty()));
        // getLocationOnScreen fills {x, y}, and index 1 is the top. With an item top of 100 and a
        // height of 40, the bar's top must be at least 140.
        int[] bar = new int[2], item = new int[2];
        AppTestKit.views(chat.getWindow().getDecorView(), LiveNoticeLayout.class).get(0).getLocationOnScreen(bar);
        liveItem[0].getLocationOnScreen(item);
        assertTrue(bar[1] >= item[1] + liveItem[0].getHeight());
        AppTestKit.tap(chat.getWindow().getDecorView(), "群直播");
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(chat).peekNextStartedActivity() != null));
        GroupLiveRecordActivity records = AppTestKit.follow(chat, GroupLiveRecordActivity.class);
        // One seeded record and a visible create button, which is the owner's view of this page.
        assertTrue(AppTestKit.idleUntil(() -> records.recordAdapter.getItemCount() == 1
                && records.findViewById(com.prilanor.android.module.R.id.tvCreateLive).getVisibility() == View.VISIBLE));

        AppTestKit.click(records, com.prilanor.android.module.R.id.tvCreateLive);
        assertTrue(AppTestKit.idleUntil(() -> shadowOf(records).peekNextStartedActivity() != null));
        MediaModule hub = AppTestKit.follow(records, MediaModule.class);
        // the group's live: no checklist, the tabs at once; the voice tab holds the group
        CreateLiveFragment[] create = new CreateLiveFragment[1];
        // The hub's shown fragment is polled until it is the create fragment with the voice tab's
        // label.
        assertTrue(AppTestKit.idleUntil(() -> (create[0] = AppTestKit.shown(hub, CreateLiveFragment.class)) != null
                && AppTestKit.texts(create[0].getView()).contains("语音直播")));
        // No checklist appears for a group live, although the owner is not an anchor.
        assertNull(AppTestKit.shown(hub, LiveAnchorPermissionFragment.class));
        // The voice tab is a child fragment of the create fragment; get() throws if it is missing.
        CreateMicLiveFragment voice = (CreateMicLiveFragment) create[0].getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateMicLiveFragment).findFirst().get();
        assertTrue(voice.isGroupChat());
        assertEquals(GROUP, voice.getArgument("groupId", null));

        // The owner's details offer 解散 (not 退出), confirmed with labelled buttons
        AppTestKit.click(chat, com.prilanor.android.module.R.id.ivMenu);
        GroupChatDetailActivity details = AppTestKit.follow(chat, GroupChatDetailActivity.class);
        // The owner sees dismiss but not quit, the opposite of a member.
        assertEquals(View.VISIBLE, details.findViewById(com.prilanor.android.module.R.id.tvDismiss).getVisibility());
        assertEquals(View.GONE, details.findViewById(com.prilanor.android.module.R.id.tvQuit).getVisibility());
        ShadowDialog.reset();
        AppTestKit.click(details, com.prilanor.android.module.R.id.tvDismiss);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(com.prilanor.android.module.R.id.btn_cancel)).getText().toString());
        assertEquals("确定", ((TextView) confirm.findViewById(com.prilanor.android.module.R.id.btn_yes)).getText().toString());
        AppTestKit.tap(confirm.findViewById(com.prilanor.android.module.R.id.btn_yes));
        // byId returns null once the group is deleted, which ends the wait.
        assertTrue(AppTestKit.idleUntil(() -> server.store().byId("chat_groups", GROUP) == null));
    }
}
