/*
 * HTTP client built on HttpClientBase with the "v2" argument, plus two serializable field holders.
 * HumanBodyModel carries a mode, image and grayscale URLs, a task id and a delay; PollingModel
 * carries a status, the same two URLs and a delay. Both default the delay to 1000 and strings to
 * empty, with mode defaulting to "sync".
 */
package com.selvinor.SelneLio.common.helper.human_body;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;

import java.io.Serializable;

public class HumanBodyHttpClient extends HttpClientBase{

    public HumanBodyHttpClient(@NonNull Context context, Handler handler) {
        super(context, handler, "v2");
    }

    public static class HumanBodyModel implements Serializable {
        public String mode = "sync";
        public String imageUrl = "";
        public String grayscaleUrl = "";
        public String taskId = "";
        public int delay = 1000;
    }


    public static class PollingModel implements Serializable {
        public String status = "";
        public String imageUrl = "";
        public String grayscaleUrl = "";
        public int delay = 1000;
    }

}
