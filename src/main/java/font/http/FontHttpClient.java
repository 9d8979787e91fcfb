/*
 * HTTP client that FontManager.fetchFontList uses to request the font list, built with the
 * caller's context, handler and the fixed string "1.0".
 */
package font.http;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

/**
 * 字体网络请求
 */
public class FontHttpClient extends LocalHttpClientBase {

    public FontHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler, "1.0");
    }

}
