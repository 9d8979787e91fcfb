/*
 * Receives the outputs of the clip step and places them in FragFlipper's list. It either replaces
 * one existing item when re-clipping or appends every output as a new item. Before that, if the
 * list was empty, it rebuilds the flipper's clip config from the first output's size so later
 * clips use it. Afterwards it refreshes the next button and the duration label.
 */
package selnelio.medialib.module.flip;

import androidx.annotation.NonNull;

import selnelio.medialib.module.clip.ClipConfig;

import app.media.slice.MediaSlot;

import java.util.ArrayList;
import java.util.List;

public class FlipClipValidator extends ClipConfig.ResultValidator {
    public final FragFlipper flipper;
    public final boolean isReClip;
    public final int position;
    public final Modifier modifier;

    public FlipClipValidator(FragFlipper flipper, boolean isReClip, int position, Modifier modifier) {
        this.flipper = flipper;
        this.isReClip = isReClip;
        this.position = position;
        this.modifier = modifier;
    }

    @Override
    public boolean onResult(@NonNull List<MediaSlot> outputs) {

        FragFlipper.FlipAdapter adapter = flipper.adapter;
        // The config is rebuilt only for the first batch, while the list is still empty; if
        // outputs is also empty, nothing changes.
        if(adapter.isEmpty3()){
            if(!outputs.isEmpty())
            flipper.selectorConfig.setClipConfig(flipper.selectorConfig.clipConfig.newClipConfig(outputs.get(0).output.outputSize));
        }

        // Replacement needs all three conditions. A re-clip that returns two outputs, or one with
        // position -1, falls through and appends instead.
        if (isReClip && position >= 0 && outputs.size() == 1) {
            FragFlipper.FlipItem item = new FragFlipper.FlipItem(modifier, outputs.get(0));
            adapter.setItem(position, item);
            adapter.notifyItemChanged(position);

        } else {
            List<FragFlipper.FlipItem> results = new ArrayList<>();
            for (MediaSlot c : outputs) {
                FragFlipper.FlipItem item = new FragFlipper.FlipItem(modifier, c);
                results.add(item);
            }
            adapter.addAll(results);
        }

        flipper.refreshNextButton();
        flipper.updateDurationText();
        // Always reports the result as accepted.
        return true;
    }


}
