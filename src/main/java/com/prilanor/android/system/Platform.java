/*
 * Catalog of share and login targets. Each constant holds an Android package name (or a plain key
 * such as phone or copy for targets that are not apps), a launcher activity class, a Chinese
 * display name and a share name. Empty strings mark values a target lacks. The fields are set once
 * in the constructor and only read through the getters.
 */
package com.prilanor.android.system;

public enum Platform {

    Phone("phone", "", "手机", ""),
    Email("email", "", "邮箱", ""),
    YYB("com.tencent.android.qqdownloader", "", "应用宝", ""),
    Facebook("com.facebook.katana", "", "Facebook", ""),
    Twitter("com.twitter.android", "", "Twitter", ""),
    Instagram("com.instagram.android", "", "Instagram", ""),
    WhatsApp("com.whatsapp", "", "WhatsApp", ""),
    Line("jp.naver.line.android", "", "Line", ""),
    YouTube("com.google.android.youtube", "", "YouTube", ""),
    MeiPai("com.meitu.meipaimv", "", "美拍", ""),

    Messenger("com.facebook.orca", "", "Messenger", ""),

    /**
     * Three constants share this package and launcher class, and the two after them share another
     * pair, so a package name does not map back to a single constant.
     */
    WechatCircle("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信朋友圈", "wxtimeline"),
    Wechat("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信", "wxsession"),
    /**
     * Same four values as Wechat; only the constant itself tells them apart.
     */
    WechatNative("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", "微信", "wxsession"),
    QZone("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", "QQ空间", "qzone"),
    QQ("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity", "QQ", "qq"),

    Sina("com.sina.weibo", "com.sina.weibo.SplashActivity", "微博", "sina"),
    Alipay("com.eg.android.AlipayGphone", "", "支付宝", ""),

    Google("com.google", "", "谷歌", ""),

    Copy("copy", "", "复制", ""),

    More("more", "", "更多", ""),

    /**
     * All four values are empty, so its getters return empty strings rather than null.
     */
    None("", "", "", ""),

    TIKTOK("com.ss.android.ugc.aweme", "", "抖音", "douyin"),
    KuaiShou("com.smile.gifmaker", "", "快手", "kuaishou"),
    TIKTOK_I18N("com.zhiliaoapp.musically", "", "Tiktok", ""),
    TIKTOK_I18N_2("com.ss.android.ugc.trill", "", "Tiktok", ""),
    Snapchat("com.snapchat.android", "", "Snapchat", ""),
    GroupChat("groupChat", "", "群聊", "");

    private String packageName;
    private String launchClazz;
    private String cnName;
    private String shareName;

    Platform(String packageName, String launchClazz, String cnName, String shareName) {
        this.packageName = packageName;
        this.launchClazz = launchClazz;
        this.cnName = cnName;
        this.shareName = shareName;
    }

    public String getCnName() {
        return cnName;
    }

    public String getLaunchClazz() {
        return launchClazz;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShareName() {
        return shareName;
    }
}
