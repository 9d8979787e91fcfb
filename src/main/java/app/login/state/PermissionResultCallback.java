/*
 * Handles the answer to a permission request made by PermissionDialogPolicy. When permissions are
 * allowed, it re-runs the click action once every stored permission is held. When they are denied,
 * it shows one settings prompt for the first permission whose forbid flag is set, and that prompt
 * can lead to OpenSettingsPolicy.
 */
package app.login.state;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.text.Alignment;

public class PermissionResultCallback implements LocalPermissionManager.PermissionCallback {

    public final PermissionDialogPolicy policy;

    public PermissionResultCallback(PermissionDialogPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void onPermissionAllow(LocalPermissionManager.Permission... permissions) {
        // Checks the whole stored set rather than only the permissions passed in, so a partial
        // grant does not run the action. params is set here, because checkPermission builds the
        // policy only for a non-null action.
        if (policy.params.checked && LocalPermissionManager.hasAllPermissions(policy.checker.component.getAppContext(), policy.permissions)) {
            policy.params.execute(true);
        }
    }

    @Override
    public void onPermissionDeny(LocalPermissionManager.Permission... permissions) {
        for (LocalPermissionManager.Permission permission : permissions) {
            // Permissions without forbid set are skipped, and no dialog appears for them.
            if (!permission.forbid) {
                continue;
            }

            String message;

            if (permission == LocalPermissionManager.Permission.StorageRead || permission == LocalPermissionManager.Permission.StorageWrite) {
                message = "当前状态无法存储，请尝试以下方案解决：\n1、未开启存储权限：在设置应用授权中允许使用存储权限\n2、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限";
            } else if (permission == LocalPermissionManager.Permission.Camera) {
                message = "当前状态无法拍摄，请尝试以下方案解决：\n1、未开启拍摄权限：在设置应用授权中允许使用拍摄权限\n2、摄像头被其他应用占用，请关闭其他应用程序或重启手机\n3、如果您手机系统版本是Android6.0以上，请打开读取外置存储权限";
            } else if (permission == LocalPermissionManager.Permission.RecordAudio) {
                message = "当前无法录音，请尝试以下解决方案: \n1、未开启录音权限：在设置应用授权中允许使用录音权限\n";
            } else {
                // Other permissions get an empty message but still get the prompt.
                message = "";
            }

            CommonAlertDialog dialog = CommonAlertDialog.createTitled(policy.checker.component, message, "设置权限", "取消");
            dialog.listener = new OpenSettingsPolicy(policy.checker);
            dialog.alignMessage(Alignment.ALIGN_START);
            dialog.show();
            // Stops after the first dialog, so several forbidden permissions still produce a
            // single prompt.
            break;
        }
    }
}
