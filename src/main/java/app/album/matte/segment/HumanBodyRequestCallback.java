/*
 * Receives the URL of an uploaded image and sends the human-body segmentation request for it.
 * onComplete stamps the owner's lastRequestTime and posts imageUrl, contentType (the owner's tag),
 * contentId, level and returnGrayscale as parameters to /segment/humanbody. It then composes the
 * request into the flow, and the reply goes to a HumanBodyCallback.
 */
package app.album.matte.segment;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Objects;

public final class HumanBodyRequestCallback implements ValueCallback, Serializable {

    public final BodyMatter owner;

    public final Cancelable.Flow flow;

    public final String contentId;

    public final int level;

    public final int grayscale;

    public final String extra;

    public HumanBodyRequestCallback(BodyMatter owner, Cancelable.Flow flow, String contentId, int level, int grayscale, String extra) {
        this.owner = owner;
        this.flow = flow;
        this.contentId = contentId;
        this.level = level;
        this.grayscale = grayscale;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Object value) {
        BodyMatter bodyMatter = this.owner;
        Cancelable.Flow flow = this.flow;
        String contentId = this.contentId;
        int i = this.level;
        int grayscale = this.grayscale;
        String extra = this.extra;
        String imageUrl = (String) value;
        Objects.requireNonNull(bodyMatter);
        // Stamped before the request is sent, so it marks when this attempt started.
        bodyMatter.lastRequestTime = System.currentTimeMillis();
        HttpClientBase humanBodyHttpClient = bodyMatter.httpClient;
        String contentType = bodyMatter.tag;
        // The callback gets grayscale as its type and extra as its contentId, so a grayscale of 1
        // or 2 selects which result URL it reads.
        HumanBodyCallback humanBodyCallback = new HumanBodyCallback(bodyMatter, flow, grayscale, extra);
        Objects.requireNonNull(humanBodyHttpClient);
        HashMap<String, String> hashMap = new HashMap<>(4);
        hashMap.put("imageUrl", imageUrl);
        hashMap.put("contentType", contentType);
        hashMap.put("contentId", contentId);
        hashMap.put("level", String.valueOf(i));
        hashMap.put("returnGrayscale", String.valueOf(grayscale));
        // Composing into the flow ties the request to the same flow whose cancelled state
        // HumanBodyCallback checks.
        flow.compose(humanBodyHttpClient.engine.post(humanBodyHttpClient.generateAPIUrl("/segment/humanbody"), hashMap, humanBodyCallback));
    }
}
