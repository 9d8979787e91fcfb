/*
 * Item click handler for the notice list in MainNoticeActivity. Each click first passes a global
 * throttle check. The item's id then picks one of three forward actions: agent, official or
 * assistant. Each action is built around the activity's click-handler NoticeTracker and run
 * through AppUtils.runWithBinder with the "checkLightClick" tag. Any other id does nothing.
 */
package app.notice.ui;

import com.prilanor.android.notice.ForwardAgentNotice;
import com.prilanor.android.notice.ForwardAssistantNotice;
import com.prilanor.android.notice.ForwardOfficialNotice;
import com.prilanor.android.notice.ui.MainNoticeActivity;

import app.gesture.ClickThrottle;
import app.notice.NoticeTracker;
import app.notice.model.NoticeItem;
import app.recycler.adapter.ItemClickListener;
import app.util.AppUtils;

public final class ForwardNoticeListener implements ItemClickListener<NoticeItem> {
    public final MainNoticeActivity activity;

    @Override
    public final void onItemClick(NoticeItem obj, int i) {
        MainNoticeActivity mainNoticeActivity = this.activity;
        NoticeItem noticeItem = obj;
        int defaultValue = MainNoticeActivity.DEFAULT_VALUE;
        // When checkGlobalInterval returns false the click is ignored entirely.
        if (ClickThrottle.checkGlobalInterval()) {
            String noticeId = noticeItem.getId();
            // The hash code narrows the candidate id and equals() confirms it. An unknown id whose
            // hash happens to match still falls through without any action.
            int hashCode = noticeId.hashCode();
            if (hashCode != -950088871) {
                if (hashCode != 1334307500) {
                    if (hashCode == 1580519762 && noticeId.equals("agent_notice")) {
                        NoticeTracker clickHandler = mainNoticeActivity.getClickHandler();
                        AppUtils.runWithBinder(clickHandler.getComponent(), new String[]{"checkLightClick"}, false, null, new ForwardAgentNotice(clickHandler), 6);
                    }
                } else if (noticeId.equals("official_notice")) {
                    NoticeTracker clickHandler = mainNoticeActivity.getClickHandler();
                    AppUtils.runWithBinder(clickHandler.getComponent(), new String[]{"checkLightClick"}, false, null, new ForwardOfficialNotice(clickHandler), 6);
                }
            } else if (noticeId.equals("assistant_notice")) {
                NoticeTracker clickHandler = mainNoticeActivity.getClickHandler();
                AppUtils.runWithBinder(clickHandler.getComponent(), new String[]{"checkLightClick"}, false, null, new ForwardAssistantNotice(clickHandler), 6);
            }
        }
    }

    public ForwardNoticeListener(MainNoticeActivity mainNoticeActivity) {
        this.activity = mainNoticeActivity;
    }
}
