/*
 * Builds an on-screen text editor for a subtitle track. An input field sits above a menu area, and
 * a radio group switches that area between the soft keyboard and the style, font, text color,
 * stroke and fill panels. bindEntity and showWithEntity load a ChildTrackEntity. The companion
 * sync functions then copy its colors, stroke width and typeface into the adapters and seek bars,
 * and mirror the values into the panel's private color fields. Text, seek bar and click changes
 * all leave through InputCallback.onInputChanged with an integer action code, and translation
 * changes go through onOffsetChanged. dismiss clears all selections, reports action 4 and resets
 * the color state before the base class closes the panel.
 */
package selnelio.medialib.module.editv2.common.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DefaultInterface
import com.prilanor.android.gallery.indicator.DotIndicator
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.core.container.SoftKeyboardLayout
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.noober.background.view.BLView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import selnelio.medialib.R
import selnelio.medialib.media.widget.EnterEditText
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.editv2.common.input.font.InputFontPagerAdapter
import selnelio.medialib.module.editv2.common.input.style.InputStylePagerAdapter
import selnelio.medialib.module.editv2.coordinator.track.childtrack.ChildTrackEntity
import selnelio.medialib.module.meta.TypefaceInfo

import com.prilanor.android.utils.ViewUtils

import selnelio.medialib.ThumbConfig2
import selnelio.medialib.loader.StyleLoader

import base.widget.seek.SeekChangeEvent
import base.widget.seek.SeekChangeListener
import com.prilanor.android.utils.KeyboardUtil
import com.prilanor.android.utils.DensityUtils
import widget.click.ClickGuard

/**
 * Extends SoftKeyboardLayout, whose inputView, keyboardListener, mSoftKeyboardHeight, show and
 * dismiss drive the keyboard tab.
 */
