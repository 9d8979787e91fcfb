/*
 * Handles the server reply to a face-fusion task request. On success it reads taskId from the JSON
 * string body and passes it, with the activity, to DpFaceActivity.fetchFaceTask. On an HTTP error,
 * a body without taskId or a parse failure, it hides the activity's loading view instead.
 */
package app.face.activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.face.DpFaceActivity;

import java.io.Serializable;

public class CreateTaskCallback extends HttpClientBase.PojoCallback {

    public final DpFaceActivity activity;

    public CreateTaskCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public boolean onError(ClientError clientError) {
        this.activity.hideLoading();
        // Loading is hidden first, then the base callback decides the return value for the error.
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull Serializable serializable) {
        // The callback is declared without a type argument, so the payload arrives as a
        // Serializable and is cast to the raw JSON text.
        String json = (String) serializable;
        try {
            JSONObject parseObject = JSON.parseObject(json);
            // A null body or one without taskId hides the loading view and returns. A parse exception is caught below
            // and hides the loading view.
            if (parseObject == null || !parseObject.containsKey("taskId")) {
                this.activity.hideLoading();
                return;
            }
            String string = parseObject.getString("taskId");
            // Loading is not hidden on this path, so the view stays up while the task is fetched.
            DpFaceActivity.fetchFaceTask(this.activity, string);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.hideLoading();
        }
    }
}
