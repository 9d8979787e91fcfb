/*
 * Turns decoded lyrics into timed lines for the editor and updates the lyric display. A non-empty
 * SparseArray of text keyed by time becomes LyricLine objects, each spanning from its key to the
 * next key. The lyric switch is then checked and shown according to lyricVisible, and the lines
 * are bound to the music's window from start to start plus length. Null or empty input hides the
 * lyrics and unchecks and hides the switch.
 */
package app.tpl.edit;

import android.util.SparseArray;
import android.view.View;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.edit.EditController;

import selnelio.medialib.media.meta.MusicInfo;
import selnelio.venus.vision.LyricLine;

import java.util.ArrayList;

public final class LyricLoadCallback implements ValueCallback {
    public final EditController controller;
    public final boolean lyricVisible;
    public final MusicInfo music;

    public LyricLoadCallback(EditController controller, boolean lyricVisible, MusicInfo music) {
        this.controller = controller;
        this.lyricVisible = lyricVisible;
        this.music = music;
    }

    @Override
    public final void onComplete(Object lyrics) {
        SparseArray lrc = (SparseArray) lyrics;
        if (lrc != null && lrc.size() > 0) {
            ArrayList lyricItems = new ArrayList();
            int size = lrc.size();
            int i = 0;
            if (size > 0) {
                while (true) {
                    int nextIndex = (i + 1);
                    // the last line ends at its own start key
                    int endIndex = nextIndex > lrc.size() - 1 ? i : nextIndex;
                    lyricItems.add(new LyricLine((String) lrc.valueAt(i), lrc.keyAt(i), lrc.keyAt(endIndex)));
                    // A single entry yields one zero-length line.
                    if (nextIndex >= size) {
                        break;
                    }

                    i = nextIndex;
                }
            }
            this.controller.player.editor.showLyric(this.lyricVisible);
            this.controller.fragment.getBinding().mediaCivLrcSwitch.setChecked(this.lyricVisible);
            this.controller.player.editor.setLyricLines(lyricItems, this.music.start, this.music.start + this.music.length);
            this.controller.fragment.getBinding().mediaCivLrcSwitch.setVisibility(View.VISIBLE);
        } else {
            this.controller.player.editor.showLyric(false);
            this.controller.fragment.getBinding().mediaCivLrcSwitch.setChecked(false);
            this.controller.player.setLyrics(null, 0L, 0L);
            this.controller.fragment.getBinding().mediaCivLrcSwitch.setVisibility(View.GONE);
        }
    }
}
