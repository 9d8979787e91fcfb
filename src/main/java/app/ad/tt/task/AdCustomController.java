package app.ad.tt.task;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * What the ads SDK may read of the device: no device ids are handed over.
 */
public class AdCustomController extends TTCustomController {
    @Override
    public String getDevImei() {
        return null;
    }

    @Override
    public String getDevOaid() {
        return null;
    }
}
