/*
 * Finishes opening a saved draft once the avatar upload reports its result. The avatar string is
 * stored on the topic, then the adapter's media entry opens the draft.
 * DraftOpenAfterAvatarRunnable hands it, wrapped in DraftUploadCallback, to the avatar dialog.
 */
package app.draft.upload;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import selnelio.medialib.media.draft.DraftEntry;

import java.io.Serializable;

public final class AvatarUploadDraftCallback implements ValueCallback, Serializable {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final DraftEntry draft;

    public AvatarUploadDraftCallback(CommonDraftsAdapter adapter, MTopic topic, DraftEntry draft) {
        this.adapter = adapter;
        this.topic = topic;
        this.draft = draft;
    }

    @Override
    public void onComplete(Object o) {
        CommonDraftsAdapter adapter = this.adapter;
        MTopic topic = this.topic;
        DraftEntry draft = this.draft;
        // The result must be a String; any other type throws ClassCastException and the draft does
        // not open.
        String avatar = (String) o;
        topic.updateUserAvatar(avatar);
        adapter.mediaEntryApi.openDraft(adapter.component, draft);
    }
}
