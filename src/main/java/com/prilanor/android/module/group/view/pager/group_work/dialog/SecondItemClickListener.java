package com.prilanor.android.module.group.view.pager.group_work.dialog;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPDialogBase;

import i0.b.b;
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
                // when guard.c(true) returns true. The action is handed over, not run directly.
                b guard = new b(host, v, "", new String[] {}, new c[] {}, action, false);
                host.onPreClick(guard);
                if (guard.c(true)) {
                    dialog.onPostClick(guard);
                }
            }
        }
