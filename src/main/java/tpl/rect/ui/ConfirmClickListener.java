/*
 * Click handler that asks the owner's tplSaver to purchase the template with a TplActionCallback
 * bound to the owner. Clicks that fail the clickThrottle3 interval check do nothing.
 */
package tpl.rect.ui;

import android.view.View;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

public final class ConfirmClickListener implements View.OnClickListener {

    public final FragmentTplV2 owner;

    public ConfirmClickListener(FragmentTplV2 fragmentTplV2) {
        this.owner = fragmentTplV2;
    }

    public final void onClick(View v) {
        FragmentTplV2 fragmentTplV2 = this.owner;
        if (fragmentTplV2.clickThrottle3.checkInterval()) {
            fragmentTplV2.tplSaver.purchaseTemplate(null, new TplActionCallback(fragmentTplV2, null));
        }
    }
}
