/*
 * Wraps a raw ad object of type T for display, and keeps a weak reference to the container it was
 * last attached to. Subclasses implement reload, the title and the description, and must call
 * super in attach and detach.
 */
package ad.core;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.ad.common.ADType;

import java.lang.ref.WeakReference;

/**
 * 公共SDK广告实体(有展示的)
 */
public abstract class AdView<T> {
    /**
     * @param adType 广告类型
     * @param code adCode
     */
    public AdView(ADType adType, String code, T view) {
        // The ad type and code are not stored here; only the raw ad object is kept.
        this.view = view;
    }

    /**
     * 原广告实体
     */
    public final T view;
    /**
     * 父容器
     */
    public WeakReference<ViewGroup> container;

    @CallSuper
    public void attach(@NonNull ViewGroup parent, ViewGroup.LayoutParams params) {
        // The weak reference lets the parent be collected even while this ad object is still
        // referenced.
        this.container = new WeakReference<>(parent);
    }

    @CallSuper
    public void detach() {
        // Precondition: attach must have run first, because container stays null until then.
        this.container.clear();
    }

    /**
     * 重新加载广告
     */
    public abstract void reload();
    /**
     * @hide
     * 主标题
     */
    public abstract String getTitle2();
    /**
     * @hide
     * 广告描述
     */
    @Nullable
    public abstract String getDescription();

    /**
     * @hide
     */
    public AdHostStub listener;
}
