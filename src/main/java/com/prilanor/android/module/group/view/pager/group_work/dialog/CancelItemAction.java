/*
 * Represents a tap on the cancel row as a ClickAction. The ClickGuard built in
 * CancelItemClickListener runs it, and it hands the stored view to the dialog.
 */
package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;

import binding.runtime.ClickAction;

public class CancelItemAction extends ClickAction {
            public final CancelItemClickListener listener;
            public final View view;
            public CancelItemAction(CancelItemClickListener listener, String actionName, View view) {
                super(actionName);
                this.listener = listener;
                this.view = view;
            }

            @Override
            public Object execute() {
                // All three rows call this same dialog method, each passing its own tapped view.
                listener.dialog.onItemClicked(view);
                return null;
            }
        }
