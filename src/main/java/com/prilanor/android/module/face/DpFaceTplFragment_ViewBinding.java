/*
 * Finds the view with id rv_face_tpl in the given root and assigns it to the fragment's rvFaceTpl
 * as a RecyclerViewWrapper; ButterKnife's Utils throws if the view is missing or has another type,
 * and unbind releases nothing.
 */
package com.prilanor.android.module.face;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public class DpFaceTplFragment_ViewBinding implements Unbinder {

    @UiThread
    public DpFaceTplFragment_ViewBinding(DpFaceTplFragment target, View source) {
        target.rvFaceTpl = Utils.castView(Utils.findRequiredView(source, R.id.rv_face_tpl, "field 'rvFaceTpl'"), R.id.rv_face_tpl, "field 'rvFaceTpl'", RecyclerViewWrapper.class);
    }

    @Override
    public void unbind() {
        // 无需释放
    }
}
