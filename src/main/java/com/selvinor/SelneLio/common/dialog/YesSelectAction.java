/*
 * Dismisses the region picker. When onRegionSelected is set, it passes the selected province and
 * city joined by a middle dot, and the district is left out.
 */
package com.selvinor.SelneLio.common.dialog;

import widget.click.MethodExecutor;

public class YesSelectAction extends MethodExecutor {
    public final RegionYesClickListener owner;

    public YesSelectAction(RegionYesClickListener owner, String identifier) {
        super(identifier);
        this.owner = owner;
    }

    @Override
    public Object invoke2() {
        owner.dialog.dismiss();
        if (owner.dialog.onRegionSelected != null) {
            // For province "A" and city "B", the callback receives "A·B".
            owner.dialog.onRegionSelected.invoke(owner.dialog.getRegionPicker().selectedProvince + "·" + owner.dialog.getRegionPicker().selectedCity);
        }
        return null;
    }
}
