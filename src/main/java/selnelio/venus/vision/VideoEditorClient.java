/*
 * Callbacks an editor sends to its owner, grouped by viewer lifecycle, logo history, playback
 * state and position, background setup, effects, layers and stickers. Layer callbacks carry the
 * VideoEditorEffects record for the layer concerned, except onLayerInvalid, which carries only its
 * id.
 */
package selnelio.venus.vision;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selnelio.venus.sticker.LogoHistory;

public interface VideoEditorClient {
    /* viewer state */

    void onViewerCreated();

    void onViewerInvalid(Exception cause);

    void onViewerResumed();

    /* record logo history */

    void takeLogoHistory(@NonNull LogoHistory history);

    /* playing state */

    void onPlayStateChanged(boolean isPlaying);

    void onPlayCompletion();

    /**
     * Playback position is reported as a percentage in a double.
     */
    void onPlayPositionChanged(double percent);

    /* background callbacks */

    void onSetBackgroundFinish(boolean success);

    /* effect callbacks */

    void onEffectCompleted(@Nullable String layerId, boolean success);

    /* layer callbacks */

    void onLayerCreated(@NonNull VideoEditorEffects layer);

    void onLayerDeleted(@NonNull VideoEditorEffects layer);

    void onLayerActivated(@NonNull VideoEditorEffects layer);

    void onLayerInvalid(String layerId);

    /* sticker callbacks */

    void onStickerDelete(VideoSticker sticker);
}
