package selnelio.venus.venus;

/** A photo footage of a template: the frame it first shows at, its layer id and its file. */
public final class TimedPhoto {

    public final int firstFrame;
    // 图层 id
    public final String srcId;
    public final String filepath;

    public TimedPhoto(int firstFrame, String srcId, String filepath) {
        this.firstFrame = firstFrame;
        this.srcId = srcId;
        this.filepath = filepath;
    }
}
