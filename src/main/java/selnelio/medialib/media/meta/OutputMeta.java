/*
 * Serializable, cloneable output video description: size, path and two metadata strings. clone is
 * a shallow copy.
 */
package selnelio.medialib.media.meta;

import java.io.Serializable;

public class OutputMeta implements Serializable, Cloneable {
    private static final long serialVersionUID = -980280486631935953L;
    public static final String extension = ".mp4";

    public int width;
    public int height;

    public String path;

    public String metaId;
    public String metaInfo;

    @Override
    public OutputMeta clone() throws CloneNotSupportedException {
        return (OutputMeta) super.clone();
    }
}
