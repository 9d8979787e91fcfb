/*
 * Provides a text-entry panel that sits above the soft keyboard, with a radio bar that switches
 * the area below the input between the keyboard, a typeface list and a color list. The host calls
 * bindCallbacks with a Handler and an InputCallback; that attaches the color adapter, creates the
 * typeface adapter once, and routes events out through onInput with integer codes: 1 while typing,
 * 2 for a picked color and 4 when input is finished. The text watcher enforces maxWordCount by
 * truncating the text and showing a toast. The keyboard listener resizes flMenu to the measured
 * keyboard height. configure and updateInputMode switch between single-line and multi-line
 * editing, which also decides whether Enter closes the panel.
 */
package selnelio.medialib.media.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.view.isVisible

import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.view.core.container.SoftKeyboardLayout

import selnelio.medialib.R

import app.gesture.ClickThrottle
import app.handler.KeyboardUtils
import app.log2.Logger
import app.recycler.adapter.ItemCheckFilter
import app.ui.effect.ViewUtils2

import app.media2.MediaUtils
import media.typeface.adapter.TextColorAdapter
import media.typeface.adapter.TypefaceAdapter
import app.media.ui.overlay.ScrollToSelectedRunnable
import app.media.ui.overlay.TypefaceListLoadedCallback
import app.media.ui.overlay.TypefaceSelectCallback

import kotlinx.android.synthetic.main.media_input_panel.view.*

import kotlin.math.min

class MediaInputPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : SoftKeyboardLayout(context, attrs) {

    private val log = Logger(javaClass.simpleName, null)

    /**
     * Receives every onInput event; it stays null until bindCallbacks runs, so events fired
     * earlier are dropped by the safe calls.
     */
    var inputCallback: InputCallback? = null

    /**
     * 设置最大输入字数
     * @param maxWordCount
     */
    @SuppressLint("SetTextI18n")
    fun setMaxInputSize(maxWordCount: Int) {
        // The existing text is not cut here; it is only truncated on its next change, when the
        // watcher applies the new limit.
        this.maxWordCount = maxWordCount
        tvWordCount.text = "${etInput.text?.length ?: 0}/${this.maxWordCount}"
    }

    /**
     * 设置输入提示
     * @param hintText
     */
    fun setHint(hintText: String) {
        etInput.hint = hintText
    }

    var typefaceAdapter: TypefaceAdapter? = null

    /**
     * 绑定callback
     * @param callback
     */
    fun bindCallbacks(mainProvider: Handler, callback: InputCallback) {
        // Each call replaces the callback and reattaches the color adapter, but the typeface
        // adapter is built only on the first call, so a later Handler argument is not used.
        inputCallback = callback
        // 绑定颜色
        rvColor.adapter = mColorAdapter
        if (null == typefaceAdapter) {
            // 绑定字体
            typefaceAdapter = TypefaceAdapter(context, mainProvider,
                    TypefaceSelectCallback(this), TypefaceListLoadedCallback(this))
            rvTypeface.adapter = typefaceAdapter
        }
    }

    /**
     * 设置输入框的默认颜色
     * @param color
     */
    fun setInputColor(@ColorInt color: Int) {
        // Creates the lazy color adapter at this point if bindCallbacks has not run yet.
        mColorAdapter.selectColor(color)
    }

    fun setSelectAllOnFocus(selectAllOnFocus: Boolean) {
        etInput.setSelectAllOnFocus(selectAllOnFocus)
    }

    /**
     * The defaults show the done, typeface and color tabs, hide the counter and choose single-line
     * mode; updateInputMode applies multiLine to the EditText at once.
     */
    fun configure(showDone: Boolean = true,
        showTypeface: Boolean = true,
        showColor: Boolean = true,
        showWordCount: Boolean = false,
        multiLine: Boolean = false) {
        tvDone.isVisible = showDone
        rbTypeface.isVisible = showTypeface
        rbColor.isVisible = showColor
        tvWordCount.isVisible = showWordCount
        this.multiLine = multiLine
        updateInputMode()
        requestLayout()
    }

    fun setText(content: String) {
        // Setting the text runs the watcher, so a trimmed text longer than maxWordCount is cut
        // back during this same call before the cursor is moved to the end.
        etInput.setText(content.trim())
        etInput.setSelection(etInput.text?.length ?: 0)
    }

