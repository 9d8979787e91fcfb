/*
 * Turns a JSON response body into a list of T and hands it to onSuccess together with any leftover
 * fields. handleData parses the text once with fastjson. An object must carry a results key, whose
 * value becomes the list while the other keys are re-serialised into extra; any other JSON is
 * parsed as the list itself. The list is then run through DataKits.formatPOJO and passed to the
 * @MainThread onSuccess via postSafe.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.http.HttpErrorListener;

import java.io.Serializable;
import java.util.List;
import java.util.MissingFormatArgumentException;

/**
 * @suppress 客户端列表回调<br/>
 * 内置一级子项解析<br/>
 * - results表示数据列表key<br/>
 * - 其余字段作为额外数据<br/>
 * @see #getExtra() 通过extra获取额外数据<br/>
 * @see #getEntity() 返回POJO列表数据<br/>
 */
public abstract class ClientArrayCallback<T extends Serializable> extends CallbackBase<T> {

    /**
     * Starts as "" so getExtra and onSuccess see an empty string when the body is a bare array.
     */
    private String extra = "";
    private List<T> entity;

    public ClientArrayCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    /**
     * @suppress 特定key：results是data数据，extra是额外返回数据。返回结果基于此规则
     */
    public ClientArrayCallback(HttpErrorListener errorHandler, Object tag, Class<?> typedClass) {
        super(errorHandler, tag, typedClass);
    }

    @Override
    public final boolean handleData(@Nullable String data) throws JSONException, NumberFormatException,
            MissingFormatArgumentException {
        if (null == parsable) {
            throw new RuntimeException("泛型参数不能为空");
        }

        Object temp = JSON.parse(data);
        if (temp instanceof JSONObject) {
            JSONObject jo = (JSONObject) temp;
            if (jo.containsKey("results")) {
                entity = parsable.parseList(jo.getString("results"));
                // Removing results only after parsing leaves just the side fields:
                // {"results":[...],"total":5} gives extra {"total":5}, and {"results":[]} alone
                // gives {}.
                jo.remove("results");
                extra = jo.toJSONString();
            } else {
                throw new MissingFormatArgumentException("results");
            }
        } else {
            // 强行转换为数组
            entity = parsable.parseList(data);
        }

        if (entity != null) {
            try {
                LOGCAT.startTimer();
                DataKits.formatPOJO(entity);
            } catch (Exception e) {
                LOGCAT.log(LoggerLevel.ERROR, e);
            } finally {
                LOGCAT.logElapsed("DataKits.formatPOJO");
                // Inside finally, so a formatPOJO failure is only logged and onSuccess still
                // receives the parsed list.
                postSafe(() -> onSuccess(entity, extra));
            }
        }
        // A null list means parsing yielded nothing, so onSuccess is skipped and false is
        // returned.
        return entity != null;
    }

    /**
     * @param data 有效解析数据<br/>
     * {@link #handleData(String)} 解析成功才到该回调<br/>
     */
    @MainThread
    public abstract void onSuccess(@NonNull List<T> data, @Nullable String extra);

    public final List<T> getEntity() {
        return entity;
    }

    public final String getExtra() {
        return extra;
    }
}
