/*
 * Builds a dialog from the music-select layout and wires its music-library, album and cancel
 * entries to listener objects that each receive this dialog.
 */
package selnelio.medialib.media.widget;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.DialogBase;
import com.prilanor.android.app.core.ViewComponent;

import selnelio.medialib.R;

import media.ui.dialog.listener.AlbumClickListener;
import media.ui.dialog.listener.CancelClickListener;
import media.ui.dialog.listener.MusicLibClickListener;

public class MusicSelectDialog extends DialogBase
{
    public MusicSelectDialog(@NonNull ViewComponent component)
    {
        super(component);
        // -1 and -2 are the values of Android's MATCH_PARENT and WRAP_CONTENT constants.
        setSize(-1, -2);
        requestFeatures(false, true, true, 0.3f, R.style.PopAnim);
        setContentView(R.layout.media_dialog_music_select_layout);
        // The views are looked up only after setContentView has inflated the layout, so these
        // calls must stay below it.
        findViewById(R.id.tv_music_Lib).setOnClickListener(new MusicLibClickListener(this));
        findViewById(R.id.tv_album).setOnClickListener(new AlbumClickListener(this));
        findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this));
    }

}
