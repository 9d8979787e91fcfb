/*
 * Click handler that closes the questionnaire activity through ActivityBase.finishSelf, passing
 * null. It keeps a strong reference to the activity for as long as the listener lives.
 */
package app.questionnaire.observer;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.module.questionnaire.ui.QuestionActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    public ExitClickListener(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityBase base = this.activity;
        base.finishSelf(null);
    }
}
