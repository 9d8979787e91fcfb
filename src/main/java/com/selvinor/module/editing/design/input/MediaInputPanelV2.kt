/*
 * A subtitle editing panel built on SoftKeyboardLayout: a text field with a word limit, a five-tab
 * menu, text, stroke and fill color sections with alpha and width seek bars, alignment buttons, a
 * word-spacing bar and a paged font picker. The host calls bindCallback first, which stores the
 * PanelCallback and creates the font adapter once. It then calls show(), which clones the entity
 * into initChildEntity and loads it (or only refreshes) before posting refresh tasks for each
 * section. User edits are reported through onStyleChanged with an integer type code. hide()
 * commits through onCommit, clears childTrackEntity, resets the color fields and caches the
 * subtitle, which the next entity in its initial state reuses.
 */
package com.selvinor.module.editing.design.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.font.manager.FontService
import com.selvinor.SelneLio.module.guide.GuideDotIndicator as DotIndicator
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.core.checked.CheckTextView
import com.prilanor.android.view.core.container.SoftKeyboardLayout
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.input.font.InputFontPagerAdapter
import com.selvinor.module.editing.design.input.style.InputStylePagerAdapter
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity

import app.util.AppUtils
import app.editing.input.EnableInputTask
import app.editing.input.FillColorUpdateTask
import app.editing.input.FontSelectTask
import app.editing.input.PanelRefreshTask
import app.editing.input.PanelRefreshTask2
import app.editing.input.ShowTabMenuTask
import app.editing.input.StrokeRefreshTask
import app.editing.input.TabMenuClickListener
import app.editing.input.TabStripAdapter
import app.editing.input.PrepareCallback
import app.editing.input.ColorAdapter as InputColorAdapter
import app.editing.input.TypefaceCallback
import app.handler.KeyboardUtils
import app.log2.Logger
import app.media2.MediaUtils
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import app.toast.ToastManager
import app.ui.effect.ViewUtils2

import selnelio.medialib.media.widget.EnterEditText
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.meta.TypefaceInfo

import kotlin.math.round

class MediaInputPanelV2(context: Context, attrs: AttributeSet) : SoftKeyboardLayout(context, attrs) {

    private val logger = Logger("${javaClass.simpleName}", null)

    @AutoWired
    @Transient
    @JvmField var fontApi: FontAPI = FontService

    /**
     * Holds the result of cloneObject() on the entity passed to show(), and is handed to onCommit
     * as initEntity next to the edited entity; hide() does not clear it, so show(null) leaves the
     * previous value in place.
     */
    var initChildEntity: ChildTrackEntity? = null
    /**
     * Stored by show() and passed back unchanged as the first argument of onCommit.
     */
    var createOpen = false
    /**
     * Set by selectTypeface() when the font pager has no pages yet, meaning the selection could
     * not be made.
     */
    @JvmField var pendingFontSelect = false
    /**
     * One ToolbarClickListener instance serves every toolbar view, and applySubtitleState() reuses
     * it to replay the saved alignment as a click.
     */
    private val clickListener: ToolbarClickListener
        get() = clickListenerLazy.value

    private val clickListenerLazy: Lazy<ToolbarClickListener> = lazy { ToolbarClickListener() }
    /**
     * Gates the single-line typesetting toast in the three alignment branches;
     * applySubtitleState() sets it to false before replaying the alignment, so the replay shows no
     * toast.
     */
    @JvmField var showTips = false

