/*
 * Lists the lifecycle calls a presenter receives: creation with saved state, view binding, state
 * saving and destruction.
 */
package app.mvp.proxy;

import android.os.Bundle;

import com.prilanor.android.app.core.ViewComponent;

public interface PresenterCallbacks {

    void onCreate(Bundle savedInstanceState);

    void onBindView(ViewComponent component);

    void onSaveState(Bundle outState);

    void onDestroy();
}
