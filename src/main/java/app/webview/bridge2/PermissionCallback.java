/*
 * Reacts to a permission request made for a JsDelegate. When granted, it starts photo capture and
 * installs an ImageResultCallback whose mode is this request code. When denied, it shows a fixed
 * toast.
 */
package app.webview.bridge2;

import com.prilanor.android.app.LocalPermissionManager;

public class PermissionCallback implements LocalPermissionManager.PermissionCallback {

    public final JsDelegate owner;
    public final int requestCode;

    public PermissionCallback(JsDelegate owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onPermissionAllow(LocalPermissionManager.Permission... permissions) {
        owner.cropHelper.takePhoto(1);
        owner.callback = new ImageResultCallback(owner, requestCode);
    }

    @Override
    public void onPermissionDeny(LocalPermissionManager.Permission... permissions) {
        owner.fragment.showToast("\u6743\u9650\u4e0d\u8db3");
    }
}
