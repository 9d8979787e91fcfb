package app.publish.ui;

import android.view.View;

import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import selnelio.medialib.module.publish.SharePublishFragment;

/**
 * Stores the fragment and view under a key, hands them to the proxy call, then clears them.
 */
public final class ShareTikTokClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;

    public ShareTikTokClickListener(SharePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharePublishFragment fragment = this.fragment;
        // This key string must match exactly in the put, get and remove calls.
        JoinPoint.put("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-6(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V",
                null, new Object[]{fragment, view});
        SharePublishFragment.bcu_proxy_ea3ce544f6700a76acf513b6adc21e68(fragment,
                JoinPoint.get("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-6(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V"));
        // Removed after the call so the stored arguments do not stay in JoinPoint.
        JoinPoint.remove("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-6(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V");
    }
}
