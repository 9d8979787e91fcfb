/*
 * Maps each mipmap image name in this module to the int resource ID that Android resource lookups
 * take, and holds only constants with no logic. Callers read the fields by name and pass the int
 * to resource APIs, so there is no changing state and no call order to follow. Every ID here
 * starts with 0x7f0d, and the fields are listed in name order with IDs rising along that order.
 * Fields with a constant initializer are copied into calling classes when those are compiled, so a
 * changed value reaches a caller only after that caller is rebuilt.
 */
package com.prilanor.android.module.pay;

/**
 * Final, so it cannot be subclassed. Every field is a plain static int, so the compiler also
 * accepts an ID from another R class where one of these is expected, and mixing them up is not
 * caught at compile time.
 */
public final class R$mipmap {
    /**
     * As a compile-time constant this value may appear in switch case labels and annotation
     * values, and it is inlined into callers. app_default_loading holds 0x7f0d0002, the smallest
     * ID in the class.
     */
    public static final int app_default_loading = 0x7f0d0002;

    public static final int app_icon = 0x7f0d0003;

    public static final int app_icon_rounded = 0x7f0d0004;

    public static final int app_loading_large = 0x7f0d0005;

    public static final int app_loading_red = 0x7f0d0006;

    public static final int btn_switch_disable = 0x7f0d000c;

    public static final int btn_switch_enable = 0x7f0d000d;

    public static final int comment_icon_copy_pressed = 0x7f0d000e;

    public static final int comment_icon_report_pressed = 0x7f0d000f;

    public static final int darg_loading_red = 0x7f0d0011;

    public static final int group_chat_share_normal = 0x7f0d0052;

    /**
     * The frame IDs follow the text order of the names, not the numeric suffix. _0 is 0x7f0d005d
     * and _10 is 0x7f0d005e, while _2 only comes at 0x7f0d0064, so walking these IDs in ascending
     * order does not visit frames 0, 2, 4 in sequence.
     */
    public static final int ic_anim_refresh_loading_0 = 0x7f0d005d;

    public static final int ic_anim_refresh_loading_10 = 0x7f0d005e;

    public static final int ic_anim_refresh_loading_12 = 0x7f0d005f;

    public static final int ic_anim_refresh_loading_14 = 0x7f0d0060;

    public static final int ic_anim_refresh_loading_16 = 0x7f0d0061;

    public static final int ic_anim_refresh_loading_18 = 0x7f0d0062;

    public static final int ic_anim_refresh_loading_19 = 0x7f0d0063;

    public static final int ic_anim_refresh_loading_2 = 0x7f0d0064;

    public static final int ic_anim_refresh_loading_4 = 0x7f0d0065;

    public static final int ic_anim_refresh_loading_6 = 0x7f0d0066;

    /**
     * _8, at 0x7f0d0067, has the highest of the eleven frame IDs, although _19 has the largest
     * suffix.
     */
    public static final int ic_anim_refresh_loading_8 = 0x7f0d0067;

    public static final int ic_bind_facebook = 0x7f0d0069;

    public static final int ic_bind_google = 0x7f0d006a;

    public static final int ic_close_gray = 0x7f0d0071;

    public static final int ic_common_portrait = 0x7f0d0072;

    public static final int ic_default_user_cover = 0x7f0d0075;

    public static final int ic_down_8wdp = 0x7f0d0077;

    public static final int ic_empty_comment = 0x7f0d0078;

    public static final int ic_empty_content = 0x7f0d0079;

    public static final int ic_empty_content_black = 0x7f0d007a;

    public static final int ic_empty_home_concern = 0x7f0d007b;

    public static final int ic_empty_search = 0x7f0d007c;

    public static final int ic_empty_search_black = 0x7f0d007d;

    public static final int ic_empty_video = 0x7f0d007e;

    public static final int ic_launch_flower = 0x7f0d0082;

    public static final int ic_launch_global_logo = 0x7f0d0083;

    public static final int ic_launch_logo = 0x7f0d0084;

    public static final int ic_launch_slogan = 0x7f0d0085;

    public static final int ic_login_facebook = 0x7f0d0087;

    public static final int ic_login_google = 0x7f0d0088;

    public static final int ic_login_phone = 0x7f0d0089;

    public static final int ic_login_wechat = 0x7f0d008a;

    public static final int ic_menu_authority = 0x7f0d0098;

    public static final int ic_menu_delete = 0x7f0d0099;

    public static final int ic_menu_dislike = 0x7f0d009a;

    public static final int ic_menu_edit = 0x7f0d009b;

    public static final int ic_menu_intime = 0x7f0d009c;

    public static final int ic_menu_report = 0x7f0d009d;

    /**
     * These three suffixes are zero-padded, so text order matches numeric order: _01, _02 and _03
     * get 0x7f0d009e, 0x7f0d009f and 0x7f0d00a0.
     */
    public static final int ic_monkey_anim_01 = 0x7f0d009e;

    public static final int ic_monkey_anim_02 = 0x7f0d009f;

    public static final int ic_monkey_anim_03 = 0x7f0d00a0;

    public static final int ic_next_4dp = 0x7f0d00a1;

