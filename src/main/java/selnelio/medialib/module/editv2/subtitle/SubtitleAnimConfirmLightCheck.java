/*
 * Holds the one condition checked by the subtitle animation confirm button's guard. It returns the
 * fragment's checkLightClick result for the guard it was built for.
 */
package selnelio.medialib.module.editv2.subtitle;

import widget.click.ClickGuard;
import widget.click.ClickCondition;

public class SubtitleAnimConfirmLightCheck extends ClickCondition {

    public final SubtitleAnimConfirmClickListener listener;
    public final ClickGuard guard;

    // region [Constructors]
    public SubtitleAnimConfirmLightCheck(
            SubtitleAnimConfirmClickListener listener,
            String source,
            ClickGuard guard) {

        super(source);
        this.listener = listener;
        this.guard = guard;
    }
    // endregion

    // region [Override Methods]
    @Override
    public boolean require() {
        // The fragment is reached through the listener on each call, not cached here.
        return listener.fragment.checkLightClick(guard);
    }
    // endregion
}
