/*
 * Static helpers for Android views and windows: watching a view's size, measuring its rectangle in
 * window coordinates, converting dp and px, fading truncated text, finding or detaching child
 * views, and styling the status and navigation bars. getGlobalRect feeds snapshotView and
 * anyViewContainsPoint, so both work in window coordinates. ellipsizeWithGradient builds a
 * GradientSpan, and setLightStatusBar first calls setTransparentStatusBar. The window helpers
 * change the decor view's system UI visibility, some by adding or clearing single bits and others
 * by replacing the whole value.
 */
package app.ui.effect;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;

import app.handler.AppConfig;
import app.log2.Logger;
import app.util.AppUtils;

import java.lang.ref.WeakReference;

/**
 * View 辅助类
 */
public class ViewUtils2{
    /**
     * The view and callback are held only weakly, so the caller must keep the callback referenced,
     * or it may be collected and the listener then removes itself on the next layout. Nothing is
     * registered if the current observer is already dead.
     */
    public static void observeSize(@NonNull View view, @NonNull ViewSizeListener callback){
        ViewTreeObserver vto = view.getViewTreeObserver();

        final WeakReference<View> viewRef1 = new WeakReference<>(view);
        final WeakReference<ViewSizeListener> callbackRef = new WeakReference<>(callback);
        if (!vto.isAlive()) return;// 检查ViewTreeObserver的生命周期状态

        final ViewTreeObserver observer = vto;
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private ViewTreeObserver current = observer;

            @Override
            public void onGlobalLayout() {
                final View observedView = viewRef1.get();
                final ViewSizeListener callback = callbackRef.get();
                if (observedView != null && observedView.isAttachedToWindow()) {
                    current = observedView.getViewTreeObserver();
                }
                if (observedView == null || callback == null) {
                    if (current.isAlive()) {
                        // Removal uses the latest observer seen from the attached view.
                        current.removeOnGlobalLayoutListener(this);
                    }
                } else {
                    ViewSize size = new ViewSize();
                    size.height = observedView.getHeight();
                    size.width = observedView.getWidth();

                    int[] location = new int[2];

                    observedView.getLocationOnScreen(location);
                    size.screenX = location[0];
                    size.screenY = location[1];

                    observedView.getLocationInWindow(location);
                    size.windowX = location[0];
                    size.windowY = location[1];

                    // callback.size starts as null, so the first layout always reports; later
                    // layouts report only when the size or the position has changed.
                    if (!size.equals(callback.size)){
                        callback.size = size;
                        callback.onSizeChanged(size);
                    }
                }
            }
        });

        // Forces a layout pass, so the callback gets an initial report without waiting for another
        // change.
        view.requestLayout();
    }

	/**
	 * @param origin 原视图
	 * @return 返回大小一致的拷贝
	 */
	public static View snapshotView(@NonNull View origin) {
		// The root view must be a FrameLayout, or this cast throws.
		FrameLayout top = (FrameLayout) origin.getRootView();
		ImageView ssView = new ImageView(origin.getContext());
		// Window coordinates become margins on the root; a detached origin yields an empty rect
		// and is placed at 0,0.
		Rect globalRect = getGlobalRect(origin);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(origin.getWidth(), origin.getHeight());
		layoutParams.topMargin = globalRect.top;
		layoutParams.leftMargin = globalRect.left;
		// The returned ImageView stays in the root until the caller removes it.
		top.addView(ssView, layoutParams);
		origin.setDrawingCacheEnabled(true);
		// The cache bitmap is copied before the cache is turned off, because turning it off
		// releases that bitmap; origin needs a nonzero size for the cache to hold one.
		ssView.setImageBitmap(origin.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false));
		origin.setDrawingCacheEnabled(false);
		return ssView;
	}

    // DP转PX
    public static int dpToPx(Context context, float dp) {
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
        // Rounds half away from zero: at density 2.75, 5 dp is 13.75 px, plus 0.5 gives 14.25,
        // which casts to 14; -5 dp gives -14.
        return (int) (pixel >= 0 ? (pixel + 0.5f) : (pixel - 0.5f));
    }

    /**
     * One shared instance stands in for every null side in setCompoundDrawables.
     */
    public static final Drawable emptyDrawable = new ColorDrawable();
    static {
        emptyDrawable.setVisible(false, true);
        emptyDrawable.setCallback(null);
    }

    public static void setCompoundDrawableResources(@NonNull TextView textView, @DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        Resources res = textView.getResources();
        // A resource id of 0 means no drawable on that side.
        Drawable drawable1 = left != 0 ? res.getDrawable(left) : null;
        Drawable drawable2 = top != 0 ? res.getDrawable(top) : null;
        Drawable drawable3 = right != 0 ? res.getDrawable(right) : null;
        Drawable drawable4 = bottom != 0 ? res.getDrawable(bottom) : null;
        setCompoundDrawables(textView, drawable1, drawable2, drawable3, drawable4);
    }

    public static void setCompoundDrawables(@NonNull TextView textView, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        textView.setCompoundDrawablesWithIntrinsicBounds(
			left == null ? emptyDrawable : left,
			top == null ? emptyDrawable : top,
			right == null ? emptyDrawable : right,
			bottom == null ? emptyDrawable : bottom
		);
    }

    /**
     * 设置View 顶部的Margin
     * @param v View
     * @param margin margin值
     */
    public static void setTopMargin(View v, int margin) {
        if (v==null) return;

        ViewGroup.LayoutParams lp = v.getLayoutParams();
        ViewGroup.MarginLayoutParams margins = null;
        // Existing margin params are edited in place; any other params are replaced by
        // WRAP_CONTENT margin params, which drops the old width and height.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) lp;
            margins.topMargin = margin;
        } else {
            margins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margins.topMargin = margin;
        }
        // Setting the params again is what makes the view lay out with the new margin.
        v.setLayoutParams(margins);
    }

    /**
     * 文本宽度超出时截断到maxWidth以内，并对超出splitWidth的末段文字附加渐变色
     * @see EllipsisTask
     */
    public static void ellipsizeWithGradient(TextView textView, int maxWidth, int splitWidth, int startColor, int endColor) {
        // Returns unchanged before layout (zero width) or when the whole text fits within
        // splitWidth. Existing spans are lost, because the text is rebuilt from its plain string.
        if (textView.getWidth() <= 0) return;
        String text = textView.getText().toString();
        TextPaint paint = textView.getPaint();
        if (paint.measureText(text) <= splitWidth) return;

        while (paint.measureText(text) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        // 找到宽度刚超过splitWidth的分割位置
        int index = 1;
        for (; index < text.length() && paint.measureText(text.substring(0, index)) <= splitWidth; index++) {}
        // With 10 px per char, splitWidth 35 and maxWidth 50, "abcdef" trims to "abcde"; the loop
        // stops at index 4 (40 px > 35), so index 3 gives head "abc" and tail "de". If every
        // prefix fits, index ends at length - 1 and the tail is the last character.
        index--;

        String head = text.substring(0, index);
        float headWidth = textView.getPaint().measureText(head);
        String tail = text.substring(index);
        float tailWidth = textView.getPaint().measureText(tail);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(head);
        // The offset is half the free width, placing the gradient as if the text were centered: a
        // view 60 px wide with 30 + 20 px of text gives offset 5 and a gradient from 35 to 55.
        float offset = (textView.getWidth() - headWidth - tailWidth) / 2.0F;
        GradientSpan span = new GradientSpan(headWidth + offset, headWidth + tailWidth + offset, startColor, endColor);
        SpannableString tailText = new SpannableString(tail);
        tailText.setSpan(span, 0, tail.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(tailText);
        textView.setText(builder);
    }

    /** 递归查找第一个指定类型的子View */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewByType(ViewGroup group, Class<T> type) {
        // Searches depth first, checking each child before its descendants; the group itself is
        // never matched, and null means no match.
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return (T) child;
            }
            if (child instanceof ViewGroup) {
                T found = findViewByType((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

	/**
	 * 适配Navigation Bar背景
	 * @param window Window
	 * @param color 期望颜色，非最终效果颜色
	 **/
	public static void setNavigationBarColorAdaptive(@NonNull Window window, @ColorInt int color) {
		// Does nothing below API 26, where the light navigation bar flag does not exist.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
		View decorView = window.getDecorView();
		window.setNavigationBarColor(color);
		float val = AppUtils.getColorValue(color);
		//颜色较亮时使用深色导航栏图标
		int vis = decorView.getSystemUiVisibility();
		// Only the light-navigation-bar bit changes; the other visibility flags are kept.
		if (val > 0.7f) {
			decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		} else {
			decorView.setSystemUiVisibility(vis & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
	}

	/**
	 * 适配StatusBar、Navigator Bar颜色
	 * @param window Window
	 * @param transparent true:全屏并设置透明; false:退出全屏，默认黑色
	 * @param isDiff true:内容沉浸于状态栏/导航栏之下
	 *
	 **/
	public static void setNavigationBarStyle(@NonNull Window window, boolean transparent,boolean isDiff){
		// A thrown exception is printed and leaves the window with whatever steps had already run.
		try {
			if(transparent) {
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				Logger logger = AppConfig.logcat;
				//适配底部导航栏颜色
				window.setNavigationBarColor(0x33000000);// 透明度20%黑色叠加
				if (isDiff){
					window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				}
				// With isDiff, content is laid out under both bars and the navigation bar is
				// hidden as well; otherwise only the status bar is hidden, with sticky immersion.
				final int CHANGED = isDiff ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION :
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
				// This replaces all visibility flags, clearing bits such as the light status bar
				// that other helpers set.
				window.getDecorView().setSystemUiVisibility(CHANGED);
			} else {
				//退出全屏模式
				window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				Logger logger = AppConfig.logcat;
				window.setNavigationBarColor(0xff000000);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// Replaces all visibility flags; only with isDiff is content laid out under the
				// status bar.
				int flag = isDiff ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
				window.getDecorView().setSystemUiVisibility(flag);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/** 获取当前窗口可显示的frame大小，排除StatusBar */
	public static Rect getWindowVisibleFrame(@NonNull View view) {
		Rect rect = new Rect();
		// If the root's measured height exceeds the visible frame, top is reset to 0: a root of
		// 2000 with a frame of 80..1900 gives 0..1900.
		int height = view.getRootView().getMeasuredHeight();
		view.getRootView().getWindowVisibleDisplayFrame(rect);
		if (height > rect.height()) {
			Logger logger = AppConfig.logcat;
			rect.top = 0;
		}
		return rect;
	}

	/** 获取View全局Rect，即view相对最顶级View的位置；未依附于Window时返回空Rect */
	public static Rect getGlobalRect(@NonNull View view) {
		Rect rect = new Rect();
		rect.setEmpty();
		Logger logger = AppConfig.logcat;
		// Uses window coordinates, not screen ones; a detached view keeps the empty rect, which
		// contains no point.
		if (view.isAttachedToWindow()) {
			rect.set(0, 0, view.getWidth(), view.getHeight());
			int[] location = new int[2];
			view.getLocationInWindow(location);
			rect.offsetTo(location[0], location[1]);
		}
		return rect;
	}

	public static boolean containsPoint(float x, float y, @NonNull Rect... target) {
		for (Rect rect : target) {
			// Null entries are skipped, so an array of only nulls returns false.
			if (rect == null) continue;
			// Coordinates are truncated toward zero, and Rect.contains includes left and top but
			// not right and bottom, so for 0,0,100,100 the point 99.9 matches and 100 does not.
			if (rect.contains((int) x, (int) y)) return true;
		}
		return false;
	}

	/** 对指定View是否包含在指定点 进行代理计算 */
	public static boolean anyViewContainsPoint(float x, float y, @NonNull View... views) {
		// x and y must be window coordinates to match getGlobalRect.
		Rect[] rectArray = new Rect[views.length];
		for (int i = 0; i < views.length; i++) {
			rectArray[i] = getGlobalRect(views[i]);
		}
		return containsPoint(x, y, rectArray);
	}

	/**
	 * 设置状态栏字体是否为 黑色
	 *
	 * @param window Window
	 * @param blackFont 状态栏字体颜色
	 *
	 * 如果是标题栏是白色背景上叠加的黑色图标，则应该  blackFont = true
	 * 如果是标题栏是黑色背景上叠加的白色图标，则应该   blackFont = false
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setLightStatusBar(@NonNull Window window, boolean blackFont) {
		Logger logger = AppConfig.logcat;
		// The bar is made transparent first; then only the light-status-bar bit is set or cleared.
		setTransparentStatusBar(window);
		if (blackFont) {
			window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		} else {
			window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	/**
	 * 透明状态栏，内容延伸至状态栏之下
	 * @param window Window
	 */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(@NonNull Window window) {
		Logger logger = AppConfig.logcat;
		try{
			// Drawing system bar backgrounds is needed for setStatusBarColor to apply, and
			// translucent status is cleared because it would override the color.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}catch (Exception e){
			e.printStackTrace();
		}
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setStatusBarColor(Color.TRANSPARENT);
		// Added to the existing flags, so content extends under the status bar without losing
		// other bits.
		int flag = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(flag);
	}

    /**
     * @return isLight
     * @see #setLightStatusBar(Window, boolean)
     */
    public static boolean isLightStatusBar(@NonNull Window window) {
        Logger logger = AppConfig.logcat;
        // Reads back the bit that setLightStatusBar sets or clears.
        return DataKits.containBit(window.getDecorView().getSystemUiVisibility(),View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static float pxToDp(Context context, int px) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// No rounding: at density 2.75, 14 px gives about 5.09 dp.
		float dp = px / dm.density;
		return dp;
	}

	public static View detachFromParent(@NonNull View view) {
		// The parent must be a ViewGroup, or this cast throws; a view without a parent is returned
		// as is.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent == null) {
			return view;
		}
		parent.removeView(view);
		// If removeView left the parent set, View's non-public assignParent is called with null
		// through ReflectType, and failures are only printed. The same view is always returned.
		if (view.getParent() == null) {
			return view;
		}
		try {
			ReflectType.fromInstance(view).invoke("assignParent", new KeyValuePair[]{new KeyValuePair(ViewParent.class, null)});
		} catch (Exception e){
			e.printStackTrace();
		}
		return view;
	}

    /**
     * Shades text horizontally from startColor at startX to endColor at endX; CLAMP keeps the end
     * colors beyond that range, and the shader replaces the paint's plain color.
     */
    public static class GradientSpan extends CharacterStyle {
        public final float startX;
        public final float endX;
        public final int startColor;
        public final int endColor;

        public GradientSpan(float startX, float endX, int startColor, int endColor) {
            this.startX = startX;
            this.endX = endX;
            this.startColor = startColor;
            this.endColor = endColor;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // A new gradient is built on every draw-state update.
            final LinearGradient linearGradient = new LinearGradient(startX, 0, endX, 0, startColor, endColor, Shader.TileMode.CLAMP);
            tp.setShader(linearGradient);
        }
    }

    /** The first view of type cls in group's tree (depth first, group itself excluded), or null. */
    @Nullable
    public static <T extends View> T findChildView(@Nullable ViewGroup group, @NonNull Class<T> cls) {
        // Runs the same depth-first search as findViewByType, but a null group returns null and
        // the match is cast with cls.cast.
        if (group == null) return null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (cls.isInstance(child)) return cls.cast(child);
            if (child instanceof ViewGroup) {
                T found = findChildView((ViewGroup) child, cls);
                if (found != null) return found;
            }
        }
        return null;
    }
}
