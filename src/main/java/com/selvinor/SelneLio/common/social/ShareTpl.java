/*
 * Holds share text templates for five share sources, each with one string per target platform, and
 * fills placeholders in them. convert fills one string. injectMeta clones a Template and fills
 * every platform field in the clone. prepare fetches a ShareTpl from the "config" endpoint through
 * a ConfigHttpClient and passes it to the caller's ValueCallback. The source Template is never
 * modified.
 */
package com.selvinor.SelneLio.common.social;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

import app.http.core.CacheConfig;
import app.share.download.ShareTplPojoCallback;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

@Deprecated
public class ShareTpl implements Serializable {

    private static final long serialVersionUID = -216626188105852853L;
    /**
     * Each source starts with a Template whose fields are all empty strings, so a ShareTpl built
     * here has no null platform text.
     */
    public Template feed = new Template();
    public Template channel = new Template();
    public Template topic = new Template();
    public Template app = new Template();
    public Template mall = new Template();

    public static class Template implements Serializable, Cloneable {

        private static final long serialVersionUID = 9171186315474416254L;


        /**
         * Each platform field holds raw template text that may contain the {userId.name},
         * {shareUrl}, {content}, {name} and {brief} placeholders handled below.
         */
        public String weixin = "";


        public String weixin_timeline = "";



        public String weibo = "";


        public String qq = "";


        public String qzone = "";
        public String facebook = "";
        public String whatsapp = "";
        public String twitter = "";

        public String copy = "";

        /**
         * Uses the shallow Object.clone, which is fine because every field is an immutable String.
         * It returns null only if clone throws, and injectMeta checks for that before filling
         * fields.
         */
        public Template copy(){
            Template other = null;
            try {
                other = (Template) clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return other;
        }
    }

    /**
     * These are regexes for replaceAll, so braces and the dot are escaped. Replacement values are
     * quoted first, so a '$' or '\' in them is copied literally.
     */
    private static final String USERNAME = "\\{userId\\.name\\}";
    private static final String SHARE_URL = "\\{shareUrl\\}";
    private static final String CONTENT = "\\{content\\}";
    private static final String NAME = "\\{name\\}";
    private static final String BRIEF = "\\{brief\\}";

    /**
     * Turns a value into a replaceAll replacement that is copied literally. A null value stays
     * null.
     */
    private static String literal(String s) {
        return s == null ? null : Matcher.quoteReplacement(s);
    }

    /**
     * Substitutes the placeholders in a fixed order, so a value that itself contains a later
     * placeholder is filled too. Example: template "{userId.name}: {shareUrl}" with username "a$b"
     * gives "a$b: " plus the URL, because the '$' was quoted first.
     */
    public static String convert(String template, String username, String shareUrl, String content, String name, String brief) {
        return template
                .replaceAll(USERNAME, literal(username))
                .replaceAll(SHARE_URL, literal(shareUrl))
                .replaceAll(CONTENT, literal(content))
                .replaceAll(NAME, literal(name))
                .replaceAll(BRIEF, literal(brief));
    }

    /**
     *
     * @param template 原始模板
     * @param username 替换之用户名称
     * @param shareUrl 替换之分享地址
     * @param content  替换之分享内容
     * @param name     替换之分享标题
     * @param brief    替换之分享描述
     * @return 替换之后的Template
     */
    public static Template injectMeta(@NonNull Template template, String username, String name, String content, String shareUrl, String brief) {
        Template result = template.copy();
        if (null != result) {
            // Each value is quoted once here, and the quoted form is reused for all nine fields
            // below.
            username = literal(username);
            shareUrl = literal(shareUrl);
            content = literal(content);
            name = literal(name);
            brief = literal(brief);
            result.weixin = result.weixin.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
            result.weixin_timeline = result.weixin_timeline.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
            result.weibo = result.weibo.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
            result.qq = result.qq.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
            result.qzone = result.qzone.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);

            result.twitter = result.twitter.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
            result.facebook = result.facebook.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
            result.whatsapp = result.whatsapp.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);

            result.copy = result.copy.replaceAll(USERNAME, username).replaceAll(SHARE_URL, shareUrl).replaceAll(CONTENT, content).replaceAll(NAME, name).replaceAll(BRIEF, brief);
        }
        return result;
    }

    /**
     * Gives prepare a concrete client bound to the caller's ViewComponent, passing the fixed
     * string "1.0" to the base constructor.
     */
    public static class ConfigHttpClient extends LocalHttpClientBase {
        public ConfigHttpClient(@NonNull ViewComponent viewComponent) {
            super(viewComponent, "1.0");
        }
    }


    public static void prepare(@NonNull ViewComponent component, ValueCallback<ShareTpl> cb) {
        ConfigHttpClient configHttpClient = new ConfigHttpClient(component);
        final HttpClientBase.PojoCallback tmp = new HttpClientBase.PojoCallback() {

            @Override
            public void onSuccess(@NonNull Serializable pojo) {
                // The anonymous callback overrides only onSuccess. It casts the payload to
                // ShareTpl and hands it on unchanged.
                ShareTpl tpl = (ShareTpl) pojo;
                cb.onComplete(tpl);
            }
        };
        // The cached response counts as expired after 10 seconds. No query parameters are sent.
        // ShareTplPojoCallback receives both the client and the inner callback.
        configHttpClient.engine.get(CacheConfig.customExpired(10, TimeUnit.SECONDS), configHttpClient.generateAPIUrl("config"), null, new ShareTplPojoCallback(configHttpClient, tmp));
    }
}
