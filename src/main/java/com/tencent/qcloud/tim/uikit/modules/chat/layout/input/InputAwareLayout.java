/*
 * Coordinates one swappable input panel, such as the emoji panel, with the soft keyboard. Callers
 * set the current InputView, then call showSoftKey, hideSoftKey or showPanel. Where timing
 * matters, each of these defers showing or hiding the panel to the base layout's keyboard open or
 * close callbacks, then asks the input method to show or hide. isKeepKeyboardHeight tells whether
 * the last request was for the panel rather than the keyboard.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.prilanor.android.utils.KeyboardUtil;

/**
 * 表情面板与软键盘协调器
 */
public class InputAwareLayout extends KeyboardAwareLayout {

    private InputView current;
    private boolean   isKeepKeyboardHeight;

    public InputAwareLayout(Context context) {
        this(context, null);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当前输入layout
     */
    public void setCurrent(InputView current) {
        this.current = current;
    }

    /**
     * 获取当前输入layout
     */
    public InputView getCurrentInput() {
        return current;
    }

    /**
     * 隐藏软键盘,并锁定解锁键盘高度限制
     */
    public void hideSoftKey(EditText editText, boolean isLock) {
        // Every public action does nothing until setCurrent has been called.
        if (current == null) {
            return;
        }
        isKeepKeyboardHeight = false;
        // With isLock, the panel is hidden only once the keyboard has actually closed; without it,
        // the content and the panel are hidden at once.
        if (isLock) {
            postOnKeyboardClose(() ->{
                if (current.isVisible()) {
                    current.hide(true);
                }
            });
        } else {
            current.hideContent();
            if (current.isVisible()) {
                current.hide(true);
            }
        }
        KeyboardUtil.hideSoftInput(getContext(), editText);
    }

    /**
     * 隐藏软键盘,并锁定解锁键盘高度限制
     */
    public void hideSoftKey(EditText editText) {
        hideSoftKey(editText, true);
    }

    /**
     * 显示软键盘
     */
    public void showSoftKey(EditText editText) {
        if (current == null) {
            return;
        }
        isKeepKeyboardHeight = false;
        current.hideContent();
        // Once the keyboard opens, the panel is shown at keyboard height, so the same space stays
        // reserved under it.
        postOnKeyboardOpen(() -> {
            if (!current.isVisible()) {
                current.show(getKeyboardHeight(), true);
            }
        });
        KeyboardUtil.showSoftInput(getContext(), editText);
    }

    /**
     * 显示面板
     */
    public void showPanel(EditText editText) {
        if (current == null) {
            return;
        }
        isKeepKeyboardHeight = true;
        current.showContent();
        // If the panel is already visible, it is shown again after the keyboard closes only if
        // something has hid it by then; otherwise it is shown now at the last keyboard height.
        if (current.isVisible()) {
            postOnKeyboardClose(() -> {
                if (!current.isVisible()) {
                    current.show(getKeyboardHeight(), true);
                }
            });
        } else {
            current.show(getKeyboardHeight(), true);
        }
        KeyboardUtil.hideSoftInput(getContext(), editText);
    }

    /**
     * 是否保持面板高度
     */
    public boolean isKeepKeyboardHeight() {
        return isKeepKeyboardHeight;
    }

    public interface InputView {

        void show(int height, boolean immediately);

        void hide(boolean immediately);

        boolean isVisible();

        boolean isShowingContent();

        void showContent();

        void hideContent();

    }
}
