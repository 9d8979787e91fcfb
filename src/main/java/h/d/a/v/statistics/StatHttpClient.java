/*
 * HTTP client for the statistics endpoints, built on LocalHttpClientBase with a null second
 * argument and version "v2".
 */
package h.d.a.v.statistics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

public class StatHttpClient extends LocalHttpClientBase {
    public StatHttpClient(@NonNull Context context) {
        super(context, null, "v2");
    }
}
