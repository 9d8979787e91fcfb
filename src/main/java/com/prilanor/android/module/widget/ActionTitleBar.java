/*
 * Extends the common title bar with this module's default styling and a debug label naming the
 * current host. The superclass constructor inflates the layout and reads the XML attributes. This
 * constructor then reapplies the default look and, when the shared config reports debug mode,
 * writes getHostTypeDesc into the debug view. setDarkStatusBar ties the bar to the status-bar
 * appearance of the Activity window that hosts it.
 */
package com.prilanor.android.module.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Window;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.httpcommon.DebugConfig;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.config.ConfigService;

import com.prilanor.android.httpcommon.BHBHostSwitcher;
import app.ui.effect.ViewUtils2;

public class ActionTitleBar extends CommonTitleBar {

    /**
     * Static, so every instance and the static getHostTypeDesc share it; it starts as
     * ConfigService.INSTANCE.
     */
    @AutoWired
    public static transient ConfigAPI config = ConfigService.INSTANCE;
    public boolean darkStatusBar;
    public ActionTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLeftBackDrawble(R.mipmap.view_back_dark);
        // The superclass already read this attribute with a default of true. Reading it again with
        // a default of false means a bar without driver_line_visible in its XML shows no divider.
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        boolean driver = attrArray.getBoolean(R.styleable.CommonTitleBar_driver_line_visible, false);
        setDriverLineVisible(driver);
        // setTitleSize goes through TextView.setTextSize(float), so 18 is in sp.
        setTitleSize(18);
        if (config.isDebug()) {
            setDebugInfoText(getHostTypeDesc());
        }
        // The 16 is in dp, and setViewPadding also sets the back view's top, right and bottom
        // padding to 0.
        setLeftBackPaddingLeft(16);
        setDriverLineColor(R.color.common_divider_color);
        attrArray.recycle();
    }

    /** Puts the title bar back to its default look (dark back arrow, 18sp title, 16dp back padding, divider colour). */
    public void setupDefaultStyle() {
        setLeftBackDrawble(R.mipmap.view_back_dark);
        setTitleSize(18);
        setLeftBackPaddingLeft(16);
        setDriverLineColor(R.color.common_divider_color);
    }

    public void setupDefault() {
        setupDefaultStyle();
    }

    public void applyStyle() {
        setupDefaultStyle();
    }

    public void reset() {
        setupDefaultStyle();
    }

    public void setNormalLeftDrawableId(int drawable){

    }

    public void setScrolledLeftDrawableId(int drawable){

    }

    /**
     * Modes 0, 1 and 2 prepend a fixed label to the first entry of switcher.debug(), preduce() or
     * produce(); any other mode gives the custom label alone. The custom host is appended in every
     * case, so mode 1 with custom host "x" yields the mode-1 label, then preduce()[0], then "x".
     */
    public static String getHostTypeDesc() {
        final DebugConfig debugConfig = (DebugConfig) config.getDebugConfig();
        int mode = debugConfig.getMode();
        BHBHostSwitcher switcher = new BHBHostSwitcher();
        String host;
        if (mode == 0) {
            host = "测试" + switcher.debug()[0];
        } else if (mode == 1) {
            host = "预备" + switcher.preduce()[0];
        } else if (mode == 2) {
            host = "正式" + switcher.produce()[0];
        } else {
            host = "自定义";
        }
        return host.concat(debugConfig.getCustomHost());
    }

    public void setDarkStatusBar(boolean darkStatusBar) {
        // Acts only when the value changes. The field is updated before the Activity and window
        // checks, so if the window was null, a later call with the same value does nothing.
        if (this.darkStatusBar != darkStatusBar) {
            this.darkStatusBar = darkStatusBar;
            if (getContext() instanceof Activity) {
                Window window = ((Activity) getContext()).getWindow();
                if (window == null) return;

                ViewUtils2.setLightStatusBar(window, darkStatusBar);
            }
        }
    }
}
