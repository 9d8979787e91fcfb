/*
 * Completion callback for the config request made by AgreementSpan.onClick: once the config
 * arrives, it opens the clicked span's page through forwardAgreement, which reads the URLs from
 * configApi rather than from the delivered value.
 */
package app.album.matte;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.config.MConfig;

import java.io.Serializable;

public final class ConfigCallback implements ValueCallback, Serializable {
    public final AgreementSpan span;

    public ConfigCallback(AgreementSpan span) {
        this.span = span;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object value) {
        AgreementSpan span = this.span;
        MConfig config = (MConfig) value;
        span.forwardAgreement();
    }
}
