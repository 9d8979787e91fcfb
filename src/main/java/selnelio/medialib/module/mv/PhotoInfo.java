/*
 * One MV photo, identified by id and uri, each with its own subtitle style that starts from two
 * empty strings and the default color.
 */
package selnelio.medialib.module.mv;

import app.mv.edit.MvStyle;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1922748215369545197L;

    public final String id;
    public final String uri;
    /**
     * The MvStyle is new for each photo, but its color is the shared default instance.
     */
    public final MvStyle subtitle = new MvStyle("", "", MVColor.defaultColor());

    public PhotoInfo(String id, String uri) {
        this.id = id;
        this.uri = uri;
    }
}
