/*
 * Runs a camera capture page. The page opens the device camera through a CameraManager2 that is
 * created in onPreload. It sizes a SurfaceContainer to the preview's aspect ratio and starts the
 * preview once the container reports a surface. Clicks on three views close the page, take a JPEG
 * picture or switch between front and back cameras. The camera is opened when the view is set up,
 * reopened on later visible callbacks, and closed when the page is hidden or exits. onPreload must
 * run before the other methods, since all of them except the null-checked ones dereference the
 * controller.
 */
package selnelio.medialib.common.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;

import app.handler.SystemInfo;
import app.camera.capture.CameraListenerImpl;
import app.camera.capture.CameraManager2;
import app.camera.capture.PictureCallbackHandler;
import app.util.AppUtils;

/**
 * 人脸拍摄界面
 */
public class TakePictureFragment extends MediaPagerBase {

    /**
     * Created in onPreload; the switch branch and onPerformExit check it for null, the other
     * methods do not.
     */
    public CameraManager2 cameraController;
    public SurfaceContainer surfaceContainer;
    public ImageView backView;
    public ImageView switchView;
    /**
     * Cleared on the first visible callback, so only later visible callbacks reopen the camera and
     * reset the container.
     */
    public boolean firstVisible = true;

    @Override
    public int[] getClickableIds(@NonNull View rootView) {
        // Only views with these ids are routed to onClickId.
        return new int[]{
                R.id.media_iv_back,
                R.id.media_fl_shoot,
                R.id.media_iv_switch_camera
        };
    }

    @Override
    public void onClickId(int id) {
        if (id == R.id.media_iv_back) {
            finish();
        } else if (id == R.id.media_fl_shoot) {
            // The listener is tied to this fragment and is passed with the controller into the
            // JPEG callback handler.
            CameraListenerImpl listener = new CameraListenerImpl(this);
            Camera camera = cameraController.camera;
            // camera stays null when open did not produce one, and then no picture is taken and
            // no loading is shown.
            if (null != camera) {
                // The loading overlay is shown before the capture starts; takePicture gets null
                // shutter and raw callbacks, so only the JPEG callback runs.
                showForceLoading(com.prilanor.android.module.common.R.string.tpl_edit_source_review);
                camera.takePicture(null, null, new PictureCallbackHandler(cameraController, listener));
            }
        } else if (id == R.id.media_iv_switch_camera) {
            if (null != cameraController) {
                // toggle between the two camera facings
                cameraController.facing = !cameraController.isFrontFacing(cameraController.facing) ? 1 : 0;
                // After the facing changes the camera is reopened, and the preview restarts on the
                // holder and size already kept in the controller.
                cameraController.open();
                cameraController.startPreview(
                        cameraController.surfaceHolder,
                        cameraController.surfaceWidth,
                        cameraController.surfaceHeight
                );
            }
        }
    }

    @Override
    public void logViewCreated(@NonNull View contentView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");
        surfaceContainer = (SurfaceContainer) contentView.findViewById(R.id.media_surface);
        backView = (ImageView) contentView.findViewById(R.id.media_iv_back);
        switchView = (ImageView) contentView.findViewById(R.id.media_iv_switch_camera);
        AppUtils.bindNoTouchListener(this, backView, switchView);

        // The screen size is the target that chooseSize matches the supported preview sizes
        // against.
        final Size2D screenSize = SystemInfo.getScreenSize(getAppContext());
        cameraController.open();
        Camera camera = cameraController.camera;
        Size2D previewSize;
        if (null != camera) {
            Camera.Size size = cameraController.chooseSize(camera.getParameters()
                            .getSupportedPreviewSizes(),
                    screenSize.getWidth(),
                    screenSize.getHeight());

            // Camera sizes are width-by-height in the sensor's orientation; at 90 or 270 they are
            // kept, otherwise swapped, e.g. 1920x1080 at rotation 0 becomes 1080x1920.
            int curRoate = cameraController.getDisplayRotation();
            if (curRoate == 90 || curRoate == 270) {
                previewSize = new Size2D(size.width, size.height);
            } else {
                previewSize = new Size2D(size.height, size.width);
            }
        } else {
            // Without a camera the screen size stands in, so the container still gets a ratio.
            previewSize = SystemInfo.getScreenSize(cameraController.context);
        }

        // Final copy so the anonymous listener can capture the size chosen above.
        final Size2D containerSize = previewSize;
        surfaceContainer.setRatio(containerSize.ratio());
        surfaceContainer.listener = new SurfaceContainer.SurfaceListener() {
            @Override
            public void onSurfaceAvailable(@NonNull View v, @NonNull Surface surface, int width, int height) {
                // The preview starts only after the surface exists, using the size the container
                // reports.
                cameraController.startPreview(surfaceContainer.getSurfaceHolder(), width, height);
                Size2D previewSize = new Size2D(width, height);
                // The container is scaled on both axes by one factor computed from the target size
                // and the surface size.
                float scale = AppUtils.fitScale(containerSize, previewSize);
                surfaceContainer.setScaleX(scale);
                surfaceContainer.setScaleY(scale);
            }
        };
    }

    @Override
    public int bindLayout() {
        return R.layout.media_fragment_face_shoot;
    }

    @Override
    public void onPerformExit(boolean success) {
        super.onPerformExit(success);
        if (null != cameraController) {
            // Releases the camera once the page exits, after the base class handles the exit.
            cameraController.close();
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        // Built with the application context before any view setup uses it.
        cameraController = new CameraManager2(getAppContext());
    }

    @Override
    public void onVisibilityChanged(boolean visibleToUser, boolean fromPager) {
        super.onVisibilityChanged(visibleToUser, fromPager);
        if (visibleToUser) {
            if (!firstVisible) {
                cameraController.open();
                // The camera is reopened and the container reset only on visible callbacks after
                // the first.
                surfaceContainer.reset();
            }
            firstVisible = false;
        } else {
            // Every hidden callback closes the camera, including the first one.
            cameraController.close();
        }
    }

}
