/*
 * Handles a click on one tab of a PagerSlidingTabStrip, fixed by the position given at
 * construction. When the strip has an adapter, it is treated as a TabStripAdapter, and its
 * MediaInputPanelV2 switches sections. All sections are hidden, the one matching the tab's title
 * resource is shown with its data loaded lazily, currentTab is recorded, and the soft keyboard is
 * shown only for the keyboard tab. Then the strip's select listener is told, and the click is
 * routed to a leading tab, a pager page or a trailing tab.
 */
package app.pager2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;
import com.selvinor.module.editing.design.input.style.InputStylePagerAdapter;

import selnelio.medialib.media.widget.EnterEditText;

import app.editing.input.FontListCallback;
import app.editing.input.IndicatorPageListener;
import app.editing.input.SubtitleCallback;
import app.editing.input.SubtitleListCallback;
import app.editing.input.TabStripAdapter;
import app.handler.KeyboardUtils;
import app.media.effect2.MediaHttpClient;

import java.util.Objects;

public final class TabClickListener implements android.view.View.OnClickListener {
    public final PagerSlidingTabStrip tabStrip;
    public final int position;

    @Override
    public final void onClick(View view) {
        EditText mInputView;
        PagerSlidingTabStrip pagerSlidingTabStrip = this.tabStrip;
        int i = this.position;
        PagerSlidingTabStrip.TabAdapter tabAdapter = pagerSlidingTabStrip.adapter;
        // Without an adapter the panel is left untouched, and only the strip routing below runs.
        if (tabAdapter != null) {
            // Any other adapter type fails this cast with ClassCastException.
            TabStripAdapter tabStripAdapter = (TabStripAdapter) tabAdapter;
            PagerSlidingTabStrip.Tab[] tabArr = tabStripAdapter.tabs;
            MediaInputPanelV2 mediaInputPanelV2 = tabStripAdapter.panel;
            Context context = tabStripAdapter.context;
            int defaultTab = MediaInputPanelV2.DEFAULT_TAB;
            boolean keyboardTab = true;
            // An out-of-range position skips the panel work but is still passed to the listeners
            // below.
            if (i >= 0 && i <= tabArr.length - 1) {
                ((FrameLayout) mediaInputPanelV2.findViewById(R.id.flStyle)).setVisibility(View.GONE);
                ((FrameLayout) mediaInputPanelV2.findViewById(R.id.flFont)).setVisibility(View.GONE);
                // Every section is hidden first, including the style and font frames just above,
                // so each branch below shows at most one.
                mediaInputPanelV2.findViewById(R.id.clColor).setVisibility(View.GONE);
                mediaInputPanelV2.findViewById(R.id.clTypeSetting).setVisibility(View.GONE);
                // tabTitles holds string resource ids by tab position; the id, not the index,
                // decides which section opens.
                int intValue = mediaInputPanelV2.tabTitles[i].intValue();
                int keyboardTitle = R.string.clip_common_keyboard;
                if (intValue == keyboardTitle) {
                    // The keyboard tab opens no section; it only focuses the input view when the
                    // panel has one.
                    mInputView = mediaInputPanelV2.getMInputView();
                    if (mInputView != null) {
                        mInputView.requestFocus();
                    }
                } else if (mediaInputPanelV2.tabTitles[i].intValue() == R.string.clip_common_style) {
                    // The style pager adapter and its indicator listener are created and attached
                    // on the first visit only.
                    if (mediaInputPanelV2.getStyleAdapter() == null) {
                        mediaInputPanelV2.setStyleAdapter(new InputStylePagerAdapter(context, new SubtitleCallback(mediaInputPanelV2)));
                        ((ViewPager) mediaInputPanelV2.findViewById(R.id.vpStyle)).setAdapter(mediaInputPanelV2.getStyleAdapter());
                        ((ViewPager) mediaInputPanelV2.findViewById(R.id.vpStyle)).addOnPageChangeListener(new IndicatorPageListener(mediaInputPanelV2));
                    }
                    // Subtitles are requested whenever the style adapter is still empty, so later
                    // visits ask again until it has content.
                    if (mediaInputPanelV2.getStyleAdapter().isEmpty()) {
                        new MediaHttpClient(mediaInputPanelV2.getContext(), null).loadSubtitles("", Integer.MAX_VALUE, new SubtitleListCallback(mediaInputPanelV2));
                    }
                    ((FrameLayout) mediaInputPanelV2.findViewById(R.id.flStyle)).setVisibility(View.VISIBLE);
                } else if (mediaInputPanelV2.tabTitles[i].intValue() == R.string.clip_common_typeface) {
                    // Cloud fonts are fetched only while the font adapter is empty, and a null
                    // fontApi throws NullPointerException here.
                    if (mediaInputPanelV2.fontAdapter.isEmpty()) {
                        FontAPI fontAPI = mediaInputPanelV2.fontApi;
                        Objects.requireNonNull(fontAPI);
                        fontAPI.fetchCloudList(mediaInputPanelV2.getContext(), mediaInputPanelV2.getHandler(), null, new FontListCallback(mediaInputPanelV2));
                    }
                    ((FrameLayout) mediaInputPanelV2.findViewById(R.id.flFont)).setVisibility(View.VISIBLE);
                    // selectTypeface runs on every visit to this tab, after the frame is made
                    // visible.
                    mediaInputPanelV2.selectTypeface();
                } else if (mediaInputPanelV2.tabTitles[i].intValue() == R.string.clip_common_color) {
                    mediaInputPanelV2.findViewById(R.id.clColor).setVisibility(View.VISIBLE);
                    mediaInputPanelV2.refreshColorState();
                } else if (mediaInputPanelV2.tabTitles[i].intValue() == R.string.clip_track_subtitle_typesetting) {
                    mediaInputPanelV2.findViewById(R.id.clTypeSetting).setVisibility(View.VISIBLE);
                }
                int intValue2 = mediaInputPanelV2.tabTitles[i].intValue();
                // currentTab stores the title resource id, not the tab index.
                mediaInputPanelV2.currentTab = intValue2;
                // keyboardTab is true only for the keyboard tab.
                if (intValue2 != keyboardTitle) {
                    keyboardTab = false;
                }
                // The keyboard changes only when its state differs from what the tab needs. For
                // example, leaving the keyboard tab for color while the keyboard is up gives true
                // != false, so it is hidden.
                if (KeyboardUtils.isActive((EnterEditText) mediaInputPanelV2.findViewById(R.id.etInput)) != keyboardTab) {
                    if (keyboardTab) {
                        if (!KeyboardUtils.isActive((EnterEditText) mediaInputPanelV2.findViewById(R.id.etInput))) {
                            KeyboardUtils.showKeyboard(mediaInputPanelV2.getContext(), (EnterEditText) mediaInputPanelV2.findViewById(R.id.etInput));
                            MediaInputPanelV2.PanelCallback panelCallback = mediaInputPanelV2.callback;
                            if (panelCallback != null) {
                                // The callback gets the change in translation back to 0; a panel
                                // at translationY 300 reports -300.
                                panelCallback.onAlphaChanged(-mediaInputPanelV2.getTranslationY());
                            }
                            mediaInputPanelV2.setTranslationY(0.0f);
                        }
                    } else {
                        KeyboardUtils.hideKeyboard(mediaInputPanelV2.getContext(), (EnterEditText) mediaInputPanelV2.findViewById(R.id.etInput));
                        MediaInputPanelV2.PanelCallback panelCallback2 = mediaInputPanelV2.callback;
                        if (panelCallback2 != null) {
                            // Hiding moves the panel to translationY = keyboard height -
                            // normalHeight, and the callback gets the difference from the current
                            // translation. For example, 800 and 500 with translation 0 report 300
                            // and set translationY to 300.
                            panelCallback2.onAlphaChanged(mediaInputPanelV2.getMSoftKeyboardHeight() - mediaInputPanelV2.normalHeight - mediaInputPanelV2.getTranslationY());
                        }
                        mediaInputPanelV2.setTranslationY(mediaInputPanelV2.getMSoftKeyboardHeight() - mediaInputPanelV2.normalHeight);
                    }
                }
            }
        }
        PagerSlidingTabStrip.SelectListener selectListener = pagerSlidingTabStrip.selectListener;
        // Notified with the raw tab index on every click, whatever range the index falls in.
        if (selectListener != null) {
            selectListener.onSelect(i);
        }
        if (pagerSlidingTabStrip.pager != null) {
            // Tab ranges: [0, leading) are leading tabs, [leading, tabCount - trailing) map to
            // pager pages, and the rest are trailing tabs.
            if (i < pagerSlidingTabStrip.leadingTabs.size()) {
                PagerSlidingTabStrip.TabListener tabListener = pagerSlidingTabStrip.listener;
                if (tabListener != null) {
                    tabListener.onTabSelected(i);
                }
            } else if (i >= pagerSlidingTabStrip.leadingTabs.size() && i < pagerSlidingTabStrip.tabCount - pagerSlidingTabStrip.trailingTabs.size()) {
                // With deferred scrolling, the previous selection and the target page index are
                // saved before the pager moves.
                if (pagerSlidingTabStrip.deferScroll) {
                    pagerSlidingTabStrip.savedPosition = pagerSlidingTabStrip.selectedPosition;
                    pagerSlidingTabStrip.pendingItem = i - pagerSlidingTabStrip.leadingTabs.size();
                }
                // ignoreScroll is raised before setCurrentItem. The page index is the tab minus
                // the leading count; for example, 2 leading tabs and tab 3 give page 1.
                pagerSlidingTabStrip.ignoreScroll = true;
                pagerSlidingTabStrip.pager.setCurrentItem(i - pagerSlidingTabStrip.leadingTabs.size(), pagerSlidingTabStrip.smoothScroll);
            } else {
                PagerSlidingTabStrip.TabListener tabListener2 = pagerSlidingTabStrip.listener;
                if (tabListener2 != null) {
                    // For example, with 2 leading tabs, 5 pages and 1 trailing tab, tab 7 reports
                    // 7 - 2 - 5 = 0.
                    tabListener2.onTabClick((i - pagerSlidingTabStrip.leadingTabs.size()) - pagerSlidingTabStrip.pager.getAdapter().getCount());
                }
            }
        } else {
            // Without a pager, the strip tracks the selection itself. All three positions move to
            // the tab, and the strip scrolls there with offset 0 before the listeners run.
            pagerSlidingTabStrip.selectedPosition = i;
            pagerSlidingTabStrip.lastPosition = i;
            pagerSlidingTabStrip.indicatorPosition = i;
            pagerSlidingTabStrip.scrollToTab(i, 0);
            if (i < pagerSlidingTabStrip.leadingTabs.size()) {
                PagerSlidingTabStrip.TabListener tabListener3 = pagerSlidingTabStrip.listener;
                if (tabListener3 != null) {
                    tabListener3.onTabSelected(i);
                }
            } else {
                PagerSlidingTabStrip.TabListener tabListener4 = pagerSlidingTabStrip.listener;
                if (tabListener4 != null) {
                    // Here any tab past the leading ones is reported relative to them; 2 leading
                    // tabs and tab 4 give onTabClick(2).
                    tabListener4.onTabClick(i - pagerSlidingTabStrip.leadingTabs.size());
                }
            }
            // refreshTabs(false) runs last, after positions and listeners are updated.
            pagerSlidingTabStrip.refreshTabs(false);
        }
    }

    public TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int i) {
        this.tabStrip = pagerSlidingTabStrip;
        this.position = i;
    }
}
