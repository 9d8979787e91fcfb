package com.selvinor.module.editing.material.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.selvinor.SelneLio.R;
import com.selvinor.module.editing.EditFragmentV2;
import com.selvinor.module.editing.EditFragmentV2Test;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selnelio.medialib.MediaModule;
import stubserver.StubServer;
import testkit.AppTestKit;

/** The editor's 素材 tab opens the sticker library, which loads its categories. */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13800000001");
        widget.click.DebouncedClickListener.enabled = true;
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void materialTabOpensTheStickersWithTheirCategories() throws Exception {
        MediaModule module = EditFragmentV2Test.openClipHome();
        EditFragmentV2 editor = EditFragmentV2Test.openEditor(module);
        assertTrue(AppTestKit.idleUntil(() -> editor.coordinator.getMainTracks().size() == 2));
        AppTestKit.afterClickInterval(); // taps closer than the app's global click interval are dropped
        AppTestKit.tap(editor.requireView().findViewById(R.id.tvTabMaterial));
        AppTestKit.idleFor(500);
        StickerActivity stickers = AppTestKit.follow(module, StickerActivity.class);
        AppTestKit.idleFor(1000);
        // the sticker page with its search box (focusing it runs the page's search transition)
        assertNotNull(AppTestKit.shown(stickers, StickerFragment.class));
        assertTrue(stickers.findViewById(R.id.edtSearch).requestFocus());
        AppTestKit.idleFor(300);
        // shown, the page loads the sticker categories: recent and custom tabs, then the server's, the first of them open
        StickerFragment page = AppTestKit.shown(stickers, StickerFragment.class);
        assertTrue("categories loaded", AppTestKit.idleUntil(() -> page.pagerAdapter.getCount() == 4));
        androidx.viewpager.widget.ViewPager tabs = page.requireView().findViewById(R.id.tabPager);
        assertEquals(2, tabs.getCurrentItem());
        assertEquals("可爱", String.valueOf(page.pagerAdapter.getPageTitle(2)));
        // the first server category's page lists its stickers (the server's first: 小猫)
        StickerCategoryFragment cute = (StickerCategoryFragment) page.pagerAdapter.getFragment(2, true);
        assertTrue("stickers listed", AppTestKit.idleUntil(() -> cute.getAdapter().getDataSize() > 0));
        assertEquals("小猫", ((com.prilanor.android.module.api.material.entity.Sticker) cute.getAdapter().getItem(0)).getStickerInfo().name);
        // the server's one page of 2 is listed once (no second copy of the first page appended)
        AppTestKit.idleFor(1500);
        assertEquals(2, cute.getAdapter().getDataSize());
    }
}
