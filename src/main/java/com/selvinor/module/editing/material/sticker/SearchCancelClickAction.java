package com.selvinor.module.editing.material.sticker;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.prilanor.android.app.core.ActivityBase;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import app.handler.KeyboardUtils;

import widget.click.MethodExecutor;

public class SearchCancelClickAction extends MethodExecutor {
    public final SearchCancelClickListener listener;

    public SearchCancelClickAction(SearchCancelClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        StickerFragment target = listener.target;
        // reset the search state
        StickerViewModel model = target.getViewModel();
        // Same reset as the clear button, in the same order: search cursor, then the result, then the
        // keyword LiveData.
        model.setSearchSid("");
        model.searchResult.setValue(null);
        model.keyword.setValue("");
        // hide the keyboard and collapse the search bar
        ActivityBase theActivity = target.getTheActivity();
        View view = target.getView();
        KeyboardUtils.hideSoftInput(theActivity, view == null ? null : view.findViewById(R.id.edtSearch));
        // The cast below requires edtSearch to be an EditText, or it throws.
        View fragmentView = target.getView();
        ((EditText) (fragmentView == null ? null : fragmentView.findViewById(R.id.edtSearch))).clearFocus();
        // transitionToStart returns the layoutRoot MotionLayout to its start state; that view must
        // be a MotionLayout for the cast.
        View rootView = target.getView();
        ((MotionLayout) (rootView == null ? null : rootView.findViewById(R.id.layoutRoot))).transitionToStart();
        return null;
    }

}
