/*
 * Base for objects backed by native state. isAvailable is true only while the handle field is
 * nonzero, and Java code here sets it only to 0. Subclasses release their resources in destroy.
 * native_init is static and passes the asset manager and switches to the native layer.
 */
package selnelio.venus.venus;

import android.content.res.AssetManager;

/**
 * 声明 Native 对象基类，原则上所有的 Native 对象需要继承此类
 */
public abstract class NativeObject {
    private long mNativeHandle;

    public NativeObject() {
        mNativeHandle = 0;
    }

    public abstract void destroy();

    public final boolean isAvailable() {
        return mNativeHandle != 0;
    }

    //----------------------------- 加载时必要的方法 ------------------------------------------------
    /**
     * 向 native 层传递 AssetManager 及开关参数
     */
    public static native void native_init(AssetManager manager,
                                           boolean logEnabled,
                                           boolean uniformMode,
                                           boolean reserved);
}
