/*
 * Empty row holder whose constructor passes a null view and a null component to LocalRvHolderBase.
 */
package com.selvinor.SelneLio.module.navigation.adapter;

import com.prilanor.android.module.base.LocalRvHolderBase;

public class TplCateAdapter$VH extends LocalRvHolderBase<Object> {
    protected TplCateAdapter$VH() {
        super(null, null);
    }
}
