/*
 * Callback that turns its key/value pair array into a map and hands it to a view component's
 * dispatchArguments whenever it is accepted.
 */
package app.dialog;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;

public final class ArgumentsDispatcher implements ComponentCallback {
    public final KeyValuePair[] arguments;


    public ArgumentsDispatcher(KeyValuePair[] keyValuePairArr) {
        this.arguments = keyValuePairArr;
    }

    @Override
    public final void accept(ViewComponent viewComponent) {
        viewComponent.dispatchArguments(KeyValuePair.convert2Map(this.arguments));
    }
}
