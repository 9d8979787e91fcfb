/*
 * Retry action for the error state. It hides the StateView, then asks the view model to load the
 * questionnaire again using its stored questionnaire id and session token.
 */
package app.questionnaire.observer;

import android.view.View;

import com.prilanor.android.module.questionnaire.ui.QuestionActivity;
import com.prilanor.android.module.questionnaire.ui.QuestionViewModel;

public final class RetryClickListener implements View.OnClickListener {
    public final QuestionActivity activity;

    public RetryClickListener(QuestionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getBinding().stateView.setVisibility(View.GONE);
        QuestionViewModel viewModel = this.activity.getViewModel();
        // The id is read through get() at click time, so the id holder must already be filled when
        // retry is pressed.
        viewModel.getQuestionnaire(viewModel.getQuestionnaireId().get(), viewModel.getSessionToken());
    }
}
