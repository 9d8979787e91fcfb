/*
 * Item-click bridge for the share dialog's tool list. A clicked object that is not a ToolBean
 * makes the cast throw ClassCastException.
 */
package share.dialog.callbacks;

import com.selvinor.SelneLio.module.template.share.ShareDialog;
import com.selvinor.SelneLio.module.template.share.ToolBean;

import app.recycler.adapter.ItemClickListener;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

/**
 * Forwards a tool-item click, with the item and its position, to the dialog's toolItemClickListener
 * function.
 */
public final class ToolCallback implements ItemClickListener {
    public final ShareDialog dialog;

    public ToolCallback(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override // app.recycler.adapter.ItemClickListener
    public final void onItemClick(Object o, int i) {
        ShareDialog dialog = this.dialog;
        ToolBean toolBean = (ToolBean) o;
        Function2 onToolClick = dialog.toolItemClickListener;
        // toolItemClickListener has to be set before clicks arrive. A null function throws
        // NullPointerException here.
        Objects.requireNonNull(onToolClick);
        // The position is boxed to an Integer to fit the Function2 signature.
        onToolClick.invoke(toolBean, i);
    }
}
