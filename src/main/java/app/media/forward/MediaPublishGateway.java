/*
 * Deprecated contract by which the media module asks its host app to share or publish media,
 * check, save and publish drafts, apply themes, show VIP and post-paid purchase dialogs, query a
 * post's free state and create tasks that return results.
 */
package app.media.forward;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback2;
import com.selvinor.SelneLio.model.PublishMediaEntity;
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo;
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo;

import selnelio.medialib.media.draft.MediaDraft;
import selnelio.medialib.media.meta.ThemeInfo;

import app.dialog.CallbackFuture;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Publishing, draft and theme operations the media module delegates to the host app.
 */
@Deprecated
public interface MediaPublishGateway {
    void openShare(ViewComponent component, PublishMediaEntity dataInfo);
    void openPublish(ViewComponent component, PublishMediaEntity dataInfo);
    boolean isDraftValid(@NonNull MediaDraft draft);
    void saveDraft(@NonNull MediaDraft draft);
    /**
     * onFinish is non-null by annotation, unlike the nullable onFinish of onPublishFinished.
     */
    void publishDraft(@NonNull MediaDraft draft, @NonNull Runnable onFinish);
    void applyTheme(@NonNull ThemeInfo theme);
    boolean hasTheme(ThemeInfo theme);

    /** Opens the VIP purchase; onContinue runs once it succeeds. */
    void showVipDialog(@NonNull Runnable onContinue);
    /**
     * postPaid and onContinue may be null; materials may not.
     */
    void showPostPaidDialog(@Nullable TplPostPaidInfo postPaid, @NonNull List<PayDialogMaterialInfo> materials,
                            @Nullable Runnable onContinue);

    @Deprecated
    void onPublishFinished(@Nullable Runnable onFinish);


    /**
     * The callback receives a Boolean and an Integer as its two values.
     */
    void queryFreeState(int postId, @NonNull ValueCallback2<Boolean, Integer> callback);
    <T extends Serializable> CallbackFuture<T> createTask(@NonNull ViewComponent component, int taskId, Map<String, java.io.Serializable> params);
}
