package com.prilanor.android.module.group.view.pager.group_work.pager;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.R;

import i0.b.e;

public class ContentMoreAction extends e {
            public final ContentMoreClickListener listener;
            public final View view;
            public ContentMoreAction(ContentMoreClickListener listener, String actionName, View view) {
                super(actionName);
                this.listener = listener;
                this.view = view;
            }

            @Override
            public Object execute() {
                GroupWorkPerformancePager pager = listener.pager;
                // Hide the "more" button and expand the content text by the hidden height
                view.setVisibility(View.GONE);
                TextView content = (TextView) pager._$_findCachedViewById(R.id.tvContent);
                // The growth adds to the current height, so a second run would add the same amount
                // again. Example: 120 plus a hiddenContentHeight of 80 gives 200. Hiding the
                // tapped view first blocks that repeat.
                content.setHeight(content.getHeight() + pager.hiddenContentHeight);
                return null;
            }
        }
