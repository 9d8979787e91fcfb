/*
 * Base presenter type that fixes the view to NavigationView and the model to a TplVideoNavModel
 * subtype. It adds no members.
 */
package com.selvinor.SelneLio.module.navigation.mvp;

import com.prilanor.android.app.mvp.base.AbPresenter;

import app.navigation.contract.NavigationView;

public abstract  class TplVideoNavigationContract$TlpVideoNavPresenter<M extends TplVideoNavigationContract$TplVideoNavModel>
    extends AbPresenter<M, NavigationView> {

}
