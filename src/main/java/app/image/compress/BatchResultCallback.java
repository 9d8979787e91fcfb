/*
 * Records one image's compression result into a map shared by a batch, under this callback's key.
 * It then increments the shared counter and passes the count, file list, map and listener to
 * AppUtils.onCompressResult.
 */
package app.image.compress;

import com.prilanor.android.media.bitmap.compress.CompressFile;

import java.util.List;
import java.util.Map;

import app.util.AppUtils;

public class BatchResultCallback extends ResultCallback {
	
	/**
	 * A one-slot array, so every callback built with the same array increments one shared count.
	 */
	public final int[] counter;
	public final CompressCallback listener;
	/* 保存多张图片的压缩结果 */
	public final Map results;
	
	public final String key;
	public final List files;

	public BatchResultCallback(int[] counter, CompressCallback listener, Map results, String key, List files) {
		this.counter  = counter;
		this.listener = listener;
		this.results  = results;
		this.key      = key;
		this.files    = files;
	}
	
	@Override
	public void onResult(CompressFile file) {
		results.put(key, file);
		counter[0]++;
		AppUtils.onCompressResult(counter[0], files, results, listener);
	}
}
