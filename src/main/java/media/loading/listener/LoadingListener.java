package media.loading.listener;

import androidx.annotation.UiThread;

/**
 * Implementations are called on the UI thread to show or hide a loading state.
 */
public interface LoadingListener {

    /**
     * 设置是否加载中
     * @param loading 加载中状态
     */
    @UiThread
    void setLoading(boolean loading);
}
