/*
 * Maps each mipmap resource name of this module to a fixed int identifier, which callers pass to
 * Android resource lookups in place of the name. The class holds only public static final int
 * fields with constant initializers, so it keeps no state and needs no call order. The compiler
 * copies each value into every class that reads it. Names run in ascending character order and the
 * values rise strictly with them, so no two names share an ID, even though the sequence has gaps.
 */
package com.selvinor.module.fusion;

/**
 * Declared final and given only static members, so nothing extends or configures it, and code
 * reads each field as R$mipmap.name without making an instance.
 */
public final class R$mipmap {

  /**
   * Lowest value in the class. Every later field is larger than the one above it, so all the
   * values can serve together as distinct case labels in one switch.
   */
  public static final int album_bg_matte_item = 2131558400;

  public static final int album_default_image = 2131558401;

  public static final int app_default_loading = 2131558402;

  /**
   * Because the value is a compile-time constant, a class compiled against it keeps the copied
   * number. If this number changes, code that reads app_icon must be recompiled to see the new
   * one.
   */
  public static final int app_icon = 2131558403;

  public static final int app_icon_rounded = 2131558404;

  public static final int app_loading_large = 2131558405;

  public static final int app_loading_red = 2131558406;

  /**
   * The step from app_loading_red (2131558406) to this field skips 2131558407 and 2131558408, so
   * no field here holds those numbers, and an ID cannot be found by adding one to its neighbour
   * across such a gap.
   */
  public static final int bg_icon_vip = 2131558409;

  public static final int btn_switch_disable = 2131558412;

  /**
   * Names that differ only in a suffix, such as btn_switch_disable and btn_switch_enable, sort
   * next to each other and so get adjacent values, here 2131558412 and 2131558413.
   */
  public static final int btn_switch_enable = 2131558413;

  public static final int comment_icon_copy_pressed = 2131558414;

  public static final int comment_icon_report_pressed = 2131558415;

  public static final int common_icon_next = 2131558416;

  public static final int darg_loading_red = 2131558417;

  public static final int edit_add_audio = 2131558418;

  /**
   * After edit_add_audio at 2131558418 the next value is 2131558422, so 2131558419 to 2131558421
   * have no field here.
   */
  public static final int edit_color_matte = 2131558422;

  public static final int edit_forward_album = 2131558425;

  public static final int edit_forward_video_lib = 2131558426;

  /**
   * Jumps from 2131558426 to 2131558448, leaving 21 numbers with no field in this class.
   */
  public static final int edit_icon_remove_tiny = 2131558448;

  public static final int edit_subtitle_sign = 2131558467;

  public static final int favourable_comment = 2131558480;

  public static final int fusion_guide_matting = 2131558481;

  public static final int group_chat_share_normal = 2131558482;

  public static final int ic_album_preview_choice = 2131558487;

  /**
   * A name that extends another as a prefix sorts right after it. ic_album_preview_choice is
   * 2131558487, this one is 2131558488, and ic_album_preview_no_choice follows at 2131558489.
   */
  public static final int ic_album_preview_choice_num_bg = 2131558488;

  public static final int ic_album_preview_no_choice = 2131558489;

  public static final int ic_album_preview_play = 2131558490;

  public static final int ic_album_preview_video_pause = 2131558491;

  public static final int ic_album_preview_video_play = 2131558492;

  /**
   * The loading frames are ordered by the text of their suffix, not its number. _0 is 2131558493,
   * _10 is 2131558494, and _2 only comes at 2131558500, so stepping from _0 by one yields _10, not
   * _2.
   */
  public static final int ic_anim_refresh_loading_0 = 2131558493;

  public static final int ic_anim_refresh_loading_10 = 2131558494;

  public static final int ic_anim_refresh_loading_12 = 2131558495;

  public static final int ic_anim_refresh_loading_14 = 2131558496;

  public static final int ic_anim_refresh_loading_16 = 2131558497;

  public static final int ic_anim_refresh_loading_18 = 2131558498;

  /**
   * The series holds the even suffixes 0 to 18 plus 19, eleven frames from 2131558493 to
   * 2131558503 with no gap between them.
   */
  public static final int ic_anim_refresh_loading_19 = 2131558499;

  public static final int ic_anim_refresh_loading_2 = 2131558500;

  public static final int ic_anim_refresh_loading_4 = 2131558501;

  public static final int ic_anim_refresh_loading_6 = 2131558502;

  public static final int ic_anim_refresh_loading_8 = 2131558503;

  public static final int ic_bind_facebook = 2131558505;

  public static final int ic_bind_google = 2131558506;

  /**
   * The four blend-mode fields are consecutive, so mode n from 1 to 4 has the value 2131558506 +
   * n. For n = 3 that gives 2131558509, which is ic_blend_mode_3.
   */
  public static final int ic_blend_mode_1 = 2131558507;

