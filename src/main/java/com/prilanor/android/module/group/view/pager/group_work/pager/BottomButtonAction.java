/*
 * Handles the pager's bottom-button tap once its ClickGuard runs the action. It checks the
 * presenter's state and then opens either the shooting screen or the video page.
 */
package com.prilanor.android.module.group.view.pager.group_work.pager;

import com.prilanor.android.module.group.view.pager.group_work.mvp.GroupWorkPerformancePresenter;
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformanceInfo;

import binding.runtime.ClickAction;

public class BottomButtonAction extends ClickAction {
            public final BottomButtonClickListener listener;
            public BottomButtonAction(BottomButtonClickListener listener, String actionName) {
                super(actionName);
                this.listener = listener;
            }

            @Override
            public Object execute() {
                        GroupWorkPerformancePager host = listener.pager;
        // If the presenter reports that it cannot request, a toast is shown and nothing else runs.
        if (!((GroupWorkPerformancePresenter) host.getPresenter()).getCanRequest()) {
            host.showToast("作业已被群主删除");
            return null;
        }
        GroupWorkPerformanceInfo dataInfo = ((GroupWorkPerformancePresenter) host.getPresenter()).getWorkInfo();
        if (dataInfo != null) {
            // An empty submitted-work string leads to openWorkShoot, and any other value opens the
            // video page with null and 0. Null work info does nothing.
            if (dataInfo.getUserSubmitWork().length() == 0) {
                host.openWorkShoot();
            } else {
                host.openVideoPage(null, 0);
            }
        }
                return null;
            }
        }
