/*
 * Shows a questionnaire as a list screen driven by a view model. During setup it attaches a
 * loading view and adapter to the list, wires the back and option listeners, and stores the id the
 * launcher passed. It then subscribes observers to the view model's questions, next question,
 * question insertion, title and load-state streams. Last, it asks the view model to fetch the
 * questionnaire.
 */
package com.prilanor.android.module.questionnaire.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.prilanor.android.databinding.ActivityQuestionBinding
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.progressive.loading.LoadingView
import app.questionnaire.observer.ErrorStateObserver
import app.questionnaire.observer.ExitClickListener
import app.questionnaire.observer.ListLoadObserver
import app.questionnaire.observer.OptionClickListener
import app.questionnaire.observer.QuestionDataObserver
import app.questionnaire.observer.QuestionInsertObserver
import app.questionnaire.observer.QuestionTitleObserver
import h.d.a.d.binding.ViewBindingLazy as ViewBindingProvider

class QuestionActivity : LocalActivityBase() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    // The binding provider is registered as this activity's view provider
    private val bindingLazy = ViewBindingProvider(ActivityQuestionBinding::class.java).also { setViewProvider(it) }

    /**
     * Created only on first access, which here first happens inside performSetupView.
     */
    private val adapterLazy = lazy { QuestionAdapter(this) }

    /**
     * Resolved through the activity-scoped viewModels delegate, so the same instance is returned
     * across configuration changes.
     */
    private val viewModelLazy = lazy { viewModels<QuestionViewModel>().value }

    private val loadingViewLazy = lazy { LoadingView(this, null) }

    val binding by bindingLazy

    val adapter by adapterLazy

    val viewModel by viewModelLazy

    override fun performSetupView(view: View, savedInstanceState: Bundle?) {
        super.performSetupView(view, savedInstanceState)
        // First access creates the LoadingView bound to this activity.
        binding.rv.setLoadingView(loadingViewLazy.value)
        binding.rv.adapter = adapter

        binding.rv.setLoadVisible(true)
        binding.ivBack.setOnClickListener(ExitClickListener(this))

        adapter.optionListener = OptionClickListener(this)

        // The empty-string default applies when no "id" argument was passed, and the id must be
        // stored before getQuestionnaire runs below.
        viewModel.questionnaireId.set(getArgument("id", ""))

        // Each observer follows this activity's lifecycle and is registered before the fetch
        // starts.
        viewModel.questions.observe(this, ListLoadObserver(this))
        viewModel.nextQuestion.observe(this, QuestionDataObserver(this))
        viewModel.toAnswerQuestion.observe(this, QuestionInsertObserver(this))
        viewModel.questionnaire.observe(this, QuestionTitleObserver(this))
        viewModel.loadField.observe(this, ErrorStateObserver(this))

        // The load starts only after the id is stored and all five observers are attached.
        viewModel.getQuestionnaire()
    }
}
