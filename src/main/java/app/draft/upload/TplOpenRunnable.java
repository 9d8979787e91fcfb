/*
 * Opens a template from the drafts screen and marks its theme info as coming from a draft. When
 * the topic needs an avatar, the upload dialog is shown first and AvatarUploadTplCallback opens
 * the template after the upload. Otherwise it opens at once.
 */
package app.draft.upload;

import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

import selnelio.medialib.media.meta.ThemeInfo;

public final class TplOpenRunnable implements Runnable {
    public final CommonDraftsAdapter adapter;
    public final ThemeInfo themeInfo;
    public final MTopic topic;

    public TplOpenRunnable(CommonDraftsAdapter adapter, ThemeInfo themeInfo, MTopic topic) {
        this.adapter = adapter;
        this.themeInfo = themeInfo;
        this.topic = topic;
    }

    @Override
    public void run() {
        CommonDraftsAdapter adapter = this.adapter;
        ThemeInfo themeInfo = this.themeInfo;
        final MTopic topic = this.topic;
        // The flag is set before either path, so the template carries it whether it opens now or
        // after the avatar upload.
        themeInfo.setFromDraft(true);
        if (topic.isNeedUploadAvatar()) {
            AvatarUploadTplCallback callback = new AvatarUploadTplCallback(adapter, topic, themeInfo);
            TplUploadAvatarDialog dialog = new TplUploadAvatarDialog(adapter.component);
            dialog.setAvatarCallback(new DraftUploadCallback(adapter, callback));
            dialog.show();
        } else {
            adapter.mediaEntryApi.openTpl(adapter.component, themeInfo);
        }
    }
}