  public static final int ic_blend_mode_2 = 2131558508;

  public static final int ic_blend_mode_3 = 2131558509;

  public static final int ic_blend_mode_4 = 2131558510;

  public static final int ic_bottom_tab_vip = 2131558511;

  public static final int ic_camera_delete = 2131558512;

  public static final int ic_close_gray = 2131558513;

  public static final int ic_common_portrait = 2131558514;

  public static final int ic_default_user_cover = 2131558517;

  public static final int ic_down_8wdp = 2131558519;

  public static final int ic_empty_comment = 2131558520;

  public static final int ic_empty_content = 2131558521;

  public static final int ic_empty_content_black = 2131558522;

  public static final int ic_empty_home_concern = 2131558523;

  public static final int ic_empty_search = 2131558524;

  public static final int ic_empty_search_black = 2131558525;

  public static final int ic_empty_video = 2131558526;

  public static final int ic_export_template = 2131558527;

  public static final int ic_export_video = 2131558528;

  /**
   * The four ic_launch fields run without a gap from 2131558530 to 2131558533, and 2131558529 just
   * before them has no field.
   */
  public static final int ic_launch_flower = 2131558530;

  public static final int ic_launch_global_logo = 2131558531;

  public static final int ic_launch_logo = 2131558532;

  public static final int ic_launch_slogan = 2131558533;

  public static final int ic_local_photo_album = 2131558534;

  public static final int ic_login_facebook = 2131558535;

  public static final int ic_login_google = 2131558536;

  public static final int ic_login_phone = 2131558537;

  public static final int ic_login_wechat = 2131558538;

  public static final int ic_media_ui_add = 2131558550;

  public static final int ic_media_ui_selected = 2131558551;

  public static final int ic_menu_authority = 2131558552;

  public static final int ic_menu_delete = 2131558553;

  public static final int ic_menu_dislike = 2131558554;

  public static final int ic_menu_edit = 2131558555;

  public static final int ic_menu_intime = 2131558556;

  public static final int ic_menu_report = 2131558557;

  /**
   * These suffixes are zero-padded, so character order matches numeric order, and frames 01, 02
   * and 03 sit at 2131558558, 2131558559 and 2131558560.
   */
  public static final int ic_monkey_anim_01 = 2131558558;

  public static final int ic_monkey_anim_02 = 2131558559;

  public static final int ic_monkey_anim_03 = 2131558560;

  public static final int ic_next_4dp = 2131558561;

  public static final int ic_next_black = 2131558562;

  public static final int ic_next_brown_6dp = 2131558563;

  public static final int ic_next_gray_12dp = 2131558564;

  public static final int ic_no_login_state = 2131558565;

  public static final int ic_notice = 2131558566;

  public static final int ic_points_coin = 2131558567;

  public static final int ic_refresh = 2131558568;

  public static final int ic_scaning = 2131558569;

  public static final int ic_search_delete = 2131558570;

  public static final int ic_setting = 2131558572;

  public static final int ic_share_dialog_copy_link = 2131558574;

  public static final int ic_share_white = 2131558575;

  public static final int ic_state_loading_error = 2131558576;

  public static final int ic_state_network_error = 2131558577;

  public static final int ic_tpl_detail_more = 2131558580;

  public static final int ic_tpl_detail_share = 2131558581;

  public static final int ic_video_detail_intime_tab = 2131558589;

  public static final int ic_video_detail_template_tab = 2131558590;

  public static final int ic_vip = 2131558591;

  public static final int ic_vip_light = 2131558593;

  public static final int ic_vip_photo_frame = 2131558594;

  public static final int ic_vip_unlignt = 2131558595;

  public static final int ic_wx = 2131558597;

  public static final int icon_adjust_music = 2131558599;

  public static final int icon_adjust_voice = 2131558600;

  public static final int icon_album_shoot = 2131558601;

  public static final int icon_big_add_white = 2131558604;

  public static final int icon_blacklist_pressed = 2131558605;

  public static final int icon_close_vip = 2131558607;

  public static final int icon_common_close = 2131558608;

  public static final int icon_common_vip = 2131558609;

  public static final int icon_default_avatar = 2131558610;

  public static final int icon_default_image_hor = 2131558611;

  public static final int icon_default_image_ver = 2131558612;

  public static final int icon_edit_render_mirror = 2131558617;

  public static final int icon_matte_checked = 2131558622;

  public static final int icon_matte_unchecked = 2131558623;

  public static final int icon_media_edit_clip = 2131558624;

  public static final int img_points_pendant = 2131558634;

  public static final int img_points_pendant_complete = 2131558635;

  public static final int img_publish_tpl_success = 2131558636;

  public static final int img_vip_bg = 2131558637;

  public static final int media_album_item_checked = 2131558638;

