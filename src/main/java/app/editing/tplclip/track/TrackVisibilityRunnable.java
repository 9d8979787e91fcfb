/*
 * Shows or hides the container's track area as one group. The move layout, child track, audio
 * track, timescale, main track and add-source button all follow the same hidden flag.
 */
package app.editing.tplclip.track;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.widget.EditContainer;
import com.selvinor.module.editing.widget.timescale.EditTimescaleView;
import com.selvinor.module.editing.widget.track.audiotrack.AudioTrackContainer;
import com.selvinor.module.editing.widget.track.childtrack.ChildTrackContainer;
import com.selvinor.module.editing.widget.track.maintrack.MainTrackContainer;

public final class TrackVisibilityRunnable implements Runnable {
    public final EditContainer container;
    public final boolean hidden;

    public TrackVisibilityRunnable(EditContainer container, boolean hidden) {
        this.container = container;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        EditContainer container = this.container;
        boolean hidden = this.hidden;
        ((ConstraintLayout) container.findViewById(R.id.clMove)).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ((ChildTrackContainer) container.findViewById(R.id.childTrackContainer)).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ((AudioTrackContainer) container.findViewById(R.id.audioTrackContainer)).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ((EditTimescaleView) container.findViewById(R.id.etvScale)).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ((MainTrackContainer) container.findViewById(R.id.mainTrackContainer)).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        ((ImageView) container.findViewById(R.id.ivAddSource)).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
