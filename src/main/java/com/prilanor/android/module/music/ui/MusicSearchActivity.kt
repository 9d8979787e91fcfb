/*
 * Runs the music search screen, where one entry box drives three exclusive states: the default
 * panel, a pop hint offering to search the typed text, and the results container holding a
 * MusicPagerItemFragment. Typing reaches a delayed text watcher that switches between the hint and
 * the default panel. The only route into the results state is search(), which is reached from the
 * keyboard search action, a tap on the hint, handler messages and an incoming intent's keyword.
 * Because search() writes the box itself, it records pendingKeyword first so that the watcher does
 * not replace the results with the hint.
 */
package com.prilanor.android.module.music.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.fragment.MusicPagerItemFragment
import com.prilanor.android.module.music.fragment.MusicSearchHistoryFragment
import com.prilanor.android.module.music.model.Keyword
import com.prilanor.android.view.draglib.DragScrollView

import app.dialog.SafeHandler
import app.handler.KeyboardUtils
import app.text.PhoneValidator
import app.text.TextChangeHelper
import app.ui.effect.AlphaPressEffect
import app.ui.effect.PressEffect
import app.ui.effect.PressEffectListener
import app.ui.helper.ClearVisibilityWatcher
import app.ui.helper.EditFocusListener
import app.music.library.FocusSearchBoxTask

