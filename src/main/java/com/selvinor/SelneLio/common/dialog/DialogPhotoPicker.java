/*
 * Shows a bottom item dialog with a title row, a camera row and an album row. Results come back
 * through a ComponentCallback2 registered on the host component under the class's simple name. For
 * camera and album results, copyUriToFile copies the image from its Uri into a temp file
 * asynchronously and hands the outcome to a ValueCallback. After a crop result, the image is
 * compressed and the result file's path closes the dialog. One ImagePicker is created lazily and
 * shared by every step, so the output, temp and result files that later steps read all come from
 * the same instance.
 */
package com.selvinor.SelneLio.common.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.CommonBottomItemDialog;

import app.ui.helper.picker.AlbumPickAction;
import app.ui.helper.picker.CropResultCallback;
import app.ui.helper.picker.NoOpDialogAction;
import app.ui.helper.picker.PhotoCompressCallback;
import app.ui.helper.picker.PhotoPickerSetupAction;
import app.ui.helper.picker.PhotoResultCallback;
import app.dialog.ActivityKit;
import app.dialog.ComponentCallback2;
import app.media.capture.ImagePicker;
import app.file.util.FileUtils;
import permission.annotation.PermissionCheck;
import permission.aspect.PermissionAspect;
import app.view.common.helper.ViewLoadingUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

import org.jetbrains.annotations.NotNull;

import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

@Deprecated
public class DialogPhotoPicker extends CommonBottomItemDialog {
    /**
     * When unset, cropImage passes fixed width and height values in place of a size.
     */
    @ActivityKit.BindKey("KEY_CROP_SIZE")
    public Size2D cropSize;
    /**
     * The title row is visible only when this text is non-empty; null hides it.
     */
    @ActivityKit.BindKey("KEY_TITLE_TEXT")
    public String titleText;

    public ImagePicker helper;

    public DialogPhotoPicker(@NotNull ViewComponent holder) {
        super(holder);
    }

    @PermissionCheck(permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    @SuppressLint("MissingPermission")
    public void forwardCamera() {
        postEvent("click_pick_photo_camera", "图片选择打开相机", null);
        // The capture result returns later as REQUEST_TO_CAMERA through the callback registered in
        // onSetupView. The dialog is dismissed right after the capture starts.
        getHelper().takePhoto(REQUEST_TO_CAMERA);
        dismiss();
    }

    /**
     * The camera item's call of forwardCamera, routed through the permission aspect (camera and
     * storage are asked for first when missing).
     */
    public static void proxyOnSetupViewItem(DialogPhotoPicker picker, JoinPoint point) {
        CallingPoint callingPoint = CallingPoint.newInstance(picker, false, "forwardCamera", new Class[]{}, new Object[]{});
        PermissionAspect.INSTANCE.around(point, callingPoint);
        callingPoint.release();
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);

        // Registered under the class's simple name. Each result is dispatched by request code, and
        // the dialog is dismissed after every code, including unmatched ones.
        getComponent().addCallback(getClass().getSimpleName(), new ComponentCallback2() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {
                    case REQUEST_TO_ALBUM:
                        handlePickedIntent(data);
                        break;
                    case REQUEST_TO_CAMERA:
                        // The copy starts only when the camera output file exists. If the temp
                        // file cannot be created or the source cannot be opened, a loading-failure
                        // toast is shown.
                        if (getHelper().getOutputFile().exists()) {
                            File output = getHelper().getOutputFile();
                            try {
                                File temp = getHelper().createTempFile();
                                copyUriToFile(Uri.fromFile(output), temp, new CropResultCallback(DialogPhotoPicker.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogPhotoPicker.this.showToast(R.string.photo_pick_loading_failure);
                            }
                        }
                        break;
                    case REQUEST_TO_CROP:
                        // A null data intent skips everything but the final dismiss. Otherwise the
                        // crop output at outputPath is compressed, and close receives the result
                        // file's absolute path if that file exists; if not, a crop-failure toast
                        // is shown.
                        if (data != null) {
                            ImagePicker picker = getHelper();
                            picker.compressImage(new File(picker.outputPath), 720, 50);
                            if (FileUtils.filesExist(getHelper().getResultFile())) {
                                DialogPhotoPicker.this.close(getHelper().getResultFile().getAbsolutePath());
                            } else
                                DialogPhotoPicker.this.showToast(R.string.photo_pick_crop_failure);
                        }
                        break;
                }
                DialogPhotoPicker.this.dismiss();
            }
        });

        // The grey title row uses a no-op action, so tapping it does nothing.
        addItem(titleText, 0xff999999, !TextUtils.isEmpty(titleText), NoOpDialogAction.instance);
        addItem(getContext().getString(R.string.camera), null, true, new PhotoPickerSetupAction(this));
        addItem(getContext().getString(R.string.photo_pick_album), null, true, new AlbumPickAction(this));
    }

    public final ImagePicker getHelper() {
        // Created on first use with the dialog's component. Later calls return the same instance,
        // so all steps share its file paths.
        if (helper == null) {
            helper = new ImagePicker(getComponent(), null);
        }
        return helper;
    }

    public final void handlePickedIntent(Intent data) {
        // Null data, for example when no item was returned, ends the handling without a toast.
        if (data == null) return;
        try {
            copyUriToFile(data.getData(), getHelper().createTempFile(), new PhotoResultCallback(this));
        } catch (Exception e) {
            showToast(R.string.photo_pick_loading_failure);
        }
    }

    public final void copyUriToFile(Uri src, File dst, @NonNull final ValueCallback<Uri> callback) throws Exception {
        ContentResolver resolver = getContext().getContentResolver();
        // When no descriptor is returned, the callback gets null at once and no loading view is
        // shown.
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(src, "r");
        if (pfd == null) {
            callback.onComplete(null);
            return;
        }

        // The loading view is shown after a 300 ms delay. On the success path, this method neither
        // closes the stream nor hides the loading view: both the stream and the runnable are
        // handed to PhotoCompressCallback along with the caller's callback.
        final Runnable runnable = ViewLoadingUtils.showLoadingDelayed(getComponent(), 300, null);

        FileDescriptor fd = pfd.getFileDescriptor();
        FileInputStream fi = null;
        try {
            fi = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            FileUtils.writeStreamAsync(fi, dst.getAbsolutePath(), true, new PhotoCompressCallback(this, fi, callback, runnable));
        } catch (Exception e) {
            e.printStackTrace();
            if (fi != null) {
                try {
                    fi.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            callback.onComplete(null);
            ViewLoadingUtils.hideLoading(getComponent(), runnable);
        }
    }

    public final void cropImage(Uri uri, int code) {
        // A set cropSize supplies the crop width and height.
        if (cropSize != null) {
            getHelper().cropImageWithSize(uri, code, cropSize.getWidth(), cropSize.getHeight());
        } else {
            getHelper().cropImageWithSize(uri, code, 9998, 9999);
        }
    }

    /**
     * These three request codes are the values onActivityResult switches on.
     */
    private final static int REQUEST_TO_ALBUM = 2;
    private final static int REQUEST_TO_CAMERA = 1;
    private final static int REQUEST_TO_CROP = 3;
}
