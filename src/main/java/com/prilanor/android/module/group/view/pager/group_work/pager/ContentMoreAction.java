package com.prilanor.android.module.group.view.pager.group_work.pager;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.R;

import binding.runtime.ClickAction;

public class ContentMoreAction extends ClickAction {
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
                TextView content = (TextView) pager.requireView().findViewById(R.id.tvContent);
                // The text shows all its lines; hiding the tapped view first blocks a repeat.
                content.setMaxLines(Integer.MAX_VALUE);
                return null;
            }
        }
