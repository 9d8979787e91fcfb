/*
 * Appends each emitted list to the activity's adapter. Only after the items are added does it call
 * setLoadVisible(false) on the binding's rv.
 */
package app.questionnaire.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.questionnaire.ui.QuestionActivity;

import java.util.List;

public final class ListLoadObserver implements Observer {
    public final QuestionActivity activity;

    public ListLoadObserver(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        List list = (List) value;
        this.activity.getAdapter().addAll(list);
        this.activity.getBinding().rv.setLoadVisible(false);
    }
}
