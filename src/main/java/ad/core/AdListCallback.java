/*
 * Callback that gets either a failure code and message, or a list of loaded items.
 */
package ad.core;

import java.util.List;

/**
 * @hide
 */
public interface AdListCallback<T> {
    /**
     * 广告请求 - 失败后回调
     *
     */
    void onLoadFailed(int code, String msg);


    void onListLoaded(List<T> list);

}
