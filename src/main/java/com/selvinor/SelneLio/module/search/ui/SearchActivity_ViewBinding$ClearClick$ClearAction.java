/*
 * Action that resets the search input. It empties the etEnter field, puts the screen into
 * SearchState.DEFAULT, then shows the soft keyboard on that same field so typing can resume. It
 * returns null.
 */
package com.selvinor.SelneLio.module.search.ui;

import android.widget.EditText;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.search.constant.SearchState;

import widget.click.MethodExecutor;

import app.handler.KeyboardUtils;

public class SearchActivity_ViewBinding$ClearClick$ClearAction extends MethodExecutor {
    public final SearchActivity_ViewBinding$ClearClick click;

    public SearchActivity_ViewBinding$ClearClick$ClearAction(SearchActivity_ViewBinding$ClearClick clearClick, String methodName) {
        super(methodName);
        this.click = clearClick;
    }

    @Override
    public Object invoke() {
        ((EditText) this.click.activity.findViewById(R.id.etEnter)).setText("");
        this.click.activity.updateViewsForState(SearchState.DEFAULT);
        // The keyboard is requested last, after the state change, and the field is looked up again
        // by id rather than reused.
        KeyboardUtils.showSoftInput(this.click.activity, (EditText) this.click.activity.findViewById(R.id.etEnter));
        return null;
    }
}
