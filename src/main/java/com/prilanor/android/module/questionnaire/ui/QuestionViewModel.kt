/*
 * Drives a chat-style questionnaire screen: it loads a questionnaire by id and session token,
 * turns it into one ordered display list, and submits answers one at a time. getQuestionnaire
 * publishes that list through questions, or sets loadField when loading fails. answer posts the
 * chosen option and publishes the server's next question, or a closing remark, through
 * nextQuestion. Both launch on viewModelScope via ComponentCoroutines and reach the network
 * through the lazily located QuestionnaireApi.
 */
package com.prilanor.android.module.questionnaire.ui

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.coroutine.ComponentCoroutines
import questionnaire.network.QuestionnaireApi
import questionnaire.network.RemarkQuestion
import app.http.banner.ServiceLocator
import app.album.matte.DeviceIdHelper

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.questionnaire.IQuestion
import com.prilanor.android.module.questionnaire.Option
import com.prilanor.android.module.questionnaire.Questionnaire
import com.selvinor.SelneLio.CoreApplication

import kotlin.jvm.Transient

class QuestionViewModel : ViewModel() {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    @AutoWired
    @Transient
    var applicationApi: ApplicationAPI = CoreApplication.getInstance()

    /**
     * Supplies the default id for getQuestionnaire when the caller passes none.
     */
    var questionnaireId = ObservableField<String>()

    val questionnaire by lazy { MutableLiveData<Questionnaire>() }

    val questions by lazy { MutableLiveData<List<IQuestion>>() }

    val toAnswerQuestion by lazy { MutableLiveData<IQuestion>() }

    val nextQuestion by lazy { MutableLiveData<IQuestion>() }

    val loadField by lazy { MutableLiveData<Boolean>() }

    val questionService: QuestionnaireApi by lazy {
        ServiceLocator.getService(QuestionnaireApi::class.java)
    }

    // Prefers the device id, falling back to the account's session token.
    fun getSessionToken(): String {
        val id = DeviceIdHelper.getDeviceId(applicationApi.application)

        // An empty device id falls through to the session token, and if that is also null the
        // result is an empty string.
        return id.takeIf { it.isNotEmpty() }
            ?: accountApi.user.sessionToken
            ?: ""
    }

    fun answer(
        icon: String?,
        endString: String?,
        questionnaireId: String,
        uniqueId: String,
        questionId: String,
        option: Option
    ) {
        ComponentCoroutines.launchOnScope(viewModelScope) {
            val question = try {
                questionService.questionnaire(
                    uniqueId,
                    questionnaireId,
                    questionId,
                    option.id
                )
            } catch (e: Throwable) {
                // Network and parsing failures leave the current question in place so the answer
                // can be submitted again.
                return@launchOnScope
            }?.apply {
                // The returned question shows the icon as its avatar, or an empty string when icon
                // is null.
                this.userAvatar = icon ?: ""
            }

            // A null reply or a question with a null or empty id means there are no more
            // questions; the end text is shown as a remark, or nextQuestion becomes null when
            // there is no end text.
            nextQuestion.value =
                if (question == null || question.id.isNullOrEmpty()) {
                    if (endString.isNullOrEmpty()) {
                        null
                    } else {
                        RemarkQuestion(endString, icon ?: "")
                    }
                } else {
                    question
                }
        }
    }

    /**
     * Defaults are read at call time, so they reflect the current questionnaireId and token.
     */
    fun getQuestionnaire(
        id: String? = questionnaireId.get() ?: "",
        uniqueId: String? = getSessionToken()
    ) {
        ComponentCoroutines.launchOnScope(viewModelScope) {

            val questionnaire = try {
                questionService.getQuestionnaire(id ?: "", uniqueId ?: "")
            } catch (e: Throwable) {
                null
            }

            // Both a thrown error and a null reply set loadField to true and leave questions
            // unchanged.
            if (questionnaire == null) {
                loadField.value = true
            } else {
                this@QuestionViewModel.questionnaire.value = questionnaire

                val officialAvatar = questionnaire.officialAvatar
                val userAvatar = questionnaire.userAvatar
                val questions = arrayListOf<IQuestion>()

                if (!questionnaire.startRemarks.isNullOrEmpty()) {
                    questions.add(
                        RemarkQuestion(
                            questionnaire.startRemarks,
                            officialAvatar
                        )
                    )
                }

                // Each past question is marked as history and followed by the option the user
                // chose, which carries the user's avatar. For example, history [Q1 with
                // selectedOptionId "b"] with start remarks and a current Q2 gives [remark, Q1,
                // option b, Q2]. No option is added when selectedOptionId is empty or matches
                // none.
                questionnaire.history.forEach { question ->
                    question.userAvatar = officialAvatar
                    question.isHistory = true
                    questions.add(question)
                    question.options?.find {
                        !(question.selectedOptionId.isNullOrEmpty()) && it.id == question.selectedOptionId
                    }?.let {
                        it.userAvatar = userAvatar
                        questions.add(it)
                    }
                }

                // Only the first pending question is shown; with none left, the end remark is
                // added instead, using an empty string if endRemarks is null.
                questionnaire.question.firstOrNull()?.let { question ->
                    question.userAvatar = officialAvatar
                    questions.add(question)
                } ?: let {
                    questions.add(
                        RemarkQuestion(
                            questionnaire.endRemarks ?: "",
                            officialAvatar
                        )
                    )
                }

                // Published once, after the whole list is built, so observers never see a partial
                // list.
                this@QuestionViewModel.questions.value = questions
            }
        }
    }
}
