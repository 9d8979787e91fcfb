/*
 * Shows a list of IQuestion items as two kinds of RecyclerView row: question rows and answer rows.
 * getSpecialType picks the kind from the question type's ordinal, and getLayoutRes and
 * createViewHolder map view types 0 and 1 to a layout and a holder. Before each bind,
 * onBindViewHolder passes the adapter's optionListener to question holders. A question holder
 * shows its options either in imageSp or as a column of TextViews it builds in textSp, and reports
 * option taps to optionListener through its own SpinnerItemListener callbacks. An answer holder
 * shows either text or a cover image.
 */
package com.prilanor.android.module.questionnaire.ui

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prilanor.android.R
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.databinding.ItemQsAnswerBinding
import com.prilanor.android.databinding.ItemQuestionaireBinding
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.questionnaire.IQuestion
import com.prilanor.android.module.questionnaire.Option
import com.prilanor.android.module.questionnaire.Question
import app.util.AppUtils
import app.glide.target.GlideRequestFactory
import app.recycler.adapter.ItemClickListener
import app.recycler.adapter.ItemHolder
import app.ui.effect.ViewUtils2
import app.login.state.BaseRecyclerAdapter
import questionnaire.spinner.SpinnerItemListener
import app.base.core.view.widget.drag.CornerOutlineProvider

class QuestionAdapter(viewComponent: ViewComponent) : BaseRecyclerAdapter<IQuestion, QuestionAdapter.ViewHolder>(viewComponent) {

