/*
 * Converts between dp and pixels using the display density, finds where views sit and tests touch
 * points against them, edits layout params, padding and compound drawables, registers layout and
 * page listeners, and sets status bar flags on a window. Every method is static and holds no
 * state. Many public methods forward to another under a different name, so they give identical
 * results. Views or windows in parameters marked nullable are ignored when null.
 */
package com.prilanor.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/** dp and px, view bounds and hit tests, compound drawables, status bar looks. */
public final class DensityUtils {

    private DensityUtils() {
    }

    // ---- dp / px

    public static int dp2px(@NonNull Context context, float dp) {
        // Adds 0.5 before the int cast to round to the nearest pixel: at density 2.75, 10 dp is
        // 27.5 px, and adding 0.5 gives 28. The cast truncates toward zero, so -10 dp gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2pxF(@NonNull Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Gives the same result as dp2px, as do dipToPx, dip2px and dp below.
     */
    public static int dpToPx(@NonNull Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(@NonNull Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(@NonNull Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(@NonNull Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(@NonNull Context context, float px) {
        // Divides by density and rounds the same way: 28 px at density 2.75 is about 10.18 dp,
        // which becomes 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- bounds and hit tests

    /** The view's bounds on the screen. */
    @NonNull
    public static Rect getViewRect(@NonNull View view) {
        int[] location = new int[2];
        // Screen coordinates include the status bar and any window offset, so points tested
        // against this rect must also be raw screen coordinates. The rect covers the view's full
        // size and is not clipped by its parents.
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @NonNull
    public static Rect getRectOnScreen(@NonNull View view) {
        return getViewRect(view);
    }

    /** The part of the view that is visible, in its window. */
    @NonNull
    public static Rect getVisibleRect(@NonNull View view) {
        Rect rect = new Rect();
        // Unlike getViewRect, the result is clipped to what the parents and the window actually
        // show.
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /** The visible display frame of the view's window. */
    @NonNull
    public static Rect getDisplayRect(@NonNull View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    public static boolean isPointInRect(float x, float y, @Nullable Rect rect) {
        // Coordinates are truncated to int, and Rect.contains leaves out the right and bottom
        // edges: in a rect from 0,0 to 100,100, x of 99.9 counts as inside but x of 100 does not.
        return rect != null && rect.contains((int) x, (int) y);
    }

    public static boolean isInRect(float x, float y, @Nullable Rect rect) {
        return isPointInRect(x, y, rect);
    }

    public static boolean isInRect(float x, float y, @Nullable RectF rect) {
        // Compares the floats directly with no truncation. RectF.contains also leaves out the
        // right and bottom edges.
        return rect != null && rect.contains(x, y);
    }

    /** Whether the raw point (x, y) falls on one of the shown views. */
    public static boolean isPointInViews(float x, float y, @Nullable View... views) {
        // A null array means there are no views, so the result is false.
        if (views == null) {
            return false;
        }
        for (View view : views) {
            // isShown is false if this view or any ancestor is not visible, so hidden views never
            // catch the point. Because the rect comes from getViewRect, x and y must be raw screen
            // coordinates such as MotionEvent.getRawX.
            if (view != null && view.isShown() && getViewRect(view).contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTouchInViews(float x, float y, @Nullable View... views) {
        return isPointInViews(x, y, views);
    }

    public static boolean isInViews(float x, float y, @Nullable View... views) {
        return isPointInViews(x, y, views);
    }

    // ---- sizes and margins

    public static void setSize(@NonNull View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no params gets new plain LayoutParams of the given size.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Setting the params back is what requests a new layout; changing the fields alone would
        // not.
        view.setLayoutParams(params);
    }

    public static void setMarginStart(@NonNull View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only margin-aware params carry a start margin, so views with other params are left
        // unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(margin);
            view.setLayoutParams(params);
        }
    }

    /** Adds offset to the view's top margin (or top padding when it has no margins). */
    public static void updateTopOffset(@NonNull View view, int offset) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += offset;
            view.setLayoutParams(params);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + offset, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** Measures the view unbounded. */
    public static void measure(@Nullable View view) {
        if (view != null) {
            // A size of 0 with UNSPECIFIED lets the view take whatever size it wants. Read the
            // result afterwards from getMeasuredWidth and getMeasuredHeight.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
        }
    }

    public static void show(@Nullable View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(@Nullable View view) {
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so the view also gives up its space in the layout.
            view.setVisibility(View.GONE);
        }
    }

    /** The first child (depth first) of the given type. */
    @Nullable
    public static <T extends View> T findChild(@Nullable ViewGroup parent, @NonNull Class<T> type) {
        if (parent == null) {
            return null;
        }
        // Searches depth first in child order. A matching child is returned before its own
        // children are checked, and the parent itself is never tested.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = findChild((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- compound drawables

    /** Sets the text view's left, top, right and bottom drawables from resources (0: none). */
    public static void setCompoundDrawables(@Nullable TextView view, @DrawableRes int left, @DrawableRes int top,
                                            @DrawableRes int right, @DrawableRes int bottom) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Each drawable gets its intrinsic size as its bounds, and a resource id of 0 clears that
        // side.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable(context, left), drawable(context, top),
                drawable(context, right), drawable(context, bottom));
    }

    public static void setDrawables(@Nullable TextView view, @DrawableRes int left, @DrawableRes int top,
                                    @DrawableRes int right, @DrawableRes int bottom) {
        setCompoundDrawables(view, left, top, right, bottom);
    }

    /**
     * Sets all four sides from its arguments, as setTopDrawable does.
     */
    public static void setDrawableTop(@Nullable TextView view, @DrawableRes int left, @DrawableRes int top,
                                      @DrawableRes int right, @DrawableRes int bottom) {
        setCompoundDrawables(view, left, top, right, bottom);
    }

    public static void setTopDrawable(@Nullable TextView view, @DrawableRes int left, @DrawableRes int top,
                                      @DrawableRes int right, @DrawableRes int bottom) {
        setCompoundDrawables(view, left, top, right, bottom);
    }

    @Nullable
    private static Drawable drawable(Context context, @DrawableRes int res) {
        return res == 0 ? null : ContextCompat.getDrawable(context, res);
    }

    // ---- layout and pages

    /** Calls listener on every global layout of view. */
    public static void addLayoutListener(@NonNull View view, @NonNull ViewTreeObserver.OnGlobalLayoutListener listener) {
        // The listener stays on the tree observer and fires on every layout pass until the caller
        // removes it.
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public static void observeLayout(@NonNull View view, @NonNull View.OnLayoutChangeListener listener) {
        view.addOnLayoutChangeListener(listener);
    }

    /**
     * This overload adds a page change listener, the same as addPageListener.
     */
    public static void addLayoutListener(@NonNull ViewPager pager, @NonNull ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public static void addPageListener(@NonNull ViewPager pager, @NonNull ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    // ---- status bar

    /** Draws the window under a transparent status bar. */
    public static void setTranslucentWindow(@Nullable Window window) {
        if (window == null) {
            return;
        }
        // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is off and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, so both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Keeps the existing flags. LAYOUT_FULLSCREEN lets content extend under the status bar,
        // and LAYOUT_STABLE keeps the insets from changing as the bars show and hide. Content then
        // needs its own top offset, for example from updateTopOffset.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(0);
    }

    /** Dark status bar icons (for a light bar) when light, light icons otherwise. */
    public static void setStatusBarLightMode(@Nullable Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Starts from the current flags so that only the light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatusBar(@Nullable Window window, boolean light) {
        setStatusBarLightMode(window, light);
    }

    public static void setStatusBarDarkMode(@Nullable Window window, boolean dark) {
        // The flag is passed through unchanged, so dark set to true sets the light-status-bar bit,
        // which gives dark icons. The same holds for black below.
        setStatusBarLightMode(window, dark);
    }

    public static void setMiuiBlackStatusBarFont(@Nullable Window window, boolean black) {
        setStatusBarLightMode(window, black);
    }
}
