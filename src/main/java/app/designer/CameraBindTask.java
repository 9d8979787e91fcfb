/*
 * Binds a back-camera preview and image capture to the scanner pager's lifecycle, then starts a
 * capture. Run waits on the camera provider future and attaches a new preview to the pager's
 * preview view. It then stores a fresh ImageCapture on the pager, unbinds earlier use cases, and
 * binds both use cases with the pager as lifecycle owner. Failures while creating the capture or
 * binding are logged through the pager's logger and end the task. Anything else, including
 * failures from the future, is rethrown unchecked.
 */
package app.designer;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;

import app.log2.Logger;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.designer.TplScannerPager;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class CameraBindTask implements Runnable {
    public final ListenableFuture cameraProviderFuture;
    public final TplScannerPager pager;

    public CameraBindTask(ListenableFuture future, TplScannerPager self) {
        cameraProviderFuture = future;
        pager = self;
    }

    @Override
    public final void run() {
        try {
            final TplScannerPager self = pager;
            // get() blocks until the future completes; its checked exceptions reach the outer
            // catch and leave run unchecked.
            ProcessCameraProvider cameraProvider = (ProcessCameraProvider) cameraProviderFuture.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(self.getBinding().previewView.getSurfaceProvider());
            CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
            ImageCapture imageCapture;
            try {
                self.setImageCapture(new ImageCapture.Builder().build());
                // Releases use cases bound earlier, so the binding below starts from an empty set.
                cameraProvider.unbindAll();
                imageCapture = self.getImageCapture();
            } catch (Exception e) {
                Logger logger = self.logcat;
                logger.log(LoggerLevel.ERROR, e);
                return;
            }
            Objects.requireNonNull(imageCapture);
            try {
                cameraProvider.bindToLifecycle(self, cameraSelector, preview, imageCapture);
                self.takePhoto();
            } catch (Exception e) {
                Logger logger = self.logcat;
                logger.log(LoggerLevel.ERROR, e);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from Future.get()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
