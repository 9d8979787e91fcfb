/*
 * Holds the view component and three service APIs that face-sharing code uses; QrShareTask takes
 * its context from the component and posts its result through it. getFaceVerifyConfig looks up the
 * face-verify entry for a sub-app id in the config API's map.
 */
package app.face.share;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.MediaEntryAPI;
import com.prilanor.android.module.api.identify.IdentifyAPI;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.identification.service.IdentifyService;
import com.selvinor.SelneLio.model.config.MConfig;

import selnelio.medialib.service.MediaEntryService;

public class FaceShareHelper {
    @NonNull
    public final ViewComponent component;
    @AutoWired
    public transient IdentifyAPI identifyApi = new IdentifyService();
    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;
    @AutoWired
    public transient MediaEntryAPI mediaEntryApi = MediaEntryService.INSTANCE;

    public FaceShareHelper(@NonNull ViewComponent component) {
        this.component = component;
    }

    public final MConfig.FaceVerify getFaceVerifyConfig(String subAppId) {
        // A null id is turned into the empty-string key, so the lookup does not pass null to get.
        subAppId = subAppId == null ? "" : subAppId;
        return configApi.getConfig().getFaceVerify().get(subAppId);
    }
}
