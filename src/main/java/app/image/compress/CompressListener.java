/*
 * Adapts Luban's per-image OnCompressListener events onto a ResultCallback. Success pairs the
 * source path with the output file's absolute path in a CompressFile. Failure writes the source
 * key as both paths straight into the batch map and counter. onStart reaches the batch listener
 * only while nothing has been counted yet.
 */
package app.image.compress;

import com.prilanor.android.media.bitmap.compress.CompressFile;

import java.io.File;

import app.util.AppUtils;
import top.zibin.luban.OnCompressListener;

/**
 * @see #callback
 */
public class CompressListener implements OnCompressListener {
	
	public final String sourcePath;
	
	
	public final ResultCallback callback;
	/**
	 * @param callback 为空时：不回调压缩结果
	 */
	public CompressListener(ResultCallback callback, String key) {
		this.callback   = callback;
		this.sourcePath = key;
	}
	
	/**
	 * 单张图片压缩失败回调，以原图路径作为压缩结果
	 */
	@Override
	public void onError(Throwable e) {
		if (null != callback) {
			// Precondition: a non-null callback must be a BatchResultCallback, or this cast throws
			// ClassCastException; onStart casts the same way.
			BatchResultCallback batchCallback = (BatchResultCallback) callback;
			batchCallback.results.put(batchCallback.key, new CompressFile(batchCallback.key, batchCallback.key));
			batchCallback.counter[0]++;
			AppUtils.onCompressResult(batchCallback.counter[0], batchCallback.files, batchCallback.results, batchCallback.listener);
		}
	}
	
	@Override
	public void onStart() {
		if (null != callback) {
			BatchResultCallback batchCallback = (BatchResultCallback) callback;
			if (0 == batchCallback.counter[0]) {
				if (null != batchCallback.listener) {
					batchCallback.listener.onStart();
				}
			}
		}
	}
	
	/**
	 * 单张图片压缩成功回调，返回压缩成功的图片文件
	 */
	@Override
	public void onSuccess(File file) {
		// sourcePath is the key given to the constructor, so each result stays tied to its source
		// image.
		if (null != callback) callback.onResult(new CompressFile(sourcePath, file.getAbsolutePath()));
	}
}
