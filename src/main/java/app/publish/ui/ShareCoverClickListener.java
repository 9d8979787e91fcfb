package app.publish.ui;

import android.view.View;

import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import selnelio.medialib.module.publish.SharePublishFragment;

/**
 * Stores the fragment and view under a key, hands them to the proxy call, then clears them.
 */
public final class ShareCoverClickListener implements View.OnClickListener {
    public final SharePublishFragment fragment;

    public ShareCoverClickListener(SharePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharePublishFragment fragment = this.fragment;
        // This key string must match exactly in the put, get and remove calls.
        JoinPoint.put("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-5(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V",
                null, new Object[]{fragment, view});
        SharePublishFragment.bcu_proxy_b1a811d52e379115d9fd917a7511bfcb(fragment,
                JoinPoint.get("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-5(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V"));
        // Removed after the call so the stored arguments do not stay in JoinPoint.
        JoinPoint.remove("selnelio/medialib/module/publish/SharePublishFragment-initView$lambda-5(Ldoupai/medialib/module/publish/SharePublishFragment;Landroid/view/View;)V");
    }
}