    /**
     * Opaque mode value stored by show() and passed to onCommit.
     */
    private var panelMode = 0
    /**
     * String resource ids of the five tabs, in the same order as the tabs built in init;
     * currentTab holds one of these ids, not an index.
     */
    @JvmField val tabTitles = arrayOf(
        R.string.clip_common_keyboard, //键盘
        R.string.clip_common_style, //风格
        R.string.clip_common_typeface, //字体
        R.string.clip_common_color, //颜色
        R.string.clip_track_subtitle_typesetting //字幕排版
    )
    /**
     * Starts on the keyboard tab's resource id; KeyboardStateListener and show() compare against
     * it to decide whether the panel follows the keyboard.
     */
    @JvmField var currentTab: Int = tabTitles[DEFAULT_TAB]
    /**
     * Only user drags count. The alpha is offset divided by max, so an offset of 30 on a bar with
     * max 100 gives 0.3. It is stored in textAlpha and applied to textColor just for the type 2
     * callback; textColor itself keeps its own alpha.
     */
    private var textSeekListener = object : SimpleSeekListener() {
        override fun onProgressChanged(info: TickProgressInfo?) {
            info?.let {
                if (info.fromUser) {
                    // 设置颜色Alpha
                    textAlpha = info.offset / info.seekBar.max
                    callback?.onStyleChanged(
                        2,
                        textColor = AppUtils.applyAlpha(textAlpha, textColor)
                    )
                }
            }
        }
    }
    /**
     * Stores the raw progress as strokeWidth and reports it as type 6 together with the current
     * strokeColor, so color and width always arrive together.
     */
    private val strokeSeekListener = object : SimpleSeekListener() {
        override fun onProgressChanged(info: TickProgressInfo?) {
            info?.let {
                if (info.fromUser) {
                    strokeWidth = it.progress
                    callback?.onStyleChanged(
                        6,
                        edgingColor = strokeColor,
                        edgingWidth = strokeWidth
                    )
                }
            }
        }
    }
    /**
     * Same alpha rule as the text bar, but the result goes to fillAlpha and is applied to
     * fillColor for the type 7 callback as bgColor.
     */
    private val fillSeekListener = object : SimpleSeekListener() {
        override fun onProgressChanged(info: TickProgressInfo?) {
            info?.let {
                if (info.fromUser) {
                    // 设置Alpha
                    fillAlpha = it.offset / info.seekBar.max
                    callback?.onStyleChanged(
                        7,
                        bgColor = AppUtils.applyAlpha(fillAlpha, fillColor)
                    )
                }
            }
        }
    }

    /**
     * Set by bindCallback(); every notification uses a safe call, so edits made before binding are
     * dropped silently.
     */
    @JvmField var callback: PanelCallback? = null

    val fontTabIndex = 8
    @JvmField val styleTabIndex = 9
    var styleAdapter: InputStylePagerAdapter? = null
    @JvmField var fontAdapter: InputFontPagerAdapter? = null
    /**
     * Int.MAX_VALUE means no truncation until setMaxInputSize() is called; the counter then reads,
     * for example, "5/2147483647".
     */
    private var maxWordCount = Int.MAX_VALUE
    /**
     * Chooses, in show(), between a multi-line field with no IME action and a single-line field
     * whose Enter key closes the panel.
     */
    private var multiLine = true
    /**
     * Panel height in pixels from resources; show() uses it to offset the panel when it opens on a
     * tab other than the keyboard tab.
     */
    @JvmField val normalHeight: Float = resources.getDimension(R.dimen.media_input_panel_v2_normal_height)
    /**
     * Working style values read by the seek listeners; hide() resets them to white text, alpha 1
     * and zero fill, stroke color and width, and refreshColorState() reloads the text color and
     * alpha from the subtitle.
     */
    @JvmField var textColor = 0
    @JvmField var textAlpha = 1f
    @JvmField var fillColor = 0
    @JvmField var fillAlpha = 1f
    @JvmField var strokeColor = 0
    @JvmField var strokeWidth = 0

    // 临时缓存上一次的数据
    private var cachedSubtitle: SubtitleTrackEntity? = null

    /**
     * The entity being edited. loadEntity() sets it, hide() clears it, and every refresh method
     * reads its subtitle, so the refresh methods do nothing useful while it is null.
     */
    @JvmField var childTrackEntity: ChildTrackEntity? = null

    companion object {
        /**
         * Index into tabTitles, not a resource id.
         */
        const val DEFAULT_TAB = 0
    }

