/*
 * Contract for a social login provider: init takes the platform's Config, and login starts
 * authorization from a FragmentActivity and reports to a SocialLoginListener.
 */
package h.d.a.social.platform;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.prilanor.android.third.common.Config;

import h.d.a.social.SocialLoginListener;

public interface SocialPlatform {
    void init(@NonNull Config config);

    void login(@NonNull FragmentActivity fragment, SocialLoginListener listener);
}
