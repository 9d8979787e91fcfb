/*
 * A form pager that creates a new school or edits an existing one, chosen by the injected edit
 * flag. In edit mode the form is filled from mSchoolDetails and the title bar's confirm option
 * calls requestEditSchool. Otherwise the free type starts selected and createSchool sends the
 * form. A cover picked in the photo dialog is uploaded, and showCover stores its URL in coverUrl.
 * The price field keeps price in sync as the user types. Both submit paths pass checkInput first
 * and close the pager with a result on success.
 */
package com.prilanor.android.module.school.pagers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.data.Size2D
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.dialog.CommonPhotoPickerDialog
import com.selvinor.SelneLio.model.school.MSchoolDetails
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.selvinor.SelneLio.model.school.MSchoolRights
import kotlinx.android.synthetic.main.pager_create_school.*
import app.util.onError
import com.prilanor.android.glide.ImageLoader2
import app.coroutine.launch
import app.net.api.SchoolApi
import com.prilanor.android.module.upload.multiple.uploadMultiSuspend
import com.prilanor.android.utils.StringUtils
import app.text.PhoneValidator as EditTextLimiter
import com.prilanor.android.utils.DensityUtils

class SchoolCreatePager : LocalPagerBase() {
    companion object {
        /**
         * 是否编辑模式
         */
        const val PARAM_SCHOOL_IS_EDIT = "PARAM_SCHOOL_IS_EDIT"

        /**
         * 学校信息
         */
        const val PARAM_SCHOOL_DETAIL = "PARAM_SCHOOL_DETAIL"

        /**
         * 学校权限
         */
        const val PARAM_SCHOOL_RIGHTS = "PARAM_SCHOOL_RIGHTS"

    }

    /**
     * Keyed by PARAM_SCHOOL_IS_EDIT and stays false unless a value is injected; onSetupView
     * branches on it once, so it must be set before the view is built.
     */
    @Navigation.Params(SchoolCreatePager.PARAM_SCHOOL_IS_EDIT)
    private var mIsEditMode: Boolean = false

    /**
     * Read only on the edit path; since it is lateinit, reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    @Navigation.Params(SchoolCreatePager.PARAM_SCHOOL_DETAIL)
    lateinit var mSchoolDetails: MSchoolDetails

    @Navigation.Params(SchoolCreatePager.PARAM_SCHOOL_RIGHTS)
    lateinit var mSchoolRights: MSchoolRights

    /**
     * The fully open height of the price area, converted from 74dp to pixels once; it is both the
     * animation end point and the alpha denominator.
     */
    private val layoutPriceHeight by lazy {
        DensityUtils.dp2px(appContext, 74f)
    }

    private val schoolApi by lazy { DpHttp.createHttp(component, component.handler, SchoolApi::class.java) }

    private val glideLoader by lazy {
        ImageLoader2.getInstance(component)
    }

    val mPhotoPickerDialog by lazy {
        CommonPhotoPickerDialog(component, Size2D(375, 211)) { path ->
            if (StringUtils.isNotEmpty(path)) {
                // The cropped cover is uploaded; its URL becomes the cover shown and sent.
                showLoading(null)
                // An empty path is ignored. Only the first upload result becomes the cover, and
                // loading is hidden on both success and error.
                launch {
                    val uploaded = uploadMultiSuspend(listOf(path), "image", "classroom")
                    hideLoading()
                    uploaded.firstOrNull()?.let { showCover(it.url) }
                }.onError {
                    hideLoading()
                    showToast("上传失败")
                }
            }
        }
    }

    /**
     * checkInput compares this with "PAY" to decide whether the price must be checked; as a public
     * JvmField it can be set from outside this class.
     */
    @JvmField
    var payType = "FREE"
    /**
     * Empty means no cover yet; showCover relies on this to reveal the cover views only once.
     */
    private var coverUrl = ""
    /**
     * Mirrors etCoinPrice; it stays 0 when the field is empty or not an integer.
     */
    @JvmField
    var price = 0