    /**
     * Set by the owner and copied into each QuestionViewHolder on every bind, so a new value
     * reaches a row the next time that row is bound.
     */
    var optionListener: ItemClickListener<Question>? = null

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.item_questionaire
            // Any view type other than 0 or 1 gets -1 here, while createViewHolder falls back to a
            // QuestionViewHolder.
            1 -> R.layout.item_qs_answer
            else -> -1
        }
    }

    override fun createViewHolder(view: View, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> QuestionViewHolder(view, component)
            1 -> AnswerViewHolder(view, component)
            else -> QuestionViewHolder(view, component)
        }
    }

    /**
     * The listener is assigned before delegating, so a recycled holder drops whatever listener it
     * had from its earlier row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is QuestionViewHolder) {
            holder.optionListener = optionListener
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is QuestionViewHolder) {
            holder.optionListener = optionListener
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getSpecialType(position: Int): KeyValuePair<Int, Int> {
        // Question types with ordinal 0 and 2 use the question layout, the rest the answer layout
        val ordinal = getItem(position).questionType.ordinal
        // The first values of these pairs, 0 and 1, line up with the view types handled above; the
        // second values are passed on to the base class unchanged.
        return if (ordinal == 0 || ordinal == 2) KeyValuePair(0, 1) else KeyValuePair(1, 2)
    }

    open class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<IQuestion>(itemView, component)

    class QuestionViewHolder(
        itemView: View,
        component: ViewComponent
    ) : ViewHolder(itemView, component), SpinnerItemListener {
        val binding: ItemQuestionaireBinding = ItemQuestionaireBinding.bind(itemView)

        /**
         * Built once per holder and used by onItemChanged to load images into image option views.
         */
        val imageLoader = GlideRequestFactory.from(component)

        var optionListener: ItemClickListener<Question>? = null

        override fun bindItem(item: IQuestion, position: Int) {
            AppUtils.loadAvatar(binding.ivAvatar, item.userAvatar).load()
            binding.tvContent.setText(item.questionText)
            // Items that are not a Question have no options, so both option areas are hidden and
            // bgContent covers only the text.
            if (item !is Question) {
                binding.imageSp.visibility = View.GONE
                binding.textSp.visibility = View.GONE
                binding.bgContent.setReferencedIds(intArrayOf(binding.tvContent.id))
            } else {
                // For textSp, the loop below calls textSp.listener directly, so these assignments
                // route both onItemChanged and onItemClick back to this holder.
                binding.imageSp.listener = this
                binding.textSp.listener = this
                // A null isHistory counts as false, so only an explicit true hides the options.
                if (item.isHistory == true || item.questionType == IQuestion.Type.REMARK) {
                    binding.imageSp.visibility = View.GONE
                    binding.textSp.visibility = View.GONE
                    binding.bgContent.setReferencedIds(intArrayOf(binding.tvContent.id))
                } else if (item.options?.firstOrNull()?.imageUrl?.isNotEmpty() == true) {
                    binding.imageSp.visibility = View.VISIBLE
                    binding.textSp.visibility = View.GONE
                    binding.imageSp.bindData(item.options)
                    binding.bgContent.setReferencedIds(intArrayOf(binding.imageSp.id, binding.tvContent.id))
                } else if (item.options?.firstOrNull()?.brief?.isNotEmpty() == true) {
                    binding.imageSp.visibility = View.GONE
                    binding.textSp.visibility = View.VISIBLE
                    val textSp = binding.textSp
                    val options = item.options.orEmpty()
                    // Reuse existing option views and create the missing ones
                    options.forEachIndexed { index, option ->
                        val optionView: View = textSp.getChildAt(index) ?: TextView(textSp.context).apply {
                            val params = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            // Outer edges get no margin. With three options, option 0 gets top 0
                            // and bottom space, option 1 gets space on both sides, and option 2
                            // gets top space and bottom 0. The margins are set only when the view
                            // is created.
                            params.setMargins(
                                0, if (index == 0) 0 else textSp.space,
                                0, if (index != options.size - 1) textSp.space else 0
                            )
                            maxLines = 1
                            val padding = ViewUtils2.dpToPx(context, 12f)
                            setPadding(padding, padding, padding, padding)
                            gravity = Gravity.CENTER
                            ellipsize = TextUtils.TruncateAt.END
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            setTextColor(0xFF303030.toInt())
                            layoutParams = params
                            // This outline is replaced straight away by the pressed-state selector
                            // that onItemChanged sets through the listener call below.
                            background = GradientDrawable().apply {
                                setStroke(ViewUtils2.dpToPx(context, 1f), 0xFFCBCDD1.toInt())
                                cornerRadius = ViewUtils2.dpToPx(context, 100f).toFloat()
                            }
                            textSp.addView(this)
                        }
                        // Fills in the text and background for both reused and new views, so a
                        // reused view never shows the previous row's option.
                        textSp.listener?.onItemChanged(optionView, index, option)
                        // Each bind replaces the click listener, so the captured index and option
                        // always match the current item.
                        optionView.setOnClickListener {
                            textSp.listener?.onItemClick(optionView, index, option)
                        }
                    }
                    // Drops views left over from a longer list. For example, 5 children and 3
                    // options gives removeViews(3, 2).
                    if (options.size < textSp.childCount) {
                        textSp.removeViews(options.size, textSp.childCount - options.size)
                    }
                    binding.bgContent.setReferencedIds(intArrayOf(binding.textSp.id, binding.tvContent.id))
                } else {
                    binding.imageSp.visibility = View.GONE
                    binding.textSp.visibility = View.GONE
                    binding.bgContent.setReferencedIds(intArrayOf(binding.tvContent.id))
                }
            }
        }

        /**
         * Anything that is not an Option is ignored.
         */
        override fun onItemChanged(view: View, position: Int, item: Any?) {
            if (item !is Option) return
            if (view is ImageView) {
                imageLoader.loadWithUrl(view, item.imageUrl)
            }
            if(view is TextView) {
                view.text = item.brief
                val selector = StateListDrawable()
                // The negated attribute matches the not-pressed state, so the view is white
                // normally and light gray while pressed.
                selector.addState(intArrayOf(-android.R.attr.state_pressed), createRoundedBackground(0xFFFFFFFF.toInt()))
                selector.addState(intArrayOf(android.R.attr.state_pressed), createRoundedBackground(0xFFE9EAEA.toInt()))
                view.background = selector
            }
        }

        /**
         * A 1dp gray stroke with a 100dp corner radius, which gives rows of ordinary height fully
         * rounded ends.
         */
        fun createRoundedBackground(color: Int): GradientDrawable {
            return GradientDrawable().apply {
                setStroke(ViewUtils2.dpToPx(itemView.context, 1f), 0xFFCBCDD1.toInt())
                setColor(color)
                cornerRadius = ViewUtils2.dpToPx(itemView.context, 100f).toFloat()
            }
        }

        override fun onItemClick(view: View, position: Int, item: Any) {
            // getItem() gives this holder's bound item; the safe cast yields null for anything
            // that is not a Question, and then nothing is reported.
            val question = getItem() as? Question
            if (item is Option && question != null) {
                // Reports the whole question together with the tapped option's index within its
                // options, not the adapter position.
                optionListener?.onItemClick(question, position)
            }
        }
    }

    class AnswerViewHolder(
        itemView: View,
        component: ViewComponent
    ) : ViewHolder(itemView, component) {

        val binding: ItemQsAnswerBinding = ItemQsAnswerBinding.bind(itemView)

        init {
            // Done once per holder, so every cover image is clipped to 6dp rounded corners.
            binding.ivCover.outlineProvider = CornerOutlineProvider(AppUtils.dpToPx(6))
            binding.ivCover.clipToOutline = true
        }

        override fun bindItem(item: IQuestion, position: Int) {
            AppUtils.loadAvatar(binding.ivAvatar, item.userAvatar).load()
            // Only Option items fill the content area; any other item gets only its avatar.
            if (item is Option) {
                val imageUrl = item.imageUrl
                if (imageUrl.isNullOrEmpty()) {
                    binding.tvContent.visibility = View.VISIBLE
                    binding.ivCover.visibility = View.GONE
                    binding.tvContent.text = item.questionText
                } else {
                    binding.tvContent.visibility = View.GONE
                    binding.ivCover.visibility = View.VISIBLE
                    // R.mipmap.app_default_loading is passed for both drawable arguments.
                    GlideRequestFactory.from(component).buildRequest(binding.ivCover, item.imageUrl, R.mipmap.app_default_loading, R.mipmap.app_default_loading)
                }
            }
        }
    }
}