    fun resetToText() {
        // Fires RadioChangeListener only if rbText was not already checked, which hides the lists
        // and brings the keyboard back before the input mode is reapplied.
        rbText.isChecked = true
        updateInputMode()
        show()
    }

    fun moveCursorToEnd() {
        etInput.setSelection(etInput.text?.length ?: 0)
    }

    /**
     * Built on first use; its filter sends each tapped color as code 2 with the ColorDrawable's
     * color in data, and the filter returns true.
     */
    private val mColorAdapter: TextColorAdapter by lazy {
        TextColorAdapter(context).also {
                it.checkFilter = ItemCheckFilter<ColorDrawable> { drawable, _, _ ->
                    // 2: 颜色变更
                    inputCallback?.onInput(2, data = drawable.color)
                    return@ItemCheckFilter true
                }
            }
    }

    /**
     * Int.MAX_VALUE means no limit until setMaxInputSize is called, so a visible counter reads,
     * for example, 5/2147483647.
     */
    private var maxWordCount = Int.MAX_VALUE
    /**
     * Reaches the EditText only when configure or resetToText calls updateInputMode.
     */
    private var multiLine = true

    companion object {
        internal const val DEFAULT_VALUE = 0
    }

    /**
     * 键盘显示隐藏触发
     */
    private inner class InputKeyboardListener : SoftKeyboardLayout.SoftKeyboardListener {
        /**
         * When the keyboard shows, its measured height is copied to flMenu, and the params are
         * reassigned only when the height differs. When it hides, code 4 is sent only on the text
         * tab, because the typeface and color tabs hide the keyboard themselves and must not end
         * input.
         */
        override fun onStateChanged(shown: Boolean) {
            if (shown) {
                val keyboardLayoutParams = flMenu.layoutParams
                if (keyboardLayoutParams.height != mSoftKeyboardHeight) {
                    keyboardLayoutParams.height = mSoftKeyboardHeight
                    flMenu.layoutParams = keyboardLayoutParams
                }
            } else {
                if (rbText.isChecked) {
                    // 4: 输入完成
                    inputCallback?.onInput(4)
                }
            }
        }
    }

