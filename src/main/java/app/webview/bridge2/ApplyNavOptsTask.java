/*
 * Parses a JSON navigation-options string and applies it to the owner's title-bar right option. A
 * parsed object is stored in the owner's session. Its image name is then looked up in
 * JsDelegate.CALENDAR_ICON_MAP: a match shows that drawable with empty text, and a miss shows the
 * title text with no icon. A null parse result hides the option.
 */
package app.webview.bridge2;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.prilanor.android.module.webview.entity.NavOpts;

import java.util.Map;

public final class ApplyNavOptsTask implements Runnable {
    public final CommonWebBridge owner;

    public final String json;

    @Override
    public final void run() {
        CommonWebBridge owner = this.owner;
        String json = this.json;
        NavOpts opts = JSON.parseObject(json, NavOpts.class);
        if (opts != null) {
            owner.session.setNavOpts(opts);
            String imageName = opts.getImageName();
            Map<String, Integer> imageResources = JsDelegate.CALENDAR_ICON_MAP;
            int resId;
            if (imageResources.containsKey(imageName)) {
                resId = imageResources.get(imageName).intValue();
            } else {
                // Zero means no icon, so an image name that is not in the map falls through to the
                // title-text branch below.
                resId = 0;
            }
            if (resId != 0) {
                Drawable drawable = owner.appContext.getResources().getDrawable(resId);
                owner.getComponent().titleBar.setRightOption(drawable, "");
            } else {
                owner.getComponent().titleBar.setRightOption(null, opts.getTitle());
            }
        } else {
            owner.getComponent().titleBar.hideRightOption();
        }
    }

    public ApplyNavOptsTask(final CommonWebBridge owner, final String json) {
        super();
        this.owner = owner;
        this.json = json;
    }
}