    override fun bindLayout(): Int {
        return R.layout.pager_create_school
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Edit mode hides the school type group and the create button, so submitting happens only
        // through the title bar option.
        if (mIsEditMode) {
            with(titleBar) {
                leftBackView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.ic_room_back), null, null, null)
                leftBackView.text = ""
                setTitle("编辑")
                setOptions("确定")
                setOptionColor(R.color.dp_theme_color)
                rightOption.setOnClickListener {
                    requestEditSchool()
                }
            }
            groupSchoolType.visibility = View.GONE
            tvCreate.visibility = View.GONE
            with(mSchoolDetails) {
                etName.setText(name)
                etDesc.setText(desc)
            }
            showCover(mSchoolDetails.imageUrl)
        } else {
            titleBar.leftBackView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            titleBar.leftBackView.text = "取消"
            tvTypeFree.isSelected = true
            tvTypePay.isSelected = false
        }

        // The name is capped at 20 characters, and tvNameLimit shows the count.
        EditTextLimiter.setupLengthLimit(etName, tvNameLimit, 20, null)

        // Four characters allow up to 9999, which checkInput narrows to 1..9990.
        EditTextLimiter.setupLengthLimit(etCoinPrice, null, 4, null)
        etCoinPrice.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // For example, " 12 " gives 12, while "" or "1a" gives 0.
                price = s?.toString()?.trim()?.toIntOrNull() ?: 0
            }
        })
        // Leaving a text field hides the keyboard.
        val focusClearListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                (v.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
                    ?.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        etName.onFocusChangeListener =
            focusClearListener
        etDesc.onFocusChangeListener =
            focusClearListener
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Grows or shrinks the container and the price layout together between 0 and
     * layoutPriceHeight, fading alpha with the height; halfway through, alpha is 0.5.
     */
    fun animatePriceLayout(isOpen: Boolean) {
        val valueAnimator = if (isOpen) {
            ValueAnimator.ofInt(0, layoutPriceHeight)
        } else {
            ValueAnimator.ofInt(layoutPriceHeight, 0)
        }
        valueAnimator.addUpdateListener {
            val layoutHeight = it.animatedValue as Int
            layoutPriceContainer.layoutParams.height =
                layoutHeight
            layoutPrice.layoutParams.height =
                layoutHeight
            layoutPrice.alpha =
                layoutHeight * 1f / layoutPriceHeight
            layoutPrice.requestLayout()
        }
        valueAnimator.duration = 200
        valueAnimator.addListener(object :
            AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // The layout is set to GONE only after closing, so the collapsed area takes no
                // space; opening makes it VISIBLE at the start so the growth can be seen.
                if (!isOpen) {
                    layoutPrice.visibility = View.GONE
                }
            }

            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                layoutPrice.visibility = View.VISIBLE
            }
        })
        valueAnimator.start()
    }

    /**
     * On the first cover this swaps the add prompt for the image and enables tvCreate; later calls
     * only replace the URL and reload the image.
     */
    fun showCover(imageUrl: String) {
        if (coverUrl.isEmpty()) {
            tvAddCover.visibility = View.GONE
            ivCover.visibility = View.VISIBLE
            ivSelectCover.visibility = View.VISIBLE
            tvCreate.isEnabled = true
        }
        coverUrl = imageUrl
        glideLoader.load(ivCover, coverUrl).submit()
    }

    fun createSchool() {
        // Sends payType and price along with the form. On failure the loading state is cleared and
        // the pager stays open; on success it closes with true.
        launch {
            if (checkInput()) {
                showLoading(null)
                val name = etName.text.toString().trim()
                val desc = etDesc.text.toString().trim()
                schoolApi.requestCreateSchool(name, desc, coverUrl, payType, price)
                hideLoading()
                showToast("创建成功")
                finish(true)
            }
        }.onError { hideLoading() }
    }

    private fun requestEditSchool() {
        // Sends no type or price and closes with an MSchoolInfo holding the new name, description
        // and cover.
        launch {
            if (checkInput()) {
                showLoading(null)
                val name = etName.text.toString().trim()
                val desc = etDesc.text.toString().trim()
                schoolApi.requestEditSchool(mSchoolDetails.id, name, desc, coverUrl)
                hideLoading()
                finish(MSchoolInfo(name = name, desc = desc, imageUrl = coverUrl))
            }
        }.onError { hideLoading() }
    }

    // 输入框是否符合规则
    private fun checkInput(): Boolean {
        // The price is checked only for PAY; 0, which also covers an empty or non-numeric field,
        // is rejected, and so is 9995.
        val isPayType = payType == "PAY"
        if (isPayType &&
            price.let {
                it == 0 || it > 9990
            }) {
            showToast("价格范围为1~9990")
            return false
        }
        val nameInput = etName
        // Length is measured on the trimmed text, which is what gets sent. The upper
        // bound matches the 20-char input limit.
        if (nameInput.text.isBlank() || nameInput.text.trim().length < 3 || nameInput.text.trim().length > 20) {
            showToast("名称需要在3-20个字")
            return false
        }
        return true
    }

}