    init {
        // Inflates with this view as the root, so every findViewById below resolves against this
        // layout's ids.
        LayoutInflater.from(context).inflate(R.layout.media_frag_input_panel, this)
        // Gives the superclass the input field through its mInputView field.
        mInputView = findViewById<EnterEditText>(R.id.etInput)
        // 输入框相关事件监听
        val listener = KeyboardStateListener()
        // Registers the keyboard listener with SoftKeyboardLayout so that keyboard show and hide
        // events reach onStateChanged.
        this.listener = listener

        // A single watcher handles the clear button, the counter, truncation and forwarding of the
        // text.
        findViewById<EnterEditText>(R.id.etInput)
            .addTextChangedListener(
                InputTextWatcher(
                    findViewById(R.id.etInput),
                    findViewById(R.id.civClear),
                    findViewById(R.id.tvWordCount)
                )
            )

        // Enter hides the panel only when imeOptions is IME_ACTION_DONE, the single-line setup
        // from show(). In multi-line mode it returns false, so the key is not consumed and a
        // newline is inserted.
        findViewById<EnterEditText>(R.id.etInput).setKeyEventCallBack(object : EnterEditText.KeyEventCallback{
            override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (findViewById<EnterEditText>(R.id.etInput).imeOptions == EditorInfo.IME_ACTION_DONE) {
                        hide()
                        return true
                    }
                }
                return false
            }

        })

        findViewById<EnterEditText>(R.id.etInput).setOnClickListener(TabMenuClickListener(this))
        // input panel initialize height = keyboard height
        val height = if (mSoftKeyboardHeight > 0) {
            // Uses the known keyboard height when the superclass already has one, otherwise 250dp
            // converted to pixels, so the menu area matches the keyboard it replaces.
            mSoftKeyboardHeight
        } else {
            ViewUtils2.dpToPx(context, 250f)
        }
        // Assigning layoutParams requests a new layout, so the assignment is skipped when the
        // height already matches.
        var params = findViewById<FrameLayout>(R.id.flMenu).layoutParams
        if (params.height != height) {
            params.height = height
            findViewById<FrameLayout>(R.id.flMenu).layoutParams = params
        }

        // bind click listener
        findViewById<CheckImageView>(R.id.civClear).setOnClickListener(clickListener)
        // The clear and done buttons share the toolbar listener, which dispatches on view id.
        findViewById<TextView>(R.id.tvDone).setOnClickListener(clickListener)

        // tvText, tvStroke and tvFill act as section headers, while tvLeft, tvMid and tvRight are
        // the alignment buttons; all six go to the same click listener.
        val tvStroke = findViewById<TextView>(R.id.tvStroke)
        val tvFill = findViewById<TextView>(R.id.tvFill)
        val tvText = findViewById<TextView>(R.id.tvText)
        val tvLeft = findViewById<CheckTextView>(R.id.tvLeft)
        val tvMid = findViewById<CheckTextView>(R.id.tvMid)
        val tvRight = findViewById<CheckTextView>(R.id.tvRight)
        val seekText = findViewById<TickSeekBar>(R.id.seekBarText)
        val seekFill = findViewById<TickSeekBar>(R.id.seekBarFill)
        val seekStroke = findViewById<TickSeekBar>(R.id.seekBarStroke)
        val seekBarDis = findViewById<TickSeekBar>(R.id.seekBarDis)

        tvText.setOnClickListener(clickListener)
        tvStroke.setOnClickListener(clickListener)
        tvFill.setOnClickListener(clickListener)
        tvLeft.setOnClickListener(clickListener)
        tvMid.setOnClickListener(clickListener)
        tvRight.setOnClickListener(clickListener)
        // Each color section has its own listener so each can update its own field and callback
        // type.
        seekText.setOnSeekChangeListener(textSeekListener)
        seekFill.setOnSeekChangeListener(fillSeekListener)
        seekStroke.setOnSeekChangeListener(strokeSeekListener)
        // Forwards only user-originated changes as type 9 with the progress as word spacing;
        // applySubtitleState() sets this bar's progress from the subtitle.
        seekBarDis.setOnSeekChangeListener(object : SimpleSeekListener() {
            override fun onProgressChanged(info: TickProgressInfo?) {
                info?.let {
                    if (info.fromUser) {
                        callback?.onStyleChanged(
                            9,
                            wordSpacing = it.progress
                        )
                    }
                }
            }
        })

        // The tabs are built in tabTitles order, and the same array is passed to TabStripAdapter,
        // so array positions line up with the tab ids.
        var tabs = arrayOf(
            buildTab(tabTitles[0]),
            buildTab(tabTitles[1]),
            buildTab(tabTitles[2]),
            buildTab(tabTitles[3]),
            buildTab(tabTitles[4])
        )
        findViewById<PagerSlidingTabStrip>(R.id.tabMenu).addTabs(*tabs)
        // Gives every tab the same width.
        findViewById<PagerSlidingTabStrip>(R.id.tabMenu).setSameTabWidth(true)
        findViewById<PagerSlidingTabStrip>(R.id.tabMenu)
            .setTabClickCheckListener(
                TabStripAdapter(
                    tabs,
                    this,
                    context
                )
            )
    }

    /**
     * Resolves the title resource to a string for the tab.
     */
    private fun buildTab(textResId: Int) =
        PagerSlidingTabStrip.Tab(0, resources.getString(textResId))

    /**
     * When the keyboard opens, the menu frame is resized to the keyboard height and the panel
     * slides back to zero offset. When the keyboard closes, the panel hides only on the keyboard
     * tab, so the other tabs stay open without the keyboard.
     */
    inner class KeyboardStateListener : SoftKeyboardLayout.SoftKeyboardListener {
        override fun onStateChanged(shown: Boolean) {
            // keyboard open or close
            if (shown) {
                // keyboard open
                // 1.resize input panel to keyboard height
                // 2.tranlation input panel to 0
                val params = findViewById<FrameLayout>(R.id.flMenu).layoutParams
                if (params.height != mSoftKeyboardHeight) {
                    params.height = mSoftKeyboardHeight
                    findViewById<FrameLayout>(R.id.flMenu).layoutParams = params
                }
                // Cancels the downward offset that show() applies when it opens on a tab other
                // than the keyboard tab.
                translationY = 0f
            } else {
                // keyboard close
                // 1.if keyboard tab , dismiss input panel
                if (currentTab == R.string.clip_common_keyboard) {
                    hide()
                }
            }
        }
    }

    /**
     * Runs on every text change, so calls to setText() from this class come through here too.
     */
    private inner class InputTextWatcher(
        private val editText: EditText,
        private val clearButton: View,
        private val wordCountView: TextView
    ) : DefaultInterface.TextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            wordCountView.text = "${s.length}/$maxWordCount"
            val length = s.length
            // Over the limit, the truncated text is set, which calls this method again. With a
            // limit of 10 and a 12-character paste, the nested call writes "10/10" in gray and may
            // forward the text. The outer call then places the cursor at min(start, 10), shows the
            // toast and turns the counter red.
            if (length > maxWordCount) {
                editText.setText(s.subSequence(0, maxWordCount))
                editText.setSelection(start.coerceAtMost(maxWordCount))
                MediaUtils.showToast(context, R.string.tpl_edit_text_too_more)
                wordCountView.setTextColor(context.resources.getColor(R.color.red))
            } else {
                wordCountView.setTextColor(Color.GRAY)
            }
            // Forwards the text as type 1 only while KeyboardUtils.isEditing reports the field as
            // being edited. The text is capped to maxWordCount before it is sent.
            if (KeyboardUtils.isEditing(findViewById<EnterEditText>(R.id.etInput))) {
                val inputText = if (s.length > maxWordCount) {
                    s.toString().substring(0, maxWordCount)
                } else {
                    s.toString()
                }
                callback?.onStyleChanged(
                    type = 1,
                    content = inputText
                )
            }
        }
    }

    /**
     * Empty implementations, so each listener above overrides only onProgressChanged.
     */
    private open class SimpleSeekListener : TickSeekListener {
        override fun onProgressChanged(info: TickProgressInfo?) {

        }

        override fun onStartTrackingTouch(bar: TickSeekBar?) {

        }

        override fun onStopTrackingTouch(bar: TickSeekBar?) {

        }
    }

    private inner class ToolbarClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Fetched on every click because all three alignment branches may show it.
            var tips_typesetting =
                context.getString(R.string.clip_track_subtitle_tips_typesetting)
            when (v.id) {
                // Clearing goes through the text watcher, which hides the clear button, resets the
                // counter and may forward empty content.
                R.id.civClear -> findViewById<EnterEditText>(R.id.etInput).setText("")
                R.id.tvDone -> hide()
                // The three section headers are mutually exclusive: the chosen label gets the
                // highlight color and its section is shown, while the other two turn white and are
                // hidden.
                R.id.tvText -> {
                    findViewById<TextView>(R.id.tvText).setTextColor(0xfffa384f.toInt())
                    findViewById<TextView>(R.id.tvStroke).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvFill).setTextColor(Color.WHITE)
                    findViewById<ConstraintLayout>(R.id.clText).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clStroke).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clFill).visibility = View.GONE
                }
                R.id.tvStroke -> {
                    findViewById<TextView>(R.id.tvText).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvStroke).setTextColor(0xfffa384f.toInt())
                    findViewById<TextView>(R.id.tvFill).setTextColor(Color.WHITE)
                    findViewById<ConstraintLayout>(R.id.clText).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clStroke).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clFill).visibility = View.GONE
                }
                R.id.tvFill ->{
                    findViewById<TextView>(R.id.tvText).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvStroke).setTextColor(Color.WHITE)
                    findViewById<TextView>(R.id.tvFill).setTextColor(0xfffa384f.toInt())
                    findViewById<ConstraintLayout>(R.id.clText).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clStroke).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clFill).visibility = View.VISIBLE
                }
                // Returns early when this button is already checked, so repeated taps, including
                // replays from applySubtitleState(), send nothing. Otherwise it may show the toast
                // when the text has at most one line, checks only this button and sends type 8
                // with alignType 1.
                R.id.tvLeft -> {
                    if (findViewById<CheckTextView>(R.id.tvLeft).isChecked) {
                        return
                    }
                    if (showTips &&findViewById<EnterEditText>(R.id.etInput).lineCount <= 1) {
                        ToastManager.showDefault(
                            context,
                            Gravity.CENTER,
                            tips_typesetting
                        )
                    }
                    findViewById<CheckTextView>(R.id.tvLeft).isChecked = true
                    findViewById<CheckTextView>(R.id.tvMid).isChecked = false
                    findViewById<CheckTextView>(R.id.tvRight).isChecked = false
                    findViewById<CheckTextView>(R.id.tvLeft).setTextColor(0xffff3a46.toInt())
                    findViewById<CheckTextView>(R.id.tvMid).setTextColor(Color.WHITE)
                    findViewById<CheckTextView>(R.id.tvRight).setTextColor(Color.WHITE)
                    callback?.onStyleChanged(
                        type = 8,
                        alignType = 1
                    )
                }
                // Same flow as the left button, but it checks the middle button and sends
                // alignType 2, the value applySubtitleState() maps back to tvMid.
                R.id.tvMid -> {
                    if (findViewById<CheckTextView>(R.id.tvMid).isChecked) {
                        return
                    }
                    if (showTips && findViewById<EnterEditText>(R.id.etInput).lineCount <= 1) {
                        ToastManager.showDefault(
                            context,
                            Gravity.CENTER,
                            tips_typesetting
                        )
                    }
                    findViewById<CheckTextView>(R.id.tvLeft).isChecked = false
                    findViewById<CheckTextView>(R.id.tvMid).isChecked = true
                    findViewById<CheckTextView>(R.id.tvRight).isChecked = false
                    findViewById<CheckTextView>(R.id.tvLeft).setTextColor(Color.WHITE)
                    findViewById<CheckTextView>(R.id.tvMid).setTextColor(0xffff3a46.toInt())
                    findViewById<CheckTextView>(R.id.tvRight).setTextColor(Color.WHITE)
                    callback?.onStyleChanged(
                        type = 8,
                        alignType = 2
                    )
                }
                // Same flow again for the right button, which sends alignType 3.
                R.id.tvRight -> {
                    if (findViewById<CheckTextView>(R.id.tvRight).isChecked) {
                        return
                    }
                    if (showTips && findViewById<EnterEditText>(R.id.etInput).lineCount <= 1) {
                        ToastManager.showDefault(
                            context,
                            Gravity.CENTER,
                            tips_typesetting
                        )
                    }
                    findViewById<CheckTextView>(R.id.tvLeft).isChecked = false
                    findViewById<CheckTextView>(R.id.tvMid).isChecked = false
                    findViewById<CheckTextView>(R.id.tvRight).isChecked = true
                    findViewById<CheckTextView>(R.id.tvLeft).setTextColor(Color.WHITE)
                    findViewById<CheckTextView>(R.id.tvMid).setTextColor(Color.WHITE)
                    findViewById<CheckTextView>(R.id.tvRight).setTextColor(0xfffa384f.toInt())
                    callback?.onStyleChanged(
                        type = 8,
                        alignType = 3
                    )
                }
            }
        }
    }

    /**
     * The order matters. onCommit runs first, while childTrackEntity still holds the edited
     * entity. Then the text and stroke color selections are cleared, the entity field is nulled,
     * type 4 is sent, the style fields are reset and the subtitle is cached before the superclass
     * hides the panel.
     */
    override fun hide(): Boolean {
        callback?.onCommit(createOpen, panelMode, initChildEntity, childTrackEntity)
        if (findViewById<RecyclerViewWrapper>(R.id.rvText).dataAdapter is InputColorAdapter) {
            (findViewById<RecyclerViewWrapper>(R.id.rvText).dataAdapter as InputColorAdapter).uncheckAll()
        }
        if (findViewById<RecyclerViewWrapper>(R.id.rvStroke).dataAdapter is InputColorAdapter) {
            (findViewById<RecyclerViewWrapper>(R.id.rvStroke).dataAdapter as InputColorAdapter).uncheckAll()
        }
        // Keeps a reference after the field is cleared, so the subtitle can still be cached below.
        var tmp = childTrackEntity
        childTrackEntity = null
        // Type 4 carries no values; by this point childTrackEntity is already null.
        callback?.onStyleChanged(4)

        textColor = Color.WHITE
        textAlpha = 1f
        fillColor = 0x0
        fillAlpha = 1f
        strokeColor = 0
        strokeWidth = 0
        if (tmp != null) {
            // 缓存本次的字幕设定, 供下次加载初始状态的字幕时复用
            val sub = tmp.subtitle
            // Marking the cached subtitle as no longer in its initial state and storing it lets
            // the next loadEntity() of an initial-state subtitle copy its style.
            if (sub != null) {
                sub.isInitState = false
                cachedSubtitle = sub
            }
        }
        return super.hide()
    }

    // 按当前字幕刷新面板各项状态
    fun applySubtitleState() {
        // With no entity or no subtitle, only invalidate() runs. Otherwise each section's refresh
        // task is posted to its own view, so it runs later on that view's queue and not during
        // this call.
        val subtitle = childTrackEntity?.subtitle

        subtitle?.run {
            // 加载资源
            findViewById<ViewPager>(R.id.vpFont).post(PanelRefreshTask2(this@MediaInputPanelV2))
            findViewById<RecyclerViewWrapper>(R.id.rvText).post(PanelRefreshTask(this@MediaInputPanelV2))
            findViewById<RecyclerViewWrapper>(R.id.rvStroke).post(StrokeRefreshTask(this@MediaInputPanelV2))
            findViewById<RecyclerViewWrapper>(R.id.rvFill).post(FillColorUpdateTask(this@MediaInputPanelV2))

            // Cleared before the alignment replay below, so the replayed click shows no toast.
            showTips = false

            // Replays the stored alignment as a posted click on the matching button: 1 is left, 2
            // is middle and 3 is right. Any other value replays nothing, and a button that is
            // already checked ignores the click.
            when (alignType) {
                1 -> {
                    findViewById<CheckTextView>(R.id.tvLeft).post {
                        clickListener.onClick(findViewById<CheckTextView>(R.id.tvLeft))
                    }
                }
                2 -> {
                    findViewById<CheckTextView>(R.id.tvMid).post {
                        clickListener.onClick(findViewById<CheckTextView>(R.id.tvMid))
                    }
                }
                3 -> {
                    findViewById<CheckTextView>(R.id.tvRight).post {
                        clickListener.onClick(findViewById<CheckTextView>(R.id.tvRight))
                    }
                }
            }
            // Posted on tvRight and built with this panel.
            findViewById<CheckTextView>(R.id.tvRight).post(EnableInputTask(this@MediaInputPanelV2))

            // Sets the spacing bar directly from the subtitle's wordSpacing.
            findViewById<TickSeekBar>(R.id.seekBarDis).setProgress(wordSpacing.toFloat())
        }
        invalidate()

    }

    /**
     * Call this before show() so that edits reach the host. The font adapter and its page listener
     * are created only on the first call; later calls just replace the callback.
     */
    fun bindCallback(host: ViewComponent, callback: PanelCallback) {
        this.callback = callback
        if (fontAdapter == null) {
            fontAdapter = InputFontPagerAdapter(context, host.handler, TypefaceCallback(this))
            findViewById<ViewPager>(R.id.vpFont).adapter = fontAdapter
            findViewById<ViewPager>(R.id.vpFont).addOnPageChangeListener(object : DefaultInterface.OnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the dot indicator on the same page as the font pager.
                    findViewById<DotIndicator>(R.id.indicatorFont).setCurrentPage(position)
                }
            })
        }
    }

    /**
     * With an entity, show() snapshots it and loads it, and loading refreshes the panel. Without
     * one, it only refreshes the current childTrackEntity, which is null after hide(). It then
     * sets the input mode, and it either shows the panel with the keyboard or makes the panel
     * visible with an offset, before posting ShowTabMenuTask.
     */
    fun show(childTrackEntity: ChildTrackEntity?, panelMode: Int, createOpen: Boolean) {
        this.createOpen = createOpen
        this.panelMode = panelMode
        childTrackEntity?.run {
            // initChildEntity keeps the cloneObject() result, and loadEntity() works on the entity
            // that was passed in.
            this@MediaInputPanelV2.initChildEntity = this.cloneObject()
            loadEntity(this)
        } ?: run {
            applySubtitleState()
        }
        // Multi-line mode uses IME_ACTION_NONE, so the Enter callback in init never hides the
        // panel; the field's height is capped at 60dp.
        if (multiLine) {
            findViewById<EnterEditText>(R.id.etInput).imeOptions = EditorInfo.IME_ACTION_NONE
            findViewById<EnterEditText>(R.id.etInput).setSingleLine(false)
            findViewById<EnterEditText>(R.id.etInput).inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            findViewById<EnterEditText>(R.id.etInput).maxHeight = ViewUtils2.dpToPx(context, 60f)
        } else {
            // Single-line mode uses IME_ACTION_DONE, the only imeOptions value for which Enter
            // hides the panel.
            findViewById<EnterEditText>(R.id.etInput).setSingleLine(true)
            findViewById<EnterEditText>(R.id.etInput).inputType = InputType.TYPE_CLASS_TEXT
            findViewById<EnterEditText>(R.id.etInput).imeOptions = EditorInfo.IME_ACTION_DONE
        }


        requestLayout()
        // On the keyboard tab the superclass show() handles display. On any other tab the panel is
        // offset by the keyboard height minus normalHeight; for example, a 800px keyboard and a
        // 500px normal height shift it down 300px.
        if (currentTab == tabTitles[DEFAULT_TAB]) { // 键盘
            show()
        } else {
            visibility = VISIBLE
            translationY = mSoftKeyboardHeight - normalHeight
        }

        post(ShowTabMenuTask(this))
    }

    // 加载一个字幕配置
    fun loadEntity(entity: ChildTrackEntity) {
        // 特殊处理, 使用被缓存的字幕设定.
        val subtitle = entity.subtitle
        // Copied to a local so that the null check and the use below read the same value.
        val cached = cachedSubtitle
        // The cache is used only for a subtitle still in its initial state. Typeface, style,
        // alignment and the three colors are copied, and the cache is cleared so it applies once.
        // Each value except the typeface is then reported with its type code: 5, 8, 2, 6 and 7.
        if (subtitle?.isInitState == true && cached != null) {
            subtitle.typefaceName = cached.typefaceName
            subtitle.subtitleStyle = cached.subtitleStyle
            subtitle.alignType = cached.alignType
            subtitle.subtitleTextColor = cached.subtitleTextColor
            subtitle.subtitleStrokeColor = cached.subtitleStrokeColor
            subtitle.subtitleFillColor = cached.subtitleFillColor
            childTrackEntity = entity
            cachedSubtitle = null
            callback?.onStyleChanged(
                5,
                subtitleStyle = subtitle.subtitleStyle
            )
            callback?.onStyleChanged(
                8,
                alignType = subtitle.alignType
            )
            callback?.onStyleChanged(
                2,
                textColor = subtitle.subtitleTextColor
            )
            callback?.onStyleChanged(
                6,
                edgingColor = subtitle.subtitleStrokeColor
            )
            callback?.onStyleChanged(
                7,
                bgColor = subtitle.subtitleFillColor
            )
        } else {
            // Entities not in their initial state, or loaded with no cache, are taken as they are.
            childTrackEntity = entity
        }

        // A missing subtitle or missing text falls back to DEFAULT_TEXT. Both that value and an
        // empty string leave the field blank and show DEFAULT_TEXT as the hint, so the user starts
        // typing on an empty field.
        val inputText = entity.subtitle?.subtitleText ?: SubtitleTrackEntity.DEFAULT_TEXT
        if (inputText == SubtitleTrackEntity.DEFAULT_TEXT || TextUtils.isEmpty(inputText)) {
            setText("")
            setHint(SubtitleTrackEntity.DEFAULT_TEXT)
        } else {
            setText(inputText)
        }

        // Runs after childTrackEntity is set, because the refresh reads that field's subtitle.
        applySubtitleState()
    }

    /**
     * A missing typeface name is treated as "DEFAULT". With no pages, the method sets
     * pendingFontSelect and returns. Otherwise it finds the page that holds the font, jumps there
     * without animation and posts FontSelectTask to mark it.
     */
    fun selectTypeface() {
        val subtitle = childTrackEntity?.subtitle

        val typefaceName = subtitle?.typefaceName ?: "DEFAULT"
        val adapter = findViewById<ViewPager>(R.id.vpFont).adapter
        if (adapter is InputFontPagerAdapter) {
            if (adapter.items.size <= 0) {
                pendingFontSelect = true
                return
            }
            // 查找字体所在的页, 默认字体取第一页
            var position = -1
            // Every page item must be a list of TypefaceInfo, because the casts throw otherwise.
            // "DEFAULT" picks page 0 at the first item found on any page. A named font picks the
            // first page listing it, so for pages [[A, B], [C]] and the name "C" the position is
            // 1. No match leaves the pager unchanged.
            search@ for (index in 0 until adapter.items.size) {
                for (item in adapter.getItem(index) as ArrayList<*>) {
                    val info = item as TypefaceInfo
                    if (typefaceName == "DEFAULT") {
                        position = 0
                        break@search
                    }
                    if (info.fontName == typefaceName) {
                        position = index
                        break@search
                    }
                }
            }

            if (position < 0) return
            findViewById<ViewPager>(R.id.vpFont).setCurrentItem(position, false)
            findViewById<ViewPager>(R.id.vpFont).post(
                FontSelectTask(
                    adapter,
                    position,
                    typefaceName
                )
            )
        }
    }

    fun refreshColorState() {
        // The text color adapter is created lazily, on the first refresh only.
        if (findViewById<RecyclerViewWrapper>(R.id.rvText).adapter == null) {
            findViewById<RecyclerViewWrapper>(R.id.rvText).adapter = InputColorAdapter(
                context,
                false,
                PrepareCallback(this)
            )
        }

        // White is the fallback when there is no subtitle. The alpha is derived from the color, so
        // 0x80FFFFFF gives 128 / 255, about 0.50.
        val temp = childTrackEntity?.subtitle?.subtitleTextColor ?: Color.WHITE
        textColor = temp
        textAlpha = Color.alpha(textColor) / 255f
        val colorAdapter = findViewById<RecyclerViewWrapper>(R.id.rvText).dataAdapter
        if (colorAdapter is InputColorAdapter) {
            // 如果是渐变色
            if (childTrackEntity?.subtitle?.isGradientColor == true) {
                colorAdapter.uncheckAll()
                findViewById<TickSeekBar>(R.id.seekBarText).setAlpha(0.5f)
                findViewById<TickSeekBar>(R.id.seekBarText).setEnabled(false)
                findViewById<TextView>(R.id.tvTextTips).setAlpha(0.5f)
                findViewById<TextView>(R.id.tvTextTips).setEnabled(false)
                findViewById<TickSeekBar>(R.id.seekBarText).setProgress(0F)
            } else {
                var hasCheck = false
                for (color in colorAdapter.getItems(false)) {
                    // The match ignores alpha by masking with 0x00FFFFFF, so a half-transparent
                    // white still selects the white swatch.
                    if (color.color and 0x00FFFFFF == temp and 0x00FFFFFF) {
                        hasCheck = true
                        break
                    }
                }

                if (hasCheck) {
                    colorAdapter.scrollToColor(temp, findViewById<RecyclerViewWrapper>(R.id.rvText))
                } else {
                    colorAdapter.uncheckAll()
                }
                findViewById<TickSeekBar>(R.id.seekBarText).setAlpha(1f)
                findViewById<TickSeekBar>(R.id.seekBarText).setEnabled(true)
                findViewById<TextView>(R.id.tvTextTips).setAlpha(1f)
                findViewById<TextView>(R.id.tvTextTips).setEnabled(true)
                // The progress is scaled from the color's alpha: with a max of 100 and an alpha of
                // 128, 100 × 128 / 255 is about 50.2, which rounds to 50.
                findViewById<TickSeekBar>(R.id.seekBarText).setProgress(
                    round((findViewById<TickSeekBar>(R.id.seekBarText).max * Color.alpha(temp) / 255f).toDouble())
                        .toFloat()
                )
            }
        }
    }

    fun setHint(hintText: String) {
        findViewById<EnterEditText>(R.id.etInput).hint = hintText
    }

    @SuppressLint("SetTextI18n")
    fun setMaxInputSize(maxWordCount: Int) {
        this.maxWordCount = maxWordCount
        findViewById<TextView>(R.id.tvWordCount).text =
            "${findViewById<EnterEditText>(R.id.etInput).text.toString().length}/${this.maxWordCount}"
    }

    fun setSelectAllOnFocus(selectAllOnFocus: Boolean) {
        findViewById<EnterEditText>(R.id.etInput).setSelectAllOnFocus(selectAllOnFocus)
    }

    /**
     * Whitespace at both ends is trimmed and the cursor moves to the end; the change passes
     * through the text watcher.
     */
    fun setText(content: String) {
        findViewById<EnterEditText>(R.id.etInput).setText(content.trim())
        findViewById<EnterEditText>(R.id.etInput)
            .setSelection(content.trim().length)
    }

    /**
     * Interface to the host. It receives one onCommit per hide() and a stream of onStyleChanged
     * calls.
     */
    interface PanelCallback {
        /**
         * initEntity is the clone taken in show(); currentEntity is the edited entity, or null
         * when none was loaded.
         */
        fun onCommit(
            createOpen: Boolean,
            panelMode: Int,
            initEntity: ChildTrackEntity?,
            currentEntity: ChildTrackEntity?
        )

        /**
         * The type code says which named argument carries the value, and the others keep their
         * defaults. The codes used here are 1 for content, 2 for textColor, 4 for no value, 5 for
         * subtitleStyle, 6 for edgingColor and edgingWidth, 7 for bgColor, 8 for alignType and 9
         * for wordSpacing.
         */
        fun onStyleChanged(
            type: Int,
            content: String = "",
            textColor: Int = 0,
            typefaceName: String = "",
            edgingColor: Int = 0,
            edgingWidth: Int = 0,
            bgColor: Int = 0,
            alignType: Int = 0,
            wordSpacing: Int = 0,
            subtitleStyle: SubtitleEntity? = null
        )

        fun onAlphaChanged(alpha: Float)
    }

}
