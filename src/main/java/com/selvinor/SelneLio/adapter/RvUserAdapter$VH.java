/*
 * View holder for Muser items; its only constructor passes null for both base-class arguments.
 */
package com.selvinor.SelneLio.adapter;

import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.model.Muser;

/**
 * DESC：用户列表
 */
public class RvUserAdapter$VH extends LocalRvHolderBase<Muser> {
    
    protected RvUserAdapter$VH() {
        super(null, null);
    }
}
