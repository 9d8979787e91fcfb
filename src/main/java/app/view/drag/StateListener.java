package app.view.drag;

import android.view.View;

import com.prilanor.android.view.draglib.State;

/**
 * description：状态监听器
 */

public interface StateListener<V extends View> {
    // 状态的改变
    public void onStateChanged(V view, State state);
}
