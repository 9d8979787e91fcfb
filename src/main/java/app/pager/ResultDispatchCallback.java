package app.pager;

import com.prilanor.android.app.pager.PagerActivity;

import app.dialog.ComponentCallback2;

/**
 * The callback is read from the holder at stop time, not at construction, so one assigned later
 * still receives the result.
 */
public class ResultDispatchCallback extends ResultPage.ResultPageProxy {

    public final ResultHolder.ResultHolderBuilder future;

    public ResultDispatchCallback(PagerActivity activity, ComponentCallback2 callback, ResultHolder.ResultHolderBuilder future) {
        super(null);
        this.future = future;
    }

    @Override
    public void onStop() {
        // The holder's callback becomes the delegate and is attached to this proxy's component.
        delegate = ((ResultHolder) future.future()).getCallback();
        bindDelegate();
        super.onStop();
    }
}
