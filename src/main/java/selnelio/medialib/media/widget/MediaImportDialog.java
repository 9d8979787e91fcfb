/*
 * Bottom sheet that lets the user take a photo with the camera or pick one from the gallery,
 * optionally crops it, and then hands the resulting file path to an ImportListener. onClick starts
 * the capture with request code 1. ResultCallback is registered on the component at construction
 * and handles results for codes 1 (capture), 2 (gallery) and 3 (crop). When needCrop is set, codes
 * 1 and 2 pass the image to cropImage with code 3, so the path then reaches the listener only from
 * the crop branch. Instances come from create, which sets needCrop and the listener before the
 * dialog is used.
 */
package selnelio.medialib.media.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.ViewComponent;

import selnelio.medialib.R;

import app.dialog.BaseDialog;
import app.dialog.ComponentCallback2;
import app.cache.MediaFileManager;
import app.media.capture.ImagePicker;
import app.util.AppUtils;
import app.file.util.FileUtils;

import java.io.File;

/**
 * 媒体导入弹框
 */
@Deprecated
public final class MediaImportDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Every result branch and the import button call this without a null check, so it must be set
     * before any click or result arrives; create sets it.
     */
    public ImportListener importListener;
    public ResultCallback resultCallback;
    public boolean needCrop;
    public final String tempFileName;
    public ImagePicker picker;

    private MediaImportDialog(@NonNull ViewComponent component) {
        super(component);
        setContentView(R.layout.media_dialog_tpl_import);
        requestFeatures(true, true, true, 0.3F, R.style.PopSlowAnim);
        setGravity(Gravity.BOTTOM);
        // The generated temp name is passed to the picker, and the capture branch later reads the
        // file back through picker.getOutputFile().
        tempFileName = MediaFileManager.generate("temp", "jpg");
        picker = new ImagePicker(component, tempFileName);
        resultCallback = new ResultCallback();
        // Registers ResultCallback with the component, which is how the result branches below
        // receive the capture, gallery and crop results.
        component.addCallback(resultCallback);
    }

    public final class ResultCallback extends ComponentCallback2 {
        /**
         * After a non-crop branch, a non-null value means the listener returned false and did not
         * consume the path; a true return clears it.
         */
        public String resultPath;

        @Override public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
            switch (requestCode) {
                // 拍照返回
                case 1: {
                    // A capture counts as successful when the result is OK or when the output file
                    // exists anyway, so a cancelled result still goes ahead if the file was
                    // written.
                    if (resultCode == Activity.RESULT_OK || FileUtils.filesExist(picker.getOutputFile())) {
                        if (needCrop) {
                            picker.cropImage(Uri.fromFile(picker.getOutputFile()), 3);
                        } else {
                            resultPath = picker.getOutputFile().getAbsolutePath();
                            // A true return means the listener is finished with the file, so the
                            // temporary capture is deleted and resultPath is cleared; false keeps
                            // both for getResultPath.
                            if (importListener.onPathSelected(resultPath)) {
                                picker.getOutputFile().delete();
                                resultPath = null;
                            }
                        }
                    } else {
                        // Neither success signal was present, so the listener receives null to
                        // report that no photo was taken.
                        importListener.onPathSelected(null);
                    }
                    break;
                }

                // 相册选择返回
                case 2: {
                    // With no Intent, nothing happens and the listener is not called.
                    if (data != null) {
                        try {
                            if (needCrop) {
                                picker.cropImage(data.getData(), 3);
                            } else {
                                // A failure while resolving the path or inside the listener is
                                // printed, and the listener is then called with a null path.
                                resultPath = AppUtils.getFilePathFromUri(getContext(), data.getData());
                                // Unlike the camera branch, a true return only clears resultPath,
                                // and the picked file is left in place.
                                if (importListener.onPathSelected(resultPath)) {
                                    resultPath = null;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultPath = null;
                            try {
                                importListener.onPathSelected(null);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    break;
                }

                // 裁剪返回
                case 3: {
                    // A null Intent counts as a cancelled crop and shows the cancel string as a
                    // toast.
                    if (data != null) {
                        String outputPath = picker.outputPath;
                        // The crop output at picker.outputPath is compressed first. The listener
                        // is called and the dialog dismissed only if the picker's result file then
                        // exists; otherwise nothing is reported.
                        picker.compressImage(new File(outputPath), 300, 30);
                        if (FileUtils.filesExist(picker.getResultFile())) {
                            importListener.onPathSelected(picker.getResultFile().getAbsolutePath());
                            dismiss();
                        }
                    } else showToast(mComponent.getAppString(R.string.cancel));
                    break;
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View p1) {
        int id = p1.getId();
        if (R.id.media_tv_action_take_photo == id) {
            // A true return is handled like onPermissionAllow: dismiss, then start the capture
            // with code 1. Otherwise the callback decides later and dismisses on both outcomes.
            if (LocalPermissionManager.requestPermissions2(mComponent, new LocalPermissionManager.PermissionCallback() {
                @Override public void onPermissionAllow(LocalPermissionManager.Permission... permissions) {
                    dismiss();
                    picker.takePhoto(1);
                }

                @Override public void onPermissionDeny(LocalPermissionManager.Permission... permissions) {
                    dismiss();
                }
            }, LocalPermissionManager.Permission.Camera)) {
                dismiss();
                picker.takePhoto(1);
            }
        } else if (R.id.media_tv_action_import == id) {
            // The import action is left to the listener, and the dialog closes only when
            // onImportClick returns true.
            if (importListener.onImportClick()) {
                dismiss();
            }
        } else if (R.id.media_tv_action_cancel == id) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        TextView titleText;
        titleText = (TextView) this.findViewById(R.id.media_tv_action_title);
        findViewById(R.id.media_tv_action_take_photo).setOnClickListener(this);
        findViewById(R.id.media_tv_action_import).setOnClickListener(this);
        findViewById(R.id.media_tv_action_cancel).setOnClickListener(this);
    }

    public String getResultPath() {
        // Returns null when no path is pending, and an empty string only if there is no callback.
        return resultCallback != null ? resultCallback.resultPath : "";
    }

    /**
     * needCrop and the listener are assigned after construction, so the constructor cannot use
     * them; they are read only when clicks and results arrive.
     */
    public static MediaImportDialog create(@NonNull ViewComponent component, boolean needCrop, @NonNull ImportListener importListener) {
        MediaImportDialog importDialog = new MediaImportDialog(component);
        importDialog.needCrop = needCrop;
        importDialog.importListener = importListener;
        return importDialog;
    }

    public interface ImportListener {
        boolean onPathSelected(@Nullable String filePath);

        boolean onImportClick();
    }
}
