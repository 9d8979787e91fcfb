/*
 * Finishes opening a template once the avatar upload reports its result. The avatar string is
 * stored on the topic, then the adapter's media entry opens the template described by the theme
 * info. TplOpenRunnable hands it, wrapped in DraftUploadCallback, to the avatar dialog.
 */
package app.draft.upload;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

import selnelio.medialib.media.meta.ThemeInfo;

import java.io.Serializable;

public final class AvatarUploadTplCallback implements ValueCallback, Serializable {
    public final CommonDraftsAdapter adapter;
    public final MTopic topic;
    public final ThemeInfo themeInfo;

    public AvatarUploadTplCallback(CommonDraftsAdapter adapter, MTopic topic, ThemeInfo themeInfo) {
        this.adapter = adapter;
        this.topic = topic;
        this.themeInfo = themeInfo;
    }

    @Override
    public void onComplete(Object o) {
        CommonDraftsAdapter adapter = this.adapter;
        MTopic topic = this.topic;
        ThemeInfo themeInfo = this.themeInfo;
        final String avatar = (String) o;
        // The avatar is set before openTpl so the opened template already has it.
        topic.updateUserAvatar(avatar);
        adapter.mediaEntryApi.openTpl(adapter.component, themeInfo);
    }
}
