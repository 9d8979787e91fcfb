/*
 * Text watcher that, after each text change, shows or hides one view from a shared array depending
 * on the checker's clear test for a fixed index. A hidden view is also made unclickable, so it
 * cannot take taps while invisible.
 */
package app.ui.helper;

import android.view.View;

import com.prilanor.android.data.DefaultInterface;

import app.login.legacy.LegacyStateChecker;

public final class ClearVisibilityWatcher extends DefaultInterface.TextWatcher {
    
    public final LegacyStateChecker validator;
    /**
     * The same index selects both the checker slot passed to checkClear and the element of views
     * that is toggled.
     */
    public final int                index;
    public final View[]             views;
    
    public ClearVisibilityWatcher(LegacyStateChecker validator, int index, View[] views) {
        this.validator = validator;
        this.index = index;
        this.views = views;
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int len) {
        if(validator.checkClear(index)){
            this.views[index].setVisibility(View.VISIBLE);
            this.views[index].setClickable(true);
        }else{
            this.views[index].setVisibility(View.INVISIBLE);
            this.views[index].setClickable(false);
        }
    }
}
