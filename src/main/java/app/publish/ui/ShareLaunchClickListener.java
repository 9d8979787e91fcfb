package app.publish.ui;

import android.view.View;

import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import selnelio.medialib.module.publish.SharePublishFragment;

/**
 * Stores the fragment and view under a key, hands them to the proxy call, then clears them.
 */
public final class ShareLaunchClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;

    public ShareLaunchClickListener(SharePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharePublishFragment fragment = this.fragment;
        // This key string must match exactly in the put, get and remove calls.
        JoinPoint.put("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-4(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V",
                null, new Object[]{fragment, view});
        SharePublishFragment.bcu_proxy_ce3ad8bc62cfbb24d16815b7b131ebd2(fragment,
                JoinPoint.get("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-4(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V"));
        // Removed after the call so the stored arguments do not stay in JoinPoint.
        JoinPoint.remove("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-4(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V");
    }
}
