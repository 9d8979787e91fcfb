/*
 * Requests the face category list with a GET on the template client's "dpfaces/categorys"
 * endpoint, sending no params; FaceCategoryCallback handles the reply.
 */
package app.face.activity;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.face.DpFaceActivity;

public final class LoadCategoriesTask implements Runnable {

    public final DpFaceActivity activity;

    public LoadCategoriesTask(DpFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        final DpFaceActivity activity = this.activity;

        final HttpClientBase client = activity.templateClient;
        final FaceCategoryCallback callback = new FaceCategoryCallback(activity);
        final String url = client.generateAPIUrl("dpfaces/categorys");
        client.engine.get(url, null, callback);
    }
}
