package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that watches the soft keyboard through its visible window frame: it keeps the last
 * keyboard height and runs the tasks queued with postOnKeyboardOpen / postOnKeyboardClose when the
 * keyboard opens or closes (at once when it already is in that state).
 */
public class KeyboardAwareLayout extends LinearLayout {

    /** Height used before the keyboard has been seen open. */
    private static final int DEFAULT_KEYBOARD_DP = 260;

    private final Rect frame = new Rect();
    private final List<Runnable> openTasks = new ArrayList<>();
    private final List<Runnable> closeTasks = new ArrayList<>();
    private int keyboardHeight;
    private boolean keyboardOpen;

    public KeyboardAwareLayout(Context context) {
        this(context, null);
    }

    public KeyboardAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAwareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyboardHeight = (int) (DEFAULT_KEYBOARD_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateKeyboardState();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateKeyboardState() {
        View root = getRootView();
        if (root == null || root.getHeight() == 0) return;
        root.getWindowVisibleDisplayFrame(frame);
        int hidden = root.getHeight() - frame.bottom;
        // Less than a fifth of the screen hidden counts as the navigation bar, not a keyboard.
        boolean open = hidden > root.getHeight() / 5;
        if (open) {
            keyboardHeight = hidden;
        }
        if (open != keyboardOpen) {
            keyboardOpen = open;
            runTasks(open ? openTasks : closeTasks);
        }
    }

    private void runTasks(List<Runnable> tasks) {
        List<Runnable> pending = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : pending) {
            task.run();
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void postOnKeyboardOpen(Runnable runnable) {
        if (keyboardOpen) {
            runnable.run();
        } else {
            openTasks.add(runnable);
        }
    }

    public void postOnKeyboardClose(Runnable runnable) {
        if (!keyboardOpen) {
            runnable.run();
        } else {
            closeTasks.add(runnable);
        }
    }
}
