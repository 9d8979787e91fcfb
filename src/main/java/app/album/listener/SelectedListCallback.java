/*
 * Receives the material list returned by the album preview and publishes it into the pager's
 * materials live data.
 */
package app.album.listener;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;
import com.prilanor.android.module.album.CommonAlbumPager;

import java.util.ArrayList;

public final class SelectedListCallback implements ValueCallback<ArrayList<IMaterial>> {

    public final CommonAlbumPager pager;

    public SelectedListCallback(CommonAlbumPager pager) {
        this.pager = pager;
    }

    @Override
    public void onComplete(ArrayList<IMaterial> value) {
        // A null result becomes an empty list, so observers of the live data get a list and never
        // null from this callback.
        if (value == null) {
            value = new ArrayList<>();
        }
        pager.getMaterialViewModel().getMaterialsLiveData().setValue(value);
    }
}
