/*
 * An HTTP client built on the shared base client with the fixed "v2" argument, plus two
 * Serializable models whose strings start empty rather than null and whose delay starts at 1000.
 */
package selnelio.medialib.http;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;

import java.io.Serializable;

public class HumanBodyHttpClient extends HttpClientBase {

    public HumanBodyHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler, "v2");
    }

    public static class HumanBodyModel implements Serializable {
        /**
         * mode is the one string with a non-empty default, "sync".
         */
        public String mode = "sync", imageUrl = "", grayscaleUrl = "", taskId = "";
        public int delay = 1000;
    }

    public static class PollingModel implements Serializable {
        public String status = "", imageUrl = "", grayscaleUrl = "";
        public int delay = 1000;
    }
}
