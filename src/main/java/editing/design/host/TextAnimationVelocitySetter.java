/*
 * Changes the animation speed of a text layer while its animation panel is open, updating both the
 * engine and the facade's edited animation copy.
 */
package editing.design.host;

import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim;

public final class TextAnimationVelocitySetter implements Runnable {
    public final DesignFacade presenter;
    public final int duration;
    public final long layerHandle;

    @Override
    public final void run() {
        DesignFacade designFacade = this.presenter;
        int duration = this.duration;
        long layerHandle = this.layerHandle;
        MSubtitleAnim currentSubtitleAnim = designFacade.lastSubtitleAnim;
        // When no edited copy is stored, only the designer call is made.
        if (currentSubtitleAnim != null) {
            currentSubtitleAnim.setCurrDuration(duration);
        }
        // The int is widened before multiplying by 1000, so 3000 becomes 3,000,000 with no int
        // overflow.
        designFacade.getDesigner().setTextAnimationVelocity(layerHandle, duration * 1000L);
    }

    public TextAnimationVelocitySetter(DesignFacade designFacade, int duration, long layerHandle) {
        this.presenter = designFacade;
        this.duration = duration;
        this.layerHandle = layerHandle;
    }
}
