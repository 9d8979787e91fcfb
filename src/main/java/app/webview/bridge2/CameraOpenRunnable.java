/*
 * Runnable that starts image capture for the web bridge according to type: 0 opens the album
 * picker, 1 asks for the camera permission and takes a photo, and any other value does nothing.
 * Both active paths store the request code on the delegate and install an ImageResultCallback for
 * it, and later results are delivered to that callback.
 */
package app.webview.bridge2;

import com.prilanor.android.app.LocalPermissionManager;

public final class CameraOpenRunnable implements Runnable {

    public final CommonWebBridge host;

    public final int type;

    public final int requestCode;

    public CameraOpenRunnable(CommonWebBridge host, int type, int requestCode) {
        this.host = host;
        this.type = type;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        CommonWebBridge host = this.host;
        int type = this.type;
        int requestCode = this.requestCode;
        if (type != 0) {
            if (type == 1) {
                // 拍照
                JsDelegate delegate = host.webBridge;
                delegate.requestCode = requestCode;
                // The photo is taken and the callback installed only when requestPermissions2
                // returns true; otherwise this branch stops here, with the PermissionCallback
                // built from the same delegate and request code.
                if (LocalPermissionManager.requestPermissions2(delegate.fragment, new PermissionCallback(delegate, requestCode), LocalPermissionManager.Permission.Camera)) {
                    delegate.cropHelper.takePhoto(1);
                    delegate.callback = new ImageResultCallback(delegate, requestCode);
                }
            }
        }
        else {
            // 从相册选择
            JsDelegate delegate = host.webBridge;
            delegate.requestCode = requestCode;
            delegate.albumApi.openAlbum(delegate.fragment, null).then(new AlbumSelectCallback(delegate));
            // AlbumSelectCallback reports through delegate.callback, so the album result must
            // arrive after this assignment to reach this ImageResultCallback.
            delegate.callback = new ImageResultCallback(delegate, requestCode);
        }
    }
}
