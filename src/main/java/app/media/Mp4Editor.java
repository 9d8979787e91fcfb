/*
 * Edits header timestamps and durations of an MP4 file in place through a RandomAccessFile opened
 * read-write. findBox walks sibling boxes from the current file pointer and leaves the pointer
 * just past the matched box header. Each later call therefore searches the children of the box
 * found before it, or its siblings after a seek to a box end. setCreationTime and scaleDuration
 * both descend moov to mvhd, then loop over trak to tkhd and trak to mdia to mdhd, reading
 * version-0 full-box fields and overwriting 4-byte fields. Every step relies on the shared file
 * pointer, so reads, writes and seeks must keep their order.
 */
package app.media;

import app.log2.Logger;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.TimeZone;

public class Mp4Editor {
	
	/**
	 * Only scaleDuration reports through this logger; setCreationTime prints stack traces instead.
	 */
	public static final Logger log = new Logger(Mp4Editor.class.getSimpleName(), null);
	/**
	 * <p>查找Box</p>
	 *
	 * @return [0]: Box位置	[1]: Box大小
	 */
	public static long[] findBox(RandomAccessFile input, String type) 
			throws IOException {
		// The search begins at the current pointer, and start always marks the first byte of the
		// box under inspection. The method returns {start, size}, where size includes the header,
		// and leaves the pointer after the header: after the type for 8-byte headers, after the
		// 64-bit size for 16-byte ones.
		long start = input.getFilePointer();
		ByteBuffer sz = ByteBuffer.allocate(8);
		byte[] idx = new byte[8];
		String box = "";
		// For a type that does not occur, scanning past end of file makes readFully throw
		// EOFException, or the size check throws, so callers get an IOException.
		while(!type.equals(box)) {
			sz.clear();
			input.readFully(idx, 0, 4);
			sz.put(idx, 0, 4);
			long size;
			int header;
			// A 32-bit size of 1 means a 64-bit size follows the type, making the header 16 bytes;
			// all 8 bytes go into sz at position 0, so getLong(0) decodes them big-endian.
			if(1 == sz.getInt(0)) {
				sz.clear();
				input.readFully(idx, 0, 4);
				box = new String(idx, 0, 4);
				input.readFully(idx);
				sz.put(idx);
				size = sz.getLong(0);
				header = 16;
			} else {
				// The mask reads the size as unsigned: bytes FF FF FF F0 give 4294967280 rather
				// than -16.
				size = sz.getInt(0) & 0xFFFFFFFFL;
				input.readFully(idx, 0, 4);
				box = new String(idx, 0, 4);
				header = 8;
				// A size of 0 means the box runs to end of file.
				if(0 == size)
					size = input.length() - start;
			}
			// A size below the header would keep the scan from moving forward; the upper bound is
			// measured against the file end, not the parent box.
			if(size < header || size > input.length() - start)
				throw new IOException("invalid box size " + size + " at " + start);
			System.out.println("box size: " + size + "; type: " + box);
			if(box.equals(type)) {
				return new long[] {start, size};
			} else {
				// Skipping whole boxes keeps the scan at one nesting level.
				start += size;
				input.seek(start);
			}
		}
		return new long[2];
	}
	
	/**
	 * Reads the full-box version byte; this is valid only when the pointer sits right after a box
	 * header, as findBox leaves it.
	 */
	public static byte readVersion(RandomAccessFile input) throws IOException {
		return input.readByte();
	}
	
