package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class FirstItemClickListener extends ClickListenerBase {

            public final CommonBottomMenuDialog dialog;
            public FirstItemClickListener(CommonBottomMenuDialog_ViewBinding binding, CommonBottomMenuDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void doClick(View v) {
                FirstItemAction action = new FirstItemAction( this, "onItemClicked", v ) ;
                LocalMVPDialogBase host = dialog;
                // The action goes to the guard and is not called here. The host's onPreClick
                // always runs first. onPostClick runs only when guard.execute(true) returns true.
                ClickGuard guard = new ClickGuard(host, v, "", new String[] {}, new ClickCondition[] {}, action, false);
                host.onPreClick(guard);
                if (guard.execute(true)) {
                    dialog.onPostClick(guard);
                }
            }
        }
