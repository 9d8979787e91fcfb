/*
 * Single callback receiving the origin view, of type T, on refresh.
 */
package app.view.drag;

import android.view.View;

public interface ViewRefreshCallback<T extends View> {

    void onRefresh(T originView);

}
