/*
 * Tracking event definitions, grouped as nested types under one final holder. Interfaces extending
 * Event hold String constants, mostly lowercase snake-case property keys, and a sub-interface
 * inherits every key of its parents. SubEvent classes return from getEvent the Event interface
 * they map to, so several sub-events can share one event, as TemplateCreate and MaterialCreate
 * both map to CreateVideo. ComposeEvent classes return from getEvents an array that may mix Event
 * interfaces, SubEvent classes and other ComposeEvent classes, so one composition can nest
 * another.
 */
package com.prilanor.android.module.track;

import com.prilanor.android.annotation.DoNotStrip;

import org.jetbrains.annotations.NotNull;

@DoNotStrip
public final class SensorEntity {

    /**
     * This is the only interface here with a NAME constant. Its value is a camel-case event name
     * rather than a snake-case key like the constants beside it.
     */
    public interface Install extends Event {
        java.lang.String NAME = "AppInstall";
        String DOWNLOADCHANNEL = "downloadchannel"; // 来源渠道
    }

    /**
     * RegisterPageExposure extends this interface, so the page, button and referrer keys also
     * apply to that event.
     */
    public interface ClickRegister extends Event {
        String PAGE_NAME = "page_name"; //点击登录的页面名称
        String REGISTER_BUTTON = "register_button";// 注册按钮位置
        String REFERRER = "referrer"; // 点击注册的页面来源，首页、通知页面…
    }
    public interface GetCode extends Event {
        String SERVICE_TYPE = "service_type";// 服务类型
    }

    public interface ClickSearchButton extends Event {
        String BELONG_MODULE = "belong_module";// 事件所属模块
    }

    public interface SearchResult extends Event {
        String SEARCH_RESULT_NUM = "search_result_num";//搜索结果数量
    }
    /**
     * Declares no keys of its own and takes SEARCH_RESULT_RANK from SearchResultExposure. Java
     * allows naming SearchResultExposure before its declaration because the order of nested type
     * declarations does not matter.
     */
    public interface ClickSearchResult extends SearchResultExposure, Event {}
    public interface SearchResultExposure extends Event {
        String SEARCH_RESULT_RANK = "search_result_rank";// 搜索结果在列表中的位置
    }

