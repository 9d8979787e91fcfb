/*
 * Clickable span that opens the facial privacy URL from the current config for its ViewComponent
 * through forwardUri. Unlike AgreementSpan, it does not check for a missing URL or fetch the
 * config first, and it holds the component directly instead of a Context.
 */
package app.album.matte;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.service.CommonService;

public class FacialPrivacySpan extends ClickableSpan {

    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    public final ViewComponent component;

    public FacialPrivacySpan(@NonNull ViewComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The URL is read at click time, so a config change made after the span was created is
        // picked up.
        String aOSS = configApi.getConfig().getFacialPrivacyUrl();
        commonApi.forwardUri(component, aOSS);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#FF303030"));
        ds.setUnderlineText(false);
        // Always drawn in fake bold, with the same fixed colour and no underline as AgreementSpan.
        ds.setFakeBoldText(true);
    }
}
