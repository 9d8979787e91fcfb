/*
 * Handles a tap on an answer option. It records the choice on a copy of the question and pushes
 * that copy and the option into the view model's LiveData fields. It then sends an
 * AnswerQuestionnaire tracking event and asks the view model to submit the answer.
 */
package app.questionnaire.observer

import androidx.lifecycle.viewModelScope
import app.coroutine.launchOnScope
import app.recycler.adapter.ItemClickListener
import app.track.AbstractTracker
import app.track.MiscTrack
import com.prilanor.android.module.questionnaire.Question
import com.prilanor.android.module.questionnaire.ui.QuestionActivity
import com.prilanor.android.module.track.EventCollector
import com.prilanor.android.module.track.SensorEntity
import questionnaire.network.RemarkQuestion

class OptionClickListener(private val activity: QuestionActivity)
    : ItemClickListener<Question> {

    /**
     * Null options, or a position outside them, ends the click with no effect.
     */
    override fun onItemClick(item: Question, position: Int) {
        val activity = activity
        val question = item as Question
        val viewModel = activity.viewModel
        val option = question.options?.getOrNull(position) ?: return
        // copy leaves the tapped item unchanged. The copy is marked as history and carries the
        // selected option id.
        question.copy(selectedOptionId = option.id, isHistory = true).also {
            // The copy gets the questionnaire's official avatar and the option gets the user
            // avatar. Both become empty strings when the questionnaire LiveData has no value.
            it.userAvatar = viewModel.questionnaire.value?.officialAvatar ?: ""
            // set user avatar
            option.userAvatar = viewModel.questionnaire.value?.userAvatar ?: ""
            // toAnswerQuestion is set before nextQuestion, so the answered question is published
            // first.
            viewModel.toAnswerQuestion.value = it
            viewModel.nextQuestion.value = option
        }

        val sessionToken = viewModel.getSessionToken()
        // A missing questionnaire id, question id, title or type falls back to an empty string.
        // officialAvatar and endRemarks, however, may stay null.
        val questionnaireId = viewModel.questionnaireId.get() ?: ""
        val officialAvatar = viewModel.questionnaire.value?.officialAvatar
        val endRemarks = viewModel.questionnaire.value?.endRemarks
        val questionId = question.id ?: ""
        val tracker: AbstractTracker = MiscTrack
        val questionnaireTitle = viewModel.questionnaire.value?.name ?: ""
        val questionType = question.type ?: ""
        val questionText = question.questionText
        // The result is sent as a one-element list holding the option's brief.
        val answer = arrayListOf(option.brief)
        val params = mapOf(
            "questionnaire_id" to questionnaireId,
            "questionnaire_title" to questionnaireTitle,
            "question_type" to questionType,
            "question_id" to questionId,
            "question_description" to questionText,
            "question_result" to answer,
        )
        // Tracking for AnswerQuestionnaire is switched on just before the event is collected and
        // posted.
        EventCollector.enable(true, SensorEntity.AnswerQuestionnaire::class.java)
        tracker.statisticsAPI.postSensorData(
            EventCollector.collect(SensorEntity.AnswerQuestionnaire::class.java, params)
        )

        // The answer is sent in the background; its reply (the next question, or the end remark)
        // is posted after the call returns.
        viewModel.answer(officialAvatar, endRemarks, questionnaireId, sessionToken, questionId, option)
    }
}
