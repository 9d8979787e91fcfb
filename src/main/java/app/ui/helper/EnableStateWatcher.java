/*
 * Text watcher that re-evaluates the checker's overall state on every text change and switches a
 * single view between enabled and disabled. It does this through clickability and through the
 * drawable level of the view's background.
 */
package app.ui.helper;

import android.view.View;

import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.module.common.R;

import app.login.legacy.LegacyStateChecker;

public final class EnableStateWatcher extends DefaultInterface.TextWatcher {
    
    public final LegacyStateChecker validator;
    public final View               view;
    
    public EnableStateWatcher(LegacyStateChecker validator, View view) {
        this.validator = validator;
        this.view = view;
    }
    
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int len) {
        // The level values come from integer resources, so the background drawable picks its look
        // from them. The null checks skip the level change for a view without a background, but
        // clickability is still updated.
        if(validator.checkState()){
            view.setClickable(true);
            
            if(view.getBackground() != null)
                view.getBackground().setLevel(view.getResources().getInteger(R.integer.enable_level));
        }else{
            view.setClickable(false);
            
            if(view.getBackground() != null)
                view.getBackground().setLevel(view.getResources().getInteger(R.integer.disable_level));
        }
    }
}
