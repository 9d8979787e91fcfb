/*
 * Runs the subtitle animation panel's confirm once its guard passes. It applies the fragment's
 * selected animation, if there is one, through the callback.
 */
package selnelio.medialib.module.editv2.subtitle;

import binding.runtime.ClickAction;

public class SubtitleAnimConfirmAction extends ClickAction {

    public final SubtitleAnimConfirmClickListener listener;

    // region [Constructors]
    public SubtitleAnimConfirmAction(SubtitleAnimConfirmClickListener listener, String source) {
        super(source);
        this.listener = listener;
    }
    // endregion

    @Override
    public Object execute() {
        SubtitleAnimFragment fragment = listener.fragment;

        MSubtitleAnim mAnim = fragment.selectedAnim;
        // With nothing selected, the click does nothing: emptyAnim keeps its value and the
        // callback is not called.
        if (mAnim != null) {
            // emptyAnim is set before applyAnim runs, so the fragment already holds the selection
            // when the callback is called with true.
            fragment.emptyAnim = mAnim;
            fragment.callback.applyAnim(true, mAnim);
        }

        return null;
    }
}
