/*
 * Serializable reference to one picked local video. newIns copies the MediaFile's URI into both id
 * and urlNative and takes its duration, so id and urlNative start out equal.
 */
package selnelio.medialib.module.flip;

import com.prilanor.android.media.content.MediaFile;

import java.io.Serializable;

public class Modifier implements Serializable {
    private static final long serialVersionUID = -6055842087876874164L;

    public String urlNative;
    public String id;
    public long duration;

    public static Modifier newIns(MediaFile mediaFile) {
        Modifier modifier = new Modifier();
        modifier.id = mediaFile.getUri();
        modifier.urlNative = mediaFile.getUri();
        modifier.duration = mediaFile.getDuration();
        return modifier;
    }

}
