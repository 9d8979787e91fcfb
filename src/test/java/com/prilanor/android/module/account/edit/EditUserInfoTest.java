/*
 * Drives the profile editor against a StubServer. Each test signs in and reaches the edit module
 * through openEdit: Mine, then the own page, then edit info. It then acts on views and checks both
 * the stored user row and what the screen shows. The name test runs an empty, a refused and an
 * accepted nickname, then a second save. The avatar test grants storage permissions, seeds one
 * device photo, picks and crops it through the album, and waits for the row's avatar to change.
 * AppTestKit.closeAll runs before the server stops.
 */
package com.prilanor.android.module.account.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;


import com.prilanor.android.media.content.DeviceMediaStore;
import com.prilanor.android.module.album.CommonAlbumPager;
import com.prilanor.android.module.personal.PersonalActivity;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.text.ClearableEditText;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/**
 * Edit profile from the own page ("edit info") -> name page (the current name filled in): an empty
 * nickname can't be confirmed, one with '#' is refused with the hint, a valid one is saved through PUT user and
 * shown on the edit page; a second edit right after saves too.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoTest {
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

    /**
     * Idles 600 ms and sets DebouncedClickListener.enabled on each call before delegating to the
     * kit's click. The first tap on navMine in openEdit goes straight to the kit instead.
     */
    private static void click(Activity a, int id) {
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    /** The title bar of the page that holds the name field (the name page is stacked over the home page). */
    private static CommonTitleBar titleBarOf(View field) {
        // Walks up from the field's parent and searches each ancestor's subtree for a
        // CommonTitleBar. The nearest ancestor holding one wins, so the bar found is the name
        // page's own and not the home page's beneath it.
        for (ViewParent p = field.getParent(); p != null; p = p.getParent()) {
            List<CommonTitleBar> bars = AppTestKit.views((View) p, CommonTitleBar.class);
            if (!bars.isEmpty()) return bars.get(0);
        }
        // Reached only when the walk passes the root with no bar in any ancestor's subtree.
        throw new AssertionError("no title bar");
    }

    /** Mine -> the own page -> "edit info". */
    private static EditUserInfoModule openEdit() {
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        click(main, R.id.userInfo);
        PersonalActivity page = AppTestKit.follow(main, PersonalActivity.class);
        AppTestKit.idleFor(1000);
        click(page, R.id.tvModifyInfo);
        return AppTestKit.follow(page, EditUserInfoModule.class);
    }

    @Test
    public void nicknameIsCheckedAndSaved() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        EditUserInfoModule edit = openEdit();
        click(edit, R.id.nameLayout);
        assertTrue("name page", AppTestKit.idleUntil(() -> edit.findViewById(R.id.etName) != null));
        ClearableEditText name = edit.findViewById(R.id.etName);
        // The field opens filled with the account's current name as the server holds it for this
        // phone.
        assertEquals("小满", name.getEditText().getText().toString());
        // Looked up once and reused for the three inputs below, which all stay on the same name
        // page.
        CommonTitleBar bar = titleBarOf(name);

        name.getEditText().setText("");
        AppTestKit.idleFor(200);
        // With an empty field the title bar's confirm is not clickable, so its state is checked
        // instead of tapping it.
        assertFalse("no confirm for an empty name", bar.rightOptionView.isClickable());

        name.getEditText().setText("小#满");
        AppTestKit.idleFor(200);
        AppTestKit.tap(bar.rightOptionView);
        AppTestKit.idleFor(300);
        // The refusal is expected as a toast whose text is the hint resource formatted with 2 and
        // 15.
        assertEquals(String.format(edit.getString(R.string.account_invalid_nickname_hint), 2, 15), ShadowToast.getTextOfLatestToast());

        name.getEditText().setText("小满满");
        AppTestKit.idleFor(200);
        AppTestKit.tap(bar.rightOptionView);
        // The row map is fetched once and read on each poll, so the checks below pass only if the
        // store updates this same map in place.
        Map<String, Object> row = server.store().byId("users", me.id);
        assertTrue("saved on the server", AppTestKit.idleUntil(() -> "小满满".equals(row.get("name"))));
        // The new name is read from the home pager's view, which is shown again after the save.
        TextView shown = AppTestKit.shown(edit, EditUserInfoHomePager.class).requireView().findViewById(R.id.tvName);
        assertTrue("new name shown", AppTestKit.idleUntil(() -> "小满满".contentEquals(shown.getText())));

        // The next edit saves too (the first save kept the session)
        click(edit, R.id.nameLayout);
        assertTrue("name page again", AppTestKit.idleUntil(() -> edit.findViewById(R.id.etName) != null));
        // The name page is opened anew, so the field and, through titleBarOf, its confirm are
        // looked up again.
        ClearableEditText again = edit.findViewById(R.id.etName);
        again.getEditText().setText("小满二");
        AppTestKit.idleFor(200);
        AppTestKit.tap(titleBarOf(again).rightOptionView);
        assertTrue("second edit saved", AppTestKit.idleUntil(() -> "小满二".equals(row.get("name"))));
    }

    /** The avatar picked in the album, cropped (确定) and uploaded; the edit page is on top again. */
    @Test
    public void avatarFromTheAlbumIsUploadedAndTheAlbumCloses() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001");
        // Both storage permissions are granted and one photo is put into the device media store
        // before the album opens, so the album has an item to pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        DeviceMediaStore.install().addPhoto("IMG_1.jpg");
        EditUserInfoModule edit = openEdit();
        click(edit, R.id.ivAvatar);
        // The latest dialog is the photo source picker opened by the avatar tap; its album entry
        // is found by the photo_pick_album text.
        Dialog picker = ShadowDialog.getLatestDialog();
        AppTestKit.tap(picker.getWindow().getDecorView(), edit.getString(R.string.photo_pick_album));
        // the album's words read on its dark ground
        CommonAlbumPager[] album = new CommonAlbumPager[1];
        // The lambda stores each lookup in a one-slot array, so the wait also keeps the album
        // pager it found.
        assertTrue("album", AppTestKit.idleUntil(() -> (album[0] = AppTestKit.shown(edit, CommonAlbumPager.class)) != null));
        // Compared with an empty list so that a failure prints the words faintWords found in the
        // window.
        assertEquals(java.util.Collections.emptyList(), AppTestKit.faintWords(edit.getWindow().getDecorView()));
        AppTestKit.pickAndCrop(edit);
        Map<String, Object> row = server.store().byId("users", me.id);
        // Both avatars pass through String.valueOf, so a null on either side compares as text; any
        // change from the signed-in value passes.
        assertTrue("uploaded and saved", AppTestKit.idleUntil(() -> !String.valueOf(me.avatar).equals(String.valueOf(row.get("avatar")))));
        // Both must hold on the same poll: no album pager is shown, and the home pager's view is
        // visible.
        assertTrue("the edit page on top, no album", AppTestKit.idleUntil(() -> AppTestKit.shown(edit, CommonAlbumPager.class) == null
                && AppTestKit.shown(edit, EditUserInfoHomePager.class).requireView().isShown()));
    }
}
