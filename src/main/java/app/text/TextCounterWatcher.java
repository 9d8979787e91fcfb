/*
 * TextWatcher that, after each change that actually alters the text, reports the new length to the
 * limit listener and shows it against maxLength in a counter view; both of these are optional.
 */
package app.text;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.android.data.DefaultInterface;

public class TextCounterWatcher extends DefaultInterface.TextWatcher {
    public final TextView counterView;
    public final EditText editText;
    public final TextChangeHelper.LimitListener limitListener;
    public final int maxLength;
    public String lastText;

    public TextCounterWatcher(EditText editText, TextChangeHelper.LimitListener limitListener, TextView tv_counter, int maxLen) {
        this.editText = editText;
        this.limitListener = limitListener;
        this.counterView = tv_counter;
        this.maxLength = maxLen;
        // Snapshot of the starting text, so the first callback acts only if the text really
        // differs from it.
        lastText = editText.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if(!lastText.equals(s.toString())){
            if(limitListener!=null){
                limitListener.onLengthChanged(s.length());
            }
            if(counterView!=null){
                // Shown as length/max, for example 12/140.
                counterView.setText(s.length()+"/"+maxLength);
            }
            lastText = s.toString();
        }
    }
}
