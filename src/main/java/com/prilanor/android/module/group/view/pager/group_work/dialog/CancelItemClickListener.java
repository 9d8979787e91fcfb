package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class CancelItemClickListener extends ClickListenerBase {

            public final CommonBottomMenuDialog dialog;
            public CancelItemClickListener(CommonBottomMenuDialog_ViewBinding binding, CommonBottomMenuDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void doClick(View v) {
                CancelItemAction action = new CancelItemAction( this, "onItemClicked", v ) ;
                LocalMVPDialogBase host = dialog;
                // This follows the other rows' order. onPreClick always runs. onPostClick runs
                // only when guard.execute(true) returns true. The action is handed over, not run here.
                ClickGuard guard = new ClickGuard(host, v, "", new String[] {}, new ClickCondition[] {}, action, false);
                host.onPreClick(guard);
                if (guard.execute(true)) {
                    dialog.onPostClick(guard);
                }
            }
        }
