/*
 * Declares the callback through which a category fetch reports back. topics is never null, while
 * message and error may be. The presenter treats a null error with non-empty topics as success.
 */
package com.selvinor.SelneLio.module.navigation.mvp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.mvp.base.AbModel;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MTopicCategory;

import java.util.List;

public abstract class TplVideoNavigationContract$TplVideoNavModel extends AbModel {

    public interface FetchCallback {
        void onResult(@NonNull  List<MTopicCategory> topics, @Nullable String message, @Nullable ClientError error);
    }
}
