/*
 * Turns two substrings of an agreement text into clickable links that open web pages for the
 * service terms or the privacy policy. applyAgreementText finds each substring in the full text
 * and attaches one span per link, with linkType 0 for the first and 1 for the second. On a click,
 * a span opens its page at once if both URLs are already in the config; otherwise it fetches the
 * config first and opens the page from ConfigCallback. forwardAgreement picks both the URL and the
 * page title from linkType.
 */
package app.album.matte;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.service.CommonService;

public class AgreementSpan extends ClickableSpan {
    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    @AutoWired
    public transient ConfigAPI configApi = ConfigService.INSTANCE;

    /**
     * Must be a ViewComponent for clicks to do anything, since onClick returns early otherwise and
     * forwardAgreement casts it.
     */
    public Context context;
    /**
     * 0 opens the user agreement URL titled app_service_term; any other value opens the privacy
     * policy URL titled app_privacy_policy.
     */
    public int linkType;
    public boolean bold;


    public AgreementSpan(Context context, int linkType, boolean bold) {
        this.context = context;
        this.linkType = linkType;
        this.bold = bold;
    }

    /**
     * Each linked string must occur in the text, since its indexOf position is used as the span
     * start. LinkMovementMethod is what routes taps to the spans, and the transparent highlight
     * colour keeps a tapped link from being shown highlighted.
     */
    public static void applyAgreementText(@NonNull TextView tv, @StringRes int textAgreement, @StringRes int textPrivacy, @StringRes int textLink1, boolean bold) {
        Context mContext = tv.getContext();
        String text = mContext.getString(textAgreement);
        String agreement = mContext.getString(textPrivacy);
        String link1 = mContext.getString(textLink1);
        int idx = text.indexOf(agreement);
        int idx2 = text.indexOf(link1);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AgreementSpan(mContext, 0, bold), idx, idx + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(mContext, 1, bold), idx2, idx2 + link1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
    }

    public final void forwardAgreement() {
        commonApi.forwardWebView((ViewComponent) context, linkType == 0 ? configApi.getConfig().user_agreement_url : configApi.getConfig().privacy_policy_url, context.getString(linkType == 0? R.string.app_service_term : R.string.app_privacy_policy));
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Clicks from a context that is not a ViewComponent are ignored. The check needs both URLs
        // even though a click opens only one.
        if (!(context instanceof ViewComponent)) return;
        if (TextUtils.isEmpty(configApi.getConfig().user_agreement_url) ||
                TextUtils.isEmpty(configApi.getConfig().privacy_policy_url)) {
            configApi.getConfig((ViewComponent) context, new ConfigCallback(this));
        } else {
            forwardAgreement();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Replaces the colour and underline set by the superclass with a fixed colour and no
        // underline, and fakes bold only when the span was built with bold.
        ds.setColor(Color.parseColor("#FF303030"));
        ds.setUnderlineText(false);
        ds.setFakeBoldText(bold);
    }
}
