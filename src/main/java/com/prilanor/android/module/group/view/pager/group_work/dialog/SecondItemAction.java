/*
 * Represents a tap on the second row as a ClickAction. The ClickGuard in SecondItemClickListener
 * runs it, and it forwards the tapped view to the dialog.
 */
package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;

import binding.runtime.ClickAction;

public class SecondItemAction extends ClickAction {
            public final SecondItemClickListener listener;
            public final View view;
            public SecondItemAction(SecondItemClickListener listener, String actionName, View view) {
                super(actionName);
                this.listener = listener;
                this.view = view;
            }

            @Override
            public Object execute() {
                // This is the same dialog method the other rows call; only the passed view
                // differs.
                listener.dialog.onItemClicked(view);
                return null;
            }
        }
