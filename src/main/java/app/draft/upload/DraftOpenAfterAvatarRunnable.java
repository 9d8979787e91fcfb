/*
 * Opens a saved draft, first asking for an avatar when the topic needs one. In that case the
 * avatar upload dialog is shown, and its callback (AvatarUploadDraftCallback wrapped in
 * DraftUploadCallback) stores the avatar and opens the draft. Otherwise the draft opens at once.
 */
package app.draft.upload;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

import selnelio.medialib.media.draft.DraftEntry;

public final class DraftOpenAfterAvatarRunnable implements Runnable {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final DraftEntry draft;

    public DraftOpenAfterAvatarRunnable(CommonDraftsAdapter adapter, MTopic topic, DraftEntry draft) {
        this.adapter = adapter;
        this.topic = topic;
        this.draft = draft;
    }

    @Override
    public void run() {
        CommonDraftsAdapter adapter = this.adapter;
        MTopic topic = this.topic;
        DraftEntry draft = this.draft;
        if (topic.isNeedUploadAvatar()) {
            // In this branch the draft is opened by the callback after the upload, not here, so
            // nothing opens until the dialog reports a result.
            AvatarUploadDraftCallback callback = new AvatarUploadDraftCallback(adapter, topic, draft);
            TplUploadAvatarDialog dialog = new TplUploadAvatarDialog(adapter.component);
            dialog.setAvatarCallback(new DraftUploadCallback(adapter, callback));
            dialog.show();
        } else {
            adapter.mediaEntryApi.openDraft(adapter.component, draft);
        }
    }
}
