/*
 * Runs the share fragment's save handling on click through a join point. It stores the fragment
 * and the view under a key with JoinPoint.put. It then passes ShareSaveHandler.INSTANCE, the
 * fragment's share info and the stored join point to the proxy method on MediaShareFragment. Last,
 * it removes the entry.
 */
package app.publish.ui;

import android.view.View;

import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import selnelio.medialib.module.publish.MediaShareFragment;

public final class ShareSaveClickListener implements View.OnClickListener {
    public final MediaShareFragment fragment;

    public ShareSaveClickListener(MediaShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaShareFragment fragment = this.fragment;
        JoinPoint.put("selnelio/medialib/module/publish/MediaShareFragment-initView$lambda-2(Ldoupai/medialib/module/publish/MediaShareFragment;Landroid/view/View;)V",
                null, new Object[]{fragment, view});
        MediaShareFragment.bcu_proxy_756880e836dd5630fa79095446e4f473(ShareSaveHandler.INSTANCE, fragment.getShareInfo(),
                JoinPoint.get("selnelio/medialib/module/publish/MediaShareFragment-initView$lambda-2(Ldoupai/medialib/module/publish/MediaShareFragment;Landroid/view/View;)V"));
        // All three calls use the same key, so the entry stored above is the one read and then
        // removed. Removing it means the entry does not outlive the click.
        JoinPoint.remove("selnelio/medialib/module/publish/MediaShareFragment-initView$lambda-2(Ldoupai/medialib/module/publish/MediaShareFragment;Landroid/view/View;)V");
    }
}
