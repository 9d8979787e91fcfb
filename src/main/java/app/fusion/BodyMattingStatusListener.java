/*
 * Turns state reports from a body matting maker job into dialog and callback actions. A report
 * carrying an output path goes to the result function, and a failure closes the dialog and posts a
 * false result.
 */
package app.fusion;

import com.selvinor.module.fusion.BodyMatting;

import app.media.maker.base.MakerListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BodyMattingStatusListener implements MakerListener  {

    public final BodyMatting bodyMatting;

    public final Function1 resultCallback;

    public BodyMattingStatusListener(BodyMatting bodyMatting2, Function1<? super String, Unit> resultCallback2) {
        this.bodyMatting = bodyMatting2;
        this.resultCallback = resultCallback2;
    }

    @Override
    public final void reportState(int state, float step, String outputFile) {

        BodyMatting mbodyMatting = this.bodyMatting;
        Function1<? super String, Unit> massCallback = this.resultCallback;
        // State 4 forwards the string to the callback; -1 and 8 finish with a failed result
        if (state != -1) {
            if (state == 4) {
                // The path is forwarded only while the matting dialog is showing, so a result that
                // arrives after the dialog closes is dropped.
                if (mbodyMatting.getMattingDialog().isShowing()) {
                    massCallback.invoke(outputFile);
                }
                return;
            }
            // States other than -1, 4 and 8 return with no effect, and step is not read for any
            // state.
            if (state != 8) {
                return;
            }
        }
        // On failure the dialog is dismissed once idle with an error toast, if it is showing. The
        // false result is posted on the view whether or not it was showing.
        if (mbodyMatting.getMattingDialog().isShowing()) {

            mbodyMatting.getMattingDialog().dismissWhenIdle(new BodyMatting.ClipErrorToast(mbodyMatting));
        }
        mbodyMatting.getComponent().postView(new BodyMattingFalseRunnable(mbodyMatting));

    }
}
