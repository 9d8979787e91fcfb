/*
 * Sets the binding's title text to the name of each emitted Questionnaire. A value of any other
 * type makes the cast throw.
 */
package app.questionnaire.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.questionnaire.Questionnaire;
import com.prilanor.android.module.questionnaire.ui.QuestionActivity;

public final class QuestionTitleObserver implements Observer {
    public final QuestionActivity activity;
    public QuestionTitleObserver(QuestionActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public final void onChanged(Object value) {
        Questionnaire questionnaire = (Questionnaire) value;
        this.activity.getBinding().title.setText(questionnaire.getName());
    }
}
