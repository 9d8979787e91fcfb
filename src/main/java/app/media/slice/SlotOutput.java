/*
 * Pairs a CropInfo with an output size by reference; clone is shallow, so a clone shares both
 * objects with its source.
 */
package app.media.slice;

import selnelio.venus.helper.Size2i;

public class SlotOutput implements Cloneable {
    public final CropInfo cropInfo;
    public final Size2i outputSize;

    public SlotOutput(CropInfo mediaSlice, Size2i mediaSlice1) {
        this.cropInfo = mediaSlice;
        this.outputSize = mediaSlice1;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        SlotOutput slotOutput = null;
        try {
            slotOutput = (SlotOutput) super.clone();
        } catch (Exception e) {

        }
        return slotOutput;
    }
}
