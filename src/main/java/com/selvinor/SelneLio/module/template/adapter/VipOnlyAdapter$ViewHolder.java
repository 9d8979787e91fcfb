/*
 * Holder type for VipServiceEntity rows; its only constructor passes null for both view and
 * component to LocalRvHolderBase.
 */
package com.selvinor.SelneLio.module.template.adapter;

import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.module.template.entity.VipServiceEntity;

public class VipOnlyAdapter$ViewHolder extends LocalRvHolderBase<VipServiceEntity> {
    protected VipOnlyAdapter$ViewHolder() {
        super(null, null);
    }
}
