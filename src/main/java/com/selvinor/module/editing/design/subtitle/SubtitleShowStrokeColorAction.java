/*
 * Switches the subtitle panel to its stroke-colour tab. The stroke label takes the highlight
 * colour and the text label turns white, the stroke list is shown and the text list hidden, and
 * the fragment's showTextList flag is cleared.
 */
package com.selvinor.module.editing.design.subtitle;

import android.view.View;
import android.widget.TextView;

import com.selvinor.module.editing.R;

import widget.click.MethodExecutor;

public class SubtitleShowStrokeColorAction extends MethodExecutor {
    public final SubtitleShowStrokeColorClickListener outer;

    public SubtitleShowStrokeColorAction(SubtitleShowStrokeColorClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object invoke() {
        final SubtitleAnimFragment fragment = outer.fragment;
        {
            // The fragment's view must exist when this runs: every lookup re-reads getView() and
            // calls a method on what it finds.
            View textView = fragment.getView();
            ((TextView) (textView == null ? null : textView.findViewById(R.id.tvText))).setTextColor(0xffffffff);
            View strokeView = fragment.getView();
            ((TextView) (strokeView == null ? null : strokeView.findViewById(R.id.tvStroke))).setTextColor(0xfffa384f);

            // GONE rather than INVISIBLE lets the hidden text list give up its layout space to the
            // stroke list.
            View textListView = fragment.getView();
            (textListView == null ? null : textListView.findViewById(R.id.rvText)).setVisibility(View.GONE);
            View strokeListView = fragment.getView();
            (strokeListView == null ? null : strokeListView.findViewById(R.id.rvStroke)).setVisibility(View.VISIBLE);
            // showTextList records which tab is open; the text-colour action sets it back to true.
            fragment.showTextList = false;
        }
        return null;
    }
}
