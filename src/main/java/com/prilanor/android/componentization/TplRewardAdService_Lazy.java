/*
 * Implements TplRewardAdAPI by forwarding every call, with its arguments unchanged, to the object
 * returned by tplRewardAdDelegate.get(). The delegate is created once in the constructor, and
 * LazyDelegateImpl decides how and when get() produces the real service.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.TplRewardAdAPI;
import com.selvinor.SelneLio.model.MTopic;

import org.jetbrains.annotations.NotNull;

public class TplRewardAdService_Lazy implements TplRewardAdAPI {
    
    public LazyDelegate<TplRewardAdAPI> tplRewardAdDelegate;
    
    public TplRewardAdService_Lazy() {
        // The empty braces make an anonymous subclass, so the type argument TplRewardAdAPI stays
        // recorded in its generic superclass instead of being erased.
        tplRewardAdDelegate = new LazyDelegateImpl<TplRewardAdAPI>() {
        };
    }

    @Override
    public boolean hasWatchedRewardAd(@NotNull MTopic topic) {
        return this.tplRewardAdDelegate.get().hasWatchedRewardAd(topic);
    }

    @Override
    public boolean isRewardAdDraft(@NotNull String draftId) {
        return this.tplRewardAdDelegate.get().isRewardAdDraft(draftId);
    }

    @Override
    public void putRewardAdRecord(@NotNull ViewComponent viewComponent, @NotNull MTopic mTopic) {
        this.tplRewardAdDelegate.get().putRewardAdRecord(viewComponent, mTopic);
    }

    @Override
    public void removeRewardAd(@NotNull String draftId) {
        this.tplRewardAdDelegate.get().removeRewardAd(draftId);
    }

    @Override
    public void saveRewardAdDraft(@NotNull String draftId) {
        this.tplRewardAdDelegate.get().saveRewardAdDraft(draftId);
    }

    /**
     * Deprecated overload keyed only by topic id; it still forwards unchanged, while the
     * deprecation message asks for a permanent-unlock check whose information goes to the backend.
     */
    @kotlin.Deprecated(message = "10.14.0开始需要判断永久广告解锁，需要把信息上传至后台")
    @Override
    public void putRewardAdRecord(@NotNull String topicId) {
        this.tplRewardAdDelegate.get().putRewardAdRecord(topicId);
    }
}