class MediaInputPanelV2(context: Context, attrs: AttributeSet) :
	SoftKeyboardLayout(context, attrs) {
	
	/**
	 * Gives start and stop tracking empty bodies, so the three listeners below only need to
	 * override onSeeking.
	 */
	open class EmptySeekListener : SeekChangeListener {
		override fun onStartTrackingTouch(tickSeekBar: TickSeekBar?) {}
		
		override fun onStopTrackingTouch(tickSeekBar: TickSeekBar?) {}
	}
	
	/**
	 * Resolved through Componentization when the panel is built, and used only by the font tab to
	 * fetch the cloud font list.
	 */
	@AutoWired
	@Transient
	private var fontApi: FontAPI = Componentization.get(FontAPI::class.java) as FontAPI
	
	interface InputCallback {
		
		/**
		 * The defaults let callers pass only the values that changed. This class sends 1 for text,
		 * 2 for text color, 4 on dismiss and Done, 6 for stroke and 7 for fill.
		 */
		fun onInputChanged(
			action: Int, text: String = "", textColor: Int = 0,
			typefaceName: String = "", strokeColor: Int = 0,
			strokeWidth: Int = 0, fillColor: Int = 0, subtitleEntity: SubtitleEntity? = null
		)
		
		/**
		 * Receives the change in translationY (new value minus old), not the absolute position.
		 */
		fun onOffsetChanged(offset: Float)
	}
	
	var callback: InputCallback? = null
	
	/**
	 * Subtracted from the keyboard height to get how far the panel moves down when a menu tab
	 * hides the keyboard.
	 */
	private val normalHeight: Float =
		resources.getDimension(selnelio.medialib.R.dimen.media_input_panel_v2_normal_height)
	
	/**
	 * Stays Int.MAX_VALUE until setMaxInputSize runs. JvmName renames the generated setter so that
	 * it does not clash on the JVM with the setMaxInputSize(Int) function below.
	 */
	var maxInputSize: Int = Int.MAX_VALUE
		@JvmName("setMaxInputSizeValue") set
	
	
	/**
	 * Fraction from 0 to 1 taken from the color seek bar, and applied to textColor before it is
	 * sent.
	 */
	private var textAlpha = 1f
	
	private var fillAlpha: Float = 1f
	
	private var styleAdapter: InputStylePagerAdapter? = null
	
	private var fontAdapter: InputFontPagerAdapter? = null
	
	/**
	 * Base text color whose alpha the seek bar replaces. syncTextColorPanel sets it, and dismiss
	 * resets it to white.
	 */
	private var textColor = 0
	
	private var fillColor = 0
	
	private var strokeColor = 0
	
	/**
	 * Raw integer progress of the stroke seek bar, sent as the stroke width.
	 */
	private var strokeWidth = 0
	
	var childTrackEntity: ChildTrackEntity? = null
	
	/**
	 * Set by syncFontPanel when the font adapter has no pages yet to anchor on.
	 */
	private var fontPending = false
	
	private val colorSeekListener = object : EmptySeekListener() {
		
		// Reacts only to user drags, so setProgress calls from the sync functions send nothing.
		// For example, progress 50 on a max of 100 gives textAlpha 0.5, which is combined with the
		// stored base color and sent with action 2.
		override fun onSeeking(event: SeekChangeEvent?) {
			if (event != null) {
				val progress = event.progressFloat
				if (event.fromUser) {
					textAlpha = progress / event.seekBar.getMax()
					val newColor = ViewUtils.withAlpha(textAlpha, textColor)
					callback?.onInputChanged(2, textColor = newColor)
				}
			}
		}
		
	}
	
	private val fillSeekListener = object : EmptySeekListener() {
		
		// Same pattern as the text color listener, but drives fillAlpha and reports with action 7.
		override fun onSeeking(changeEvent: SeekChangeEvent?) {
			if (changeEvent != null) {
				val progress = changeEvent.progressFloat
				if (changeEvent.fromUser) {
					fillAlpha = progress / changeEvent.seekBar.getMax()
					val newColor = ViewUtils.withAlpha(fillAlpha, fillColor)
					callback?.onInputChanged(7, fillColor = newColor)
				}
			}
		}
	}
	
	private val strokeSeekListener = object : EmptySeekListener() {
		
		// Uses the integer progress directly as the width and sends it with the currently stored
		// stroke color.
		override fun onSeeking(changeEvent: SeekChangeEvent?) {
			if (changeEvent != null) {
				val progress = changeEvent.progress
				if (changeEvent.fromUser) {
					strokeWidth = progress
					callback?.onInputChanged(
						6,
						strokeColor = strokeColor, strokeWidth = strokeWidth
					)
				}
			}
		}
	}
	
	/**
	 * The base class needs inputView and keyboardListener before any keyboard change is reported.
	 */
	init {
		LayoutInflater.from(context)
			.inflate(selnelio.medialib.R.layout.media_frag_input_panel, this)
		var enterEditText = findViewCached(R.id.etInput) as EnterEditText
		inputView = enterEditText
		keyboardListener = SoftKeyboardListener()
		(findViewCached(R.id.etInput) as EnterEditText).setKeyEventCallBack(object :
			EnterEditText.KeyEventCallBack {
			// Enter closes the panel only in single-line mode, where showWithEntity sets
			// IME_ACTION_DONE. Returning true stops the child view from handling the key.
			override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
				if (keyCode == KeyEvent.KEYCODE_ENTER
					&& (findViewCached(R.id.etInput) as EnterEditText).imeOptions == EditorInfo.IME_ACTION_DONE
				) {
					dismiss()
					return true // 终止执行子View onKey
				}
				return false
			}
		})
		(findViewCached(R.id.etInput) as EditText).addTextChangedListener(
			InputTextWatcher(
				findViewCached(R.id.etInput) as EnterEditText,
				findViewCached(R.id.civClear) as CheckImageView,
				findViewCached(R.id.tvWordCount) as TextView
			)
		)
		
		// Falls back to 250dp until a keyboard height has been measured. The menu frame takes this
		// height so the panels fill the keyboard's space, and SoftKeyboardListener re-applies the
		// real height once the keyboard opens.
		var keyboardHeight = if (mSoftKeyboardHeight > 0) mSoftKeyboardHeight
		else DensityUtils.dp2px(context, 250f)
		
		// 接下来只做设置菜单面板高度
		var flMenuParams = (findViewCached(R.id.flMenu) as FrameLayout).getLayoutParams()
		if (flMenuParams.height != keyboardHeight) {
			flMenuParams.height = keyboardHeight
			(findViewCached(R.id.flMenu) as FrameLayout).setLayoutParams(flMenuParams)
		}
		
		(findViewCached(R.id.viewIndicator) as BLView).post(IndicatorRunnable(this, 0))
		
		// A single listener instance serves both clear and Done, so its ClickGuard throttles the
		// two buttons together.
		OnClickListener().apply {
			(findViewCached(R.id.civClear) as CheckImageView).setOnClickListener(this)
			(findViewCached(R.id.tvDone) as TextView).setOnClickListener(this)
		}
		
		(findViewCached(R.id.rgMenu) as RadioGroup).setOnCheckedChangeListener(RadioGroupListener())
		
		(findViewCached(R.id.seekBarColor) as TickSeekBar).setOnSeekChangeListener(colorSeekListener)
		
		(findViewCached(R.id.seekBarFill) as TickSeekBar).setOnSeekChangeListener(fillSeekListener)
		
		(findViewCached(R.id.seekBarStroke) as TickSeekBar).setOnSeekChangeListener(strokeSeekListener)
	}
	
	/**
	 * The color adapters are created only when their tab first opens, hence the type checks before
	 * each clearCheck.
	 */
	override fun dismiss(): Boolean {
		if ((findViewCached(R.id.rvColor) as RecyclerViewWrapper).dataAdapter is InputColorAdapter) {
			((findViewCached(R.id.rvColor) as RecyclerViewWrapper).dataAdapter as InputColorAdapter)
				.clearCheck()
		}
		
		if ((findViewCached(R.id.rvStroke) as RecyclerViewWrapper).dataAdapter is InputColorAdapter) {
			((findViewCached(R.id.rvStroke) as RecyclerViewWrapper).dataAdapter as InputColorAdapter).clearCheck()
			
		}
		
		if ((findViewCached(R.id.rvFill) as RecyclerViewWrapper).dataAdapter is InputColorAdapter) {
			((findViewCached(R.id.rvFill) as RecyclerViewWrapper).dataAdapter as InputColorAdapter).clearCheck()
		}
		
		// The entity is dropped before action 4 goes out, so the receiver sees a panel with
		// nothing bound.
		childTrackEntity = null
		callback?.onInputChanged(4)
		
		// Resets to the same defaults the sync functions use when no subtitle exists: white text,
		// no fill and no stroke.
		textColor = Color.WHITE
		textAlpha = 1f
		fillColor = 0
		fillAlpha = 1f
		strokeColor = 0
		strokeWidth = 0
		return super.dismiss()
	}
	
	fun setSelectAllOnFocus(selectAllOnFocus: Boolean) {
		(findViewCached(R.id.etInput) as EnterEditText).setSelectAllOnFocus(selectAllOnFocus)
	}
	
	/**
	 * Trims first and puts the cursor at the end of the trimmed text, e.g. "  hi " becomes "hi"
	 * with the cursor at 2.
	 */
	fun setText(content: String) {
		(findViewCached(R.id.etInput) as EnterEditText).setText(content.trim())
		(findViewCached(R.id.etInput) as EnterEditText).setSelection(content.trim().length)
	}
	
	@SuppressLint("SetTextI18n")
	fun setMaxInputSize(maxWordCount: Int) {
		maxInputSize = maxWordCount
		(findViewCached(R.id.tvWordCount) as TextView).text =
			"${(findViewCached(R.id.etInput) as EnterEditText).text.length}/$maxInputSize"
	}
	
	fun setHint(hintText: String) {
		(findViewCached(R.id.etInput) as EnterEditText).hint = hintText
	}
	
	/**
	 * Starts true and is never reassigned in this class, so showWithEntity takes the multi-line
	 * branch.
	 */
	private var multiLine = true
	
	/**
	 * A null entity keeps whatever is already bound. The method always reselects the keyboard tab,
	 * sets the input mode and then opens the keyboard and the panel.
	 */
	fun showWithEntity(entity: ChildTrackEntity?) {
		if (entity != null) bindEntity(entity)
		
		refreshPanels()
		
		(findViewCached(R.id.rbKeyboard) as RadioButton).isChecked = true
		// IME_ACTION_NONE lets Enter insert a newline instead of triggering the dismiss in
		// onKeyUp. The field stops growing at 60dp.
		if (multiLine) {
			(findViewCached(R.id.etInput) as EnterEditText).imeOptions = EditorInfo.IME_ACTION_NONE
			(findViewCached(R.id.etInput) as EnterEditText).setSingleLine(false)
			(findViewCached(R.id.etInput) as EnterEditText).inputType =
				InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
			(findViewCached(R.id.etInput) as EnterEditText).maxHeight =
				DensityUtils.dp2px(context, 60f)
		} else {
			(findViewCached(R.id.etInput) as EnterEditText).setSingleLine(true)
			(findViewCached(R.id.etInput) as EnterEditText).setInputType(InputType.TYPE_CLASS_TEXT)
			(findViewCached(R.id.etInput) as EnterEditText).imeOptions = EditorInfo.IME_ACTION_DONE
		}
		
		requestLayout()
		KeyboardUtil.showKeyboard(context, (findViewCached(R.id.etInput) as EnterEditText))
		show()
	}
	
	/**
	 * Posts the four sync tasks (0 to 3) so they run after pending layout. Nothing is posted when
	 * no entity is bound.
	 */
	fun refreshPanels() {
		if (childTrackEntity != null) {
			(findViewCached(R.id.vpFont) as ViewPager).post(PanelSyncTask(0, this))
			(findViewCached(R.id.rvColor) as RecyclerViewWrapper).post(PanelSyncTask(1, this))
			(findViewCached(R.id.rvStroke) as RecyclerViewWrapper).post(PanelSyncTask(2, this))
			(findViewCached(R.id.rvFill) as RecyclerViewWrapper).post(PanelSyncTask(3, this))
		}
		invalidate()
	}
	
	/**
	 * A null subtitle text falls back to the placeholder. So null, empty or placeholder text all
	 * leave the field empty and show the placeholder as a hint instead.
	 */
	fun bindEntity(entity: ChildTrackEntity) {
		childTrackEntity = entity
		val content: String = entity.subtitle?.subtitleText ?: "点击输入文字"
		if ("点击输入文字" == content || TextUtils.isEmpty(content)) {
			setText("")
			setHint("点击输入文字")
		} else {
			setText(content)
		}
		refreshPanels()
	}
	
	
	/*-----------工具类-------------*/
	
	private var viewCache: HashMap<Int?, View?>? = null
	
	/**
	 * Creates the map on first use. A null lookup is stored, but the null check fails next time,
	 * so missing views are looked up again.
	 */
	fun findViewCached(id: Int): View? {
		if (viewCache == null) viewCache = HashMap<Int?, View?>()
		var view = viewCache!![id]
		if (null != view) return view
		
		view = findViewById(id)
		viewCache!![id] = view
		return view
	}
	
	/**
	 * On show, it selects the keyboard tab, sizes flMenu to the measured keyboard height and
	 * clears any translation. On hide, it dismisses only if the keyboard tab is still checked.
	 * Switching tabs checks another button before hiding the keyboard, so that path does not
	 * dismiss.
	 */
	inner class SoftKeyboardListener : SoftKeyboardLayout.KeyboardListener {
		override fun onKeyboardChanged(visible: Boolean) {
			if (visible) {
				(findViewCached(R.id.rbKeyboard) as RadioButton).isChecked = true
				var layoutParams = (findViewCached(R.id.flMenu) as FrameLayout).layoutParams
				if (layoutParams.height != mSoftKeyboardHeight) {
					layoutParams.height = mSoftKeyboardHeight
					(findViewCached(R.id.flMenu) as FrameLayout).layoutParams = layoutParams
				}
				setTranslationY(0f)
			} else {
				if ((findViewCached(R.id.rbKeyboard) as RadioButton).isChecked) {
					dismiss()
				}
			}
		}
	}
	
	/**
	 * RadioGroup 选中项的监听事件
	 * 切换对应的菜单面板，并根据是否选中键盘来拉起或收起软键盘、调整面板位移
	 */
	inner class RadioGroupListener : RadioGroup.OnCheckedChangeListener {
		/**
		 * Hides all five panel containers first so that only the chosen one becomes visible. flag
		 * is the indicator slot (0 to 5), and keyboardFlag is 1 only for the keyboard tab.
		 */
		@SensorsDataInstrumented
		override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
			(findViewCached(R.id.flStyle) as FrameLayout).visibility = View.GONE // style样式menu
			(findViewCached(R.id.flFont) as FrameLayout).visibility = View.GONE// 字体样式menu
			findViewCached(R.id.clFill)!!.visibility = View.GONE
			findViewCached(R.id.clColor)!!.visibility = View.GONE
			findViewCached(R.id.clStroke)!!.visibility = View.GONE
			
			var flag = 0            // indicator 槽
			
			var keyboardFlag = 1    // 1: 需要键盘
			if (checkedId == R.id.rbKeyboard) { // 键盘
				keyboardFlag = 1
				flag = 0
			} else if (checkedId == R.id.rbStyle) {// 样式
				keyboardFlag = 0
				// The style adapter and its page listener are created once. The listener keeps the
				// dot indicator on the current page.
				if (null == styleAdapter) {
					styleAdapter = InputStylePagerAdapter(context, StyleSelectCallback(this))
					(findViewCached(R.id.vpStyle) as ViewPager).setAdapter(styleAdapter)
					(findViewCached(R.id.vpStyle) as ViewPager).addOnPageChangeListener(object :
						DefaultInterface.OnPageChangeListener() {
						override fun onPageSelected(position: Int) {
							super.onPageSelected(position)
							(findViewCached(R.id.indicatorStyle) as DotIndicator).setCurrentPage(
								position
							)
						}
					})
				}
				// Checked on every visit, so an empty style adapter starts a new StyleLoader load
				// each time the tab opens.
				if (styleAdapter!!.isEmpty) {
					StyleLoader(this@MediaInputPanelV2.context, null).load(
						"",
						Int.MAX_VALUE,
						StyleCallback(this@MediaInputPanelV2)
					)
				}
				(findViewCached(R.id.flStyle) as FrameLayout).visibility = View.VISIBLE
				flag = 1
			} else if (checkedId == R.id.rbFont) { // 设置字体
				keyboardFlag = 0
				// Re-read from the ViewPager each time. A null or empty adapter starts a cloud
				// font fetch.
				fontAdapter = (findViewCached(R.id.vpFont) as ViewPager).adapter as? InputFontPagerAdapter
				if (fontAdapter?.isEmpty != false) {
					fontApi.fetchCloudList(
						context,
						handler,
						null,
						FontDataCallback(this@MediaInputPanelV2)
					)
				}
				(findViewCached(R.id.flFont) as FrameLayout).visibility = View.VISIBLE
				// Runs right away. If no pages exist yet, syncFontPanel sets fontPending instead
				// of selecting.
				syncFontPanel(this@MediaInputPanelV2)
				flag = 2
			} else if (checkedId == R.id.rbColor) {// 设置颜色
				
				keyboardFlag = 0
				findViewCached(R.id.clColor)!!.visibility = View.VISIBLE
				// Each color list gets its adapter on first open only. The text color list passes
				// false where stroke and fill pass true.
				if ((findViewCached(R.id.rvColor) as RecyclerViewWrapper).getAdapter() == null) {
					(findViewCached(R.id.rvColor) as RecyclerViewWrapper).setAdapter(
						InputColorAdapter(
							context,
							false,
							ColorSelectCallback(this)
						)
					)
				}
				syncTextColorPanel(this@MediaInputPanelV2)
				flag = 3
			} else if (checkedId == R.id.rbStroke) {
				keyboardFlag = 0
				findViewCached(R.id.clStroke)!!.visibility = View.VISIBLE
				if ((findViewCached(R.id.rvStroke) as RecyclerViewWrapper).getAdapter() == null) {
					(findViewCached(R.id.rvStroke) as RecyclerViewWrapper).setAdapter(
						InputColorAdapter(
							context,
							true,
							StrokeSelectCallback(this)
						)
					)
				}
				syncStrokePanel(this@MediaInputPanelV2)
				flag = 4
			} else if (checkedId == R.id.rbFill) {
				keyboardFlag = 0
				findViewCached(R.id.clFill)!!.visibility = View.VISIBLE
				if ((findViewCached(R.id.rvFill) as RecyclerViewWrapper).getAdapter() == null) {
					(findViewCached(R.id.rvFill) as RecyclerViewWrapper).setAdapter(
						InputColorAdapter(
							context,
							true,
							FillSelectCallback(this)
						)
					)
				}
				syncFillPanel(this@MediaInputPanelV2)
				flag = 5
			} else {
				keyboardFlag = 0
				flag = 0
			}
			
			val etInput = findViewCached(R.id.etInput) as EnterEditText
			val keyboardFocused = KeyboardUtil.isKeyboardShown(etInput)
			// The keyboard is toggled only when its state differs from what the tab needs. For
			// example, with a keyboard of 800px, normalHeight of 200px and translationY of 0, a
			// menu tab reports 600 and shifts the panel down 600. Returning to the keyboard tab
			// reports -600 and resets the shift to 0.
			if (keyboardFocused != (keyboardFlag == 1)) {
				// 需要拉起
				if (keyboardFlag == 1) {
					
					if (!KeyboardUtil.isKeyboardShown(etInput)) {
						KeyboardUtil.showKeyboard(context, etInput)
						callback?.onOffsetChanged(-translationY)
						translationY = 0f
					}
				} else {
					KeyboardUtil.hideKeyboard(context, etInput)
					callback?.onOffsetChanged(mSoftKeyboardHeight - normalHeight - translationY)
					translationY = mSoftKeyboardHeight - normalHeight
				}
			}
			
			// 移动indicator
			(findViewCached(R.id.viewIndicator) as BLView).post(IndicatorRunnable(this@MediaInputPanelV2, flag))
			
			// Reports the selection to the analytics helper after the panels are switched.
			SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
		}
	}
	
	/**
	 * 监听内容变化
	 */
	inner class InputTextWatcher(
		private val editText: EditText,
		private val clearView: View,
		private val wordCountView: TextView
	) : DefaultInterface.TextWatcher() {
		
		/**
		 * Example with a max of 10 and 12 characters pasted. The counter shows "12/10" and the
		 * text is cut to 10. That setText re-enters this method with 10 characters, setting
		 * "10/10" in gray. Back in the outer call, the cursor moves to min(start, 10), a toast
		 * shows and the counter turns red.
		 */
		@SuppressLint("SetTextI18n")
		override fun onTextChanged(text: CharSequence, start: Int, before: Int, lengthAfter: Int) {
			clearView.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
			wordCountView.text = "${text.length}/$maxInputSize"
			if (text.length > maxInputSize) {
				editText.setText(text.subSequence(0, maxInputSize))
				editText.setSelection(Math.min(start, maxInputSize))
				ThumbConfig2.toast(context, R.string.media_text_too_more)
				wordCountView.setTextColor(
					context.getResources()
						.getColor(selnelio.medialib.R.color.red)
				)
			} else {
				wordCountView.setTextColor(Color.GRAY)
			}
			// Text is reported only while the keyboard is shown, so programmatic setText calls
			// with the keyboard closed are not sent as action 1.
			if (KeyboardUtil.isKeyboardShown(findViewCached(R.id.etInput) as EnterEditText)) {
				callback?.onInputChanged(
					1,
					(if (text.length > maxInputSize) text.toString().substring(0, maxInputSize) else text.toString())
				)
			}
		}
	}
	
	/**
	 * 点击事件：清空输入或完成输入
	 */
	inner class OnClickListener :
		View.OnClickListener {
		
		/**
		 * Created on first click. Clicks it rejects are still passed to the tracker, then ignored.
		 */
		private val mMotionFilter = lazy { ClickGuard() }
		
		@SensorsDataInstrumented
		override fun onClick(v: View) {
			if (!mMotionFilter.value.isAllowed()) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v)
				return
			}
			
			when {
				v.id == R.id.civClear -> {
					(findViewCached(R.id.etInput) as EnterEditText).setText("")
				}
				
				// Done only reports action 4. Closing is left to the callback receiver.
				v.id == R.id.tvDone -> {
					callback?.onInputChanged(4)
				}
				
				else -> {
				}
			}
			
			SensorsDataAutoTrackHelper.trackViewOnClick(v)
		}
	}
	
	companion object {
		/**
		 * With no subtitle, the color is -1 (opaque white, 0xFFFFFFFF), which gives textAlpha 1.
		 * The fields are stored before the adapter check, so they update even if the color tab has
		 * never been opened.
		 */
		internal fun syncTextColorPanel(panel: MediaInputPanelV2) {
			val color = panel.childTrackEntity?.subtitle?.subtitleTextColor ?: -1
			
			panel.textColor = color
			panel.textAlpha = Color.alpha(color) / 255.toFloat()
			
			val adapter = ((panel.findViewCached(R.id.rvColor) as RecyclerViewWrapper).dataAdapter
				?: return)
			if (adapter is InputColorAdapter) {
				// A gradient subtitle has no single color, so nothing is checked and the alpha bar
				// is disabled at 0.
				if (panel.childTrackEntity != null && panel.childTrackEntity?.subtitle != null && panel.childTrackEntity?.subtitle!!.isGradientColor) {
					adapter.clearCheck()
					(panel.findViewCached(R.id.seekBarColor) as TickSeekBar).isEnabled = false
					(panel.findViewCached(R.id.seekBarColor) as TickSeekBar).alpha = 0.5F
					(panel.findViewCached(R.id.seekBarColor) as TickSeekBar).setProgress(0F)
					return
				} else {
					// Matching ignores alpha, so 0x80FF0000 still checks a preset 0xFFFF0000.
					val checked: Boolean = adapter.getItems(false)
						.any { (it.color and 0x00ffffff) == (color and 0x00ffffff) }
					
					if (checked) {
						adapter.select(color, panel.findViewCached(R.id.rvColor) as RecyclerViewWrapper)
					} else {
						adapter.clearCheck()
					}
				}
				
				(panel.findViewCached(R.id.seekBarColor) as TickSeekBar).isEnabled = true
				(panel.findViewCached(R.id.seekBarColor) as TickSeekBar).alpha = 1F
				(panel.findViewCached(R.id.seekBarColor) as TickSeekBar).setProgress(
					Math.rint(((panel.findViewCached(R.id.seekBarColor) as TickSeekBar).getMax() * Color.alpha(
						color
					) / 255f).toDouble()).toFloat()
				)
			}
		}
		
		/**
		 * Stroke color 0 means no stroke: the 0 entry is selected and the width bar is disabled at
		 * 0. Unlike text and fill, matching here compares all 32 bits, alpha included.
		 */
		internal fun syncStrokePanel(panel: MediaInputPanelV2) {
			val color = panel.childTrackEntity?.subtitle?.subtitleStrokeColor ?: 0
			val width = panel.childTrackEntity?.subtitle?.subtitleStrokeWidth ?: 0
			
			panel.strokeColor = color
			panel.strokeWidth = width
			
			val adapter = ((panel.findViewCached(R.id.rvStroke) as RecyclerViewWrapper).dataAdapter
				?: return)
			if (adapter is InputColorAdapter) {
				if (color != 0) {
					val checked = adapter.getItems(false).any { it.color == color }
					
					if (checked) {
						adapter.select(color, panel.findViewCached(R.id.rvStroke) as RecyclerViewWrapper)
					} else {
						adapter.clearCheck()
					}
					
					(panel.findViewCached(R.id.seekBarStroke) as TickSeekBar).isEnabled = true
					(panel.findViewCached(R.id.seekBarStroke) as TickSeekBar).alpha = 1F
					(panel.findViewCached(R.id.seekBarStroke) as TickSeekBar).setProgress(
						width.toFloat()
					)
				} else {
					adapter.select(color, panel.findViewCached(R.id.rvStroke) as RecyclerViewWrapper)
					(panel.findViewCached(R.id.seekBarStroke) as TickSeekBar).isEnabled = false
					(panel.findViewCached(R.id.seekBarStroke) as TickSeekBar).alpha = 0.5F
					(panel.findViewCached(R.id.seekBarStroke) as TickSeekBar).setProgress(0F)
				}
			}
		}
		
		/**
		 * Follows the same pattern as stroke, but matches ignoring alpha and keeps fillAlpha for
		 * the fill seek listener.
		 */
		internal fun syncFillPanel(panel: MediaInputPanelV2) {
			val color = panel.childTrackEntity?.subtitle?.subtitleFillColor ?: 0
			
			panel.fillColor = color
			panel.fillAlpha = Color.alpha(color) / 255.toFloat()
			
			val adapter = ((panel.findViewCached(R.id.rvFill) as RecyclerViewWrapper).dataAdapter ?: return)
			if (adapter is InputColorAdapter) {
				if (color != 0) {
					var checked =
						adapter.getItems(false).any { (0x00FFFFFF and it.color) == (0x00FFFFFF and color) }
					
					if (checked) {
						adapter.select(color, panel.findViewCached(R.id.rvFill) as RecyclerViewWrapper)
					} else {
						adapter.clearCheck()
					}
					
					// For example, alpha 0x40 (64) gives about 0.251.
					val alpha = Color.alpha(color) / 255f
					(panel.findViewCached(R.id.seekBarFill) as TickSeekBar).isEnabled = true
					(panel.findViewCached(R.id.seekBarFill) as TickSeekBar).alpha = 1F
					(panel.findViewCached(R.id.seekBarFill) as TickSeekBar).setProgress(
						Math.rint(((panel.findViewCached(R.id.seekBarColor) as TickSeekBar).getMax() * alpha).toDouble()).toFloat()
					)
				} else {
					adapter.select(color, panel.findViewCached(R.id.rvFill) as RecyclerViewWrapper)
					(panel.findViewCached(R.id.seekBarFill) as TickSeekBar).isEnabled = false
					(panel.findViewCached(R.id.seekBarFill) as TickSeekBar).alpha = 0.5F
					(panel.findViewCached(R.id.seekBarFill) as TickSeekBar).setProgress(0f)
				}
			}
		}
		
		/**
		 * Scans the pages in order and anchors on the first page holding a matching fontName.
		 * "DEFAULT" anchors on page 0 as soon as any page holds a typeface. With no match, or
		 * pages without typefaces, it returns without changing anything.
		 */
		internal fun syncFontPanel(panel: MediaInputPanelV2) {
			val typefaceName: String = panel.childTrackEntity?.subtitle?.typefaceName ?: "DEFAULT"
			
			val adapter: PagerAdapter? = (panel.findViewCached(R.id.vpFont) as ViewPager).adapter
			if (adapter is InputFontPagerAdapter) {
				if (adapter.pages.size > 0) {
					var anchorPos = -1
					out@ for (i: Int in adapter.pages.indices) {
						for (ti: TypefaceInfo in adapter.typefacesAt(i)) {
							// 默认字体固定定位到第一页
							if (typefaceName == "DEFAULT") {
								anchorPos = 0
								break@out
							}
							if (ti.fontName == typefaceName) {
								anchorPos = i
								break@out
							}
						}
					}
					
					// The page is set without animation, and FontSelectRunnable is posted to run
					// after that page change.
					if (anchorPos < 0) return
					
					(panel.findViewCached(R.id.vpFont) as ViewPager).setCurrentItem(
						anchorPos,
						false
					)
					
					(panel.findViewCached(R.id.vpFont) as ViewPager).post(
						FontSelectRunnable(
							adapter,
							anchorPos,
							typefaceName
						)
					)
				} else {
					// No pages yet, so the selection cannot be made now, and only the flag is
					// recorded.
					panel.fontPending = true
				}
			}
		}
	}
}
