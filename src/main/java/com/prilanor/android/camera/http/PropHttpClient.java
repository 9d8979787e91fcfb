package com.prilanor.android.camera.http;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

import java.util.HashMap;
import java.util.List;

/**
 * Props (camera effects) requests: a prop's detail, coin purchase and unlock, favourites. The
 * camera screens and the template detail (prop templates) use it; others build their own urls
 * through engine and generateAPIUrl.
 */
public class PropHttpClient extends LocalHttpClientBase {

    public PropHttpClient(@NonNull ViewComponent component) {
        super(component, "1.0");
    }

    public PropHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler, "1.0");
    }

    /** A prop with its resources, as the template detail and the props pager load it. */
    public void fetchProp(String propId, HttpClientBase.PojoCallback callback) {
        engine.get(generateAPIUrl("props/" + propId), null, callback);
    }

    /** Same detail, read again to see whether a used prop changed or expired (error 4002). */
    public void getPropDetail(String propId, HttpClientBase.PojoCallback callback) {
        engine.get(generateAPIUrl("props/" + propId), null, callback);
    }

    public void buyProp(String propId, Number coinPrice, HttpClientBase.VoidCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("coinPrice", String.valueOf(coinPrice));
        engine.post(generateAPIUrl("props/" + propId + "/buy"), map, callback);
    }

    public void unlockByCoin(String propId, Number coinPrice, HttpClientBase.VoidCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("coinPrice", String.valueOf(coinPrice));
        engine.post(generateAPIUrl("props/" + propId + "/unlock"), map, callback);
    }

    public void getFavoriteProps(int pageSize, String sid, String scene, HttpClientBase.SidArrayCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagesize", String.valueOf(pageSize));
        map.put("sid", sid == null ? "" : sid);
        map.put("scene", scene);
        engine.get(generateAPIUrl("props/favorite"), map, callback);
    }

    public void deleteFavoriteProps(List<String> ids, String scene, HttpClientBase.VoidCallback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", String.join(",", ids));
        map.put("scene", scene);
        engine.delete(generateAPIUrl("props/favorite"), map, callback);
    }
}
