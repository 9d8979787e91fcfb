/*
 * Binds the five views of a LayerPriorityFragment's priority panel to click listeners when
 * constructed: two up buttons, two down buttons and the confirm icon. Each listener holds the
 * fragment and sends clicks through its own guard, check and action classes, and the only
 * difference between them is the action run at the end.
 */
package selnelio.medialib.module.editv2.common;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import selnelio.medialib.R;

import widget.click.ViewFinder;

public final class LayerPriorityFragment_ViewBinding implements Unbinder {

    @UiThread
    public LayerPriorityFragment_ViewBinding(LayerPriorityFragment fragment, View view) {
        ViewFinder.findRequiredView(view, R.id.llUpMax, "method 'upToMaxPriority'").setOnClickListener(new UpToMaxPriorityClickListener(this, fragment));
        ViewFinder.findRequiredView(view, R.id.llUpOne, "method 'upOnePriority'").setOnClickListener(new UpOnePriorityClickListener(this, fragment));
        ViewFinder.findRequiredView(view, R.id.llDownMax, "method 'downToMaxPriority'").setOnClickListener(new DownToMaxPriorityClickListener(this, fragment));
        ViewFinder.findRequiredView(view, R.id.llDownOne, "method 'downOnePriority'").setOnClickListener(new DownOnePriorityClickListener(this, fragment));
        ViewFinder.findRequiredView(view, R.id.ivConfirm, "method 'confirm'").setOnClickListener(new ConfirmClickListener(this, fragment));
    }
}
