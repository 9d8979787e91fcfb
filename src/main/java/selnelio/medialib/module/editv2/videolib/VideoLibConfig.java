/*
 * Serializable holder for an optional selector that decides whether a MediaFile may be picked. The
 * base onSelect accepts every file, so filtering happens only in subclasses that override it.
 */
package selnelio.medialib.module.editv2.videolib;

import androidx.annotation.NonNull;

import com.prilanor.android.media.content.MediaFile;

import java.io.Serializable;

public final class VideoLibConfig implements Serializable {
    public abstract static class VideoLibSelector implements Serializable {
        private static final long serialVersionUID = -6219695546701310116L;

        public boolean onSelect(@NonNull MediaFile entity) {
            return true;
        }
    }

    private static final long serialVersionUID = 3233164800052533736L;

    /**
     * Stays null until setSelector is called, so getSelector can return null.
     */
    private VideoLibSelector selector;

    public VideoLibSelector getSelector() {
        return selector;
    }

    public void setSelector(VideoLibSelector selector) {
        this.selector = selector;
    }
}
