/*
 * Centered dialog that shows a user's name, flowers received, total likes and intime count from
 * the muser field. muser must be set before show(), because the text is filled only there. A
 * missing muser shows an empty name and zero counts. Taps on the content area are only reported to
 * analytics.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.TextView

import butterknife.BindView

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.view.core.container.SuperConstraintLayout
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser

import com.prilanor.android.utils.ViewUtils

class PersonalWonLikeDialog(view: ViewComponent) : LocalDialogBase(view) {
    @BindView(R.id.tvCount)
    lateinit var tvCount: TextView
    @BindView(R.id.sclContent)
    lateinit var sclContent: SuperConstraintLayout
    @BindView(R.id.tvName)
    lateinit var tvName: TextView
    @BindView(R.id.tvLikeNum)
    lateinit var tvLikeNum: TextView
    @BindView(R.id.tvInTimeNum)
    lateinit var tvInTimeNum : TextView

    var muser : Muser?= null

    init {
        setContentView(R.layout.dialog_personal_won_like)
        setGravity(Gravity.CENTER)
        setSize(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // The dialog uses the ExplodeAnim style.
        requestFeatures(false, true, true, 0.5f, R.style.ExplodeAnim)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // The shared ClickTrackListener only tracks the click, so a tap on the content does
        // nothing else.
        sclContent.setOnClickListener(ClickTrackListener)
    }

    override fun show() {
        super.show()
        val nickName = muser?.name ?: ""
        // Falls back to "0" when muser is null or formatCount returns null.
        val wonCount = if (muser == null) "0" else ViewUtils.formatCount(muser!!.wonFlowerCount) ?: "0"
        // Total likes add timeline likes and topic likes, e.g. 3 and 5 show "8".
        val likeCount = if (muser == null) 0 else muser!!.wonTimelineLikesCount + muser!!.wonTopicLikesCount
        val inTimeCount = if (muser == null) 0 else muser!!.intimeCount
        tvName.text = nickName
        // The flower count is placed inside a fixed Chinese sentence.
        tvCount.text = "共收到${wonCount}朵花"
        tvLikeNum.text = "$likeCount"
        tvInTimeNum.text = "$inTimeCount"
    }
}
