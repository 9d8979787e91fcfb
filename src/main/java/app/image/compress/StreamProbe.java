/*
 * Holds compressSmart's encoded output with its timing and saving stats, and checks that output by
 * decoding only its header. Both checks mark the stream, decode bounds and reset it, so the data
 * can still be read afterwards.
 */
package app.image.compress;

import android.graphics.BitmapFactory;

import com.prilanor.android.media.bitmap.compress.CompressParams;

import java.io.IOException;
import java.io.InputStream;

/**
 * 压缩结果及统计
 * @see SmartCompressor#compressSmart(String, CompressParams)
 */
public class StreamProbe {
	
	/**
	 * 压缩后的数据，压缩失败时为空
	 *
	 * @see java.io.ByteArrayInputStream
	 */
	public InputStream stream;
	
	/**
	 * 首次压缩统计
	 * <p>1：耗时(毫秒)；</p>
	 * <p>2：减量(B)</p>
	 */
	public final int[] firstStats = new int[2];
	
	/**
	 * 尺寸重设统计
	 * <p>1：执行次数；</p>
	 * <p>2：总减量(B)</p>
	 */
	public final int[] resizeStats = new int[2];
	
	/**
	 * 格式重编统计
	 * <p>1：执行次数；</p>
	 * <p>2：总减量(B)</p>
	 */
	public final int[] recodeStats = new int[2];
	
	public boolean hasValidBounds() {
		if (null == stream) return false;
		
		// On a ByteArrayInputStream, mark ignores its readlimit, so reset returns here however
		// much the bounds decode has read.
		stream.mark(0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);
		try {
			
			stream.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Only a positive width and a positive height count as valid bounds.
		return 0 < options.outWidth && 0 < options.outHeight;
	}
	
	public boolean isWithinLimits(CompressParams params) {
		if (null == stream) return false;
		
		try {
			// available() is the remaining byte count; a count at or above compressedBytes fails
			// before any decode.
			if (stream.available() >= params.compressedBytes) return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		stream.mark(0);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);
		try {
			
			stream.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (0 < options.outWidth && 0 < options.outHeight) {
			int min = params.baseDimension;
			// Despite its name, min holds baseDimension, the ceiling on the longest side; for
			// example, 1280x960 passes with 1280.
			return Math.max(options.outWidth, options.outHeight) <= min;
		}
		
		return false;
	}
}
