package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class AvatarClickListener implements View.OnClickListener {
    public final TplUploadAvatarDialog dialog;

    // Routes the click through the aspect proxy registered under the lambda's signature.
    @Override
    public final void onClick(View view) {
        TplUploadAvatarDialog dialog = this.dialog;
        // The key names lambda-0, distinct from the OK button's lambda-1, so the two listeners
        // never share an entry. Put, get and remove must match exactly.
        JoinPoint.put("com/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog-onSetupView$lambda-0(Lcom/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog;Landroid/view/View;)V", null, new Object[]{dialog, view});
        TplUploadAvatarDialog.bcu_proxy_762f21d7ef17b4dc17e454159396627f(dialog, JoinPoint.get("com/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog-onSetupView$lambda-0(Lcom/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog;Landroid/view/View;)V"));
        // Removing the entry right after the proxy returns keeps the stored dialog and view from
        // outliving the click.
        JoinPoint.remove("com/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog-onSetupView$lambda-0(Lcom/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog;Landroid/view/View;)V");
    }

    public AvatarClickListener(TplUploadAvatarDialog dialog) {
        this.dialog = dialog;
    }
}
