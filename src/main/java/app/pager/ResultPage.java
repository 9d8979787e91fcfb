/*
 * Callback type with an empty onResult hook for subclasses to override; the proxy only passes its
 * wrapped callback to DelegatingCallback.
 */
package app.pager;

import android.content.Intent;

import app.dialog.ComponentCallback2;

public class ResultPage extends ComponentCallback2 {
    public void onResult(int i, int resultCode, Intent intent) {
    }

    public static class ResultPageProxy extends DelegatingCallback {
        public ResultPageProxy(ComponentCallback2 componentCallback2) {
            super(componentCallback2);
        }
    }
}
