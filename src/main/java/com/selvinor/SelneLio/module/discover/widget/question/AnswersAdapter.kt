/*
 * Binds question options to AnswerButton rows and marks them from two keys, the chosen option and
 * the correct option, where 0 means none. While nothing is chosen, every row is enabled and
 * normal. After setResult, every row is rebound and disabled. The chosen option shows success, and
 * when a correct key exists and differs from the choice, the correct option shows failure with an
 * error icon.
 */
package com.selvinor.SelneLio.module.discover.widget.question

import android.util.TypedValue
import android.view.View

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo.QuestionInfo.QuestionOptions
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemHolder
import com.prilanor.android.view.recycler.BaseListAdapter

class AnswersAdapter(val component: ViewComponent) :
    BaseListAdapter<QuestionOptions, AnswersAdapter.ViewHolder>(component) {
    /**
     * Key of the option the user picked, or EMPTY_KEY while no answer is given; compared against
     * QuestionOptions.key.
     */
    var selectedKey = EMPTY_KEY
    var correctKey = EMPTY_KEY

    companion object {
        const val EMPTY_KEY = 0
    }

    /**
     * Stores both keys and rebinds every row, because the outcome can change the look of rows
     * other than the tapped one.
     */
    fun setResult(selectedKey: Int, correctKey: Int) {
        this.selectedKey = selectedKey
        this.correctKey = correctKey
        notifyDataSetChanged()
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_answer
    }

    override fun onCreateHolder(
        convertView: View,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(convertView, this)
    }

    class ViewHolder(containerView: View, val adapter: AnswersAdapter) :
        LocalRvHolderBase<QuestionOptions>(containerView, adapter.component) {
        /**
         * Each bind first resets text size, line count, status and suffix icon, so a recycled row
         * keeps nothing from an earlier option.
         */
        override fun bindItem(item: QuestionOptions, position: Int) {
            super.bindItem(item, position)
            (itemView as AnswerButton).let {
                it.setText(item.value)
                it.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
                it.titleView.setMaxLines(1)
                // Rows accept touches only before any answer is recorded.
                it.isEnabled = adapter.selectedKey == EMPTY_KEY
                // The reset matters because setStatusAnimated ignores an unchanged status; after
                // it, each status set below starts its own transition from NORMAL.
                it.setStatusAnimated(AnswerButton.Status.NORMAL)
                it.showSuffixIcon(0, 0, 0, 0)

                if (adapter.selectedKey != EMPTY_KEY) {
                    // With selected 3 and correct 3, only option 3 turns SUCCESS and gets the
                    // correct-answer icon.
                    if (adapter.selectedKey == adapter.correctKey) {
                        if (item.key == adapter.selectedKey) {
                            it.setStatusAnimated(AnswerButton.Status.SUCCESS)
                            it.showSuffixIcon(
                                R.mipmap.ic_answer_correct,
                                DensityUtils.dpToPx(appContext, 28F),
                                DensityUtils.dpToPx(appContext, 28F),
                                DensityUtils.dpToPx(appContext, 4F)
                            )
                        }
                    } else if (adapter.correctKey == EMPTY_KEY) {//无正确答案
                        // With no correct key, the chosen option is shown as SUCCESS without any
                        // icon.
                        if (item.key == adapter.selectedKey) {
                            it.setStatusAnimated(AnswerButton.Status.SUCCESS)
                        }
                    } else {
                        // With selected 2 and correct 3, option 2 turns SUCCESS, and option 3
                        // turns FAILURE with the error icon.
                        if (item.key == adapter.selectedKey) {
                            it.setStatusAnimated(AnswerButton.Status.SUCCESS)
                        }
                        if (item.key == adapter.correctKey) {
                            it.setStatusAnimated(AnswerButton.Status.FAILURE)
                            it.showSuffixIcon(
                                R.mipmap.ic_answer_error,
                                DensityUtils.dpToPx(appContext, 28F),
                                DensityUtils.dpToPx(appContext, 28F),
                                DensityUtils.dpToPx(appContext, 4F)
                            )
                        }
                    }
                }
            }
        }
    }
}
