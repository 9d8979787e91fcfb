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
    : ItemClickListener {

    /**
     * item must be a Question. Null options, or a position outside them, ends the click with no
     * effect.
     */
    override fun onItemClick(item: Any, position: Int) {
        val activity = activity
        val question = item as Question
        val viewModel = activity.viewModel
        val option = question.options?.getOrNull(position) ?: return
        // The copy carries the selection, and its avatar is set before it is published, so
        // observers never see an unselected answer.
        question.copy(selectedId = option.id, isSelected = true).also {
            it.userAvatar = viewModel.questionnaireLiveData.value?.officialAvatar ?: ""
            // set user avatar
            option.userAvatar = viewModel.questionnaireLiveData.value?.userAvatar ?: ""
            viewModel.toAnswerQuestionLiveData.value = it
            viewModel.nextQuestionLiveData.value = option
        }

        // Every value is read once here, at click time, so later LiveData changes do not affect
        // this submission.
        val sessionToken = viewModel.sessionToken
        val questionnaireId = viewModel.questionnareId.get() ?: ""
        val officialAvatar = viewModel.questionnaireLiveData.value?.officialAvatar
        val endRemarks = viewModel.questionnaireLiveData.value?.endRemarks
        val questionId = question.id ?: ""
        val tracker: AbstractTracker = MiscTrack
        val questionnaireTitle = viewModel.questionnaireLiveData.value?.name ?: ""
        val questionType = question.type ?: ""
        val questionText = question.questionText
        val answer = arrayListOf(option.brief)
        val params = mapOf(
            "questionnaire_id" to questionnaireId,
            "questionnaire_title" to questionnaireTitle,
            "question_type" to questionType,
            "question_id" to questionId,
            "question_description" to questionText,
            "question_result" to answer,
        )
        // Tracking runs before the request is sent, so it is recorded whether or not the
        // submission succeeds.
        EventCollector.markEvent(true, SensorEntity.AnswerQuestionnaire::class.java)
        tracker.statisticsAPI.postSensorData(
            EventCollector.buildSensorData(SensorEntity.AnswerQuestionnaire::class.java, params)
        )

        // The end remark is posted only after the submit call returns.
        viewModel.viewModelScope.launchOnScope {
            // 1.后台进行问卷回答
            viewModel.questionnaireApi.questionnaire(
                uniqueId = sessionToken,
                questionnaireId = questionnaireId,
                questionId = questionId,
                optionId = option.id,
            )
            // 2.显示结束语
            viewModel.answeredLiveData.value =
                RemarkQuestion(questionText = endRemarks ?: "", userAvatar = officialAvatar ?: "")
        }
    }
}
