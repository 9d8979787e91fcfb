package com.prilanor.android.module.group.view.pager.group_work.pager;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class ContentMoreClickListener extends ClickListenerBase {

            public final GroupWorkPerformancePager pager;
            public ContentMoreClickListener(GroupWorkPerformancePager_ViewBinding binding, GroupWorkPerformancePager pager) {
                this.pager = pager;
            }

            @Override
            public void doClick(View v) {
                // The tapped view is passed on because the action hides it.
                ContentMoreAction action = new ContentMoreAction( this, "onContentMoreClicked", v ) ;
                LocalMVPPagerBase host = pager;
                ClickGuard guard = new ClickGuard(host, v, "", new String[] {}, new ClickCondition[] {}, action, false);
                // The pager bases have no pre/post click hooks (they did nothing), so only the guard runs.
                guard.execute(true);
            }
        }
