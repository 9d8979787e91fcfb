package app.image.compress;

import com.prilanor.android.media.bitmap.compress.CompressFile;

/**
 * @see BatchResultCallback
 */
public abstract class ResultCallback {
	
	/**
	 * 回调时机详见 {@link CompressListener#onSuccess(java.io.File)}
	 */
	public abstract void onResult(CompressFile file);
	
}
