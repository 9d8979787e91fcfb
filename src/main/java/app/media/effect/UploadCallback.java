/*
 * Receives the outcome of a multi-file upload for the controller. On success it posts a
 * SubmitEffectsTask to the controller's handler with the entities, the path-to-task map, the task
 * list and the flow, so effect submission runs there and not inside the upload callback. When
 * onFinish is called, it reports an empty result map to the controller's listener, with a retry
 * option for a logged-in account and a re-login error otherwise.
 */
package app.media.effect;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.model.upload.FailureEntity;
import com.selvinor.SelneLio.model.upload.SuccessEntity;

import selnelio.medialib.R;

import app.log2.Logger;
import app.upload.result.UploadResultCallback;
import app.util.strings.MessageFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UploadCallback extends UploadResultCallback {
    public final EffectHandler controller;
    public final Cancelable.Flow flow;
    public final List records;
    public final Map resultMap;

    public UploadCallback(EffectHandler effectUploadManager, Map map, List list, Cancelable.Flow flow2) {
        this.controller = effectUploadManager;
        this.resultMap = map;
        this.records = list;
        this.flow = flow2;
    }

    @Override
    public void onSuccess(@NotNull List<SuccessEntity> list) {
        this.controller.handler.post(new SubmitEffectsTask(this, list, this.resultMap, this.records, this.flow));
    }

    @Override
    public void onFinish(@Nullable List<SuccessEntity> list, @NotNull List<FailureEntity> list2) {
        EffectHandler effectUploadManager = this.controller;
        // Login state picks the branch: a logged-in user gets the retry-waiting message with the
        // true flag, while a logged-out user gets the re-login string with false and code 102.
        boolean isLogin = effectUploadManager.accountApi.isLogin();
        String errorMessage = "unknown error";
        if (isLogin) {
            // Only the first failure's message is used; with no failures the text stays "unknown
            // error".
            if (!list2.isEmpty()) {
                errorMessage = list2.get(0).getErrMsg();
            }
            Logger logger = effectUploadManager.logger;
            String message = MessageFormatter.concatWithCheck("uploadMulti error: ", errorMessage, logger);
            logger.log(LoggerLevel.ERROR, message);
            // The success list passed to onFinish is not read, so listeners always get an empty
            // map from this method.
            effectUploadManager.listener.onResult(new HashMap<>(), new EffectHandler.TaskOption(effectUploadManager.retryWaitingMsg, true));
        } else {
            HashMap hashMap = new HashMap();
            EffectHandler.TaskOption uploadResult = new EffectHandler.TaskOption(
                    effectUploadManager.component.getAppString(R.string.tpl_edit_net_error_re_login), false, 102);
            effectUploadManager.listener.onResult(hashMap, uploadResult);
        }
    }
}
