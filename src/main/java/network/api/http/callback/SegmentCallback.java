package network.api.http.callback;

import com.prilanor.android.httpcommon.HttpClientBase;

/**
 * The answer to moving a matting task ahead (effects/segment/top): nothing is read from it; a
 * failure shows the HTTP layer's message.
 */
public class SegmentCallback extends HttpClientBase.VoidCallback {
    @Override
    public void onSuccess() {
    }
}
