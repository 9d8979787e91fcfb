/*
 * Carries the TakePictureFragment that PictureCallbackHandler casts back out when it starts saving
 * a taken picture.
 */
package app.camera.capture;

import selnelio.medialib.common.camera.TakePictureFragment;

public final class CameraListenerImpl implements CameraManager2.CameraListener {
	public final TakePictureFragment fragment;

	public CameraListenerImpl(TakePictureFragment fragment) {
		this.fragment = fragment;
	}
}
