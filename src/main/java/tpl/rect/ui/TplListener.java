/*
 * Binds a template fragment to the editor presenter's Callback2 interface, keeping only the
 * fragment reference.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.tpl.param.TplEditorPresenter;

public final class TplListener implements TplEditorPresenter.Callback2 {
    public final FragmentTplV2 fragment;

    public TplListener(FragmentTplV2 fragment) {
        this.fragment = fragment;
    }



}
