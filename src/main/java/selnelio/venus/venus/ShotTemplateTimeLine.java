package selnelio.venus.venus;

/**
 * Wall-clock frame clock. The frame index is the number of milliseconds since baseDTS, scaled by
 * the play rate, divided by frameInterval.
 */
public class ShotTemplateTimeLine {
	
	private int numFrames;
	private int frameRate;
	
	private long baseDTS;
	private int frameInterval;
	private boolean isAutoReset;
	private float playRate;
	
	private int internalFrameIndex;
	
	public ShotTemplateTimeLine(int frameRate, int numFrames, float playRate) {
		this.frameRate = frameRate;
		this.numFrames = numFrames;
		this.playRate = playRate;
		// Truncated milliseconds per frame: 25 fps gives 40, and 30 fps gives 33, so 30 frames
		// pass in 990 ms.
		this.frameInterval = (int) (1000.0/this.frameRate);
		this.baseDTS = absoluteTimeGetCurrentMS();
		this.isAutoReset = true;
	}
	
	private long absoluteTimeGetCurrentMS() {
		return System.currentTimeMillis();
	}
	
	private long timeLineLength() {
		
		// Milliseconds the timeline has covered at the current index. For example, frame 50 at 40
		// ms and rate 2.0 gives 1000.
		return (long)(this.internalFrameIndex * this.frameInterval / this.playRate) ;
	}
	
	public int bestFrameIndex() {
		
		// 获取当前的缓存的时间戳
		long currentDTS = absoluteTimeGetCurrentMS();
		// 获取当前的缓存帧数
		int currentFrameIndex = (int) ((currentDTS - baseDTS) * this.playRate / this.frameInterval);
		
		// Wraps when the index reaches numFrames. With numFrames 100, frame 130
		// becomes 30, and an index equal to 100 becomes 0.
		if (currentFrameIndex >= numFrames) {
			
			if (isAutoReset) {
				
				int resetFrameIndex = currentFrameIndex - numFrames;
				this.skipToFrameIndex(resetFrameIndex);
				
				return resetFrameIndex;
			}
		}
		
		this.internalFrameIndex = currentFrameIndex;
		
		return currentFrameIndex;
	}
	
	// 设置播放倍率
	public boolean setPlayRate(float newRate) {
				
		// The rate must lie within 0.2 to 4.0 inclusive. Otherwise the old rate is kept and false
		// is returned.
		if (newRate > 4.0f) return false;
		if (newRate < 0.2f) return false;
		
		this.playRate = newRate;
		return true;
	}
	
	// 跳转帧
	public void skipToFrameIndex(int frameIndex) {
		
		// 跳转到指定位置
		this.internalFrameIndex = frameIndex;
		// 设置baseTime;
		long length = this.timeLineLength();
		// Back-dating baseDTS makes the next bestFrameIndex continue from frameIndex.
		this.baseDTS = this.absoluteTimeGetCurrentMS() - length;
	}

	/**
	 * Same as the first constructor, except that enableReset false lets the index grow past
	 * numFrames.
	 */
	public ShotTemplateTimeLine(int frameRate, int numFrames, float playRate, boolean enableReset) {
		this.frameRate = frameRate;
		this.numFrames = numFrames;
		this.playRate = playRate;
		this.frameInterval = (int) (1000.0/this.frameRate);
		this.baseDTS = absoluteTimeGetCurrentMS();
		this.isAutoReset = enableReset;
	}
}
