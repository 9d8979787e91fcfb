/*
 * Inserts each emitted question just before the adapter's last data item instead of appending it,
 * so the existing final item stays at the end.
 */
package app.questionnaire.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.questionnaire.IQuestion;
import com.prilanor.android.module.questionnaire.ui.QuestionActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class QuestionInsertObserver implements Observer {
    public final QuestionActivity activity;

    public QuestionInsertObserver(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // With a data size of 5 the question goes in at index 4 and the old last item moves to 5.
        // An empty adapter gives index -1.
        this.activity.getAdapter().addAllAt(this.activity.getAdapter().getDataSize() - 1,
                new ArrayList<>(Collections.singletonList((IQuestion) value)));
    }
}
