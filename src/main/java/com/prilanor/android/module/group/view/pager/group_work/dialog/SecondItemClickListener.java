package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import widget.click.ClickGuard;
import i0.b.c;
import i0.b.d;

public class SecondItemClickListener extends d {

            public final CommonBottomMenuDialog dialog;
            public SecondItemClickListener(CommonBottomMenuDialog_ViewBinding binding, CommonBottomMenuDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void doClick(View v) {
                SecondItemAction action = new SecondItemAction( this, "onItemClicked", v ) ;
                LocalMVPDialogBase host = dialog;
                // This follows the first row's order. onPreClick runs first. onPostClick runs only
                // when guard.execute(true) returns true. The action is handed over, not run directly.
                ClickGuard guard = new ClickGuard(host, v, "", new String[] {}, new c[] {}, action, false);
                host.onPreClick(guard);
                if (guard.execute(true)) {
                    dialog.onPostClick(guard);
                }
            }
        }
