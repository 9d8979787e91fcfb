/*
 * Keeps a reusable pool of frames for encoding. addFrame appends a frame with its own direct
 * buffer for plane 0 of an Image. copyFrame refills an existing slot, which hasEmptyPosition finds
 * as the first frame already marked used. getCurrentPosition returns slots in frameIndex order 1,
 * 2, 3 and so on, and the count methods scan the used flags. listSize is a separate counter,
 * raised by addFrame or set by setListSize, and it bounds those scans.
 */
package selnelio.venus.encoder;

import android.media.Image;

import selnelio.venus.venus.Venus;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * @desc 视频帧队列 待编码帧与已编码帧 并且管理帧位置交换 回收 添加
 */
public class VideoEncodeFrameList {
	private int listSize=0;
	private boolean firstDecode=true;
	private ArrayList<VideoEncodeFrame> videoEncodeFrames=new ArrayList<VideoEncodeFrame>();
	private int currentPosition=0;
	private int currentEncodeIndexPosition=0;

	public VideoEncodeFrameList() {

	}

	public void addFrame(Image image, int chunkSize, int frameIndex) {
		VideoEncodeFrame videoEncodeFrame = new VideoEncodeFrame();
		videoEncodeFrame.setChunkSize(chunkSize);
		videoEncodeFrame.setPresentationTimeUs(image.getTimestamp() / 1000);
		videoEncodeFrame.setHeight(image.getHeight());
		videoEncodeFrame.setWidth(image.getWidth());
		videoEncodeFrame.setStride(image.getPlanes()[0].getRowStride());
		videoEncodeFrame.setHadUse(false);
		videoEncodeFrame.setFrameIndex(frameIndex);
		// The buffer is sized to the source plane's capacity, and copyFrame later reuses it as the
		// destination, so a refilled slot expects an image whose plane is no larger.
		ByteBuffer inByteBuffer = ByteBuffer.allocateDirect(image.getPlanes()[0].getBuffer().capacity());
		Venus.bufferCopy(image.getPlanes()[0].getBuffer(),
				inByteBuffer, image.getPlanes()[0].getBuffer().capacity());
		videoEncodeFrame.setInputBuffer(inByteBuffer);
		videoEncodeFrames.add(videoEncodeFrame);
		setListSize(getListSize() + 1);
	}

	public int countDataNotEnCode() {
		int countData=0;
		for (int i=0;i<getListSize();i++) {
			if (!getVideoEncodeFrames().get(i).isHadUse()) {
				++countData;
			}
		}
		return countData;
	}

	public boolean isFirstDecode() {
		return firstDecode;
	}

	public void setFirstDecode(boolean firstDecode) {
		this.firstDecode = firstDecode;
	}

	public boolean emptyList() {
		if (getListSize()<=0) {
			return true;
		}
		return false;
	}

	public void copyFrame(Image image, int chunkSize, int frameIndex, int position) {
		// position must be a valid index, usually one returned by hasEmptyPosition; the slot's
		// existing buffer is reused and no new one is allocated.
		VideoEncodeFrame videoEncodeFrame = getVideoEncodeFrames().get(position);
		videoEncodeFrame.setChunkSize(chunkSize);
		videoEncodeFrame.setPresentationTimeUs(image.getTimestamp() / 1000);
		videoEncodeFrame.setHeight(image.getHeight());
		videoEncodeFrame.setWidth(image.getWidth());
		videoEncodeFrame.setStride(image.getPlanes()[0].getRowStride());
		videoEncodeFrame.setHadUse(false);
		videoEncodeFrame.setFrameIndex(frameIndex);
		Venus.bufferCopy(image.getPlanes()[0].getBuffer(),
				videoEncodeFrame.getInputBuffer(),
				image.getPlanes()[0].getBuffer().capacity());
	}

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public ArrayList<VideoEncodeFrame> getVideoEncodeFrames() {
		return videoEncodeFrames;
	}

	public void setVideoEncodeFrames(ArrayList<VideoEncodeFrame> videoEncodeFrames) {
		this.videoEncodeFrames = videoEncodeFrames;
	}

	public boolean hadDataNotEnCode() {
		boolean hadNotEncode = false;
		for (int i=0;i<getListSize();i++) {
			if (!getVideoEncodeFrames().get(i).isHadUse()) {
				hadNotEncode = true;
				break;
			}
		}
		return hadNotEncode;
	}

	/**
	 * Scans the whole ArrayList, not just listSize entries, and returns the first slot whose frame
	 * is marked used and so can be refilled.
	 */
	public int hasEmptyPosition() {
		int size=getVideoEncodeFrames().size();
		int position=-1;//遇到结束都没找到则是-1
		for (int i=0;i<size;i++) {
			if (getVideoEncodeFrames().get(i).isHadUse()) {
				position=i;
				break;
			}
		}
		return position;
	}

	/**
	 * Looks for the frame whose frameIndex is one above the counter. If found, it remembers that
	 * slot and bumps the counter; otherwise it returns the previous slot unchanged. Starting from
	 * 0, with slots holding indices 3, 1 and 2, successive calls return 1, 2 and 0.
	 */
	public int getCurrentPosition() {
		for (int i=0;i<listSize;i++) {
			if (currentEncodeIndexPosition+1==videoEncodeFrames.get(i).getFrameIndex()) {
				currentPosition=i;
				currentEncodeIndexPosition+=1;
				break;
			}
		};
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
}