class MusicSearchActivity : LocalActivityBase(), TextView.OnEditorActionListener,
    SafeHandler.MessageListener {

    /**
     * History list fragment, created on first access and added to flHistory during setup.
     */
    private val history by lazy {
        MusicSearchHistoryFragment()
    }

    /**
     * Results fragment, created on first access with an empty keyword and kept hidden until
     * search() sets its visible hint to true.
     */
    private val resultCombine by lazy {
        MusicPagerItemFragment().apply {
            keyword = ""
        }
    }

    /**
     * Keyword that search() has just written into the box, so the delayed watcher leaves the
     * result state alone for that one change.
     */
    private var pendingKeyword: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.act_search_music_lib
    }

    override fun performPreLoad(params: Bundle?) {
        super.performPreLoad(params)
        setWindowFlags(512)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)
        // Registers this activity for handler messages with code 10003, and onMessage turns each
        // of those messages into a search.
        handler.addListener(10003, this)
        // The single-slot arrays and the 0..0 loops wire the one entry box and its clear icon by
        // index, because the focus listener and the clear watcher take arrays plus an index.
        val mEtBoxs: Array<EditText?> = arrayOfNulls(1)
        val mBoxClears: Array<ImageView?> = arrayOfNulls(1)
        mEtBoxs[0] = findViewById<EditText>(R.id.etEnterBox)
        mBoxClears[0] = findViewById<ImageView>(R.id.ivBoxClear)
        for (i in 0..0) {
            mBoxClears[i]!!.let {
                // The clear icon starts hidden and cannot be tapped.
                it.visibility = View.INVISIBLE
                it.isClickable = false
            }
            mEtBoxs[i]!!.let {
                it.onFocusChangeListener = EditFocusListener(mEtBoxs, i, mBoxClears)
                it.addTextChangedListener(ClearVisibilityWatcher(this, i, mBoxClears))
            }
        }
        // The cancel text gets an alpha press effect with a value of 0.5, applied through its
        // touch listener.
        val mEffect: PressEffect<View?> = AlphaPressEffect(0.5F)
        val mViews = arrayOf<View?>(
            findViewById<TextView>(R.id.tvCancel)
        )
        for (i in 0..0) {
            mEffect.release(mViews[i])
            mViews[i]!!.setOnTouchListener(
                PressEffectListener(
                    mEffect,
                    mViews[i]!!
                )
            )
        }
        (findViewById<View>(R.id.etEnterBox) as EditText).setOnEditorActionListener(this)
        // Watcher registered on the entry box with a delay argument of 100. After typing, it
        // chooses between the pop hint and the default panel.
        PhoneValidator.addDelayedTextWatcher(
            findViewById(R.id.etEnterBox),
            100,
            object :
                TextChangeHelper.SimpleTextWatcher() {
                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(editable: Editable) {
                    val text = editable.toString()
                    // True only for the text that search() has just written. Example: search("jazz
                    // ") stores "jazz" and the box reads "jazz ". Its trim matches, so the watcher
                    // returns and the results stay visible.
                    val fromSearch = pendingKeyword != null && text.trim() == pendingKeyword
                    // Cleared before the result is acted on, so only the first watcher call after
                    // search() is skipped. A later edit such as "jaz" goes on to show the hint.
                    pendingKeyword = null
                    if (fromSearch) {
                        return
                    }
                    // Non-blank text shows the hint, filled with the trimmed text, and hides the
                    // results and the default panel. Blank or whitespace-only text returns to the
                    // default panel.
                    if (text.trim().isNotEmpty()) {
                        findViewById<TextView>(R.id.tvPopHint).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.flContent).visibility = View.GONE
                        resultCombine.setVisibleHint(false)
                        findViewById<DragScrollView>(R.id.svDefaultPanel).visibility = View.GONE
                        findViewById<TextView>(R.id.tvPopHint).text = getString(
                            R.string.tpl_music_lib_search_about,
                            editable.toString().trim()
                        )
                    } else {
                        showDefaultPanel()
                    }
                }
            })
        // Both fragments are added in one transaction. The showDefaultPanel call right after it
        // hides the results container, so the screen starts on the default panel.
        supportFragmentManager.beginTransaction()
            .add(R.id.flContent, resultCombine)
            .add(R.id.flHistory, history)
            .commit()
        showDefaultPanel()
        statisticsAPI.postEvent("search", null, null)
        postVisible(FocusSearchBoxTask(this))
    }

    /**
     * Ignores index because there is only one box. Returns true once the box holds any character,
     * spaces included.
     */
    override fun checkClear(index: Int): Boolean {
        return findViewById<EditText>(R.id.etEnterBox).text.toString().isNotEmpty()
    }

    /**
     * Reads the "keyword" extra and searches it after a delay of 200 through SearchTask, which
     * skips a null keyword. The intent that search() itself dispatches carries only "type", so it
     * schedules nothing.
     */
    override fun dispatchIntent(spread: Boolean, receiver: Class<out ViewComponent>?, intent: Intent): Boolean {
        val keyword = intent.getStringExtra("keyword")
        postDelay(SearchTask(keyword, this), 200)
        return super.dispatchIntent(spread, receiver, intent)
    }

    /**
     * Bound to taps on the entry box: it makes the box focusable, focuses it and shows the soft
     * keyboard.
     */
    @OnClick
    fun enter(view: View) {
        view.isFocusable = true
        view.requestFocus()
        KeyboardUtils.showKeyboard(this, view)
    }

    /**
     * Handles the registered message code by searching for message.obj cast to String.
     */
    override fun onMessage(message: Message?) {
        this.search(message?.obj as String)
    }

    /**
     * A search action from the keyboard searches the trimmed box text and consumes the event. Any
     * other action returns false, so the default handling applies.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && actionId == EditorInfo.IME_ACTION_SEARCH) {
            this.search(findViewById<EditText>(R.id.etEnterBox).text.toString().trim())
            true
        } else {
            false
        }
    }

    /**
     * Default state: the hint and the results are hidden, the results fragment is told it is not
     * visible, and the default panel is shown. Used by setup, by the watcher on blank text and by
     * the clear action.
     */
    fun showDefaultPanel() {
        findViewById<TextView>(R.id.tvPopHint).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flContent).visibility = View.GONE
        resultCombine.setVisibleHint(false)
        findViewById<DragScrollView>(R.id.svDefaultPanel).visibility = View.VISIBLE
    }

    fun search(keyword: String) {
        // Records the trimmed keyword before setText, because setText fires the delayed watcher.
        // An empty keyword stores null, so the watcher handles the empty box normally and shows
        // the default panel.
        pendingKeyword = if (keyword.isNotEmpty()) keyword.trim() else null
        findViewById<EditText>(R.id.etEnterBox).setText(keyword)
        // Moves the cursor to the end of the text. An IndexOutOfBoundsException from setSelection
        // is printed rather than passed on.
        try {
            findViewById<EditText>(R.id.etEnterBox).setSelection(keyword.length)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }

        // Only a non-empty keyword switches to the results. An empty one leaves the box empty and
        // shows a toast instead.
        if (keyword.isNotEmpty()) {
            findViewById<TextView>(R.id.tvPopHint).visibility = View.GONE
            findViewById<FrameLayout>(R.id.flContent).visibility = View.VISIBLE
            resultCombine.setVisibleHint(true)
            findViewById<DragScrollView>(R.id.svDefaultPanel).visibility = View.GONE
            // The "type" argument is read, removeArgument is called for it, and the value is
            // forwarded in a new intent through dispatchIntent with spread false and no receiver.
            val type = arguments!!.bundle!!.getSerializable("type") as String?
            arguments!!.removeArgument<java.io.Serializable>("type")
            val result = Intent()
            result.putExtra("type", type)
            dispatchIntent(false, null, result)
            KeyboardUtils.hideKeyboard(this, findViewById(R.id.etEnterBox))
            // Saves the keyword through Keyword.add, passing the current time in milliseconds, as
            // a string, as its first value.
            Keyword.add(appContext, Keyword(System.currentTimeMillis().toString(), keyword))
            handler.sendMessage(handler.obtainMessage(10000, keyword))
        } else {
            showToastById(R.string.tpl_music_lib_search_no_empty)
        }
    }

}
