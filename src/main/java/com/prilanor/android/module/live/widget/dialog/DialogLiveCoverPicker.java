/*
 * Lets the user take a live cover with the camera or pick one from the album, crops it, and passes
 * the cropped file's path to coverListener. The constructor registers one ActivityCallback on the
 * host. forwardCamera and forwardAlbums start activities with request codes 1 and 2, the callback
 * sends either result to a crop with request code 3, and the crop result ends in
 * coverListener.onResult. imagePicker and coverListener are public fields that must be set before
 * a button is used, because the callback dereferences them without checks.
 */
package com.prilanor.android.module.live.widget.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.micchat.R;

import java.io.File;

import com.prilanor.android.app.core.ActivityCallback;
import com.prilanor.android.module.school.dialog.CoverPicker;
import com.prilanor.android.media.bitmap.BitmapKits;

public class DialogLiveCoverPicker extends LocalDialogBase {
    public CoverListener coverListener;
    public CoverPicker imagePicker;
    /**
     * Crop target size in pixels, 600 by 975 by default; callers may change both before picking.
     */
    public int coverWidth = 600;
    public int coverHeight = 975;

    public DialogLiveCoverPicker(ViewComponent host) {
        super(host);
        setContentView(R.layout.dialog_live_cover_picker);
        requestFeatures(false, true, true, 0.50f, R.style.PopAnim);

        //添加回调事件
        host.addCallback(new ActivityCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                super.onResult(requestCode, resultCode, data);
                switch (requestCode) {
                    case 1://拍照
                        // If the camera photo's EXIF orientation is nonzero, it is decoded,
                        // rotated and written back over the same file as JPEG, so the crop works
                        // on the rotated image.
                        if (imagePicker.getFile().exists()) {
                            File file = imagePicker.getFile();
                            String path = file.getAbsolutePath();
                            int orientation = BitmapKits.readExif(path).orientation;
                            if (orientation != 0) {
                                Bitmap origin = BitmapFactory.decodeFile(path);
                                origin = BitmapKits.rotateBitmap(origin, orientation);
                                BitmapKits.saveBitmap(path, origin, Bitmap.CompressFormat.JPEG);
                            }
                            imagePicker.crop(Uri.fromFile(file), 3, coverWidth, coverHeight);
                        }
                        break;
                    case 2://选择照片
                        // With no Intent there is no Uri to crop, so this case ends; if starting
                        // the crop throws, a can't-load toast is shown instead.
                        if (data == null) break;
                        try {
                            imagePicker.crop(data.getData(), 3, coverWidth, coverHeight);
                        } catch (Exception e) {
                            showToast(R.string.live_cantloadthepic);
                        }
                        break;
                    case 3://裁剪照片
                        if (data == null) {
                            DialogLiveCoverPicker.this.showToast(R.string.cancel);
                            break;
                        }
                        coverListener.onResult(imagePicker.getFile().getAbsolutePath());
                        break;
                }
                // Every result closes the dialog, including request codes the switch does not
                // handle.
                dismiss();
            }
        });
    }

    public void forwardCamera() {
        postEvent("Live_open_cover_add_camera", null);
        imagePicker.openCamera(1);
        // The dialog closes at once, and the photo comes back later through the callback
        // registered on the host.
        dismiss();
    }

    public void forwardAlbums() {
        postEvent("Live_open_cover_add_album", null);
        imagePicker.openAlbum(2);
        dismiss();
    }

    public void cancelDialog() {
        dismiss();
    }

    public interface CoverListener {
        void onResult(String path);
    }

}
