/*
 * A bottom dialog that lets the user take a photo or pick one from the album, then returns a
 * single image Uri to a ValueCallback through the subclass's deliverResult. The camera and album
 * buttons reach forwardCamera and forwardAlbum through a permission check. Activity results arrive
 * in ActivityResultHandler, which is registered on the component in onShow and removed in
 * onDismiss. A camera result (request 1) goes to cropOrDeliver. A crop result (request 3) goes to
 * deliverUri, which compresses the image and delivers it. The callback is cleared after each
 * delivery, so the null sent from onDismiss reaches it only when no image was delivered.
 */
package com.prilanor.android.module.webview.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.album.AlbumService;
import com.prilanor.android.module.api.AlbumAPI;
import com.prilanor.android.module.api.OpenAlbumParams;
import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.api.material.PhotoAlbumStyle;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.webview.R;

import app.util.AppUtils;
import permission.annotation.PermissionCheck;
import permission.aspect.PermissionAspect;
import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;
import app.file.util.FileUtils;
import app.webview.picker.MediaFileFilter;
import app.webview.picker.PickedMediaCallback;
import app.webview.picker.PickerClickFirst;
import app.webview.picker.PickerClickSecond;
import app.dialog.ComponentCallback2;
import app.media.capture.ImagePicker;

import java.io.File;

public abstract class DialogFilePicker<CallbackType, Params> extends LocalDialogBase {

    /**
     * Chooses the path taken: when true, images go through the crop step before delivery.
     */
    public boolean cropEnabled;

    /**
     * Set to null after the first delivery, so the same callback never receives two values from
     * this class.
     */
    public ValueCallback<CallbackType> callback;

    public Params params;

    public ImagePicker fileHelper;

    public ComponentCallback2 resultListener;

    @AutoWired
    public transient AlbumAPI albumApi;

    public DialogFilePicker(ViewComponent c, boolean crop, ValueCallback<CallbackType> cb, Params p) {
        super(c);
        // Assigned directly in the constructor, so the field is set even before any injection
        // runs.
        this.albumApi = AlbumService.INSTANCE;
        this.resultListener = new ActivityResultHandler();

        setContentView(R.layout.dialog_photo_picker);
        setGravity(Gravity.BOTTOM);

        cropEnabled = crop;
        fileHelper = new ImagePicker(c, null);

        callback = cb;
        params = p;
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        findViewById(R.id.camera_btn).setOnClickListener(new PickerClickFirst(this));
        findViewById(R.id.photo_album_btn).setOnClickListener(new PickerClickSecond(this));
    }

    @Override
    public void onShow() {
        super.onShow();
        // The handler is registered only while the dialog is shown, and onDismiss removes it.
        getComponent().addCallback(resultListener);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // A dialog closed without a result still answers the pending callback, passing null to
        // deliverResult.
        if (null != callback) {
            deliverResult(callback, null);
            callback = null;
        }
        getComponent().removeCallback(resultListener);
    }

    @PermissionCheck(permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @SuppressLint("MissingPermission")
    public void forwardCamera() {
        // Request code 1 is the one ActivityResultHandler treats as a camera capture.
        fileHelper.takePhoto(1);
    }

    @PermissionCheck(permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    @SuppressLint("MissingPermission")
    public void forwardAlbum() {
        AlbumScanConfig albumScanConfig = new AlbumScanConfig(1,
                1, 1, false, MediaFileFilter.INSTANCE);
        PhotoAlbumStyle albumStyle = new PhotoAlbumStyle();
        // Limits the album to selecting one item, matching the single Uri this dialog delivers.
        albumStyle.setMaxMultiSelectNum(1);
        OpenAlbumParams openAlbumParams = new OpenAlbumParams(albumScanConfig, albumStyle,
                null, null, Scene.NONE);
        // The album result comes back through PickedMediaCallback, which holds this dialog.
        albumApi.openAlbum(getComponent(), openAlbumParams).then(new PickedMediaCallback(this));
    }

    // The camera (PickerClickFirst) and album (PickerClickSecond) buttons call forwardCamera /
    // forwardAlbum through the permission aspect.
    public static void bcu_proxy_2baa1701f46f66583b44a7b381aa5635(DialogFilePicker dialog, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(dialog, false, "forwardCamera",
                new Class[]{}, new Object[]{});
        // The CallingPoint names forwardAlbum with no arguments and is released once around
        // returns. The forwardCamera proxy above follows the same pattern.
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    public static void bcu_proxy_cf4146ba2868200131190c4254493f05(DialogFilePicker dialog, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(dialog, false, "forwardAlbum",
                new Class[]{}, new Object[]{});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    /**
     * A null uri, or a callback already used, only dismisses; onDismiss then sends null if the
     * callback is still pending.
     */
    public final void deliverUri(Uri uri) {
        if (null != uri && null != callback) {
            if (cropEnabled) {
                // In crop mode the compressed source is the helper's output file, not the uri
                // passed in. The result is delivered only if the result file exists; otherwise a
                // toast is shown, the callback stays pending, and the dismiss below makes
                // onDismiss send null.
                fileHelper.compressImage(fileHelper.getOutputFile(), 500, 100);
                if (FileUtils.filesExist(fileHelper.getResultFile())) {
                    deliverResult(callback, Uri.fromFile(fileHelper.getResultFile()));
                    callback = null;
                } else {
                    showToast(R.string.cropfail);
                }
            } else {
                // Without cropping, the uri is turned into a file path, and that file is
                // compressed into the helper's result file before delivery.
                String picturePath = AppUtils.getFilePathFromUri(getContext(), uri);
                fileHelper.compressImage(new File(picturePath), 500, 100);

                deliverResult(callback, Uri.fromFile(fileHelper.getResultFile()));
                callback = null;
            }

            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * A non-null uri with cropping on starts a crop, whose result returns on request 3. Anything
     * else, including a null uri, goes straight to deliverUri.
     */
    public final void cropOrDeliver(Uri uri) {
        try {
            if (null != uri && cropEnabled) {
                fileHelper.cropImageWithSize(uri, 3, 9998, 9999);
            } else {
                deliverUri(uri);
            }
        } catch (Exception e) {
            // Any exception from cropping or delivering shows a toast and leaves the dialog open.
            showToast(R.string.cantloadthepic);
        }
    }

    /**
     * Subclasses convert the single Uri, or null when nothing was picked, into the shape their
     * callback type expects.
     */
    public abstract void deliverResult(@NonNull ValueCallback<CallbackType> uri, Uri result);

    public final class ActivityResultHandler extends ComponentCallback2 {

        // request 1: camera capture, request 3: cropped or picked image
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1) {
                // The camera step continues only when the capture file exists; otherwise the
                // dialog stays open.
                if (fileHelper.getOutputFile().exists()) {
                    Uri outputFileUri = Uri.fromFile(fileHelper.getOutputFile());
                    cropOrDeliver(outputFileUri);
                }
            } else if (requestCode == 3) {
                // A null Intent on request 3 does nothing, so the dialog stays open.
                if (null != data) {
                    Uri resultUri = data.getData();
                    // If the Intent has no data, its action string is parsed as a Uri. A failed
                    // parse leaves null, and deliverUri then just dismisses.
                    if (null == resultUri) {
                        try {
                            resultUri = Uri.parse(data.getAction());
                        } catch (Exception e) {
                            //ignore
                        }
                    }

                    deliverUri(resultUri);
                }
            }
        }
    }
}
