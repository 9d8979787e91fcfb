/*
 * Holds the app's server-side configuration, mostly as public fields with defaults, grouped into
 * nested value types for ads, sharing, UI switches, module status and publishing templates. Small
 * helpers turn string or int switches into booleans and split comma lists into trimmed arrays.
 * ADConfig maps each ad placement switch, together with its source network, to an AdSource. Some
 * getters stand in for null fields: getCamera stores a new MCamera, while getPoints,
 * getSoftDecodeDriveList and getFaceVerify return a fresh object without storing it. equals
 * compares only the push settings and share_tpl. setConfig copies those same fields, plus
 * pm.status, from another config.
 */
package com.selvinor.SelneLio.model.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prilanor.android.ad.common.AdSource;
import com.selvinor.SelneLio.model.ModelBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MConfig extends ModelBase {

    public static final String SA_APP_START = "AppStart";
    public static final String SA_APP_END = "AppEnd";
    public static final String SA_APP_CLICK = "AppClick";
    public static final String SA_APP_VIEW_SCREEN = "AppViewScreen";
    /**
     * Only "AppStart" and "AppEnd" are added in the static block; the click and view-screen names
     * stay out of it. This list is the starting value of sa_event_switch.
     */
    private static final List<String> SA_APP = new ArrayList<>();
    private static final long serialVersionUID = 8923087335816301087L;
    static {
        SA_APP.add(SA_APP_START);
        SA_APP.add(SA_APP_END);
    }

    /**
     * app协议
     */
    public String user_agreement_url = "";
    public String privacy_policy_url = "";
    /**
     * 帮助中心
     */
    public String help_url = "";
    /**
     * 介绍视频
     */
    public String intro_app_url = "";
    /**
     * 最新版本号
     */
    public String lastest_version = "";
    /**
     * 审核版本
     */
    public String review_version = "";
    /**
     * 启动图链接
     */
    public String startup_image_url = "";
    public String startup_link_url = "";
    /**
     * 升级地址
     */
    public String download_url = "";
    public String min_version_support = "";
    public String min_version_support_text = "";
    /**
     * 是否强制升级
     */
    public int force_update = 0;
    public UIConfig ui = new UIConfig();
    public int support_wx_payment = 1;
    public int support_alipay = 1;
    public String icp_msg = "";
    public int icp_status;
    /**
     * 私信配置
     */
    public MPrivateMsg pm = new MPrivateMsg();
    public String connectEmail = "";
    public String contact_customer_service = "";
    public String app_icon_url;
    public String rule_description_url;
    /**
     * beta 的最新版本自动更新地址
     */
    public String beta_version_upgrade_url = "";
    public String server_maintenance_url = "";
    public String mic_live_banned = "你发表的言论涉及政治、色情、低俗、赌博、暴力、广告或未成年人等违法不良信息，已被禁止使用该功能";
    /**
     * 扫描的文件类型，逗号分隔
     */
    public String file_scan_mimes = "";
    public String show_coin_web_view ="0";
    public String show_vip_web_view = "0";
    @Deprecated
    public String page_coin_url = "";
    @Deprecated
    public String page_vip_url = "";
    public String kf_jump_url;
    public String pub_wx_video_help_url = "";
    public String pub_wx_video_replace_tips = "";
    /**
     * 扫描本地哪些路径的音乐
     */
    public String music_scan_dirs = "";
    public String mine_wx_tips = "";
    public String collect_action = "";
    public String launch_msg = "";
    public String mobile_identify_toast = "是否进入实名认证流程，通过实名认证的手机仅作为资料保存，手机号与该账号不绑定";
    public String mobile_identify_tips = "通过实名认证的手机仅作为资料保存，手机号与该账号不绑定";

    public String mv_defalut_title = "我的音乐相册";
    public String mv_defalut_video = "";
    /**
     * 视频编辑指导地址
     */
    public String video_edit_guide_url = "";
    public String pub_wx_video_alert_msg = "";
    /**
     * Returns true unless kf_contact_way is exactly "jumpUrl", so the default null also gives
     * true.
     */
    public boolean isShowPopup() {
        return !"jumpUrl".equals(kf_contact_way);
    }
    public boolean isShowWxVideoTools() {
        return 1 == show_pub_wx_video_btn;
    }
    /**
     * Defaults to 0, so isShowWxVideoTools stays false until a value of 1 is set.
     */
    public int show_pub_wx_video_btn;
    public Push push = new Push();
    public String feedback_tips = "";
    public ADConfig ad = new ADConfig();
    public int can_not_edit_userinfo;
    public String feedback_text = "";
    /**
     * 客服微信
     */
    public String kf_wechat = "";
    public String ai_watermark;
    /**
     * Only the exact text "open" enables it; null, "OPEN" or any other value gives false.
     */
    public boolean isOpenAiWaterMark() { return "open".equals(ai_watermark); }

    public String show_agent_btn;
    public boolean isShowAgent() { return "enable".equals(show_agent_btn); }
    /**
     * 换脸活体检测开关
     */
    private String swap_face_alive_check;
    /**
     * Same exact-match rule as isShowAgent: only "enable" counts, and null gives false.
     */
    public boolean isSupportSwapFaceAliveCheck() {
        return "enable".equals(swap_face_alive_check);
    }
    public String communit_management_url = "";
    /**
     * apk更新等，保存在服务器上的，最新地址
     */
    public String latest_apk_url = "";
    /**
     * 发布协议
     */
    public String publishing_protocol_url = "";
    /**
     * 统计数据上报方式
     */
    public String stat_submit_methods = "";
    public int stat_batch_number = 10;
    public String topic_output_watermark = "";
    public String topic_output_watermark_url = "";
    public int communit_output_watermark;
    public PriorityAdConfig priority_ad = new PriorityAdConfig();
    public String isShowVipGroupButton = "1";
    public String vipGroupUrl;
    public String vip_help_url = "";
    public String liteapp_share_enabled = "0";
    public String authenUrl = "";
    /**
     * 默认头像
     */
    public String defaultAvatar = "";
    public List<ABTestCode> abtest_expirement_list;
    public boolean topic_ad_banner_show = true;
    public String liveHelpUrl = "";
    public String referenceVideoUrl = "";
    public int short_video_filter_frequency = 5;

    public String cancellation_agreement_url;

    public String ai_watermark_url;
    public String video_import_max_time_desc = "";
    public int video_clip_duration;

    /**
     * Every config not given its own list refers to the one static SA_APP object, so adding to
     * this list through one instance changes it for all such instances.
     */
    public List<String> sa_event_switch = SA_APP;

    private String intime_effect_segment_video = "disable";
    private String topic_effect_segment_video = "disable";

    // 会员积分
    private MPoints points = new MPoints();
    public String juvenile_tips_url;
    /**
     * Declared nullable even though it starts with an instance, so readers should check it before
     * using sa.
     */
    @Nullable
    public ModuleStatus moduleStatus = new ModuleStatus();

    private List<String> softDecodeDriveList = new LinkedList<>();
    public TemplatePublish templatePublish = new TemplatePublish();

    public String agent_url = "";
    /** app log 日志上传 */
    public int app_log_collect = 1;
    public String app_log_submit_methods = "app_launch,batch";
    public int app_log_batch_number = 20;
    public String coin_use_rule;

    // module status 模块
    public static final class ModuleStatus implements Serializable {
        private static final long serialVersionUID = -7191113552469287387L;
        @Deprecated
        public String sa = "enable";
    }

    public static final class FaceVerify implements Serializable {
        public boolean isVerify;
        public boolean userProps;
    }

    public static final class PriorityAdConfig implements Serializable {

        private static final long serialVersionUID = -245255761253613808L;

        public static final class AdData implements Serializable {
            private static final long serialVersionUID = -4638010106735939939L;
            public String platform;
            public int level;
            public String id;
            public String type;
        }

        public int topic_list_interval = 5;
        public int topic_tags_list_interval = 5;
        public int timeline_first = 0;
        public int timeline_interval;
        public int pull_number = 3;
        public List<AdData> timeline_intro;
        public List<AdData> timeline_follow;
        public List<AdData> topic_list;
        public List<AdData> topic_detail;
        public List<AdData> topic_tags_list;
        public List<AdData> ad_reward;
    }

    public static final class ShareConfig implements Serializable {
        private static final long serialVersionUID = -4314581292850463849L;
        public Template app = new Template();
        public Template topic = new Template();
    }

    public static final class UIConfig implements Serializable {

        private static final long serialVersionUID = -3350477655277734515L;
        public String save_to_local = "";
        public String share_to_wechat = "1";
        public String share_to_qq = "1";
        public String share_to_weibo = "0";
        public int share_to_meipai;
        public String share_to_weixin;
        public String share_to_facebook = "1";
        public String share_to_whatsapp = "1";
    }

    private List<RotatePhone> camera_shoot_rules;

    /**
     * No default list is created, so this stays null until setCamera_shoot_rules assigns one.
     */
    @Nullable
    public List<RotatePhone> getCamera_shoot_rules() {
        return camera_shoot_rules;
    }

    public static final class RotatePhone implements Serializable {

        public int angle;
        public String manufacturers;
        public String model;
    }

    public void setCamera_shoot_rules(List<RotatePhone> camera_shoot_rules) {
        this.camera_shoot_rules = camera_shoot_rules;
    }

    private MCamera camera;

    /**
     * Creates and stores an MCamera on the first call when none is set, so it never returns null
     * and later calls get the same object; after setCamera(null) the next call creates a new one.
     */
    public MCamera getCamera() {
        if (camera == null) {
            camera = new MCamera();
        }
        return camera;
    }

    public void setCamera(MCamera camera) {
        this.camera = camera;
    }

    public static final class ABTestCode implements Serializable {
        private static final long serialVersionUID = 3350477655255534515L;
        public String code;
    }

    public static final class TemplatePublish implements Serializable {
        private static final long serialVersionUID = -6502341910722520159L;
        public String createrProtocol = "";
        public String communityProtocol = "";
    }

    public static final class ShareCorners implements Serializable {

        public String douyin = "";
        public String selnelio = "";
        public String kuaishou = "";
        public String wechat = "";
        public String wechatMoments = "";
    }

    private String facial_privacy_url = "";

    /**
     * jumpUrl:跳转
     */
    public String kf_contact_way = null;

    /**
     * Each placement field is a switch string that getAdSource combines with source; the start
     * placement instead needs "external", and "internal" marks its own case.
     */
    public static class ADConfig implements Serializable {
        private static final long serialVersionUID = 6465413578908985006L;
        /**
         * Network selector: only "gdt" and "pangolin" map to a network, and any other value makes
         * every placement return AdSource.None.
         */
        public String source = "gdt";
        public String start = "open";
        public String home = "open";
        public String search = "open";
        public String complete = "open";
        public String topic_detail = "open";
        /**
         * 导入本地视频合成
         */
        public String import_resources = "open";
        public String reward_name = "金币";
        /**
         * Kept as text and parsed by getRewardAmount; null by default.
         */
        public String reward_amount;

        /**
         * These placement getters differ only in which switch they pass to getAdSource, e.g. this
         * one reads import_resources and getTopicAdSource reads home.
         */
        public AdSource getAlbumAdSource() {
            return getAdSource(import_resources);
        }

        public AdSource getCompleteAdSource() {
            return getAdSource(complete);
        }

        /**
         * Integer.parseInt throws on null, empty or non-numeric text such as "10 coins"; the stack
         * trace is printed and 0 is returned, while "50" gives 50.
         */
        public int getRewardAmount() {
            try {
                return Integer.parseInt(reward_amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        public AdSource getSearchAdSource() {
            return getAdSource(search);
        }

        /**
         * Unlike the other placements, start must be "external", not "open", to pick a network, so
         * the default "open" gives AdSource.None; start "external" with source "pangolin" gives
         * AdSource.TT.
         */
        public AdSource getStartAdSource() {
            if ("external".equals(start)) {
                if ("gdt".equals(source)) {
                    return AdSource.GDT;
                } else if ("pangolin".equals(source)) {
                    return AdSource.TT;
                }
            }
            return AdSource.None;
        }

        /**
         * True only for start "internal", a value getStartAdSource maps to AdSource.None.
         */
        public boolean isStartInternalAd() {
            return "internal".equals(start);
        }

        public AdSource getTopicAdSource() {
            return getAdSource(home);
        }

        public AdSource getTplDetail() {
            return getAdSource(topic_detail);
        }

        /**
         * Returns a network only when the switch is exactly "open": with source "gdt" that gives
         * GDT and with "pangolin" it gives TT. A null, "close" or other switch, or any other
         * source, gives AdSource.None.
         */
        private AdSource getAdSource(String type) {
            if ("open".equals(type)) {
                if ("gdt".equals(source)) {
                    return AdSource.GDT;
                } else if ("pangolin".equals(source)) {
                    return AdSource.TT;
                }
            }
            return AdSource.None;
        }
    }

    public String shooting_vip_ui_title;
    public String purchase_vip_ui_title;
    public String purchase_agreement_url = "";
    /**
     * 新版支持的分享平台
     */
    public ShareConfig share_tpl = new ShareConfig();
    public String local_music_name;
    public String local_music_imageUrl;
    /**
     * 只比较推送相关字段和分享模板
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof MConfig)) {
            return false;
        }

        MConfig other = (MConfig) o;
        // mention, comment, like, join and followee are compared by calling equals on this side,
        // so each must be non-null here, and both push objects must exist, or a
        // NullPointerException is thrown.
        if (!this.push.mention.equals(other.push.mention)) {
            return false;
        }
        if (!this.push.comment.equals(other.push.comment)) {
            return false;
        }

        if (!this.push.like.equals(other.push.like)) {
            return false;
        }
        if (!this.push.join.equals(other.push.join)) {
            return false;
        }
        // ShareConfig declares no equals of its own, so this is an identity check. It passes only
        // when both configs hold the same ShareConfig object, as they do after setConfig, and it
        // throws if this share_tpl is null.
        if (!this.share_tpl.equals(other.share_tpl)) {
            return false;
        }
        if (!this.push.followee.equals(other.push.followee)) {
            return false;
        }
        // reply and pm go through Objects.equals, so null is allowed on either side and two nulls
        // match.
        if (!Objects.equals(this.push.reply, other.push.reply)) {
            return false;
        }
        if (!Objects.equals(this.push.pm, other.push.pm)) {
            return false;
        }
        return true;
    }

    /**
     * Assigns references rather than copying objects, so afterwards both configs share one
     * ShareConfig. this.push, other.push and other.pm must be non-null, since none of them is
     * guarded.
     */
    public void setConfig(MConfig other) {
        this.push.mention = other.push.mention;
        this.push.comment = other.push.comment;
        this.push.like = other.push.like;
        this.push.join = other.push.join;
        this.push.reply = other.push.reply;
        this.push.followee = other.push.followee;
        this.push.pm = other.push.pm;
        // pm is a public field that may have been set to null, so a new one is made before status
        // is written into it.
        if (pm == null) {
            pm = new MPrivateMsg();
        }
        this.pm.status = other.pm.status;
        this.share_tpl = other.share_tpl;
    }

    public boolean isSupportSegmentVideoInTime() {
        return true;
    }

    public void setIntime_effect_segment_video(String intime_effect_segment_video) {
        this.intime_effect_segment_video = intime_effect_segment_video;
    }

    public boolean isSupportSegmentVideoTopic() {
        return true;
    }

    public void setTopic_effect_segment_video(String topic_effect_segment_video) {
        this.topic_effect_segment_video = topic_effect_segment_video;
    }

    /**
     * A null list is replaced by a new empty list that is not stored, so items added to the result
     * are lost in that case; otherwise the stored list itself is returned.
     */
    public List<String> getSoftDecodeDriveList() {
        return softDecodeDriveList == null ? new LinkedList<>() : softDecodeDriveList;
    }

    public void setSoftDecodeDriveList(List<String> softDecodeDriveList) {
        this.softDecodeDriveList = softDecodeDriveList;
    }

    /**
     * Splits file_scan_mimes on commas and trims each part, e.g. "video/mp4, image/png" gives
     * ["video/mp4", "image/png"]; null or "" gives an empty array.
     */
    public String[] getSupportMimetypes() {
        String[] keys;
        if (!TextUtils.isEmpty(file_scan_mimes)) {
            // String.split drops trailing empty parts, so "a,b," gives two entries, while "a,,b"
            // keeps an empty middle entry.
            keys = file_scan_mimes.split(",");
            for (int i = 0; i < keys.length; i ++) {
                keys[i] = keys[i].trim();
            }
        } else {
            keys = new String[0];
        }
        return keys;
    }

    /**
     * Same parsing as getSupportMimetypes, applied to music_scan_dirs, e.g. " /Music , /Download"
     * gives ["/Music", "/Download"].
     */
    public String[] getMusicScanDirs() {
        String[] dirs;
        if (!TextUtils.isEmpty(music_scan_dirs)) {
            dirs = music_scan_dirs.split(",");
            for (int i = 0; i < dirs.length; i ++) {
                dirs[i] = dirs[i].trim();
            }
        } else {
            dirs = new String[0];
        }
        return dirs;
    }

    /**
     * Falls back to a new MPoints that is not stored, so writes to the result are lost while
     * points is null.
     */
    public MPoints getPoints() {
        return points == null ? new MPoints() : points;
    }

    public void setPoints(MPoints points) {
        this.points = points;
    }

    /**
     * One share string per target platform; since every field is a String, the shallow clone made
     * by copy is a full duplicate.
     */
    public static class Template implements Serializable, Cloneable {
        private static final long serialVersionUID = 4147161689950012646L;
        public String weixin = "";
        public String weixin_timeline = "";
        public String weibo = "";
        public String qq = "";
        public String qzone = "";
        public String facebook = "";
        public String whatsapp = "";
        public String twitter = "";
        /** 复制链接 */
        public String copy = "";

        public Template copy() {

            // Template implements Cloneable, so Object.clone does not throw here; the null return
            // after the catch is reached only if it did.
            try {
                return (Template) clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Only force_update equal to 1 gives true; the default 0 and any other value give false.
     */
    public boolean isForceUpdate() {
        return 1 == force_update;
    }
    private Map<String, FaceVerify> face_verify = new HashMap<>();

    /**
     * A null map is replaced by a new empty map that is not stored, so entries put into the result
     * are lost in that case.
     */
    public Map<String, FaceVerify> getFaceVerify() {
        return face_verify == null ? new HashMap<>() : face_verify;
    }

    public void setFace_verify(Map<String, FaceVerify> face_verify) {
        this.face_verify = face_verify;
    }

    public String getFacialPrivacyUrl() {
        return facial_privacy_url;
    }

    public void setFacial_privacy_url(String facial_privacy_url) {
        this.facial_privacy_url = facial_privacy_url;
    }

    private ShareCorners shareCorners = new ShareCorners();

    /**
     * Unlike getPoints, this returns the field as it is, so it is null after
     * setShareCorners(null).
     */
    public ShareCorners getShareCorners() {
        return shareCorners;
    }

    public void setShareCorners(ShareCorners shareCorners) {
        this.shareCorners = shareCorners;
    }
}