    /**
     * Groups the three search events. ClickSearchResult is listed on its own even though it is
     * also a subtype of SearchResultExposure.
     */
    public static class SearchCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            // The array is created as a raw Class[], so the compiler does not check each entry
            // against Event. Returning it as Class<? extends Event>[] only produces an unchecked
            // warning.
            return new Class[]{SearchResult.class, SearchResultExposure.class, ClickSearchResult.class};
        }
    }
    /**
     * Lists the two SubEvent classes before CreateVideo, which both of them return from getEvent.
     */
    public static class CreateVideoCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{TemplateCreate.class, MaterialCreate.class, CreateVideo.class};
        }
    }

    /**
     * Has no keys of its own. TemplateCreate and MaterialCreate point here.
     */
    public interface CreateVideo extends Event {}

    /**
     * A SubEvent is a class, not a sub-interface, so it inherits no key constants. getEvent only
     * returns the Event interface it belongs under.
     */
    public static class TemplateCreate implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return CreateVideo.class;
        }
    }

    public static class MaterialCreate implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return CreateVideo.class;
        }
    }

    public interface VideoClipOperate extends Event {
        String OPERATE_TYPE = "operate_type"; // 操作类型：剪裁、原画、美颜
    }

    /**
     * Unlike CreateVideoCompose, this list holds only the two sub-events and leaves out
     * ShootVideo, the event they map to.
     */
    public static class ShootVideoCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{TemplateMake.class, FusionMake.class};
        }
    }

    public static class TemplateMake implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShootVideo.class;
        }
    }

    public static class FusionMake implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShootVideo.class;
        }
    }

    public interface ShootVideo extends Event {}

    public interface SaveVideo extends Event {
        String SAVE_TYPE = "save_type";// 保存方式：app、素材中心
    }

    /**
     * Also inherits the circle name, ID, owner and price keys from CircleCommon. IS_SUCCESS and
     * FAIL_REASON have the same values as in ChangeSkinResult and BuyCircleResult, so a key string
     * is not unique to one event.
     */
    public interface PublishVideo extends CircleCommon, Event {
        String PUBLISH_TYPE = "publish_type";// 是否原创
        String IS_INTIME = "is_intime";// 是否使用实时数据
        String IS_SUCCESS = "is_success";// 是否成功
        String FAIL_REASON = "fail_reason";// 失败的话取原因
        String IS_TOGETHER = "is_together";// 是否合拍
        String PUBLISH_CHANNEL = "publish_channel";// 视频预览页或者首页
        String VIDEO_ID = "video_id";// 视频ID
        String VIDEO_ID_PUBLISH = "video_id_publish"; //合拍，编辑，预览之后发布的视频文件ID
        String VIDEO_NAME_PUBLISH = "video_name_publish"; //视频名称
        String VIDEO_TOPIC = "video_topic"; // 视频信息流的topic标签
        String TIKTOK_SUBJECTS = "tiktok_subjects";

    }

    /**
     * Nests compositions inside a composition. CreateVideoCompose and ShootVideoCompose are
     * ComposeEvent classes, while SaveVideo and PublishVideo are plain events, so entries of
     * getEvents can be of either kind.
     */
    public static class CreateCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{CreateVideoCompose.class, ShootVideoCompose.class, SaveVideo.class, PublishVideo.class};
        }
    }

    public interface SaveChangeSkin extends Event {}

    /**
     * SelectScene extends this interface and FaceSelectScene implements it, so both get their
     * IS_SUCCESS and FAIL_REASON keys from here.
     */
    public interface ChangeSkinResult extends Event {
        String IS_SUCCESS = "is_success";//是否成功
        String FAIL_REASON = "fail_reason";// 失败原因的
    }
    public static class ChangeSkinCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{ChangeSkinResult.class, SaveChangeSkin.class};
        }
    }

    /**
     * Maps a banner exposure onto ContentExposure. ContentCompose lists the general event and this
     * banner variant side by side.
     */
    public static class BannerExposure implements SubEvent {
        @Override
        public Class<? extends Event> getEvent() {
            return ContentExposure.class;
        }
    }

    /**
     * Also inherits AD_PAGENAME, AD_NAME and AD_ID from AdCommon. ContentClick, EnterVideoDetail,
     * EnterCollectionPage, ClickToEnlarge, EnterContentDetail and DeleteContent all extend it, so
     * each carries this whole key set, and a value changed here changes for all of them.
     */
    public interface ContentExposure extends AdCommon, Event {
        String LOG_ID = "log_id";
        String EXP_ID = "exp_id";
        String STRATEGY_ID = "strategy_id";
        String IS_RECOMMENDATION = "is_recommendation"; // 是否运营推荐
        String WEIGHT = "weight";
        String SECTION_ID = "section_id";
        String RETRIEVE_ID = "retrieve_id";
        String CONTENT_TYPE = "content_type"; // 内容类型：视频/直播/圈子
        String CONTENT_SCENE = "content_scene"; // 内容场景：信息流/搜索/关注/banner?
        String LIVE_RANK = "live_rank"; // 名次
        String COLLECTION_KIND = "collection_kind";
        String COLLECTION_ENTRANCE = "collection_entrance";
        String COLLECTION_TITLE = "collection_title";
    }

    public interface ContentClick extends ContentExposure {}

    public static class ContentCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{ContentExposure.class, BannerExposure.class, ContentClick.class};
        }
    }

    /**
     * Holds VideoComment, a SubEvent of Comment, but neither LiveComment nor Comment itself.
     */
    public static class PlayCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{PlayVideo.class, VideoInteraction.class, VideoComment.class};
        }
    }

    /**
     * The BELONG_MODULE here holds the same value as in ClickSearchButton, CreateGroupButtonClick
     * and EnterVideoDetail. Each declares it separately, so all four must be kept in step by hand.
     */
    public interface PlayVideo extends Event {
        String IS_EFFICIENT = "is_efficient"; // 是否有效播放
        String PLAY_DURATION = "play_duration"; //播放时长
        String VIDEO_DURATION = "video_duration";// 视频时长
        String PLAY_TYPE = "play_type";// 播放类型：点击触发/滑动到达
        String BELONG_MODULE = "belong_module";// 事件所属模块
    }

    /**
     * Gets OPERATE_TYPE from InteractionComon, declared just below. That value equals the
     * OPERATE_TYPE of VideoClipOperate and AnchorOperation.
     */
    public interface VideoInteraction extends InteractionComon {}

    public interface InteractionComon extends Event {
        String OPERATE_TYPE = "operate_type"; // 操作行为：点赞、取消点赞、分享大图、编辑、合拍…
    }

    /**
     * An event with no keys. VideoCollection and FeedCollection map to it through getEvent.
     */
    public interface Collection extends Event {}
    public static class VideoCollection implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Collection.class;
        }
    }
    public static class FeedCollection implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Collection.class;
        }
    }

    public interface Comment extends Event {}
    public static class VideoComment implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Comment.class;
        }
    }
    public static class LiveComment implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Comment.class;
        }
    }

    /**
     * Four SubEvent classes map here: UserShare, VideoShare, LiveShare and AppShare. ShareResult
     * below mirrors them one to one, with a Result suffix.
     */
    public interface ShareMethod extends Event {}
    public static class UserShare implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareMethod.class;
        }
    }
    public static class VideoShare implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareMethod.class;
        }
    }
    public static class LiveShare implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareMethod.class;
        }
    }

    public static class AppShare implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareMethod.class;
        }
    }

    /**
     * Unlike ShareMethod, this carries the group keys through GroupChatBase, and through it the
     * CircleCommon keys as well.
     */
    public interface ShareResult extends GroupChatBase, Event {}
    public static class UserShareResult implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareResult.class;
        }
    }
    public static class VideoShareResult implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareResult.class;
        }
    }
    public static class LiveShareResult implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareResult.class;
        }
    }
    public static class AppShareResult implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return ShareResult.class;
        }
    }
    /**
     * Lists the user, video and live variants of both the share and the share-result sub-events.
     * The App variants are not in this array.
     */
    public static class ShareCompose implements ComposeEvent {
        @Override
        @NotNull
        public Class<? extends Event>[] getEvents() {
            return new Class[]{UserShare.class, VideoShare.class, LiveShare.class, UserShareResult.class,
                    VideoShareResult.class, LiveShareResult.class};
        }
    }

    /**
     * Carries the group and circle keys through GroupChatBase. Six SubEvent classes map here
     * through getEvent.
     */
    public interface Informer extends GroupChatBase, Event {}

    public static class UserInformer implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Informer.class;
        }
    }

    /**
     * The only Informer sub-event that also implements GroupChatBase. That makes the class itself
     * an Event subtype, exposing GROUPCHAT_ID, GROUPCHAT_NAME and the CircleCommon keys as its own
     * static members.
     */
    public static class GroupChatInformer implements GroupChatBase, SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Informer.class;
        }
    }

    public static class CommentInformer implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Informer.class;
        }
    }

    public static class VideoInformer implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Informer.class;
        }
    }
    public static class CircleFeedInformer implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Informer.class;
        }
    }

    public static class LiveInformer implements SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return Informer.class;
        }
    }

    public interface Follow extends Event {
        String FOLLOWER_NAME = "follower_name";// 关注的圈子的名字
        String FOLLOWER_ID = "follower_id";// 关注的圈子的ID
        String FOLLOWER_TYPE = "follower_type";// 用户、圈子、社团
        String FOLLOW_REFERRER = "follow_referrer"; // 内容来源：个人中心/分享页面/视频预览页面….

    }
    /**
     * Both values write goodcomments without the underscore that the constant names use. Match on
     * the string values, not on text built from the constant names.
     */
    public interface GoodComments extends Event {
        String GOOD_COMMENTS_TYPE = "goodcomments_type";// 有用、没用、骚扰
        String GOOD_COMMENTS_REFERRER = "goodcomments_referrer";// 来源：个人中心、圈子
    }

    /**
     * Its only keys come from ChangeSkinResult. The effects, video, prop and beauty keys are
     * static fields on the SubEvent classes below, so they are reached through those classes and
     * are not inherited by SelectScene.
     */
    public interface SelectScene extends ChangeSkinResult, Event {}

    public static class EffectsSelectScene implements SubEvent {
        public static final String TOGETHER_EFFECTS_NAME = "together_effects_name";// 特效名称
        public static final String TOGETHER_EFFECTS_CATEGORY = "together_effects_category";// 特效类别（new、hot、recommend）
        public static final String TOGETHER_EFFECTS_RANK = "together_effects_rank";// 特效所在序列名次

        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return SelectScene.class;
        }
    }

    public static class VideoSelectScene implements SubEvent {
        public static final String MUSIC_NAME = "music_name";// 音乐名称
        public static final String BACKGROUND_NAME = "background_name";// 背景名称
        public static final String PASTER_NAME = "paster_name";// 贴纸名称
        public static final String EFFECT_NAME = "effect_name";// 效果名称
        public static final String SUBTITLE_NAME = "subtitle_name";// 字幕名称

        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return SelectScene.class;
        }
    }
    /**
     * Because it implements ChangeSkinResult, this class, unlike the other SelectScene sub-events,
     * is itself an Event subtype. It inherits IS_SUCCESS and FAIL_REASON instead of declaring its
     * own fields.
     */
    public static class FaceSelectScene implements ChangeSkinResult, SubEvent {
        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return SelectScene.class;
        }
    }

    public static class PropSelectScene implements SubEvent {
        public static final String PROP_NAME = "prop_name";// 道具名称

        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return SelectScene.class;
        }
    }

    public static class BeautySelectScene implements SubEvent {
        public static final String BEAUTY_NAME = "beauty_name";// 美颜名称

        @Override
        @NotNull
        public Class<? extends Event> getEvent() {
            return SelectScene.class;
        }
    }

    public interface EnterBuyPage extends Event {}

    public interface QuitBuyPage extends Event {}

    public interface BuyGoods extends Event {}

    /**
     * BuyGoods has no keys, so GiveupPay carries none either. CreateOrder extends the same parent
     * and adds ORDER_ID.
     */
    public interface GiveupPay extends BuyGoods {}

    public interface CreateOrder extends BuyGoods {
        String ORDER_ID = "order_id";// 订单ID
    }

    /**
     * ORDER_ID repeats the value from CreateOrder but is declared again, because PayGoods extends
     * Event directly rather than CreateOrder.
     */
    public interface PayGoods extends Event {
        String ORDER_ID = "order_id"; //商品购买订单号
        String PAY_TYPE = "pay_type";// 支付方式：微信、支付宝
    }

    public interface EnterCreatePage extends GroupChatBase, Event {}

    public interface EditCover extends Event {}

    public interface StartLive extends Event {}

    /**
     * Extends StartLive, and so shares its empty key set.
     */
    public interface EndLive extends StartLive {}

    public interface AnchorOperation extends Event {
        String OPERATE_TYPE = "operate_type";//管理员主播管理的操作类型
        String VIEWER_ID = "viewer_id";// 观众ID
    }

    /**
     * LeaveRoom extends this interface and adds WATCH_DURATION to the inherited group and circle
     * keys.
     */
    public interface InRoom extends GroupChatBase, Event {}

    public interface LeaveRoom extends InRoom {
        String WATCH_DURATION = "watch_duration";// 直播观看时长
    }
    public interface ClickGiftButton extends Event {
        String GIFT_NAME = "gift_name";// 礼物按钮
    }

    public interface ConnectLive extends Event {}
    /**
     * Extends Event directly, not ConnectLive, so it has only MIC_DURATION. This differs from
     * EndLive, which extends StartLive.
     */
    public interface EndConnectLive extends Event {  //直播连麦结束
        String MIC_DURATION = "mic_duration";// 连麦时长
    }

    /**
     * Reaches CircleCommon twice, directly and through GroupChatBase. Java treats both paths as
     * the same inherited fields, so using CIRCLE_ID or the other circle keys here is not
     * ambiguous.
     */
    public interface PlayGroupLive extends GroupChatBase, CircleCommon, Event {
       String GROUPLIVE_REFERRER = "grouplive_referrer";// 来源：首页、圈子、视频直播提示
        String IS_EFFICIENT = "is_efficient";// 是否有效播放
        String GROUPLIVE_DURATION = "grouplive_duration";// 直播时长
        String PLAY_GROUPLIVE_DURATION = "play_grouplive_duration";// 播放直播时长
        String GROUPLIVE_ID = "grouplive_id";// 直播ID
        String GROUPLIVE_NAME = "grouplive_name";// 直播名称
    }

    public interface TabButtonClick extends Event {
       String TABBUTTON_NAME = "tabbutton_name";// 底部导航栏入口名称
    }

    public interface CreateGroupButtonClick extends Event {
        String BELONG_MODULE = "belong_module";// 事件所属模块
    }
    /**
     * Combines the group and circle keys with BELONG_MODULE from CreateGroupButtonClick, and adds
     * GROUP_VOICE.
     */
    public interface CreateGroup extends GroupChatBase, CreateGroupButtonClick, Event {
        String GROUP_VOICE = "group_voice";// 圈子语音
    }

    // 以下：圈子相关
    public interface GroupChatBase extends CircleCommon {
        /**
         * Any type extending or implementing GroupChatBase carries these two keys plus the five
         * from CircleCommon.
         */
        String GROUPCHAT_ID = "groupchat_id"; // 圈子ID
        String GROUPCHAT_NAME = "groupchat_name"; // 圈子名字
    }
    /**
     * QuitGroup extends this interface, so leaving a group uses the same keys, GROUP_REFERRER
     * included.
     */
    public interface EnterGroup extends GroupChatBase, Event { // 进入
        String GROUP_REFERRER = "group_referrer";//来源：首页圈子列表页、发现首页、推荐（优选）、其他
    }
    public interface QuitGroup extends EnterGroup {}
    public interface GroupUnitClick extends GroupChatBase, Event {
       String UNIT_TYPE = "unit_type";// 专题类型：群共享、直播间、讨论区、活动列表页、通知区、身份认证
    }
   public interface AlbumClick extends GroupChatBase, Event {}

    public interface SendMessage extends GroupChatBase, Event {
        String MESSAGE_ID = "message_id";// 消息ID
        String MESSAGE_CONTENT = "message_content";// 消息内容
        String MESSAGE_TYPE = "message_type";// 消息类型：功能型、媒体消息（视频、图片、录音…）
    }
    // 邀请成员弹窗
    public interface InviteToGroup extends GroupChatBase, Event {
        String INVITE_TYPE = "invite_type";// 邀请方式：二维码邀请、邀请好友
        String INVITEES_ID = "invitees_id";// 被邀请者ID
        String INVITEES_NAME = "Invitees_name";// 被邀请者名字
    }
    // 群工具挂件入口按钮
    public interface ToolbarClick extends GroupChatBase, Event {
       String TOOLBAR_TYPE = "toolbar_type";// 入口：管理入口、验证消息、同城群推荐
    }
    public interface HandleGroupApply extends GroupChatBase, Event {
        String APPLY_ID = "apply_id";// 申请人ID
        String APPLY_NAME = "apply_name";// 申请人昵称
        String APPLY_TYPE = "apply_type";// 申请/邀请
    }
    /**
     * Takes TASK_TITLE and TASK_ID from GroupTaskCommon, which SubmitTask also extends, alongside
     * the group and circle keys.
     */
    public interface EnterGroupTask extends GroupChatBase, GroupTaskCommon, Event {
       String TASK_REFERRER = "task_referrer";//来源：首页、圈子、视频预览页、活动列表、活动弹窗、取消发布后跳转
    }
    public interface SubmitTask extends GroupChatBase, GroupTaskCommon, Event {
        String SUBMIT_TYPE = "submit_type";// 提交类型：已完成、未完成、上传视频、潜在用户
    }

    //弹窗浮层（活动的入口）
    public interface WindowExposure extends GroupChatBase, Event {
        String WINDOW_TYPE = "window_type";// 弹窗类型：常驻还是只弹一次
    }

    /**
     * Extends Event alone, so it has none of the group keys. Its MESSAGE_ID has the same value as
     * SendMessage's MESSAGE_ID.
     */
    public interface HandleMessage extends Event {
        String MESSAGER_ID = "messager_id";// 发消息人的ID
        String MESSAGER_NAME = "messager_name";// 发消息人的名字
        String MESSAGE_TITLE = "message_title";// 消息名称
        String MESSAGE_ID = "message_id";// 消息ID
        String MESSAGER_SOURCE = "messager_source";// 消息来源：个人中心消息入口、圈子群消息入口
        String HANDLE_TYPE = "handle_type";// 处理方式：马上处理、忽略、稍后
    }

    // 注册页面打开
    public interface RegisterPageExposure extends ClickRegister, Event {}
    /**
     * PAGE_NAME has the same value as in ClickRegister. It is declared separately here because
     * this interface does not extend ClickRegister.
     */
    public interface ShootPageExposure extends Event {
        String PAGE_NAME = "page_name";// 页面名称
    }
    public interface ShootButtonClick extends Event {
        String BUTTON_NAME = "button_name"; //元素名称
    }
    /**
     * Adds ADSTART_TYPE to the three ad keys from AdCommon, the same base that ContentExposure
     * uses.
     */
    public interface StartAppAd extends AdCommon, Event {
        String ADSTART_TYPE = "adstart_type";// 广告类型：启动页、首页、视频预览页、其他
    }
    public interface GroupTaskCommon extends Event {
        String TASK_TITLE = "task_title";//活动标题
        String TASK_ID = "task_id";// 活动ID
    }
    public interface BuyCircleResult extends CircleCommon, Event {
        String IS_SUCCESS = "is_success";//购买结果
        String FAIL_REASON = "fail_reason";// 失败原因
    }
    public interface ClickBuyCircle extends CircleCommon, Event {
      String BUYCIRCLE_TYPE = "buycircle_type";//购买入口：首页、圈子详情页、发现首页其他
    }
    public interface ClickCircle extends CircleCommon, Event {}
    /**
     * Parent of GroupChatBase and, directly, of several other events, so these five keys reach
     * many group and circle events. Changing one value here changes it for all of them.
     */
    public interface CircleCommon extends Event {
        String CIRCLE_NAME = "circle_name";//圈子名称
        String CIRCLE_ID = "circle_id";//圈子ID
        String CIRCLEOWNER_NAME = "circleowner_name";//主播名称
        String CIRCLEOWNER_ID = "circleowner_id";//主播ID
        String PRESENT_PRICE = "present_price";//涉及现价
    }
    public interface PointPageExposure extends Event {
        String POINTPAGE_NAME = "pointpage_name";// 积分中心页面，三个入口分别进入的页面
    }
    public interface PointPageButtonClick extends Event {
        String BUTTON_NAME = "button_name";// 各个元素的名字
    }
    public interface AcceptInviting extends Event {
        String INVITER_NAME = "inviter_name";// 邀请人的昵称
        String INVITER_ID = "inviter_id";// 邀请人的id
        String INVITED_CODE = "invited_code";// 被邀请者输入的邀请码
        String ACCEPT_TYPE = "accept_type";// 登录或下载
        String GET_MONEY = "get_money";// 获取的所有金额
    }
    public interface QuestionExposure extends Event {}
    public interface AnswersQuestion extends Event {
        String ANSWER_TIME = "answer_time";// 答题时间
        String IS_RIGHT = "is_right";// 是否答对
        String ANSWER_RESULT = "answer_result";// 答题结果
    }

    /**
     * ContentExposure and StartAppAd extend this interface, so the ad keys also travel with each
     * content event derived from ContentExposure.
     */
    public interface AdCommon extends Event {
        String AD_PAGENAME = "ad_pagename";//离开哪个页面的时候蹦出的广告
        String AD_NAME = "ad_name";//广告名称（具体到第几张）
        String AD_ID = "ad_id";// 广告ID
    }

    public interface EnterGroupAnnounce extends GroupChatBase, Event {
        String ANNOUNCE_CONTENT = "announce_content";// 通知内容
        String ANNOUNCE_REFERRER = "announce_referrer";//来源：圈子、活动
    }

    public interface EnterGroupCourse extends GroupChatBase, Event {
        String COURSE_DURATION = "course_duration";// 课程时长
        String COURSE_ID = "course_id";// 课程ID
        String COURSE_TITLE = "course_title";// 课程名称
        String PLAY_DURATION = "play_duration";// 播放时长
        String COURSE_REFERRER = "course_referrer";//来源：圈子、活动
    }

    /**
     * Adds VIDEO_DURATION and BELONG_MODULE to the keys inherited from ContentExposure and
     * AdCommon. The explicit extends Event is already implied through ContentExposure.
     */
    public interface EnterVideoDetail extends ContentExposure, Event {
        String VIDEO_DURATION = "video_duration";// 视频时长
        String BELONG_MODULE = "belong_module";// 事件所属模块
    }

    /**
     * Extends Event directly rather than EnterVideoDetail, so it carries only these two keys.
     * Their values match PlayVideo's PLAY_DURATION and IS_EFFICIENT.
     */
    public interface QuitVideoDetail extends Event {
        String PLAY_DURATION = "play_duration"; // 播放时长
        String IS_EFFICIENT = "is_efficient"; // 是否有效播放
    }

    public interface CheckDetail extends Event {
        String BUTTON_TITLE = "button_title"; // 点击HOT、new、我关注的、附近、搜索时，对应的内容标题
    }

    public interface PublishPageButtonClick extends Event {
        String BUTTON_NAME = "button_name"; //元素名称
    }

    public interface GetMoreCircle extends Event {
        String GET_CIRCLE_TYPE = "getcircle_type";
    }

    public interface HomepageRefresh extends Event {}

    public interface EnterBannerDetail extends Event {
        String BANNERDETALI_ENTRANCE = "bannerdetali_entrance"; // 进入Banner页面的入口
    }

    /**
     * Inherits BANNERDETALI_ENTRANCE from EnterBannerDetail, so entering and leaving a banner page
     * use one key.
     */
    public interface QuitBannerDetail extends EnterBannerDetail {}

    public interface EnterTemplateSubject extends Event {
        String SUBJECT_ENTRANCE = "subject_entrance"; // 进入专题页面的入口
    }

    public interface EnterTemplateTopic extends Event {
        String TOPIC_ENTRANCE = "topic_entrance"; // 进入话题页的入口
    }

    /**
     * Like ClickToEnlarge, EnterContentDetail and DeleteContent below, this adds no keys and
     * relies entirely on the ContentExposure and AdCommon set.
     */
    public interface EnterCollectionPage extends ContentExposure {} // 进入合集

    public interface ScreenResult extends Event {
        String SCREEN_RESULT_NUM = "screen_result_num"; // 筛选结果数量
        String SCREEN_CONDITION = "screen_condition"; // 筛选条件敏感词
        String SORT_VALUE =  "sort_value"; // 排序值
    }

    public interface ClickToEnlarge extends ContentExposure {} // 点击地理位置放大图片

    public interface EnterContentDetail extends ContentExposure {} // 进入内容详情页

    public interface DeleteContent extends ContentExposure {} // 删除内容

    /**
     * Questionnaire ID and title sit beside per-question keys, so describing one answered question
     * takes both groups.
     */
    public interface AnswerQuestionnaire extends Event {
        String QUESTIONNAIRE_ID = "questionnaire_id";//调查问卷id
        String QUESTIONNAIRE_TITLE = "questionnaire_title";//调查问卷标题
        String QUESTION_ID = "question_id";//题目id，可以用题目序号表示 第一题，第二题...
        String QUESTION_DESCRIPTION = "question_description";//问题描述
        String QUESTION_TYPE = "question_type";//问题类型：单选，多选，填空，上传等
        String QUESTION_RESULT = "question_result"; //问题答案
    }

    public interface ContactCustomerService extends Event {
        String CONTACT_TYPE = "contact_type";//联系客服：站内私信
    }
}
