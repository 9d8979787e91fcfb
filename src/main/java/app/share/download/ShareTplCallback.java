/*
 * Value callback that receives a share template and uses it to fill the share dialog's template
 * and the share entity's text. The dialog's location selects which template section is used. The
 * from name, tag text and extra info held here are injected as metadata. Last, it stores a clone
 * of the updated entity on the dialog as its original entity.
 */
package app.share.download;

import android.text.TextUtils;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.common.R;
import com.prilanor.android.social.ShareEntity;
import com.selvinor.SelneLio.common.social.DialogShare;
import com.selvinor.SelneLio.common.social.ShareTpl;

import java.io.Serializable;

public final class ShareTplCallback implements ValueCallback, Serializable {
    public final ShareEntity shareEntity;

    public final DialogShare dialog;

    public final String fromName;

    public final String tagText;

    public final String extraInfo;

    @Override
    public final void onComplete(Object arg) {
        ShareTpl tpl = (ShareTpl) arg;
        // Location ordinals 0, 1 and 2 pick the feed, topic and app sections. Any other ordinal
        // leaves the dialog's template unchanged, but the title fallback and the clone below still
        // run.
        switch (this.dialog.location.ordinal()) {
            case 0:
                // For ordinal 0, empty content is replaced with the share-from text first, so both
                // the injected template and the title conversion use it.
                if (TextUtils.isEmpty(this.shareEntity.content)) {
                    this.shareEntity.content = this.dialog.getContext().getString(R.string.share_from, this.fromName);
                }
                this.dialog.template = ShareTpl.injectMeta(tpl.feed, this.fromName, this.tagText,
                        this.shareEntity.content, this.shareEntity.shareLink, this.extraInfo);
                if (!TextUtils.isEmpty(this.shareEntity.title)) {
                    // Only a non-empty title is converted. Note that convert takes the link before
                    // the content, unlike injectMeta. An empty title gets the share-from fallback
                    // below instead.
                    this.shareEntity.title = ShareTpl.convert(this.shareEntity.title, this.fromName,
                            this.shareEntity.shareLink, this.shareEntity.content, this.tagText, this.extraInfo);
                }
                break;
            case 1:
                this.dialog.template = ShareTpl.injectMeta(tpl.topic, this.fromName, this.tagText,
                        this.shareEntity.content, this.shareEntity.shareLink, this.extraInfo);
                break;
            case 2:
                this.dialog.template = ShareTpl.injectMeta(tpl.app, this.fromName, this.tagText,
                        this.shareEntity.content, this.shareEntity.shareLink, this.extraInfo);
                break;
            default:
                break;
        }
        // For every location, an empty title falls back to the share-from text with the from name
        // filled in.
        if (TextUtils.isEmpty(this.shareEntity.title)) {
            this.shareEntity.title = this.dialog.getContext().getString(R.string.share_from, this.fromName);
        }
        // The clone is taken last so it includes the content and title changes made above.
        this.dialog.originEntity = this.shareEntity.clone();
    }

    public ShareTplCallback(DialogShare dialog, ShareEntity shareEntity, String fromName, String tagText, String extraInfo) {
        this.dialog = dialog;
        this.shareEntity = shareEntity;
        this.fromName = fromName;
        this.tagText = tagText;
        this.extraInfo = extraInfo;
    }
}
