package app.template.comment;

import android.view.View;

import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class AvatarOkClickListener implements View.OnClickListener {
    public final TplUploadAvatarDialog dialog;

    // Routes the click through the aspect proxy registered under the lambda's signature.
    @Override
    public final void onClick(View view) {
        TplUploadAvatarDialog dialog = this.dialog;
        // The key written here, read by the proxy call and removed afterwards must be identical.
        // The entry lives for this one click only.
        JoinPoint.put("com/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog-onSetupView$lambda-1(Lcom/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog;Landroid/view/View;)V", null, new Object[]{dialog, view});
        TplUploadAvatarDialog.bcu_proxy_0484e6b38c57f33e6606e11561dafd07(dialog, JoinPoint.get("com/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog-onSetupView$lambda-1(Lcom/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog;Landroid/view/View;)V"));
        // Removing the entry right after the proxy returns keeps the stored dialog and view from
        // outliving the click.
        JoinPoint.remove("com/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog-onSetupView$lambda-1(Lcom/selvinor/SelneLio/video/view/dialog/TplUploadAvatarDialog;Landroid/view/View;)V");
    }

    public AvatarOkClickListener(TplUploadAvatarDialog dialog) {
        this.dialog = dialog;
    }
}
