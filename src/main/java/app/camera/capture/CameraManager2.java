/*
 * Wraps the legacy android.hardware.Camera API. open picks the first camera whose facing matches
 * the facing field and opens it. startPreview then sets display orientation, flash, focus, preview
 * and picture sizes on that camera and starts drawing into the given SurfaceHolder. close stops
 * and releases the camera. open must run before startPreview, which does nothing while no camera
 * is held, and the public fields are mutable state shared with callers, such as
 * PictureCallbackHandler reading facing to decide mirroring.
 */
package app.camera.capture;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public final class CameraManager2 {
    public interface CameraListener {
    }

	public SurfaceHolder surfaceHolder;
	public Context context;
	public Camera camera;
	public int surfaceWidth, surfaceHeight;
	public int cameraId;
	/**
	 * Reused buffer that open fills for each camera it inspects; after a match it describes the
	 * opened camera, and startPreview reads its facing and orientation.
	 */
	public Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	/**
	 * Facing to search for on the next open; changing it only takes effect when open runs again.
	 */
	public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
	public String flashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * Preferred focus mode; startPreview falls back to other modes when the device does not list
	 * it.
	 */
	public String focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;

	public CameraManager2(Context context) {
		this.context = context;
	}

	/**
	 * Converts the default display's Surface.ROTATION_* constant to degrees; a value outside the
	 * four cases leaves 0.
	 */
	public final int getDisplayRotation() {
		WindowManager wm = (WindowManager) context.getSystemService(
			Context.WINDOW_SERVICE);
		int rotation = wm.getDefaultDisplay()
			.getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		return degrees;
	}

	public final boolean isFrontFacing(int facing) {
		return Camera.CameraInfo.CAMERA_FACING_FRONT == facing;
	}

	/**
	 * Closes any held camera first so only one is open at a time. When no camera matches facing,
	 * cameraId keeps its previous value, which is 0 on a fresh object.
	 */
	public void open() {
		if (camera != null) {
			close();
		}
		int numCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);

			if (cameraInfo.facing == facing) {
				cameraId = i;
				break;
			}
		}

		camera = Camera.open(cameraId);
	}

	/**
	 * Nulling camera lets open and startPreview tell that nothing is held, so a second close is
	 * harmless.
	 */
	public void close() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Requires a non-empty list, since the first entry is the starting fallback. An exact match
	 * ends the search; otherwise an entry matching one dimension beats one matching neither, and
	 * among those the closer other dimension wins. Example at rotation 0 with a 1080x1920 surface:
	 * w=1920, h=1080, and from [1280x720, 1920x1088, 1920x1200] the width match 1920x1088 is taken
	 * first, and 1920x1200, 120 off, does not replace it.
	 */
	public Size chooseSize(List<Size> choices, final int width, final int height) {
		Size size = choices.get(0);
		int displayRotation = getDisplayRotation();
		boolean swappedDimensions = (displayRotation == 90 || displayRotation == 270);
		// width and height are exchanged unless the display is rotated by 90 or 270 degrees
		int w = swappedDimensions ? width : height;
		int h = swappedDimensions ? height : width;

		// set once a size matching one dimension was seen
		boolean choose = false;
		for (Size s : choices) {
			if (s.width == w && s.height == h) {
				size = s;
				break;
			}
			if (s.width == w) {
				if (!choose || Math.abs(s.height - h) < Math.abs(size.height - h)) {
					size = s;
				}
				choose = true;
			} else if (s.height == h) {
				if (!choose || Math.abs(s.width - w) < Math.abs(size.width - w)) {
					size = s;
				}
				choose = true;
			} else {
				// Before any single-dimension match has been seen, an entry replaces the current
				// choice only when both of its dimensions are strictly closer.
				if (!choose) {
					if (Math.abs(s.width - w) < Math.abs(size.width - w) &&
						Math.abs(s.height - h) < Math.abs(size.height - h)) {
						size = s;
					}
				}
			}
		}

		return size;
	}

	public void startPreview(SurfaceHolder holder, int width, int height) {
		if (camera == null) {
			return;
		}

		surfaceHolder = holder;
		surfaceWidth = width;
		surfaceHeight = height;

		if (camera != null) {
			try {
				int rotation = getDisplayRotation();
				int orientation;
				// Front cameras are mirrored, so their angle is negated: orientation 270 at
				// rotation 0 gives (360 - 270) % 360 = 90. Back cameras subtract the rotation:
				// orientation 90 at rotation 90 gives 0.
				if (isFrontFacing(cameraInfo.facing)) {
					orientation = cameraInfo.orientation + rotation;
					orientation = (360 - orientation % 360) % 360;
				} else {
					orientation = cameraInfo.orientation - rotation;
					orientation = (orientation + 360) % 360;
				}
				camera.setDisplayOrientation(orientation);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(flashMode);
				List<String> fmodes = parameters.getSupportedFocusModes();
				// Fallback order when the preferred mode is missing: continuous picture, then
				// fixed, then infinity, then the first supported mode.
				if (fmodes.contains(focusMode)) {
					parameters.setFocusMode(focusMode);
				} else {
					fmodes = parameters.getSupportedFocusModes();
					if (fmodes.contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
						parameters.setFocusMode(
							Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
					} else if (fmodes.contains(
						Camera.Parameters.FOCUS_MODE_FIXED)) {
						parameters.setFocusMode(
							Camera.Parameters.FOCUS_MODE_FIXED);
					} else if (fmodes.contains(
						Camera.Parameters.FOCUS_MODE_INFINITY)) {
						parameters.setFocusMode(
							Camera.Parameters.FOCUS_MODE_INFINITY);
					} else if (fmodes.size() > 0) {
						parameters.setFocusMode(fmodes.get(0));
					}
				}
				// Preview and picture sizes are both chosen against the stored surface dimensions.
				List<Size> ss = parameters.getSupportedPreviewSizes();
				Size ts = chooseSize(ss, surfaceWidth, surfaceHeight);
				if (ts != null) {
					parameters.setPreviewSize(ts.width, ts.height);
				}
				List<Size> ss2 = parameters.getSupportedPictureSizes();
				Size ts2 = chooseSize(ss2, surfaceWidth, surfaceHeight);
				parameters.setPictureSize(ts2.width, ts2.height);
				// All parameter changes are applied together here; an exception earlier in this
				// block is only printed, these changes are not applied, and the preview below
				// still starts.
				camera.setParameters(parameters);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
