/*
 * Serializable holder for MediaReport records; the list constructor keeps the caller's list
 * itself.
 */
package selnelio.medialib.media.meta;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaReports implements Serializable {

    public ArrayList<MediaReport> data = new ArrayList<>();

    public MediaReports() {
    }

    public MediaReports(ArrayList<MediaReport> data) {
        this.data = data;
    }
}