  public static final int media_back_cancel_gray = 2131558639;

  public static final int media_check_gray_normal = 2131558640;

  /**
   * Each clip handle comes as a _normal and _pressed pair with adjacent values: left at 2131558641
   * and 2131558642, right at 2131558643 and 2131558644.
   */
  public static final int media_clip_handle_left_normal = 2131558641;

  public static final int media_clip_handle_left_pressed = 2131558642;

  public static final int media_clip_handle_right_normal = 2131558643;

  public static final int media_clip_handle_right_pressed = 2131558644;

  public static final int media_clip_perform_normal = 2131558645;

  public static final int media_clip_perform_pressed = 2131558646;

  public static final int media_clip_scale_crop_center = 2131558647;

  public static final int media_clip_scale_fit_center = 2131558648;

  public static final int media_coin_tag = 2131558649;

  public static final int media_confirm_white = 2131558650;

  public static final int media_dubbing_del_normal = 2131558651;

  public static final int media_dubbing_del_pressed = 2131558652;

  public static final int media_dubbing_start_normal = 2131558653;

  public static final int media_dubbing_start_pressed = 2131558654;

  public static final int media_dubbing_stop_normal = 2131558655;

  public static final int media_dubbing_stop_pressed = 2131558656;

  public static final int media_edit_bg_add = 2131558657;

  public static final int media_edit_bg_checked = 2131558658;

  public static final int media_edit_bg_normal = 2131558659;

  public static final int media_edit_cover_checked = 2131558660;

  public static final int media_edit_cover_normal = 2131558661;

  public static final int media_edit_default_blur_bg = 2131558662;

  public static final int media_edit_effect_checked = 2131558663;

  public static final int media_edit_effect_normal = 2131558664;

  public static final int media_edit_effect_vip = 2131558665;

  public static final int media_edit_music_checked = 2131558666;

  public static final int media_edit_music_down_black = 2131558667;

  public static final int media_edit_music_down_white = 2131558668;

  public static final int media_edit_music_lib = 2131558669;

  public static final int media_edit_music_lyric_hide = 2131558670;

  public static final int media_edit_music_lyric_show = 2131558671;

  public static final int media_edit_music_normal = 2131558672;

  public static final int media_edit_music_volume_trim = 2131558673;

  public static final int media_edit_no_bg_checked = 2131558674;

  public static final int media_edit_no_bg_normal = 2131558675;

  public static final int media_edit_no_music = 2131558676;

  public static final int media_edit_seek_bar_hand = 2131558677;

  public static final int media_edit_sticker_checked = 2131558678;

  public static final int media_edit_sticker_delete = 2131558679;

  public static final int media_edit_sticker_normal = 2131558680;

  public static final int media_edit_subtitle_checked = 2131558681;

  public static final int media_edit_subtitle_normal = 2131558682;

  /**
   * After media_edit_subtitle_normal at 2131558682 the next value is 2131558688, so the five
   * numbers 2131558683 to 2131558687 have no field here.
   */
  public static final int media_edit_tab_confirm = 2131558688;

  public static final int media_edit_tab_cut_green = 2131558689;

  /**
   * Fourteen numbers, 2131558690 to 2131558703, lie between media_edit_tab_cut_green and this
   * field without a field of their own.
   */
  public static final int media_effect_download = 2131558704;

  public static final int media_font_reload_icon = 2131558705;

  public static final int media_font_reload_new = 2131558706;

  public static final int media_fusion_clip = 2131558707;

  public static final int media_fusion_delete = 2131558708;

  public static final int media_fusion_guide_lock = 2131558709;

  public static final int media_fusion_guide_unlock = 2131558710;

  public static final int media_fusion_loading = 2131558711;

  public static final int media_fusion_lock = 2131558712;

  public static final int media_fusion_unlock = 2131558713;

  public static final int media_gray_pause = 2131558714;

  public static final int media_gray_play = 2131558715;

  public static final int media_ic_down = 2131558716;

  public static final int media_ic_flip_item_delete = 2131558718;

  public static final int media_ic_up = 2131558719;

  public static final int media_ic_volume = 2131558720;

  public static final int media_ic_volume_close = 2131558721;

  public static final int media_icon_checked_edit_back = 2131558722;

  public static final int media_icon_close = 2131558723;

  public static final int media_icon_edit_draft = 2131558724;

  public static final int media_icon_normal_edit_back = 2131558725;

  public static final int media_icon_publish_checked_gray = 2131558726;

  public static final int media_icon_publish_checked_red = 2131558727;

  public static final int media_icon_publish_tip = 2131558728;

  public static final int media_icon_refresh_gray = 2131558729;

  public static final int media_icon_replace_cover = 2131558730;

  public static final int media_icon_search = 2131558731;

  public static final int media_icon_search_clear = 2131558732;

