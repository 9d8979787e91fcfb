/*
 * Turns the array result of an HTTP request for topic categories into one FetchCallback.onResult
 * call, whether the request succeeds or fails. Each outcome calls onResult once, always in the
 * order list, message, error.
 */
package app.navigation.contract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MTopicCategory;
import com.selvinor.SelneLio.module.navigation.mvp.TplVideoNavModelImpl;
import com.selvinor.SelneLio.module.navigation.mvp.TplVideoNavigationContract$TplVideoNavModel;

import java.util.ArrayList;
import java.util.List;

public class NavCategoryCallback extends HttpClientBase.ArrayCallback<MTopicCategory> {
    public final TplVideoNavigationContract$TplVideoNavModel.FetchCallback callback;

    public NavCategoryCallback(TplVideoNavModelImpl tplVideoNavModel, TplVideoNavigationContract$TplVideoNavModel.FetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onError(ClientError error) {
        // On failure the receiver still gets a non-null empty list and a null message, so it can
        // treat the list alike in both cases; the value returned is whatever the base class
        // decides.
        callback.onResult(new ArrayList<MTopicCategory>(), null, error);
        return super.onError(error);
    }

    @Override
    public void onSuccess(@NonNull List<MTopicCategory> entities, @Nullable String msg) {
        // A null error is what marks success to the receiver.
        callback.onResult(entities, msg, null);
    }
}
