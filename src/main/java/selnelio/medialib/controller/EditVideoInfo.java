/*
 * Holds the state of one edited video: file, album and cover paths, cover position, title and
 * brief, size and duration, image and video url/key pairs, and topic and intime settings. It is
 * Serializable with a fixed serialVersionUID. equals and hashCode both cover all sixteen fields,
 * so any change to a field changes equality. Changing an instance after it is used as a hash key
 * stops lookups from finding it.
 */
package selnelio.medialib.controller;

import java.io.Serializable;
import java.util.Objects;

public class EditVideoInfo implements Serializable {

    private static final long serialVersionUID = 4933547096693831276L;

    public String filepath = "";
    public String albumPath = "";
    public String coverPath = "";

    /**
     * Starts at 2000 unless changed; the constructors shown never set it.
     */
    public int coverPosition = 2000;
    public String title = "";
    public String brief = "";

    public int width;
    public int height;
    public int durationMs;

    public String imageUrl = "";
    public String imageKey = "";

    public String videoUrl = "";
    public String videoKey = "";

    public String topicId="";
    public boolean enableIntime;
    public String intimeOriginId = "";

    public EditVideoInfo() {
    }

    /**
     * Only the file path is set; every other field keeps its default.
     */
    public EditVideoInfo(String filepath) {
        this.filepath = filepath;
    }

    public EditVideoInfo(String filepath, String coverPath) {
        this.filepath = filepath;
        this.coverPath = coverPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditVideoInfo that = (EditVideoInfo) o;
        // Primitive fields compare with ==, and objects with Objects.equals so that nulls match
        // each other.
        return coverPosition == that.coverPosition
                && width == that.width
                && height == that.height
                && durationMs == that.durationMs
                && enableIntime == that.enableIntime
                && Objects.equals(filepath, that.filepath)
                && Objects.equals(albumPath, that.albumPath)
                && Objects.equals(coverPath, that.coverPath)
                && Objects.equals(title, that.title)
                && Objects.equals(brief, that.brief)
                && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(imageKey, that.imageKey)
                && Objects.equals(videoUrl, that.videoUrl)
                && Objects.equals(videoKey, that.videoKey)
                && Objects.equals(topicId, that.topicId)
                && Objects.equals(intimeOriginId, that.intimeOriginId);
    }

    @Override
    public int hashCode() {
        // The same sixteen fields as equals, listed in a different order, which keeps equal
        // objects at equal hashes.
        return Objects.hash(filepath, albumPath, coverPath,
                coverPosition, title, brief, width, height, durationMs, enableIntime,
                imageKey, imageUrl, videoKey, videoUrl, topicId, intimeOriginId);
    }
}
