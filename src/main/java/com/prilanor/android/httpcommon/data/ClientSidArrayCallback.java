/*
 * Parses a segmented list response, a JSON object holding a sid and/or results key, into a list of
 * T, the sid string and a JSON string of any remaining fields. handleData picks the case that
 * applies, formats the list with DataKits.formatPOJO and posts onSuccess(sid, list, extra) via
 * postSafe. getSid, getEntity and getExtra return the same values afterwards. An empty object or
 * an empty array counts as a valid empty list.
 */
package com.prilanor.android.httpcommon.data;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.http.HttpErrorListener;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * @suppress 客户端列表回调<br/>
 * - 数据包含分段key：sid和results<br/>
 * - results表示一级数据子项<br/>
 * - 其余字段作为额外数据<br/>
 * @see #getEntity() 返回POJO列表数据<br/>
 * @see #getExtra() 返回额外数据<br/>
 */
public abstract class ClientSidArrayCallback<T extends Serializable> extends CallbackBase<T> {

    /**
     * Stays "" unless the object contains a sid key.
     */
    private String sid = "";
    private String extra = "";
    private List<T> entity;

    public ClientSidArrayCallback(HttpErrorListener errorHandler, Object tag) {
        super(errorHandler, tag);
    }

    /**
     * @suppress 若data是JSONObject，sid和results都缺失时认为解析失败。
     */
    public ClientSidArrayCallback(HttpErrorListener errorHandler, Object tag, Class<?> typedClass) {
        super(errorHandler, tag, typedClass);
    }

    @Override
    public final boolean handleData(@Nullable String data) throws JSONException, NumberFormatException {
        if (null == parsable) {
            throw new RuntimeException("泛型参数不能为空");
        }

        Object temp = JSON.parse(data);
        if (temp instanceof JSONObject) {
            JSONObject jo = (JSONObject) temp;
            if (jo.isEmpty()) {
                // An empty object is a valid response with no rows; sid and extra keep their
                // current values.
                entity = Collections.emptyList();
            } else if (jo.containsKey("sid")) {
                // A JSON null sid is treated as "", so onSuccess still receives a non-null sid.
                sid = jo.get("sid") == null ? "" : jo.getString("sid");
                if (jo.containsKey("results")) {
                    entity = parsable.parseList(jo.getString("results"));
                    jo.remove("results");
                    jo.remove("sid");
                    // With both keys removed, {"sid":"a","results":[],"page":2} yields extra
                    // {"page":2}, while {"sid":"a","results":[]} yields "" rather than {}.
                    extra = jo.isEmpty() ? "" : jo.toJSONString();
                } else {
                    entity = Collections.emptyList(); // 没有results，则表明是无数据，不出错
                }
            } else if (!jo.containsKey("sid") && jo.containsKey("results")) {
                // 无sid，但有results
                entity = parsable.parseList(jo.getString("results"));
                sid = "";
                jo.remove("results");
                jo.remove("sid");
                extra = jo.isEmpty() ? "" : jo.toJSONString();
            }
        } else if (temp instanceof JSONArray) {
            // Only an empty array is accepted here. A non-empty bare array, like a non-empty
            // object with neither sid nor results, leaves entity untouched, so if it was never set
            // no onSuccess is posted and false is returned.
            if (((JSONArray) temp).isEmpty()) {
                entity = Collections.emptyList();
            }
        }

        if (sid != null && entity != null) {
            try {
                LOGCAT.startTimer();
                DataKits.formatPOJO(entity);
            } catch (Exception e) {
                LOGCAT.log(LoggerLevel.ERROR, e);
            } finally {
                LOGCAT.logElapsed("DataKits.formatPOJO");
                postSafe(() -> onSuccess(sid, entity, extra));
            }
        }
        return entity != null;
    }

    /**
     * @param data 有效解析数据<br/>
     * {@link #handleData(String)} 解析成功才到该回调<br/>
     */
    @MainThread
    public abstract void onSuccess(@NonNull String sid, @NonNull List<T> data, @Nullable String extra);

    public final String getSid() {
        return sid;
    }

    public final List<T> getEntity() {
        return entity;
    }

    public final String getExtra() {
        return extra;
    }
}
