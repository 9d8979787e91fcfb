/*
 * Lays every tab out as a TextView in one horizontal LinearLayout inside the scroll view, in strip
 * order: leading fixed tabs, then one tab per pager page, then trailing fixed tabs. Every position
 * held here (selectedPosition, indicatorPosition, lastPosition) counts in that strip order, so
 * page p is tab p plus the number of leading tabs. setViewPager hooks a page listener that moves
 * the selection and scrolls to it, and a data observer that rebuilds the tabs. refreshTabs builds
 * the views, updateTabStyles marks the selected one, and onDraw paints the indicator under
 * indicatorPosition.
 */
package com.prilanor.android.pager;

import android.database.DataSetObserver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A scrolling row of tabs: the pages of a ViewPager (titles from its adapter), with optional fixed
 * tabs before (leading) and after (trailing) them; an indicator is drawn under the selected tab.
 * Without a pager it shows the tabs added with addTabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** A fixed tab: an optional icon and a text. */
    public static class Tab {
        @DrawableRes
        public final int iconRes;
        public final String text;

        public Tab(@DrawableRes int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    public static class TabItem extends Tab {
        public TabItem(@DrawableRes int iconRes, String text) {
            super(iconRes, text);
        }
    }

    /** Checks a tab click before the strip handles it (see TabClickListener). */
    public interface TabAdapter {
    }

    public interface TabProvider extends TabAdapter {
    }

    /** Told about the fixed tabs: onTabSelected for a leading tab, onTabClick for a trailing one. */
    public interface TabListener {
        void onTabSelected(int position);

        void onTabClick(int position);
    }

    public interface SelectListener {
        void onSelect(int position);
    }

    /** Told about every tab click. */
    public interface TabClickListener {
        void onTabClick(int position);
    }

    /**
     * Fixed tabs shown before the pager's pages; their count is the offset added to every page
     * index.
     */
    public final List<Tab> leadingTabs = new ArrayList<>();
    public final List<Tab> trailingTabs = new ArrayList<>();
    public final LinearLayout tabsContainer;
    @Nullable
    public ViewPager pager;
    @Nullable
    public TabAdapter adapter;
    @Nullable
    public TabListener listener;
    @Nullable
    public SelectListener selectListener;
    @Nullable
    public ViewPager.OnPageChangeListener pageListener;
    @Nullable
    public TabClickListener tabClickListener;
    /**
     * Number of tab views from the last rebuild: leading plus pages plus trailing.
     */
    public int tabCount;
    /**
     * Index in strip order of the tab styled as selected; a value past the end leaves every tab
     * unselected.
     */
    public int selectedPosition;
    public int lastPosition;
    /**
     * Tab under which onDraw paints the indicator; an out-of-range value draws nothing.
     */
    public int indicatorPosition;
    public int savedPosition;
    /**
     * Page the strip waits for while ignoreScroll is set; -1 means none (see onPageSelected in
     * setViewPager).
     */
    public int pendingItem = -1;
    public boolean deferScroll;
    public boolean ignoreScroll;
    /**
     * Whether scrollToTab animates with smoothScrollTo or jumps with scrollTo.
     */
    public boolean smoothScroll = true;
    /**
     * When set, tabs get zero width and weight 1, sharing the strip's width equally instead of
     * wrapping their text.
     */
    public boolean sameTabWidth;
    public Typeface tabTypeface = Typeface.DEFAULT;
    public int tabTypefaceStyle = Typeface.NORMAL;
    public int indicatorHeight;
    @ColorInt
    public int indicatorColor = 0xFFFF4081;
    @ColorInt
    public int textColor = 0xFF666666;
    @ColorInt
    public int selectedTextColor = Color.BLACK;
    /**
     * Tab text sizes in pixels, applied with COMPLEX_UNIT_PX; the defaults are 14sp and 16sp
     * converted with scaledDensity.
     */
    private float textSize;
    private float selectedTabTextSize;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(@NonNull Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container fills the viewport (setFillViewport above), so equal-width tabs split the
        // visible width rather than collapsing.
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        float scaled = context.getResources().getDisplayMetrics().scaledDensity;
        // Example at density 3: a 6px indicator, 42px text and 48px selected text.
        indicatorHeight = (int) (2 * density);
        textSize = 14 * scaled;
        selectedTabTextSize = 16 * scaled;
        // Only the two text colours come from XML; with null attrs the defaults above stay. The
        // typed array must be recycled after use.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        textColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, textColor);
        selectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor, selectedTextColor);
        a.recycle();
    }

    // ---- set up

    /** Rebuilds the tabs when the pager's adapter changes its pages (items that arrive after the strip was bound). */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refreshTabs(true);
        }
    };
    @Nullable
    private PagerAdapter observedAdapter;
    @Nullable
    private ViewPager.OnPageChangeListener pagerChangeListener;

    public void setViewPager(@Nullable ViewPager pager) {
        // Drops the observer and page listener of any earlier pager first, so a rebound strip is
        // not driven by two pagers.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        if (this.pager != null && pagerChangeListener != null) {
            this.pager.removeOnPageChangeListener(pagerChangeListener);
            pagerChangeListener = null;
        }
        this.pager = pager;
        if (pager != null) {
            // The adapter is taken once, at bind time; its notifyDataSetChanged calls then reach
            // adapterObserver and rebuild the tabs.
            observedAdapter = pager.getAdapter();
            if (observedAdapter != null) {
                observedAdapter.registerDataSetObserver(adapterObserver);
            }
            pagerChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Maps the page to strip order: with 2 leading tabs, page 3 is tab 5.
                    int tab = position + leadingTabs.size();
                    // While ignoreScroll is set with a pending page, selections of other pages
                    // leave the tab as it is; the pending page itself, or any selection when
                    // either flag is off, moves the selection, indicator and scroll.
                    if (!ignoreScroll || pendingItem < 0 || position == pendingItem) {
                        selectedPosition = tab;
                        lastPosition = tab;
                        indicatorPosition = tab;
                        scrollToTab(tab, 0);
                        refreshTabs(false);
                    }
                    // Every selection clears both flags, whether or not it moved the tab.
                    ignoreScroll = false;
                    pendingItem = -1;
                    // The outside page listener is told after the strip has updated, with the page
                    // index, not the tab index.
                    if (pageListener != null) {
                        pageListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pageListener != null) {
                        pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (pageListener != null) {
                        pageListener.onPageScrollStateChanged(state);
                    }
                }
            };
            pager.addOnPageChangeListener(pagerChangeListener);
            // Starts from the pager's current page, shifted by the leading tabs, so the strip is
            // right before any page is selected.
            selectedPosition = pager.getCurrentItem() + leadingTabs.size();
            indicatorPosition = selectedPosition;
            lastPosition = selectedPosition;
        }
        // Runs without a pager too, leaving only the fixed tabs.
        refreshTabs(true);
    }

    public void attachViewPager(@Nullable ViewPager pager) {
        setViewPager(pager);
    }

    public void setOnPageChangeListener(@Nullable ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void addTabs(@NonNull Tab... tabs) {
        // Appends to the leading tabs and rebuilds every tab view.
        leadingTabs.addAll(Arrays.asList(tabs));
        refreshTabs(true);
    }

    public void addTrailingTabs(@NonNull Tab... tabs) {
        trailingTabs.addAll(Arrays.asList(tabs));
        refreshTabs(true);
    }

    public void setTabClickCheckListener(@Nullable TabAdapter adapter) {
        this.adapter = adapter;
    }

    public void setTabClickListener(@Nullable TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTabListener(@Nullable TabListener listener) {
        this.listener = listener;
    }

    public void setSelectListener(@Nullable SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setSameTabWidth(boolean sameTabWidth) {
        this.sameTabWidth = sameTabWidth;
        refreshTabs(true);
    }

    // ---- style

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public float getSelectedTabTextSize() {
        return selectedTabTextSize;
    }

    public void setSelectedTabTextSize(int textSizePx) {
        this.selectedTabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTypeface(@Nullable Typeface typeface, int style) {
        this.tabTypeface = typeface == null ? Typeface.DEFAULT : typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(@ColorInt int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(@ColorInt int color) {
        this.indicatorColor = color;
        // The colour is read only in onDraw, so a redraw is enough.
        invalidate();
    }

    // ---- tabs

    /** Builds the tab views again (all of them when rebuild, else only their styles). */
    public void refreshTabs(boolean rebuild) {
        // A rebuild drops every tab view and its listener, then collects titles in strip order;
        // page titles come from the adapter each time, so they follow its current count.
        if (rebuild) {
            tabsContainer.removeAllViews();
            List<CharSequence> titles = new ArrayList<>();
            for (Tab tab : leadingTabs) {
                titles.add(tab.text);
            }
            PagerAdapter pagerAdapter = pager == null ? null : pager.getAdapter();
            if (pagerAdapter != null) {
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    titles.add(pagerAdapter.getPageTitle(i));
                }
            }
            for (Tab tab : trailingTabs) {
                titles.add(tab.text);
            }
            tabCount = titles.size();
            for (int i = 0; i < tabCount; i++) {
                TextView view = new TextView(getContext());
                view.setText(titles.get(i));
                view.setGravity(Gravity.CENTER);
                // Side padding of 12dp, for example 36px at density 3.
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                view.setPadding(pad, 0, pad, 0);
                // Each click listener captures its strip index, which is why a change of tab count
                // needs a full rebuild.
                final int position = i;
                view.setOnClickListener(v -> onTabViewClick(v, position));
                LinearLayout.LayoutParams params = sameTabWidth
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                tabsContainer.addView(view, params);
            }
        }
        // Runs in both cases, so the selected styling always follows selectedPosition.
        updateTabStyles();
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView view = (TextView) child;
                // Every tab gets the typeface; size and colour depend on whether its index equals
                // selectedPosition.
                boolean selected = i == selectedPosition;
                view.setTypeface(tabTypeface, tabTypefaceStyle);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : textSize);
                view.setTextColor(selected ? selectedTextColor : textColor);
            }
        }
        invalidate();
    }

    private void onTabViewClick(View view, int position) {
        // The click is first handled by app.pager2.TabClickListener for this strip and position,
        // then reported to tabClickListener.
        new app.pager2.TabClickListener(this, position).onClick(view);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }

    /** Selects the tab at position (as a click on it would). */
    public void selectTab(int position) {
        // Out-of-range positions are ignored; a valid one goes through the same path as a real
        // tap.
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            onTabViewClick(tabsContainer.getChildAt(position), position);
        }
    }

    /** Scrolls so the tab at position (plus offset pixels) is in view. */
    public void scrollToTab(int position, int offset) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab: with tab left 600, tab width 100 and strip width 400, the target is 600
        // - 150 = 450. Negative targets are raised to 0; the scroll view keeps the far end within
        // its content.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        if (smoothScroll) {
            smoothScrollTo(Math.max(0, target), 0);
        } else {
            scrollTo(Math.max(0, target), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the tabs exist and indicatorPosition is one of them.
        if (indicatorPosition < 0 || indicatorPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(indicatorPosition);
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        // A bar as wide as the tab, indicatorHeight pixels tall, along the bottom edge of the
        // strip.
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
    }
}
