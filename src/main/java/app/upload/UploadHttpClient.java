/*
 * A LocalHttpClientBase that passes context and handler through and fixes the third base argument
 * to "1.0".
 */
package app.upload;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.module.http.base.LocalHttpClientBase;

public class UploadHttpClient extends LocalHttpClientBase {
    public UploadHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler, "1.0");
    }
}
