/*
 * Serves as the task for root-layout taps: invoke reads the fragment from its listener and
 * requires it to be non-null, throwing NullPointerException otherwise, then returns null without
 * calling into the fragment.
 */
package com.selvinor.module.editing.material.old.material;

import java.util.Objects;

import widget.click.MethodExecutor;

public class RootClickTask extends MethodExecutor {
    public final RootClickListener listener;

    public RootClickTask(RootClickListener rootClickListener, String methodName) {
        super(methodName);
        this.listener = rootClickListener;
    }

    @Override // widget.click.MethodExecutor
    public Object invoke() {
        MediaMaterialFragment mediaMaterialFragment = this.listener.fragment;
        Objects.requireNonNull(mediaMaterialFragment);
        return null;
    }
}
