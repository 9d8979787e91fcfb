/*
 * Closes LiveCheckPendingFragment by calling its finish when the close icon is clicked. It does
 * nothing else and returns null. The fragment is reached through the owning CloseClickListener.
 */
package com.prilanor.android.module.live.create;

import binding.runtime.ClickAction;

public class LiveCheckPendingFragment_ViewBinding$CloseClickListener$Action extends ClickAction {
    public final LiveCheckPendingFragment_ViewBinding$CloseClickListener listener;

    public LiveCheckPendingFragment_ViewBinding$CloseClickListener$Action(LiveCheckPendingFragment_ViewBinding$CloseClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        this.listener.fragment.finish();
        return null;
    }
}
