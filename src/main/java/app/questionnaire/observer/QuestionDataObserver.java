/*
 * Appends each emitted question to the adapter. It then posts a ScrollToLastRunnable through the
 * activity, so the scroll runs after the add and targets the new last item.
 */
package app.questionnaire.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.questionnaire.IQuestion;
import com.prilanor.android.module.questionnaire.ui.QuestionActivity;

public final class QuestionDataObserver implements Observer {
    public final QuestionActivity activity;

    public QuestionDataObserver(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        IQuestion question = (IQuestion) value;
        this.activity.getAdapter().addItem(question);
        this.activity.post(new ScrollToLastRunnable(this.activity));
    }
}