    public static final int ic_next_black = 0x7f0d00a2;

    public static final int ic_next_brown_6dp = 0x7f0d00a3;

    public static final int ic_next_gray_12dp = 0x7f0d00a4;

    public static final int ic_no_login_state = 0x7f0d00a5;

    public static final int ic_notice = 0x7f0d00a6;

    public static final int ic_points_coin = 0x7f0d00a7;

    public static final int ic_refresh = 0x7f0d00a8;

    public static final int ic_scaning = 0x7f0d00a9;

    public static final int ic_setting = 0x7f0d00ac;

    public static final int ic_share_dialog_copy_link = 0x7f0d00ae;

    public static final int ic_share_white = 0x7f0d00af;

    public static final int ic_state_loading_error = 0x7f0d00b0;

    public static final int ic_state_network_error = 0x7f0d00b1;

    public static final int ic_tpl_detail_more = 0x7f0d00b4;

    public static final int ic_tpl_detail_share = 0x7f0d00b5;

    public static final int ic_video_detail_intime_tab = 0x7f0d00bd;

    public static final int ic_video_detail_template_tab = 0x7f0d00be;

    public static final int ic_vip = 0x7f0d00bf;

    public static final int ic_vip_light = 0x7f0d00c1;

    public static final int ic_vip_photo_frame = 0x7f0d00c2;

    public static final int ic_vip_unlignt = 0x7f0d00c3;

    public static final int ic_wx = 0x7f0d00c5;

    public static final int icon_blacklist_pressed = 0x7f0d00cd;

    public static final int icon_close_vip = 0x7f0d00cf;

    /**
     * This field has no initializer because its value is set in the static block below, so it is
     * not a compile-time constant. Callers read it at run time instead of inlining it, and unlike
     * its neighbours it cannot appear in a switch case label or an annotation value.
     */
    public static final int icon_default_avatar;

    public static final int icon_default_image_hor = 0x7f0d00d3;

    public static final int icon_default_image_ver = 0x7f0d00d4;

    public static final int img_points_pendant = 0x7f0d00ea;

    public static final int img_points_pendant_complete = 0x7f0d00eb;

    public static final int img_vip_bg = 0x7f0d00ed;

    public static final int play_icon_compress_pressed = 0x7f0d0163;

    public static final int play_icon_delete_pressed = 0x7f0d0164;

    public static final int play_icon_draft = 0x7f0d0165;

    public static final int play_icon_keep_pressed = 0x7f0d0166;

    public static final int play_icon_open = 0x7f0d0167;

    public static final int play_icon_private = 0x7f0d0168;

    public static final int player_fullscreen_disable = 0x7f0d0169;

    public static final int player_fullscreen_enable = 0x7f0d016a;

    public static final int player_loading = 0x7f0d016b;

    public static final int player_pause = 0x7f0d016c;

    public static final int player_pause_btn = 0x7f0d016d;

    public static final int player_play = 0x7f0d016e;

    public static final int player_play_btn = 0x7f0d016f;

    public static final int qq_share_normal = 0x7f0d0179;

    public static final int qzone_share_normal = 0x7f0d017a;

    public static final int refresh_anim_l0 = 0x7f0d017b;

    public static final int refresh_anim_l1 = 0x7f0d017c;

    public static final int refresh_anim_r0 = 0x7f0d017d;

    public static final int refresh_anim_r1 = 0x7f0d017e;

    public static final int refresh_bottom_shadow = 0x7f0d017f;

    public static final int share_icon_facebook = 0x7f0d0180;

    public static final int share_icon_whatsapp = 0x7f0d0181;

    public static final int sina_share_normal = 0x7f0d0182;

    public static final int text_collapse = 0x7f0d0183;

    public static final int text_expand = 0x7f0d0184;

    public static final int video_icon_empty = 0x7f0d0188;

    public static final int video_icon_lock = 0x7f0d0189;

    public static final int view_back_dark = 0x7f0d018c;

    public static final int view_back_light = 0x7f0d018d;

    public static final int view_close_dark = 0x7f0d018e;

    public static final int view_close_light = 0x7f0d018f;

    public static final int view_options_dark = 0x7f0d0190;

    public static final int view_options_dark_vertical = 0x7f0d0191;

    public static final int view_options_light = 0x7f0d0192;

    public static final int view_transparent_bg = 0x7f0d0193;

    public static final int view_transparent_bg_tiny = 0x7f0d0194;

    public static final int vp_point_gray = 0x7f0d0196;

    public static final int vp_point_white = 0x7f0d0197;

    public static final int wechat_circle_share_normal = 0x7f0d01a5;

    public static final int wechat_share_normal = 0x7f0d01a6;

    static {
        // This block runs during class initialization. Reading icon_default_avatar triggers that
        // initialization, but reading the inlined constants does not. The assigned 0x7f0d00d2 fits
        // the name order, between icon_close_vip (0x7f0d00cf) and icon_default_image_hor
        // (0x7f0d00d3).
        icon_default_avatar = 0x7f0d00d2;
    }

    /**
     * Instances hold no state, because every ID is static and is read through the class name.
     */
    public R$mipmap() {
    }
}
