package app.view.inflate;

import android.view.LayoutInflater;

/**
 * description： 检查Context是否提供自定义 >{@link LayoutInflater}实例...
 */
public interface LayoutInflaterProvider {
    /**
     * A Context implementing this supplies the inflater that BlockInflater uses in place of
     * LayoutInflater.from.
     */
    LayoutInflater getLayoutInflater();
}