  public static final int media_lock = 2131558733;

  public static final int media_mv_internal = 2131558734;

  public static final int media_mv_pick_checked = 2131558735;

  public static final int media_mv_play = 2131558736;

  public static final int media_photo_icon_add = 2131558737;

  public static final int media_photo_icon_delete = 2131558738;

  public static final int media_progress_loading_icon = 2131558739;

  public static final int media_progress_state_failed = 2131558740;

  public static final int media_progress_state_success = 2131558741;

  public static final int media_publish_succeed = 2131558742;

  public static final int media_sel_left_right = 2131558743;

  public static final int media_source_vip = 2131558744;

  public static final int media_sticker_del = 2131558745;

  public static final int media_sticker_rotate = 2131558746;

  public static final int media_tpl_cut_body_normal = 2131558747;

  public static final int media_tpl_cut_body_pressed = 2131558748;

  public static final int media_tpl_import_source_multi_normal = 2131558749;

  public static final int media_tpl_import_source_multi_pressed = 2131558750;

  public static final int media_tpl_import_source_single_normal = 2131558751;

  public static final int media_tpl_import_source_single_pressed = 2131558752;

  public static final int media_vip_tag = 2131558753;

  public static final int play_icon_compress_pressed = 2131558755;

  public static final int play_icon_delete_pressed = 2131558756;

  public static final int play_icon_draft = 2131558757;

  public static final int play_icon_keep_pressed = 2131558758;

  public static final int play_icon_open = 2131558759;

  public static final int play_icon_private = 2131558760;

  public static final int player_fullscreen_disable = 2131558761;

  public static final int player_fullscreen_enable = 2131558762;

  public static final int player_loading = 2131558763;

  public static final int player_pause = 2131558764;

  public static final int player_pause_btn = 2131558765;

  public static final int player_play = 2131558766;

  public static final int player_play_btn = 2131558767;

  /**
   * The monkey progress frames use single-digit suffixes, so their order matches the digits, and
   * frame i from 0 to 8 is 2131558768 + i. For example, progress_monkey_5 is 2131558773.
   */
  public static final int progress_monkey_0 = 2131558768;

  public static final int progress_monkey_1 = 2131558769;

  public static final int progress_monkey_2 = 2131558770;

  public static final int progress_monkey_3 = 2131558771;

  public static final int progress_monkey_4 = 2131558772;

  public static final int progress_monkey_5 = 2131558773;

  public static final int progress_monkey_6 = 2131558774;

  public static final int progress_monkey_7 = 2131558775;

  public static final int progress_monkey_8 = 2131558776;

  public static final int qq_share_normal = 2131558777;

  public static final int qzone_share_normal = 2131558778;

  /**
   * The four refresh_anim fields are consecutive from 2131558779 to 2131558782, ordered l0, l1,
   * r0, r1 by name.
   */
  public static final int refresh_anim_l0 = 2131558779;

  public static final int refresh_anim_l1 = 2131558780;

  public static final int refresh_anim_r0 = 2131558781;

  public static final int refresh_anim_r1 = 2131558782;

  public static final int refresh_bottom_shadow = 2131558783;

  public static final int share_icon_facebook = 2131558784;

  public static final int share_icon_whatsapp = 2131558785;

  public static final int sina_share_normal = 2131558786;

  public static final int text_collapse = 2131558787;

  public static final int text_expand = 2131558788;

  /**
   * 2131558789 is skipped before this field. tpl_guide_matting_en follows at 2131558791 because
   * its name extends this one.
   */
  public static final int tpl_guide_matting = 2131558790;

  public static final int tpl_guide_matting_en = 2131558791;

  public static final int video_icon_empty = 2131558792;

  public static final int video_icon_lock = 2131558793;

  public static final int video_lib_detail_checked = 2131558794;

  public static final int video_lib_detail_unchecked = 2131558795;

  public static final int view_back_dark = 2131558796;

  public static final int view_back_light = 2131558797;

  public static final int view_close_dark = 2131558798;

  public static final int view_close_light = 2131558799;

  public static final int view_options_dark = 2131558800;

  public static final int view_options_dark_vertical = 2131558801;

  public static final int view_options_light = 2131558802;

  public static final int view_transparent_bg = 2131558803;

  public static final int view_transparent_bg_tiny = 2131558804;

  public static final int vp_point_gray = 2131558806;

  public static final int vp_point_white = 2131558807;

  /**
   * From vp_point_white at 2131558807 to this field, the thirteen numbers 2131558808 to 2131558820
   * have no field.
   */
  public static final int wechat_circle_share_normal = 2131558821;

  /**
   * Highest value in the class. The 273 fields spread over a span of 423 numbers from 2131558400,
   * so the range cannot be walked as a dense run of IDs.
   */
  public static final int wechat_share_normal = 2131558822;
}
