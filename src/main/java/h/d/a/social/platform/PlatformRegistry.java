/*
 * Static, process-wide lookup tables for social platforms. providers maps a Platform to its
 * SocialPlatform implementation, and configs holds shared Config objects. A static initializer
 * fills loginClassNames with a fully qualified class name for each Platform, and getLoginClass
 * reads that map.
 */
package h.d.a.social.platform;

import androidx.annotation.NonNull;

import com.prilanor.android.system.Platform;
import com.prilanor.android.third.common.Config;

import java.util.HashMap;

public class PlatformRegistry {
    //平台关键Provider引用配置
    public final static HashMap<Platform, SocialPlatform> providers = new HashMap<>();

    //平台通用配置集
    public static Config[] configs = new Config[0];

    //平台登录实现类名
    public final static HashMap<Platform, String> loginClassNames = new HashMap<>();

    static {
        loginClassNames.put(Platform.Facebook, "com.prilanor.android.social.facebook.login.FacebookLogin");
        loginClassNames.put(Platform.Google, "com.prilanor.android.social.google.login.GoogleLogin");
        loginClassNames.put(Platform.Sina, "com.prilanor.android.social.sina.login.SinaLogin");
        loginClassNames.put(Platform.Wechat, "com.prilanor.android.social.wechat.login.WeChatLogin");
        loginClassNames.put(Platform.QQ, "com.prilanor.android.social.qq.login.QQLoginProvider");
        loginClassNames.put(Platform.Instagram, "com.prilanor.android.social.instagram.login.InstagramLogin");
        loginClassNames.put(Platform.Twitter, "com.prilanor.android.social.twitter.login.TwitterLogin");
    }

    /**
     * Returns null for any Platform the static initializer did not register; the result is only a
     * string, so nothing here checks that the class exists.
     */
    public static String getLoginClass(@NonNull Platform platform) {
        return loginClassNames.get(platform);
    }
}
