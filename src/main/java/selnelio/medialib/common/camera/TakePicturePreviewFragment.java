/*
 * Shows a captured photo and lets the user confirm or go back. The file path arrives as the
 * "entity" argument in onPreload, which must run before onPostSetupView loads the image from it.
 * Confirming runs a ShotOkTask through a ClickAction that requests storage write permission; back
 * finishes the page.
 */
package selnelio.medialib.common.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.LocalPermissionManager;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;

import app.file.util.FileUtils;
import app.camera.capture.ShotOkTask;
import widget.click.ClickAction;
import app.util.AppUtils;

import java.io.File;

/**
 * 人脸拍摄预览界面
 */
public class TakePicturePreviewFragment extends MediaPagerBase {
    /**
     * Read from the "entity" argument; it may point to no file, in which case no image is shown.
     */
    public String filePath;
    public ImageView previewImage;
    public ImageView backView;
    public ImageView chooseView;

    @Override
    public int[] getClickableIds(@NonNull View rootView) {
        return new int[]{
                R.id.media_face_preview_choose,
                R.id.media_face_preview_back
        };
    }

    @Override
    public void onClickId(int id) {
        if (id == R.id.media_face_preview_choose) {
            // The task runs through a ClickAction that names the storage write permission, tagged
            // "checkPermission".
            ClickAction.createDefault(this, null,
                    LocalPermissionManager.Permission.StorageWrite.permissionName,
                    new ShotOkTask(this), "checkPermission")
                    .execute(true);
        } else if (id == R.id.media_face_preview_back) {
            finish();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.media_fragment_face_shoot_preview;
    }

    @Override
    public void onPostSetupView(@NonNull View contentView) {
        previewImage = (ImageView) contentView.findViewById(R.id.media_face_preview_iv_pic);
        backView = (ImageView) contentView.findViewById(R.id.media_face_preview_back);
        chooseView = (ImageView) contentView.findViewById(R.id.media_face_preview_choose);
        AppUtils.bindNoTouchListener(this, backView, chooseView);

        // When the path does not exist the image view keeps whatever the layout gives it.
        if (FileUtils.pathExists(filePath)) {
            previewImage.setImageURI(Uri.fromFile(new File(filePath)));
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        filePath = (String) getArgument("entity");
    }
}