    /**
     * 切换rb栏
     */
    private inner class RadioChangeListener : RadioGroup.OnCheckedChangeListener {
        /**
         * Each branch sets all four list-area views, so a loading indicator or failure view left
         * from before is cleared on every switch. The text tab shows the keyboard and the other
         * tabs hide it.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rbText -> {
                    rvTypeface.isVisible = false
                    llLoadTypefaceFail.isVisible = false
                    rivLoadingTypeface.isVisible = false

                    rvColor.isVisible = false
                    KeyboardUtils.showKeyboard(context, etInput)
                }
                R.id.rbTypeface -> {
                    rvTypeface.isVisible = true
                    llLoadTypefaceFail.isVisible = false
                    rivLoadingTypeface.isVisible = false

                    rvColor.isVisible = false
                    KeyboardUtils.hideKeyboard(context, etInput)
                    // Posted so that the scroll runs after this visibility change has been
                    // handled.
                    rvTypeface.post(ScrollToSelectedRunnable(this@MediaInputPanel))
                }
                R.id.rbColor -> {
                    rvTypeface.isVisible = false
                    llLoadTypefaceFail.isVisible = false
                    rivLoadingTypeface.isVisible = false

                    rvColor.isVisible = true
                    KeyboardUtils.hideKeyboard(context, etInput)
                }
            }
        }
    }

    /**
     * 输入监听
     */
    private inner class InputTextWatcher(
        private val input: EditText,
        private val clearView: View,
        private val calcView: TextView
    ) : DefaultInterface.TextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearView.isVisible = s.isNotEmpty()
            calcView.text = "${s.length}/$maxWordCount"

            if (s.length > maxWordCount) {
                //超过最大数量
                input.setText(s.subSequence(0, maxWordCount))
                input.setSelection(min(s.length, maxWordCount))
                MediaUtils.showToast(context, R.string.tpl_edit_text_too_more)
                calcView.setTextColor(context.resources.getColor(R.color.red))
            } else {
                calcView.setTextColor(Color.GRAY)
            }

            // 输入过程回调
            if (KeyboardUtils.isKeyboardVisible(etInput)) {
                // Sent only while the keyboard is visible. The limit is applied again so that code
                // 1 never carries more than maxWordCount characters.
                val content = if (s.length > maxWordCount) {
                    s.toString().substring(0, maxWordCount)
                } else {
                    s.toString()
                }
                // 1: 输入中
                inputCallback?.onInput(1, content)
            }
        }
    }

    /**
     * 事件处理
     */
    private inner class OnClickListener : View.OnClickListener {
        private val motionFilter by lazy { ClickThrottle() }
        override fun onClick(v: View) {
            // Taps for which checkInterval returns false are dropped before any handling, and all
            // four views share this one throttle.
            if (!motionFilter.checkInterval()) {
                return
            }
            when (v.id) {
                R.id.civClear -> {
                    // Clearing runs through the text watcher, which hides civClear and resets the
                    // counter to 0.
                    etInput.setText("")
                }

                R.id.tvDone, R.id.ivKeyboard -> {
                    // Both views report code 4 and do not hide the panel here.
                    inputCallback?.onInput(4)
                }

                R.id.llLoadTypefaceFail -> {
                    // Retry happens only once bindCallbacks has created the adapter; the failure
                    // view is then replaced by the loading indicator.
                    typefaceAdapter?.apply {
                        loadTypefaces()
                        llLoadTypefaceFail.isVisible = false
                        rivLoadingTypeface.isVisible = true
                    }
                }
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.media_input_panel, this)
        // Hands etInput and the keyboard listener to the inherited mInputView and listener
        // properties.
        mInputView = etInput
        listener = InputKeyboardListener()
        etInput.addTextChangedListener(
            InputTextWatcher(etInput, civClear, tvWordCount)
        )
        etInput.setKeyEventCallBack(
            object : EnterEditText.KeyEventCallback {
                override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
                    // Enter closes the panel only in single-line mode, where updateInputMode sets
                    // IME_ACTION_DONE; otherwise false is returned and the key is not consumed.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && etInput.imeOptions == EditorInfo.IME_ACTION_DONE) {
                        hide()
                        return true
                    }
                    return false
                }
            }
        )
        // Until a keyboard height has been measured, flMenu gets 250dp, and InputKeyboardListener
        // corrects this when the keyboard next appears.
        val realKeyboardHeight = if (mSoftKeyboardHeight > 0) {
            mSoftKeyboardHeight
        } else {
            ViewUtils2.dpToPx(context, 250f)
        }
        val keyboardLayoutParams = flMenu.layoutParams
        if (keyboardLayoutParams.height != realKeyboardHeight) {
            keyboardLayoutParams.height = realKeyboardHeight
            flMenu.layoutParams = keyboardLayoutParams
        }
        // 共用同一个点击监听(共享点击间隔过滤)
        val clickListener = OnClickListener()
        ivKeyboard.setOnClickListener(clickListener)
        civClear.setOnClickListener(clickListener)
        tvDone.setOnClickListener(clickListener)
        llLoadTypefaceFail.setOnClickListener(clickListener)
        rgMenu.setOnCheckedChangeListener(RadioChangeListener())
    }

    fun updateInputMode() {
        // Multi-line mode turns off the IME action and limits the field's height to 60dp.
        // Single-line mode sets IME_ACTION_DONE, the value that the Enter handler checks.
        if (multiLine) {
            etInput.imeOptions = EditorInfo.IME_ACTION_NONE
            etInput.isSingleLine = false
            etInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            etInput.maxHeight = ViewUtils2.dpToPx(context, 60f)
        } else {
            etInput.isSingleLine = true
            etInput.inputType = InputType.TYPE_CLASS_TEXT
            etInput.imeOptions = EditorInfo.IME_ACTION_DONE
        }
        requestLayout()
    }

    /**
     * inputType: 输入类型
     * content: 输入文字
     */
    interface InputCallback {
        /**
         * This class sends code 1 with the current text, code 2 with a color in data and code 4
         * with no data, and it never sets extra.
         */
        fun onInput(inputType: Int, content: String = "", data: Int = 0, extra: String = "")
    }
}
