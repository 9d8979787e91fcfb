/*
 * Item-click bridge for the share dialog's share-target list. The clicked object must be a
 * ShareBean, or the cast throws ClassCastException.
 */
package share.dialog.callbacks;

import com.selvinor.SelneLio.module.template.share.ShareBean;
import com.selvinor.SelneLio.module.template.share.ShareDialog;

import app.recycler.adapter.ItemClickListener;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

/**
 * Forwards a share-item click, with the item and its position, to the dialog's shareItemClickListener
 * function.
 */
public final class ShareBeanCallback implements ItemClickListener {
    public final ShareDialog dialog;

    public ShareBeanCallback(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override // app.recycler.adapter.ItemClickListener
    public final void onItemClick(Object o, int i) {
        ShareDialog dialog = this.dialog;
        ShareBean shareBean = (ShareBean) o;
        Function2 onShareClick = dialog.shareItemClickListener;
        // shareItemClickListener must be set before any click. If it is null, this line throws
        // NullPointerException.
        Objects.requireNonNull(onShareClick);
        // The int position is boxed to an Integer for the Kotlin Function2 call.
        onShareClick.invoke(shareBean, i);
    }
}
