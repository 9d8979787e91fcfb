package com.prilanor.android.module.group.view.pager.group_work.pager;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class BottomButtonClickListener extends ClickListenerBase {

            public final GroupWorkPerformancePager pager;
            public BottomButtonClickListener(GroupWorkPerformancePager_ViewBinding binding, GroupWorkPerformancePager pager) {
                this.pager = pager;
            }

            @Override
            public void doClick(View v) {
                // This action is built without the tapped view, because it never uses it.
                // Only the guard runs the action.
                BottomButtonAction action = new BottomButtonAction( this, "onBtnBottomClicked" ) ;
                LocalMVPPagerBase host = pager;
                ClickGuard guard = new ClickGuard(host, v, "", new String[] {}, new ClickCondition[] {}, action, false);
                // The pager bases have no pre/post click hooks (they did nothing), so only the guard runs.
                guard.execute(true);
            }
        }
