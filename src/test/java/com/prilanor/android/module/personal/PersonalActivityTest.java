package com.prilanor.android.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.ActivityKit;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;
import com.selvinor.SelneLio.module.userinfo.ui.AvatarPreviewActivity;
import com.selvinor.SelneLio.service.CommonService;
import com.selvinor.SelneLio.video.VideoMergeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;
import testkit.HomeList;
import widget.click.DebouncedClickListener;

/**
 * User home page: another user's page through CommonAPI.forwardPersonalPage, follow; and the
 * avatar on the own page, opened from the Mine tab, opens the avatar preview, which downloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
    private static final String AMU = "5f0000000000000000000002";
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

    private static void click(Activity a, int id) {
        AppTestKit.idleFor(600);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(a, id);
    }

    /** The page's follow button is in the followed state (its "cancel" half shown and tappable), or not. */
    private static boolean followed(Activity page) {
        View cancel = page.findViewById(R.id.tvCancelConcern);
        View concern = page.findViewById(R.id.tvConcern);
        return cancel.isClickable() && cancel.getAlpha() == 1f && !concern.isClickable();
    }

    private static boolean notFollowed(Activity page) {
        View cancel = page.findViewById(R.id.tvCancelConcern);
        View concern = page.findViewById(R.id.tvConcern);
        return concern.isClickable() && concern.getAlpha() == 1f && !cancel.isClickable();
    }

    /** A row of the page's lists as a person sees it: a portrait cover, a third of the list wide, its picture seen. */
    private static ImageView cover(View list) {
        ImageView cover = list.findViewById(R.id.ivCover);
        assertTrue("a cover a third of the list wide, taller than wide", cover.getWidth() * 3 >= list.getWidth() - 12
                && cover.getHeight() > cover.getWidth() && AppTestKit.pictureSeen(cover));
        return cover;
    }

    /**
     * Also: his templates are listed; follow adds him a fan, his page opened again shows him followed, unfollow takes the fan away.
     * His works and templates lie in a grid of covers a finger taps, a work's count is read, 关注 is tapped by its word.
     */
    @Test
    public void otherUsersPageFollows() throws Exception {
        Muser me = AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        CommonService.INSTANCE.forwardPersonalPage(main, AMU);
        PersonalActivity page = AppTestKit.follow(main, PersonalActivity.class);
        TextView name = page.findViewById(R.id.tvUsername);
        assertTrue("name shown", AppTestKit.idleUntil(() -> "阿木".contentEquals(name.getText())));
        View templates = page.findViewById(R.id.rvTemplate);
        assertTrue("his templates listed", AppTestKit.idleUntil(() -> templates.findViewById(R.id.ivCover) != null));
        assertTrue("the 模板 tab counts the templates it lists", AppTestKit.idleUntil(() -> AppTestKit.texts(page.getWindow()
                .getDecorView()).contains("模板 " + ((DragRefreshRecyclerView) templates).originView.getDataSize())));
        long works = server.store().table("topics").stream().filter(t -> t.get("userId") instanceof Map
                && AMU.equals(((Map<?, ?>) t.get("userId")).get("id"))).count();
        assertTrue("the works tab counts the works it lists", AppTestKit.idleUntil(() ->
                AppTestKit.texts(page.getWindow().getDecorView()).contains("作品 " + works)));
        TextView fans = page.findViewById(R.id.tvFansCount);
        assertTrue("no fans yet", AppTestKit.idleUntil(() -> "0".contentEquals(fans.getText()) && notFollowed(page)));
        AppTestKit.idleFor(600);
        AppTestKit.tap(page, "关注");
        assertTrue("followed on the server", AppTestKit.idleUntil(() -> server.store().table("follows").stream()
                .anyMatch(r -> me.id.equals(r.get("userId")) && AMU.equals(r.get("targetId")))));
        assertTrue("one fan, followed", AppTestKit.idleUntil(() -> "1".contentEquals(fans.getText()) && followed(page)));
        // a work's cover, its count read (the window is read as the tap reads it), opens the work
        View worksTab = AppTestKit.views(page.findViewById(R.id.tabLayout), TextView.class).stream()
                .filter(t -> ("作品 " + works).contentEquals(t.getText())).findFirst().get();
        while (!worksTab.isClickable()) worksTab = (View) worksTab.getParent(); // the tab takes the tap on its word
        AppTestKit.tap(worksTab);
        View workRows = page.findViewById(R.id.rvWorks);
        assertTrue("his works listed", AppTestKit.idleUntil(() -> workRows.isShown() && workRows.findViewById(R.id.ivCover) != null));
        TextView count = workRows.findViewById(R.id.tvCount);
        assertTrue("the count shown", count.isShown() && count.getText().length() > 0);
        AppTestKit.tapAt(cover(workRows));
        assertNotNull("work opened", AppTestKit.follow(page, VideoMergeActivity.class));
        AppTestKit.afterClickInterval();

        page.finish();
        // The home's 关注 tab, tapped by its word, lists the templates of the designer followed
        AppTestKit.tap(main.getCreationFragment().getNavigationFragment().tabData, "关注");
        long his = server.store().table("topics").stream().filter(t -> AMU.equals(t.get("designer"))).count();
        TplThemeListFragment followTab = HomeList.page(main, t -> t.userId != null && AMU.equals(t.userId.id));
        assertTrue("the 关注 tab lists his templates", AppTestKit.idleUntil(() -> followTab.getAdapter().getItems(true).size() == his
                && followTab.getContentView().isShown() && ((ViewGroup) followTab.getContentView()).getChildCount() > 0));
        CommonService.INSTANCE.forwardPersonalPage(main, AMU);
        PersonalActivity again = AppTestKit.follow(main, PersonalActivity.class);
        TextView fansAgain = again.findViewById(R.id.tvFansCount);
        assertTrue("opened again: followed, one fan", AppTestKit.idleUntil(() -> followed(again) && "1".contentEquals(fansAgain.getText())));
        click(again, R.id.tvCancelConcern);
        assertTrue("unfollowed: no fan", AppTestKit.idleUntil(() -> notFollowed(again) && "0".contentEquals(fansAgain.getText())));
        assertTrue("unfollowed on the server", server.store().table("follows").stream()
                .noneMatch(r -> me.id.equals(r.get("userId")) && AMU.equals(r.get("targetId"))));
        // his template opens from the 模板 list
        View rows = again.findViewById(R.id.rvTemplate);
        assertTrue("his templates listed again", AppTestKit.idleUntil(() -> rows.findViewById(R.id.ivCover) != null));
        AppTestKit.tapAt(cover(rows));
        assertNotNull("template opened", AppTestKit.follow(again, VideoMergeActivity.class));
    }

    @Test
    public void ownAvatarOpensPreview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server.store().byId("users", AMU).put("avatar", server.baseUrl() + "ad/images/startup.png");
        AppTestKit.signIn(server, "13800000002"); // a designer (his own counts)
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        click(main, R.id.userInfo);
        PersonalActivity page = AppTestKit.follow(main, PersonalActivity.class);
        TextView name = page.findViewById(R.id.tvUsername);
        assertTrue("own name shown", AppTestKit.idleUntil(() -> "阿木".contentEquals(name.getText())));
        View templates = page.findViewById(R.id.rvTemplate);
        assertTrue("the 模板 tab counts his templates", AppTestKit.idleUntil(() -> templates.findViewById(R.id.ivCover) != null
                && AppTestKit.texts(page.getWindow().getDecorView()).contains("模板 " + ((DragRefreshRecyclerView) templates).originView.getDataSize())));
        click(page, R.id.ivAvatar);
        AvatarPreviewActivity preview = AppTestKit.follow(page, AvatarPreviewActivity.class);
        // The avatar is downloaded into the gallery
        AppTestKit.afterClickInterval();
        AppTestKit.tap(preview, R.id.ivDownload);
        assertTrue("saved", AppTestKit.idleUntil(() -> preview.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast())));
        AppTestKit.afterClickInterval();
        AppTestKit.tap(preview, R.id.ivBack);
        assertTrue("preview closed", preview.isFinishing());
    }

    /** The phone turns on the own page: the page is made anew holding one page, not a second one laid over the first. */
    @Test
    public void turnedPageHoldsOnePage() throws Exception {
        AppTestKit.signIn(server, "13800000001");
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        assertTrue(AppTestKit.idleUntil(() -> main.findViewById(R.id.userInfo).isShown()));
        AppTestKit.afterClickInterval();
        AppTestKit.click(main, R.id.userInfo);
        PersonalActivity page = AppTestKit.follow(main, PersonalActivity.class);
        page.recreate(); // the phone turns
        assertTrue("made anew", AppTestKit.idleUntil(() -> ActivityKit.getTopActivity() instanceof PersonalActivity
                && ActivityKit.getTopActivity() != page && ActivityKit.getTopActivity().isResumed()));
        PersonalActivity turned = (PersonalActivity) ActivityKit.getTopActivity();
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PersonalFragment).count());
    }
}
