package selnelio.venus.vision;

import selnelio.venus.helper.Size2i;

/** Told by VideoFusion when an applied effect advises a matte of a layer: the layer's file and size. */
public interface MatteCallback {
    void onImageMatte(String filepath, Size2i size);
}
