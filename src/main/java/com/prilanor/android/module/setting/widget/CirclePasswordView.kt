/*
 * A custom View that collects a fixed-length numeric PIN from the soft keyboard and draws one
 * circle per slot, outlined while empty and filled once a digit is in it. Key events reach
 * KeyHandler through setOnKeyListener, which writes digits into inputs at cursorPosition, moves
 * the cursor, marks the input full at the last slot, notifies the listener and requests a redraw.
 * onMeasure and onDraw read the same inputs, maxLength, circleRadius and passwordPadding, so the
 * setters reset that shared state and request a new layout. Focus and the keyboard are requested
 * on first layout, on touch, and when the window becomes visible or gains focus.
 */
package com.prilanor.android.module.setting.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt

import com.prilanor.android.module.setting.R

class CirclePasswordView(
    context: Context, attributeSet: AttributeSet?
) : View(context, attributeSet) {
    /**
     * One slot per digit position, with null meaning empty; onRestoreInstanceState can replace it
     * with the saved array.
     */
    private var inputs: Array<String?>
    private var maxLength = 4
    /**
     * Index of the next slot to fill, ranging from 0 to maxLength.
     */
    private var cursorPosition = 0
    private var listener: OnPasswordInputListener? = null
    /**
     * Set once the last slot is filled; further digits are ignored until a delete or clear()
     * resets it.
     */
    private var inputFull = false
    private var passwordColor = Color.parseColor("#39393A")
    private var passwordPadding = dpToPxInt(25)
    private var circleRadius = dpToPx(9f)
    private val paint: Paint
    private val inputMethodManager: InputMethodManager

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(
                it, R.styleable.CirclePasswordView,
            ).apply {
                // The radius attribute is read as a dp float and converted, while the padding
                // attribute is already in pixels.
                maxLength = getInt(R.styleable.CirclePasswordView_passwordLength, 4)
                circleRadius = dpToPx(
                    getFloat(
                        R.styleable.CirclePasswordView_passwordCircleRadius, 9f
                    )
                )
                passwordPadding = getDimensionPixelSize(
                    R.styleable.CirclePasswordView_passwordPadding, dpToPxInt(25)
                )
            }.recycle()
        }
        // Focusable in touch mode so the view can hold focus and receive the keyboard's key
        // events.
        setFocusable(true)
        setFocusableInTouchMode(true)
        // The array is sized only after maxLength may have been read from the attributes.
        inputs = arrayOfNulls(maxLength)
        paint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = passwordColor
        }
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                InputMethodManager
        setOnKeyListener(KeyHandler())
        viewTreeObserver.addOnGlobalLayoutListener(FocusOnLayout(this))
    }

    fun setPasswordColor(@ColorInt color: Int) {
        this.passwordColor = color
        paint.color = color
        postInvalidate()
    }

    fun dpToPxInt(number: Number): Int {
        return dpToPx(number).toInt()
    }

    /**
     * Uses the system display metrics and rounds away from zero but stays a Float, so 9 dp at
     * density 2 gives 18.5, and dpToPxInt truncates that to 18.
     */
    fun dpToPx(number: Number): Float {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, number.toFloat(),
            Resources.getSystem().displayMetrics
        )
        return if (px >= 0) px + 0.5f else px - 0.5f
    }

    /**
     * Recreating the array discards any digits already entered.
     */
    fun setMaxInputLength(length: Int) {
        this.maxLength = length
        inputs = arrayOfNulls(length)
        cursorPosition = 0
        inputFull = false
        requestLayout()
    }

    /**
     * Takes dp, but an EXACTLY-sized width in onMeasure overwrites the radius.
     */
    fun setCircleRadius(radius: Float) {
        val px = dpToPx(radius)
        this.circleRadius = px
        requestLayout()
    }

    /**
     * Takes pixels, unlike setCircleRadius.
     */
    fun setPasswordPadding(padding: Int) {
        this.passwordPadding = padding
        requestLayout()
    }

    fun setOnPasswordInputListener(listener: OnPasswordInputListener) {
        this.listener = listener
    }

    /**
     * Empties the slots but keeps the array size.
     */
    fun clear() {
        inputs.indices.forEach { inputs[it] = null }
        cursorPosition = 0
        inputFull = false
        postInvalidate()
    }

    /**
     * The phone input type asks for a numeric keyboard, and the non-editor BaseInputConnection
     * keeps no text of its own, leaving digits to KeyHandler as key events.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        outAttrs?.inputType = EditorInfo.TYPE_CLASS_PHONE
        outAttrs?.imeOptions = EditorInfo.IME_ACTION_DONE
        return BaseInputConnection(this, false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        // With radius 18 and padding 50, the centre of slot 2 is at paddingLeft + 18 + 68 * 2 =
        // paddingLeft + 154; the 2 dp vertical offset matches the 4 dp extra height from
        // onMeasure.
        inputs.forEachIndexed { index, digit ->
            val style = if (digit.isNullOrEmpty()) Paint.Style.STROKE else Paint.Style.FILL
            paint.style = style
            canvas.drawCircle(
                paddingLeft + circleRadius + (passwordPadding + circleRadius * 2) * index,
                paddingTop + circleRadius + (dpToPxInt(2)),
                circleRadius,
                paint,
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Only the press is consumed; it takes focus and forces the keyboard open.
            MotionEvent.ACTION_DOWN -> {
                requestFocus()
                inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Shows the soft keyboard while the window is visible and hides it otherwise.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            requestFocus()
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
        } else {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Shows the soft keyboard while the window has focus and hides it otherwise.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
        } else {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * For AT_MOST or UNSPECIFIED width, 4 slots with radius 18 and padding 50 give 4 * 36 + 3 * 50
     * = 294; for EXACTLY 300 the radius becomes (300 - 150) / 8 = 18.75. Height is always the
     * diameter plus 4 dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize: Number
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED, MeasureSpec.AT_MOST -> widthSize =
                maxLength * circleRadius * 2 + (maxLength - 1) * passwordPadding
            else -> {
                widthSize = MeasureSpec.getSize(widthMeasureSpec)
                // The width holds maxLength diameters plus the gaps between them
                circleRadius =
                    (widthSize - (maxLength - 1) * passwordPadding) * 1f / (maxLength * 2)
            }
        }
        val heightSize =
            (circleRadius * 2) + (dpToPxInt(4))
        setMeasuredDimension(widthSize.toInt(), heightSize.toInt())
    }

    /**
     * Only the digits and the cursor are saved; maxLength and inputFull are not.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putStringArray("password", inputs)
        bundle.putInt("cursorPosition", cursorPosition)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        var superState: Parcelable? = null
        if (bundle != null) {
            // A missing array falls back to a fresh one sized by the current maxLength.
            inputs = bundle.getStringArray("password") ?: arrayOfNulls(maxLength)
            cursorPosition = bundle.getInt("cursorPosition")
            superState = bundle.getParcelable("superState")
        }
        super.onRestoreInstanceState(superState)
    }

    /**
     * Joins the filled slots in order and skips empty ones, so a partly entered PIN gives a
     * shorter string.
     */
    val password: String
        get() = synchronized(this) {
            val builder = StringBuilder()
            inputs.forEach {
                if (it.isNullOrEmpty()) {
                    return@forEach
                }
                builder.append(it)
            }
            builder.toString()
        }


    /**
     * onPasswordComplete fires when the last slot fills; onDigitChanged receives the digit just
     * added or removed.
     */
    interface OnPasswordInputListener {
        fun onPasswordComplete(password: String)
        fun onDigitChanged(digit: String)
    }

    /**
     * A one-shot listener that removes itself after the first global layout, so focus and the
     * keyboard are requested only once this way.
     */
    class FocusOnLayout(private val view: View) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.apply {
                isFocusable = true
                requestFocus()
                val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as
                        InputMethodManager
                mgr.showSoftInput(this, InputMethodManager.SHOW_FORCED)
                viewTreeObserver.removeOnGlobalLayoutListener(this@FocusOnLayout)
            }
        }

    }

    inner class KeyHandler : OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down events for digits and delete are handled; other keys pass through.
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
                        // Digits are swallowed without change while the input is full.
                        if (inputFull) {
                            return true
                        }
                        val value = (keyCode - KeyEvent.KEYCODE_0).toString()
                        val oldCursor: Int = cursorPosition
                        // A cursor already at or past maxLength gives a null digit, so nothing is
                        // written or reported.
                        val digit = if (cursorPosition >= maxLength) null else {
                            inputs[oldCursor] = value
                            cursorPosition++
                            if (cursorPosition == maxLength) {
                                inputFull = true
                                listener?.onPasswordComplete(password)
                            }
                            value
                        }
                        if (!digit.isNullOrEmpty()) {
                            listener?.onDigitChanged(digit)
                        }
                        postInvalidate()
                    } else if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // With nothing entered, delete is consumed and does nothing.
                        if (inputs[0].isNullOrEmpty()) {
                            return true
                        }
                        var oldCursor: Int = cursorPosition
                        // With the cursor at 2, the cursor drops to 1 and slot 1 is cleared and
                        // reported; at cursor 0, slot 0 is cleared in place.
                        val digit = when {
                            oldCursor > 0 -> {
                                cursorPosition--
                                inputs[--oldCursor].also {
                                    inputs[oldCursor] = null
                                }
                            }
                            oldCursor == 0 -> inputs[oldCursor].also {
                                inputs[oldCursor] = null
                            }
                            else -> null
                        }
                        // Any delete that gets this far reopens input after a complete entry.
                        if (inputFull) {
                            inputFull = false
                        }
                        if (!digit.isNullOrEmpty()) {
                            listener?.onDigitChanged(digit)
                        }
                        postInvalidate()
                    } else {
                        return false
                    }
                }
                else -> return false
            }
            return true
        }
    }
}
