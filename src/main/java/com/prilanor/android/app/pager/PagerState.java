/*
 * Serializable snapshot of a pager for saved state: its class name, which getCurrentPagerClass
 * loads again with Class.forName, a copy of its params keeping only values DataKits accepts, and
 * its request code.
 */
package com.prilanor.android.app.pager;

import com.prilanor.android.data.DataKits;

import app.pager.ContainerPager;
import app.pager.PagerFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PagerState implements Serializable {
    public final String mPagerCls;
    public final Map<String, Serializable> mData;
    public final int mRequestCode;

    public PagerState(Class<? extends PagerFragment> clazz, Map<String, Serializable> data, int requestCode) {
        this.mPagerCls = clazz.getName();
        this.mData = new HashMap<>(data.size());
        // An exception while copying stops the copy and keeps the entries copied so far; a null
        // data map throws earlier, at data.size().
        try {
            // 只保留可序列化的值
            Iterator<String> it = data.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Serializable value = data.get(key);
                if (DataKits.checkSerializable(value)) {
                    this.mData.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }

        this.mRequestCode = requestCode;
    }

    /**
     * States made here carry request code 0.
     */
    public static PagerState create(Class<? extends ContainerPager> clazz, Map<String, Serializable> data) {
        return new PagerState(clazz, data, 0);
    }
}
