/*
 * Handles a delete click on the identification source pager by reading the selected entities from
 * the pager's delegate adapter. When any are selected, it shows a confirmation dialog whose
 * listener is a ConfirmDeleteListener holding the delegate and that list.
 */
package app.identify.ui;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.R;
import com.prilanor.android.module.identification.IdentifySourcePager;
import com.prilanor.android.module.identification.bean.IdentifyEntity;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate;
import com.prilanor.android.module.widget.CommonAlertDialog;

import app.identify.ui.callback.ConfirmDeleteListener;

import java.util.List;

public final class DeleteSourceClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        IdentifySourcePager pager = this.pager;
        IdentifyDelegate delegate = pager.getDelegate();
        List<IdentifyEntity> list = delegate.adapter.getSelectedEntities();
        // With nothing selected the click does nothing and no dialog appears.
        if (!list.isEmpty()) {
            ViewComponent component = delegate.viewComponent;
            // The message says that material may need to be verified again after deletion; the
            // confirm and cancel buttons use the app's delete and cancel strings.
            CommonAlertDialog dialog = CommonAlertDialog.createTitled(component,
                    "素材删除后可能需要重新验证",
                    component.getAppString(R.string.delete),
                    delegate.viewComponent.getAppString(R.string.cancel)
            );
            dialog.listener = new ConfirmDeleteListener(delegate, list);
            // Outside-tap hiding and cancelling are both turned off, so the choice is left to the
            // dialog's buttons.
            dialog.setClickOutsideHide(false)
                    .setCancelable(false)
                    .show();
        }
    }
    
    public final IdentifySourcePager pager;
    
    public DeleteSourceClickListener(IdentifySourcePager pager) {
        this.pager = pager;
    }
}
