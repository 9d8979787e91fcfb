/*
 * Batch-level listener that receives the compressed file list or an error, with an optional no-op
 * onStart hook.
 */
package app.image.compress;

import com.prilanor.android.media.bitmap.compress.CompressFile;

import java.util.List;

public abstract class CompressCallback {
	
	/**
	 * 返回压缩结果列表
	 */
	public abstract void onSuccess(List<CompressFile> list);
	
	public abstract void onError(Throwable e);
	
	public void onStart() {
	
	}
	
	
}