	/**
	 * RandomAccessFile.readInt is big-endian and signed, matching MP4 field byte order.
	 */
	public static int readIntField(RandomAccessFile input) throws IOException {
		return input.readInt();
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends Number> T readUnsigned(RandomAccessFile input, int length) throws IOException {
		// Bytes are right-aligned in a big-endian buffer so leading positions stay zero: length 3
		// with bytes 00 01 02 fills positions 1 to 3, and getInt(0) yields 258.
		ByteBuffer buff = ByteBuffer.allocate(8);
		byte[] dat = new byte[length];
		input.readFully(dat);
		if(length > 1 && 4 >= length)
			buff.position(4 - length);
		else if(length > 4 && 8 >= length)
			buff.position(8 - length);
		buff.put(dat);
		// Length 1 returns a signed Byte. T is inferred from the caller's target, so a mismatched
		// type fails with ClassCastException at the call site.
		if(1 == length)
			return (T) Byte.valueOf(buff.get(0));
		else if(length > 2 && 4 >= length)
			return (T) Integer.valueOf(buff.getInt(0));
		else if(length > 4 && 8 >= length)
			return (T) Long.valueOf(buff.getLong(0));
		else
			return (T) Byte.valueOf((byte) 0);
	}
	
	/**
	 * Writes millis as the creation time of mvhd, each tkhd and each mdhd, while other fields are
	 * only read and printed. An IOException is printed and the method returns normally, leaving
	 * any earlier writes in place.
	 */
	public static void setCreationTime(String path, long millis) {
		RandomAccessFile input = null;
		try {
			int offs;
			Calendar baseDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
			baseDate.set(1904, 0, 1, 0, 0, 0);
			// The cast keeps the low 32 bits, which writeInt stores unchanged, so counts above
			// Integer.MAX_VALUE still land in the field as the unsigned 32-bit value.
			offs = (int) ((millis - baseDate.getTimeInMillis()) / 1000);
			input = new RandomAccessFile(path, "rw");
			long[] moov = findBox(input, "moov"); // 找到moov box
			if(0 < moov[1]) {
				System.out.println("moov box position: " + moov[0] + "; size: " + moov[1]);
				// 在moov box中找到mvhd box
				long[] mvhd = findBox(input, "mvhd");
				if(0 < mvhd[1]) {
					System.out.println("----mvhd box position: " + mvhd[0] + "; size: " + mvhd[1]);
					// Only version 0 is handled; its time fields are 4 bytes, and the fixed
					// offsets below depend on that.
					byte version = readVersion(input);
					System.out.println("----mvhd box version: " + version);
					if(0 != version)
						throw new IOException("unsupported mvhd version " + version);
					int flags = readUnsigned(input, 3);
					System.out.println("----mvhd box flag: " + flags);
					// The pointer is on the creation field, after version and flags. The write
					// moves it to the modification field, so this read and, after the 4-byte step
					// back, the next one both return that field.
					input.writeInt(offs);
					System.out.println("----mvhd box create at: " + readIntField(input));
					input.seek(input.getFilePointer() - 4);
					System.out.println("----mvhd box modify at: " + readIntField(input));
					System.out.println("----mvhd box timescale: " + readIntField(input));
					System.out.println("----mvhd box duration: " + readIntField(input));
					// Skips rate, volume, reserved bytes and the matrix to reach the six
					// predefined fields and the next track ID.
					input.seek(input.getFilePointer() + 52);
					System.out.println("----mvhd box preview time: " + readIntField(input));
					System.out.println("----mvhd box preview duration: " + readIntField(input));
					System.out.println("----mvhd box poster time: " + readIntField(input));
					System.out.println("----mvhd box selection time: " + readIntField(input));
					System.out.println("----mvhd box selection duration: " + readIntField(input));
					System.out.println("----mvhd box current time: " + readIntField(input));
					// The next track ID serves as the loop bound: the loop runs that value minus
					// one times, with one trak search each, so 3 gives two passes.
					int trackCount = readIntField(input);
					System.out.println("----mvhd box next track Id: " + trackCount);
					// Seeking to the end of mvhd makes the next search scan mvhd's siblings inside
					// moov.
					input.seek(mvhd[0] + mvhd[1]);
					String inden = "----" + "----"; // moov在mvhd的外层, 因此diff
					for(int idx = 1; idx < trackCount; idx ++) {
						long[] trak = findBox(input, "trak");
						if(0 < trak[1]) {
							// Searches the children of trak, since findBox left the pointer after
							// the trak header.
							long[] tkhd = findBox(input, "tkhd");
							if(0 < tkhd[1]) {
								System.out.println(inden + "tkhd box position: " + tkhd[0] + "; size: " + tkhd[1]);
								version = readVersion(input);
								System.out.println(inden + "tkhd box version: " + version);
								if(0 != version)
									throw new IOException("unsupported tkhd version " + version);
								flags = readUnsigned(input, 3);
								System.out.println(inden + "tkhd box flag: " + flags);
								input.writeInt(offs);
								System.out.println(inden + "tkhd box create at: " + readIntField(input));
								input.seek(input.getFilePointer() - 4);
								System.out.println(inden + "tkhd box modify at: " + readIntField(input));
								System.out.println(inden + "tkhd box track id: " + readIntField(input));
								System.out.println(inden + "tkhd box reserved: " + readIntField(input));
								System.out.println(inden + "tkhd box duration: " + readIntField(input));
								// Skips the reserved, layer, alternate group, volume and matrix
								// fields to reach width and height.
								input.seek(input.getFilePointer() + 52);
								System.out.println(inden + "tkhd box width: " + readIntField(input));
								System.out.println(inden + "tkhd box height: " + readIntField(input));
								// Jumping to the end of tkhd lets the mdia search continue among
								// trak's remaining children.
								input.seek(tkhd[0] + tkhd[1]);
							}
							long[] mdia = findBox(input, "mdia");
							if(0 < mdia[1]) {
								System.out.println(inden + "mdia box position: " + mdia[0] + "; size: " + mdia[1]);
								long[] mdhd = findBox(input, "mdhd");
								if(0 < mdhd[1]) {
									System.out.println(inden + "mdhd box position: " + mdhd[0] + "; size: " + mdhd[1]);
									version = readVersion(input);
									System.out.println(inden + "mdhd box version: " + version);
									if(0 != version)
										throw new IOException("unsupported mdhd version " + version);
									flags = readUnsigned(input, 3);
									System.out.println(inden + "mdhd box flag: " + flags);
									input.writeInt(offs);
									System.out.println(inden + "mdhd box create at: " + readIntField(input));
									input.seek(input.getFilePointer() - 4);
									System.out.println(inden + "mdhd box modify at: " + readIntField(input));
									System.out.println(inden + "mdhd box timescale: " + readIntField(input));
									System.out.println(inden + "mdhd box duration: " + readIntField(input));
									// Returning to the end of trak positions the next pass at the
									// following sibling trak.
									input.seek(trak[0] + trak[1]);
								}
							}
						}
					}
				}
			}
		} catch(IOException exc) {
			exc.printStackTrace();
		} finally {
			if(null != input)
				try {
					input.close();
				} catch(IOException exc) {
					exc.printStackTrace();
				}
		}
	}
	
	/**
	 * <p>缩放视频播放速率</p>
	 *
	 * @param path	文件地址
	 * @param scale	缩放比例
 	 */
	public static void scaleDuration(String path, int scale) {
		// Overwrites the duration of mvhd, each tkhd and each mdhd so that each equals scale
		// milliseconds in the timescale that box uses; other fields are only read. Any IOException
		// is logged and rethrown as RuntimeException, and the file is still closed in finally.
		RandomAccessFile input = null;
		try {
			input = new RandomAccessFile(path, "rw");
			long[] moov = findBox(input, "moov"); // 找到moov box
			if(0 < moov[1]) {
				System.out.println("moov box position: " + moov[0] + "; size: " + moov[1]);
				// 在moov box中找到mvhd box
				long[] mvhd = findBox(input, "mvhd");
				if(0 < mvhd[1]) {
					System.out.println("----mvhd box position: " + mvhd[0] + "; size: " + mvhd[1]);
					byte version = readVersion(input);
					System.out.println("----mvhd box version: " + version);
					if(0 != version)
						throw new IOException("unsupported mvhd version " + version);
					int flags = readUnsigned(input, 3);
					System.out.println("----mvhd box flag: " + flags);
					System.out.println("----mvhd box create at: " + readIntField(input));
					System.out.println("----mvhd box modify at: " + readIntField(input));
					int resolution = readIntField(input);
					System.out.println("----mvhd box timescale: " + resolution);
					System.out.println("----mvhd box duration: " + readIntField(input));
					// Steps back over the duration just read so the write replaces it.
					input.seek(input.getFilePointer() - 4);
					float s = scale;
					// Converts scale from milliseconds to movie timescale units: timescale 600 and
					// scale 2000 give round(0.6 × 2000) = 1200.
					int val = Math.round(resolution / 1000.F * s);
					input.writeInt(val);
					input.seek(input.getFilePointer() + 52);
					System.out.println("----mvhd box preview time: " + readIntField(input));
					System.out.println("----mvhd box preview duration: " + readIntField(input));
					System.out.println("----mvhd box poster time: " + readIntField(input));
					System.out.println("----mvhd box selection time: " + readIntField(input));
					System.out.println("----mvhd box selection duration: " + readIntField(input));
					System.out.println("----mvhd box current time: " + readIntField(input));
					int trackCount = readIntField(input);
					System.out.println("----mvhd box next track Id: " + trackCount);
					input.seek(mvhd[0] + mvhd[1]);
					String inden = "----" + "----"; // moov在mvhd的外层, 因此diff
					// Uses the same loop bound and positioning steps as setCreationTime.
					for(int idx = 1; idx < trackCount; idx ++) {
						long[] trak = findBox(input, "trak");
						if(0 < trak[1]) {
							long[] tkhd = findBox(input, "tkhd");
							if(0 < tkhd[1]) {
								System.out.println(inden + "tkhd box position: " + tkhd[0] + "; size: " + tkhd[1]);
								version = readVersion(input);
								System.out.println(inden + "tkhd box version: " + version);
								if(0 != version)
									throw new IOException("unsupported tkhd version " + version);
								flags = readUnsigned(input, 3);
								System.out.println(inden + "tkhd box flag: " + flags);
								System.out.println(inden + "tkhd box create at: " + readIntField(input));
								System.out.println(inden + "tkhd box modify at: " + readIntField(input));
								System.out.println(inden + "tkhd box track id: " + readIntField(input));
								System.out.println(inden + "tkhd box reserved: " + readIntField(input));
								System.out.println(inden + "tkhd box duration: " + readIntField(input));
								input.seek(input.getFilePointer() - 4);
								// tkhd duration is counted in the movie timescale, so the mvhd
								// value val is reused.
								input.writeInt(val);
								input.seek(input.getFilePointer() + 52);
								System.out.println(inden + "tkhd box width: " + readIntField(input));
								System.out.println(inden + "tkhd box height: " + readIntField(input));
								input.seek(tkhd[0] + tkhd[1]);
							}
							long[] mdia = findBox(input, "mdia");
							if(0 < mdia[1]) {
								System.out.println(inden + "mdia box position: " + mdia[0] + "; size: " + mdia[1]);
								long[] mdhd = findBox(input, "mdhd");
								if(0 < mdhd[1]) {
									System.out.println(inden + "mdhd box position: " + mdhd[0] + "; size: " + mdhd[1]);
									version = readVersion(input);
									System.out.println(inden + "mdhd box version: " + version);
									if(0 != version)
										throw new IOException("unsupported mdhd version " + version);
									flags = readUnsigned(input, 3);
									System.out.println(inden + "mdhd box flag: " + flags);
									System.out.println(inden + "mdhd box create at: " + readIntField(input));
									System.out.println(inden + "mdhd box modify at: " + readIntField(input));
									int scale2 = readIntField(input);
									System.out.println(inden + "mdhd box timescale: " + scale2);
									System.out.println(inden + "mdhd box duration: " + readIntField(input));
									input.seek(input.getFilePointer() - 4);
									// mdhd uses its own media timescale: 44100 with scale 2000
									// writes 88200.
									input.writeInt(Math.round((scale2 / 1000.F) * s));
									input.seek(trak[0] + trak[1]);
								}
							}
						}
					}
				}
			}
		} catch(IOException exc) {
			log.logThrowable(exc);
			throw new RuntimeException(exc);
		} finally {
			if(null != input)
				try {
					input.close();
				} catch(IOException exc) {
					exc.printStackTrace();
				}
		}
	}
}
