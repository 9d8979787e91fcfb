/*
 * Switches the subtitle panel to its text-colour tab. The text label takes the highlight colour
 * and the stroke label turns white, the text list is shown and the stroke list hidden, and
 * showTextList is set; this mirrors the stroke-colour action.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;
import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

public class SubtitleShowTextColorAction extends MethodExecutor {
    public final SubtitleShowTextColorClickListener outer;

    public SubtitleShowTextColorAction(SubtitleShowTextColorClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object invoke() {
        final SubtitleAnimFragment fragment = outer.fragment;
        {
            // Each lookup re-reads getView() and calls a method on the result, so the fragment's
            // view must exist when this runs.
            View textView = fragment.getView();
            ((TextView) (textView == null ? null : textView.findViewById(R.id.tvText))).setTextColor(0xfffa384f);
            View strokeView = fragment.getView();
            ((TextView) (strokeView == null ? null : strokeView.findViewById(R.id.tvStroke))).setTextColor(0xffffffff);

            // Hiding with GONE lets the stroke list give up its layout space to the text list.
            View textListView = fragment.getView();
            (textListView == null ? null : textListView.findViewById(R.id.rvText)).setVisibility(View.VISIBLE);
            View strokeListView = fragment.getView();
            (strokeListView == null ? null : strokeListView.findViewById(R.id.rvStroke)).setVisibility(View.GONE);
            // Setting showTextList to true keeps the flag in step with the visible list; the
            // stroke-colour action clears it.
            fragment.showTextList = true;
        }
        return null;
    }
}
