/*
 * Compresses an image file toward a byte ceiling and a longest-side limit taken from
 * CompressParams. compressSmart decodes a downsampled bitmap and encodes it once at firstQuality.
 * It then alternates a RecodeStep and a ResizeStep linked in a ring; each step re-decodes the
 * current encoded bytes into a reused bitmap and writes back into the same BufferStream. A step
 * switches itself off when it fails or saves 3% or less. The loop ends when both steps are off or
 * the limits are met, and the timings and per-step savings go into the returned StreamProbe.
 */
package app.image.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.media.bitmap.compress.CompressParams;

import app.file.util.FileUtils;
import app.handler.AppConfig;
import app.image.BitmapUtils;
import app.log2.Logger;
import app.util.strings.MessageFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SmartCompressor {
	
	public static final Logger LOG = new Logger(SmartCompressor.class.getSimpleName(), null);
	
	/**
	 * ratio is the fraction of bytes saved by the last run, next links the steps into the ring
	 * walked by compressSmart, and once enabled is false that step is skipped for the rest of the
	 * run.
	 */
	public abstract static class CompressStep {
		
		public float ratio;
		
		public CompressStep next;
		
		public boolean enabled = true;
		
		public abstract boolean recompress(InputStream source, Bitmap out, float scale, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream destination);
	}
	
	public static class RecodeStep extends CompressStep {
		
		@Override
		public boolean recompress(InputStream source, Bitmap out, float scale, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream destination) {
			if (scale >= 1.0f || !enabled) {
				return false;
			}
			LOG.error("recode...");
			
			int beforeSize = 0;
			try {
				// On the ByteArrayInputStream built by compressSmart, available() is the encoded
				// size before this step runs.
				beforeSize = source.available();
			} catch (Exception ignored) {}
			
			BitmapFactory.Options options = createDecodeOptions(out);
			// The options copy out's config, color space, density and mutability so the decode can
			// reuse out's pixel memory.
			options.inBitmap = out;
			Bitmap decoded = BitmapFactory.decodeStream(source, null, options);
			destination.reset();
			// Here scale is used as the encode quality and the quality argument is ignored: a
			// scale of 0.8 gives quality 80.
			boolean execute = decoded.compress(format, Math.round(scale * 100), destination);
			// ratio is bytes saved over the prior size; for example, 100000 bytes down to 80000
			// gives 0.2.
			ratio = (beforeSize - destination.size()) * 1f / beforeSize;  // >0
			return execute;
		}
	}
	
	public static class ResizeStep extends CompressStep {
		
		@Override
		public boolean recompress(InputStream source, Bitmap out, float scale, Bitmap.CompressFormat format, int quality, ByteArrayOutputStream destination) {
			if (scale >= 1.0f || !enabled) {
				return false;
			}
			LOG.error("resize...");
			
			int beforeSize = 0;
			try {
				beforeSize = source.available();
			} catch (Exception ignored) {}
			
			BitmapFactory.Options options = createDecodeOptions(out);
			options.inBitmap = out;
			Bitmap decoded = BitmapFactory.decodeStream(source, null, options);
			// Each side is multiplied by scale, truncated, then passed through DataKits.even; for
			// example, 1000x750 at 0.5 gives 500 and 375 before that call.
			Bitmap resized = Bitmap.createScaledBitmap(decoded, DataKits.even((int) (decoded.getWidth() * scale), false), DataKits.even((int) (decoded.getHeight() * scale), false), true);
			// When the decode reused out, reconfiguring it to the resized size keeps midRetain's
			// dimensions in step with the encoded output, which compressSmart reads for its
			// dimension check.
			decoded.reconfigure(resized.getWidth(), resized.getHeight(), resized.getConfig());
			destination.reset();
			// Unlike RecodeStep, this step encodes with the quality argument it is given.
			boolean execute = resized.compress(format, quality, destination);
			ratio = (beforeSize - destination.size()) * 1f / beforeSize;  // >0
			return execute;
		}
	}
	
	/**
	 * Exposes ByteArrayOutputStream's internal buf so the encoded bytes can be wrapped without
	 * copying; only the first size() bytes are valid.
	 */
	public static class BufferStream
			extends ByteArrayOutputStream {
		
		public BufferStream() {
			super();
		}
		
		public static byte[] getBuffer(BufferStream stream) {
			return stream.buf;
		}
	}
	
	@SuppressWarnings("ConstantConditions")
	public static boolean needsMoreCompression(CompressParams params, Size2D size2D, ByteArrayOutputStream stream) {
		// Returns false only when the output is under compressedBytes and the longest side is at
		// most baseDimension. For example, 250 KB at 1600x1200 against 300 KB and 1280 still needs
		// more.
		return !((stream.size() < params.compressedBytes) && (Math.max(size2D.getWidth(), size2D.getHeight()) <= params.baseDimension));
	}
	
	public static BitmapFactory.Options createDecodeOptions(Bitmap in) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = in.getConfig();
		if (AppConfig.supportsColorSpace()) {
			//noinspection NewApi
			decodeOptions.inPreferredColorSpace = in.getColorSpace();
		}
		decodeOptions.inDensity         = in.getDensity();
		decodeOptions.inMutable         = in.isMutable();
		decodeOptions.inPremultiplied   = in.isPremultiplied();
		return decodeOptions;
	}
	
	@Nullable
	@WorkerThread
	public static StreamProbe compressSmart(String source, CompressParams params) {
		// A missing path returns null here; an invalid decoded bitmap also ends in null, through
		// the labeled break.
		if (!FileUtils.pathExists(source)) {
			LOG.error(MessageFormatter.concatStrings("文件不存在：", source));
			return null;
		}
		
		int dimensionLimit = params.baseDimension;
		Size2D fileSize = BitmapUtils.readSize(source);
		const1:
		{
			long areaLimit = dimensionLimit * dimensionLimit;
			long w = fileSize.getWidth();
			long h = fileSize.getHeight();
			// Trace for 4000x3000 with baseDimension 1280 (area 1638400): scale 2 gives 3000000,
			// which is over the area, so scale becomes 4 and gives 750000, ending the loop.
			// Halving back to 2 yields a target side of sqrt(2000*1500), about 1732. A small image
			// never enters the loop and ends with scale 1.
			int scale = 2;
			while (w / scale * (h / scale) > areaLimit) {
				scale *= 2;
			}
			scale /= 2;
			Bitmap input = BitmapUtils.loadBitmapPreserving(source, (int) Math.sqrt(w / scale * (h / scale)), true);
			
			if (!BitmapUtils.allValid(input)) {
				LOG.error("无效图片：" + input);
				break const1;
			}
			
			LOG.error("smartCompress: " + params);
			StreamProbe probe = new StreamProbe();
			BufferStream compressOut = new BufferStream();
			int firstQuality = (int) (params.firstQuality * 100);
			// With no format in params, images with alpha are encoded as PNG and all others as
			// JPEG.
			Bitmap.CompressFormat format = null == params.getFormat() ? (input.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG) : params.getFormat();
			LOG.startTimer();
			boolean execute = input.compress(format, firstQuality, compressOut);
			LOG.markTime();
			long elapsedMillis = (long) LOG.getElapsedMillis();
			
			probe.firstStats[0] = (int) elapsedMillis;
			// Source file size minus the first encode, in bytes.
			probe.firstStats[1] = FileUtils.pathExists(source) ? (int) (FileUtils.getTotalSize(source) - compressOut.size()) : 0;
			LOG.error(MessageFormatter.newBuilderStringIntString("首次压缩：质量参数：", firstQuality, ", 耗时：")
					.append(probe.firstStats[0]).append("毫秒，减量：")
					.append(FileUtils.bytesToKb(probe.firstStats[1])).append("KB")
					.toString());
			CompressStep step = new RecodeStep();
			CompressStep resize = new ResizeStep();
			// 两个步骤首尾相连轮流执行；首次质量较高时先重编码，否则先缩放
			if (firstQuality > 95) {
				step.next = resize;
				resize.next = step;
			} else {
				resize.next = step;
				step.next = resize;
				step = resize;
			}
			LOG.startTimer();
			
			Bitmap midRetain = input;
			// Each pass runs the current ring step and continues only while the last encode
			// succeeded.
			while (execute) {
				boolean available = false;
				// Walks the ring once from step, stopping when it returns to the start, to learn
				// whether any step is still enabled.
				CompressStep tryState = step;
				while (null != tryState) {
					if (tryState.enabled) {
						available = true;
						break;
					}
					tryState = tryState.next;
					if (tryState == step) {
						break;
					}
				}
				
				if (!available || !needsMoreCompression(params, new Size2D(midRetain.getWidth(), midRetain.getHeight()), compressOut)) {
					break;
				}
				
				if (!step.enabled) {
					step = step.next;
					continue;
				}
				
				long ns0 = System.currentTimeMillis();
				// Steps decode into midRetain through inBitmap, so an immutable input is replaced
				// once by a mutable copy that all later passes reuse.
				if ((input == midRetain) && !midRetain.isMutable()) {
					midRetain = input.isMutable() ? input : input.copy(input.getConfig(), true);
				}
				long sizeBefore = compressOut.size();
				// The stream reads the same array the step will rewrite; each step finishes
				// decoding before it resets compressOut, so the sharing holds.
				InputStream stream = new ByteArrayInputStream(BufferStream.getBuffer(compressOut), 0, compressOut.size());
				boolean isRecode = step instanceof RecodeStep;
				if (isRecode) {
					// Recode receives stepQuality as its scale, which becomes its encode quality.
					// It is disabled once the output falls under compressedBytes.
					execute = step.recompress(stream, midRetain, params.stepQuality, format, 100, compressOut);
					
					if (compressOut.size() < params.compressedBytes) {
						step.enabled = false;
					}
				} else if (step instanceof ResizeStep) {
					// The scale fits the longest side to baseDimension, so 2000 px with 1280 gives
					// 0.64. When the side already fits, stepScaled is used instead.
					float v = params.baseDimension * 1f / Math.max(midRetain.getWidth(), midRetain.getHeight());
					if (v >= 1) v = params.stepScaled;
					execute = step.recompress(stream, midRetain, v, format, (int) (params.stepQuality * 100), compressOut);
					
				}
				
				// A failed encode, or a saving of 3% or less, switches this step off for the rest
				// of the run.
				if (!execute || !(step.ratio > 0.03)) {
					step.enabled = false;
				}
				
				// sizeBefore now holds the bytes saved by this pass and is summed into the
				// matching probe stats.
				sizeBefore -= compressOut.size();
				
				if (isRecode) {
					probe.recodeStats[0]++;
					probe.recodeStats[1] += sizeBefore;
				} else {
					probe.resizeStats[0]++;
					probe.resizeStats[1] += sizeBefore;
				}
				
				LOG.error((step instanceof RecodeStep ? "recode: " : "resize: ") +
						"decrease " + FileUtils.bytesToKb(sizeBefore) + " " + "KB(" + (step.ratio * 100) + "%), cost " + (System.currentTimeMillis() - ns0) + "ms");
				
				step = step.next;
			}
			LOG.markTime();
			LOG.getElapsedMillis();
			LOG.logElapsed("smartEncode");
			// Output is published even when the limits were missed; probe.stream stays null only
			// after a failed encode or an empty buffer.
			if (execute && (compressOut.size() != 0)) {
				boolean enable = needsMoreCompression(params, new Size2D(midRetain.getWidth(), midRetain.getHeight()), compressOut);
				if (enable) {
					LOG.error(MessageFormatter.newBuilderWith("无法压缩到目标参数：dimension ")
							.append(params.baseDimension).append(" and ")
							.append(FileUtils.bytesToKb(params.compressedBytes)).append("KB")
							.toString());
				}
				// Wraps the BufferStream's array directly, and ByteArrayInputStream supports the
				// mark and reset that StreamProbe's checks depend on.
				probe.stream = new ByteArrayInputStream(BufferStream.getBuffer(compressOut), 0, compressOut.size());
			} else {
				LOG.error(MessageFormatter.newBuilderWith("压缩失败：encodeSize ")
						.append(compressOut.size()).append(", execute ")
						.append(execute ? "succeed" : "failed")
						.toString());
			}
			return probe;
		}
		
		
		// Reached only when the loaded bitmap was invalid.
		return null;
	}
	
}
