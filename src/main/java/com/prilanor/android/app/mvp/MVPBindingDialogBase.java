/*
 * A dialog base that creates and attaches a PresenterHolder once the dialog's content view exists,
 * so the presenter lives as long as the dialog's view.
 */
package com.prilanor.android.app.mvp;

import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.mvp.base.IPresenter;

import app.dialog.BaseDialog;
import app.mvp.holder.PresenterHolder;
import app.mvp.proxy.PresenterView;

/**
 * MVP对话框
 * @see BaseDialog 基础面板
 */
public abstract class MVPBindingDialogBase<P extends IPresenter<?, ?>> extends BaseDialog implements PresenterView {
    
    private PresenterHolder<P> mMVPDelegate;
    
    public MVPBindingDialogBase(@NonNull final ViewComponent master) {
        super(master);
    }
    
    public MVPBindingDialogBase(@NonNull final ViewComponent master, @NonNull final String name) {
        super(master, name);
    }
    
    /**
     * Throws NullPointerException if called before onViewCreated, because the holder is only
     * created there.
     */
    public final P getPresenter() {
        return this.mMVPDelegate.presenter;
    }
    
    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // 保证P层接口的生命周期与V层相同
        this.mMVPDelegate = new PresenterHolder<>();
        this.mMVPDelegate.attachView(this);
    }
}
