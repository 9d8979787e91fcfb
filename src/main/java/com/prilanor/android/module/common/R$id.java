/*
 * Declares integer view identifiers as compile-time constants, one per name, all held in a single
 * final class with no methods or instance state. Each field carries @IdRes, so lint can flag a
 * call site that passes an arbitrary int or another resource type where a view id is expected.
 * Values share the upper half 0x7f09 and rise strictly in declaration order, while the names
 * follow case-sensitive string order, so uppercase names come before lowercase ones and a suffix
 * "_10" comes before "_2". Callers read the fields directly, for example in findViewById or as
 * switch case labels, and javac copies each value into the calling class at compile time.
 */
package com.prilanor.android.module.common;

import androidx.annotation.IdRes;

/**
 * Marked final so it cannot be subclassed. Every member is a static constant, so no instance is
 * ever needed to read a value. Field order has no effect on any value, because each value is
 * written out literally. Because every field is a static final int with a constant initializer,
 * javac inlines the number into each class that references it. After a value changes, a class
 * compiled against the old number keeps that old number until it is rebuilt.
 */
public final class R$id {

    /**
     * Every value here lies between 0x7f090002 and 0x7f0909b1. The top 16 bits are 0x7f09 for
     * every field, so (id >>> 16) == 0x7f09 holds across the whole class. Only the low 16 bits,
     * from 0x0002 up to 0x09b1, tell the constants apart.
     */
    @IdRes
    public static final int BOTTOM_END = 0x7f090002;

    @IdRes
    public static final int BOTTOM_START = 0x7f090003;

    /**
     * DEFAULT sorts before DEFAULT_BOLD because it is a prefix of that name. Their values follow
     * the same order, 0x7f090005 and then 0x7f090006, so the order of names and the order of
     * values agree here as they do everywhere in the class.
     */
    @IdRes
    public static final int DEFAULT = 0x7f090005;

    @IdRes
    public static final int DEFAULT_BOLD = 0x7f090006;

    /**
     * Java names are case-sensitive, so MONOSPACE (0x7f090009) and the lowercase monospace further
     * down (0x7f0904be) are two unrelated constants. Looking up a view with one of them never
     * finds a view that was given the other; findViewById then returns null.
     */
    @IdRes
    public static final int MONOSPACE = 0x7f090009;

    @IdRes
    public static final int NO_DEBUG = 0x7f09000a;

    /**
     * SANS_SERIF (0x7f09000b) has no numeric link to the lowercase sans (0x7f0905e6). The two
     * names differ in both case and spelling, and each resolves to its own id.
     */
    @IdRes
    public static final int SANS_SERIF = 0x7f09000b;

    /**
     * SERIF and the lowercase serif follow the same pattern as MONOSPACE and monospace: 0x7f09000c
     * against 0x7f090619. They are separate ids and cannot be used in place of each other.
     */
    @IdRes
    public static final int SERIF = 0x7f09000c;

    @IdRes
    public static final int SHOW_ALL = 0x7f09000e;

    @IdRes
    public static final int SHOW_PATH = 0x7f09000f;

    @IdRes
    public static final int SHOW_PROGRESS = 0x7f090010;

    @IdRes
    public static final int TOP_END = 0x7f090012;

    @IdRes
    public static final int TOP_START = 0x7f090013;

    /**
     * This is the first lowercase name. It follows all of the uppercase ones because every
     * uppercase letter (0x41 to 0x5a) and the underscore (0x5f) sort below lowercase 'a' (0x61),
     * and its value, 0x7f090014, continues the rising sequence directly after TOP_START.
     */
    @IdRes
    public static final int above = 0x7f090014;

    @IdRes
    public static final int accelerate = 0x7f090015;

    @IdRes
    public static final int accessibility_action_clickable_span = 0x7f090016;

    /**
     * The accessibility_custom_action_ constants run from suffix 0 to 31, and their values are
     * contiguous from 0x7f090017 to 0x7f090036, which is 32 values. They are ordered by string,
     * not by number, so adding to _0 does not reach the matching suffix. For example, 0x7f090017 +
     * 2 = 0x7f090019, which is _10, not _2.
     */
    @IdRes
    public static final int accessibility_custom_action_0 = 0x7f090017;

    @IdRes
    public static final int accessibility_custom_action_1 = 0x7f090018;

    @IdRes
    public static final int accessibility_custom_action_10 = 0x7f090019;

    @IdRes
    public static final int accessibility_custom_action_11 = 0x7f09001a;

    @IdRes
    public static final int accessibility_custom_action_12 = 0x7f09001b;

    @IdRes
    public static final int accessibility_custom_action_13 = 0x7f09001c;

    @IdRes
    public static final int accessibility_custom_action_14 = 0x7f09001d;

    @IdRes
    public static final int accessibility_custom_action_15 = 0x7f09001e;

    @IdRes
    public static final int accessibility_custom_action_16 = 0x7f09001f;

    @IdRes
    public static final int accessibility_custom_action_17 = 0x7f090020;

    @IdRes
    public static final int accessibility_custom_action_18 = 0x7f090021;

    @IdRes
    public static final int accessibility_custom_action_19 = 0x7f090022;

    /**
     * Suffix _2 lands at 0x7f090023, after all ten of _10 through _19 (0x7f090019 to 0x7f090022).
     * In string order, "2" compares greater than "19" because the first characters already decide,
     * '2' against '1'.
     */
    @IdRes
    public static final int accessibility_custom_action_2 = 0x7f090023;

    @IdRes
    public static final int accessibility_custom_action_20 = 0x7f090024;

    @IdRes
    public static final int accessibility_custom_action_21 = 0x7f090025;

    @IdRes
    public static final int accessibility_custom_action_22 = 0x7f090026;

    @IdRes
    public static final int accessibility_custom_action_23 = 0x7f090027;

    @IdRes
    public static final int accessibility_custom_action_24 = 0x7f090028;

    @IdRes
    public static final int accessibility_custom_action_25 = 0x7f090029;

    @IdRes
    public static final int accessibility_custom_action_26 = 0x7f09002a;

    @IdRes
    public static final int accessibility_custom_action_27 = 0x7f09002b;

    @IdRes
    public static final int accessibility_custom_action_28 = 0x7f09002c;

    @IdRes
    public static final int accessibility_custom_action_29 = 0x7f09002d;

    /**
     * Suffix _3 (0x7f09002e) comes only after _2 and _20 through _29. That puts it eleven slots
     * after _2 (0x7f090023), not one.
     */
    @IdRes
    public static final int accessibility_custom_action_3 = 0x7f09002e;

    /**
     * _30 and _31 are the only two-digit suffixes that start with 3, so they sit directly after
     * _3. The 32 accessibility_custom_action_ values are contiguous from _0 to _31, with no
     * unrelated id between them.
     */
    @IdRes
    public static final int accessibility_custom_action_30 = 0x7f09002f;

    @IdRes
    public static final int accessibility_custom_action_31 = 0x7f090030;

    @IdRes
    public static final int accessibility_custom_action_4 = 0x7f090031;

    @IdRes
    public static final int accessibility_custom_action_5 = 0x7f090032;

    @IdRes
    public static final int accessibility_custom_action_6 = 0x7f090033;

    @IdRes
    public static final int accessibility_custom_action_7 = 0x7f090034;

    @IdRes
    public static final int accessibility_custom_action_8 = 0x7f090035;

    /**
     * _9 is the last accessibility_custom_action_ entry, at 0x7f090036, because '9' is the largest
     * first digit. Its value is the top of the contiguous block that starts at 0x7f090017.
     */
    @IdRes
    public static final int accessibility_custom_action_9 = 0x7f090036;

    /**
     * action (0x7f090037) sorts before action_bar (0x7f09003b) because it is a prefix of that
     * name. The two values differ by 4 even though the names are next to each other in the class.
     */
    @IdRes
    public static final int action = 0x7f090037;

    @IdRes
    public static final int action_bar = 0x7f09003b;

    @IdRes
    public static final int action_bar_activity_content = 0x7f09003c;

    @IdRes
    public static final int action_bar_container = 0x7f09003d;

    @IdRes
    public static final int action_bar_root = 0x7f09003e;

    @IdRes
    public static final int action_bar_spinner = 0x7f09003f;

    @IdRes
    public static final int action_bar_subtitle = 0x7f090040;

    @IdRes
    public static final int action_bar_title = 0x7f090041;

    @IdRes
    public static final int action_container = 0x7f090042;

    @IdRes
    public static final int action_context_bar = 0x7f090043;

    @IdRes
    public static final int action_divider = 0x7f090044;

    @IdRes
    public static final int action_image = 0x7f090045;

    @IdRes
    public static final int action_menu_divider = 0x7f090046;

    @IdRes
    public static final int action_menu_presenter = 0x7f090047;

    @IdRes
    public static final int action_mode_bar = 0x7f090048;

    @IdRes
    public static final int action_mode_bar_stub = 0x7f090049;

    @IdRes
    public static final int action_mode_close_button = 0x7f09004a;

    @IdRes
    public static final int action_text = 0x7f09004b;

    /**
     * actions (0x7f09004c) comes after action_text (0x7f09004b). After the shared "action", the
     * underscore (0x5f) sorts below 's' (0x73), so every action_ name precedes actions.
     */
    @IdRes
    public static final int actions = 0x7f09004c;

    @IdRes
    public static final int activity_chooser_view_content = 0x7f09004d;

    @IdRes
    public static final int add = 0x7f09004f;

    /**
     * alertTitle sorts before aligned because 'e' (0x65) is less than 'i' (0x69) at the third
     * letter. A capital letter later in a name does not change the order when an earlier character
     * already decides it.
     */
    @IdRes
    public static final int alertTitle = 0x7f09006f;

    @IdRes
    public static final int aligned = 0x7f090070;

    /**
     * all (0x7f090071) is a prefix of allsize_textview (0x7f090073), so it comes first. The two
     * values are not adjacent, so closeness of names says nothing about closeness of values.
     */
    @IdRes
    public static final int all = 0x7f090071;

    @IdRes
    public static final int allsize_textview = 0x7f090073;

    @IdRes
    public static final int animateToEnd = 0x7f090075;

    @IdRes
    public static final int animateToStart = 0x7f090076;

    @IdRes
    public static final int animation_tag_scene = 0x7f090077;

    @IdRes
    public static final int app_progress_view = 0x7f090078;

    @IdRes
    public static final int app_tv_cancel = 0x7f090079;

    @IdRes
    public static final int app_tv_picker = 0x7f09007a;

    @IdRes
    public static final int app_tv_progress_hint = 0x7f09007b;

    @IdRes
    public static final int appsize_textview = 0x7f09007c;

    @IdRes
    public static final int asConfigured = 0x7f09007d;

    @IdRes
    public static final int async = 0x7f09007e;

    @IdRes
    public static final int auto = 0x7f090080;

    @IdRes
    public static final int autoComplete = 0x7f090081;

    @IdRes
    public static final int autoCompleteToEnd = 0x7f090082;

    @IdRes
    public static final int autoCompleteToStart = 0x7f090083;

    @IdRes
    public static final int automatic = 0x7f090084;

    @IdRes
    public static final int back = 0x7f090088;

    @IdRes
    public static final int baseline = 0x7f09008e;

    @IdRes
    public static final int below = 0x7f090091;

    @IdRes
    public static final int blocking = 0x7f090098;

    @IdRes
    public static final int both = 0x7f09009a;

    @IdRes
    public static final int bottom = 0x7f09009b;

    @IdRes
    public static final int bottom_left = 0x7f0900a0;

    @IdRes
    public static final int bottom_line = 0x7f0900a1;

    @IdRes
    public static final int bottom_right = 0x7f0900a2;

    @IdRes
    public static final int bounce = 0x7f0900a4;

    /**
     * btnClose, btnGrant and btnSave come before btn_action because uppercase 'C', 'G' and 'S'
     * (0x43 to 0x53) sort below the underscore (0x5f). That is why the camelCase btn names are
     * grouped ahead of the snake_case ones.
     */
    @IdRes
    public static final int btnClose = 0x7f0900b5;

    @IdRes
    public static final int btnGrant = 0x7f0900c0;

    @IdRes
    public static final int btnSave = 0x7f0900d4;

    @IdRes
    public static final int btn_action = 0x7f0900e1;

    /**
     * btn_cancel (0x7f0900ec) is one of several cancel-style ids, along with cancel, cancel_btn,
     * cancel_button, tvCancel and tv_cancel. All six have different values, so a view given one of
     * them is not found by a lookup with any other.
     */
    @IdRes
    public static final int btn_cancel = 0x7f0900ec;

    @IdRes
    public static final int btn_comm_state_view_action = 0x7f0900ee;

    @IdRes
    public static final int btn_force = 0x7f0900f2;

    @IdRes
    public static final int btn_next = 0x7f0900f4;

    @IdRes
    public static final int btn_submit = 0x7f0900f6;

    @IdRes
    public static final int btn_yes = 0x7f0900f8;

    @IdRes
    public static final int buttonPanel = 0x7f0900fa;

    @IdRes
    public static final int camera_btn = 0x7f0900fc;

    /**
     * cancel (0x7f0900fd) is a prefix of cancel_bg, cancel_btn, cancel_button, cancel_ignore and
     * cancel_imageview. Those five follow it at 0x7f0900fe to 0x7f090102, contiguous in the order
     * bg, btn, button, ignore, imageview.
     */
    @IdRes
    public static final int cancel = 0x7f0900fd;

    @IdRes
    public static final int cancel_bg = 0x7f0900fe;

    @IdRes
    public static final int cancel_btn = 0x7f0900ff;

    @IdRes
    public static final int cancel_button = 0x7f090100;

    @IdRes
    public static final int cancel_ignore = 0x7f090101;

    @IdRes
    public static final int cancel_imageview = 0x7f090102;

    /**
     * center is a prefix of centerCrop, so it sorts first; the values are 0x7f090107 and
     * 0x7f090108. centerCrop has no relation to fitCenter or fit_center further down, which hold
     * their own ids.
     */
    @IdRes
    public static final int center = 0x7f090107;

    @IdRes
    public static final int centerCrop = 0x7f090108;

    @IdRes
    public static final int chain = 0x7f090113;

    @IdRes
    public static final int chatPlayerController = 0x7f090115;

    @IdRes
    public static final int checkbox = 0x7f090116;

    @IdRes
    public static final int checked = 0x7f090117;

    @IdRes
    public static final int child_container = 0x7f090119;

    /**
     * chip, then chip1, chip2 and chip3, then chip_group. Digits (0x31 to 0x33) sort below the
     * underscore (0x5f), and the five values run contiguously from 0x7f09011a to 0x7f09011e.
     */
    @IdRes
    public static final int chip = 0x7f09011a;

    @IdRes
    public static final int chip1 = 0x7f09011b;

    @IdRes
    public static final int chip2 = 0x7f09011c;

    @IdRes
    public static final int chip3 = 0x7f09011d;

    @IdRes
    public static final int chip_group = 0x7f09011e;

    @IdRes
    public static final int chronometer = 0x7f09011f;

    @IdRes
    public static final int city_wv = 0x7f090120;

    @IdRes
    public static final int clear_text = 0x7f090141;

    @IdRes
    public static final int clip = 0x7f090142;

    @IdRes
    public static final int column = 0x7f090148;

    @IdRes
    public static final int column_reverse = 0x7f090149;

    @IdRes
    public static final int confirm_button = 0x7f090150;

    @IdRes
    public static final int container = 0x7f090152;

    @IdRes
    public static final int content = 0x7f090155;

    @IdRes
    public static final int contentPanel = 0x7f090157;

    @IdRes
    public static final int content_layout = 0x7f090158;

    @IdRes
    public static final int content_textview = 0x7f090159;

    @IdRes
    public static final int coordinator = 0x7f09015a;

    @IdRes
    public static final int cos = 0x7f09015b;

    @IdRes
    public static final int ctvPermissionDesc = 0x7f090162;

    @IdRes
    public static final int ctvPermissionName = 0x7f090163;

    @IdRes
    public static final int custom = 0x7f090165;

    @IdRes
    public static final int customPanel = 0x7f090166;

    @IdRes
    public static final int cut = 0x7f090167;

    /**
     * Like every field here, dataBinding is just an int id, 0x7f09016c. Reading it only yields
     * that number; nothing in this class sets up any binding.
     */
    @IdRes
    public static final int dataBinding = 0x7f09016c;

    @IdRes
    public static final int date_picker_actions = 0x7f09016d;

    @IdRes
    public static final int day_wv = 0x7f09016e;

    @IdRes
    public static final int decelerate = 0x7f09016f;

    @IdRes
    public static final int decelerateAndComplete = 0x7f090170;

    @IdRes
    public static final int decor_content_parent = 0x7f090171;

    @IdRes
    public static final int default_activity_button = 0x7f090172;

    @IdRes
    public static final int deltaRelative = 0x7f090175;

    @IdRes
    public static final int design_bottom_sheet = 0x7f090177;

    @IdRes
    public static final int design_menu_item_action_area = 0x7f090178;

    @IdRes
    public static final int design_menu_item_action_area_stub = 0x7f090179;

    @IdRes
    public static final int design_menu_item_text = 0x7f09017a;

    @IdRes
    public static final int design_navigation_view = 0x7f09017b;

    @IdRes
    public static final int diagonal_from_top_left = 0x7f09017c;

    @IdRes
    public static final int diagonal_from_top_right = 0x7f09017d;

    @IdRes
    public static final int dialog_button = 0x7f09017e;

    @IdRes
    public static final int dialog_container = 0x7f09017f;

    @IdRes
    public static final int disable = 0x7f090182;

    @IdRes
    public static final int district_wv = 0x7f090186;

    @IdRes
    public static final int divide_small_bottom_v = 0x7f090188;

    @IdRes
    public static final int divider = 0x7f090189;

    @IdRes
    public static final int download_info_progress = 0x7f09018e;

    @IdRes
    public static final int downloading = 0x7f09018f;

    @IdRes
    public static final int dragDown = 0x7f090192;

    @IdRes
    public static final int dragEnd = 0x7f090193;

    @IdRes
    public static final int dragLeft = 0x7f090194;

    @IdRes
    public static final int dragRight = 0x7f090195;

    @IdRes
    public static final int dragStart = 0x7f090197;

    @IdRes
    public static final int dragUp = 0x7f090198;

    @IdRes
    public static final int drag_iv_loading = 0x7f09019a;

    @IdRes
    public static final int drag_progress_image = 0x7f09019b;

    @IdRes
    public static final int drag_refresh_image = 0x7f09019c;

    @IdRes
    public static final int drag_tv_loading = 0x7f09019d;

    @IdRes
    public static final int dropdown_menu = 0x7f09019f;

    @IdRes
    public static final int easeIn = 0x7f0901a1;

    @IdRes
    public static final int easeInOut = 0x7f0901a2;

    @IdRes
    public static final int easeOut = 0x7f0901a3;

    @IdRes
    public static final int edit_query = 0x7f0901a7;

    @IdRes
    public static final int enable = 0x7f0901af;

    @IdRes
    public static final int enable_service_text = 0x7f0901b0;

    @IdRes
    public static final int end = 0x7f0901b1;

    @IdRes
    public static final int etContent = 0x7f0901b5;

    @IdRes
    public static final int et_comment = 0x7f0901bb;

    @IdRes
    public static final int ev_major_msg = 0x7f0901c0;

    @IdRes
    public static final int expand_activities_button = 0x7f0901c5;

    @IdRes
    public static final int expanded_menu = 0x7f0901c6;

    @IdRes
    public static final int fade = 0x7f0901c7;

    @IdRes
    public static final int falls = 0x7f0901c9;

    @IdRes
    public static final int fill = 0x7f0901cc;

    @IdRes
    public static final int filled = 0x7f0901d2;

    /**
     * fitCenter (0x7f0901d3) and fitXY (0x7f0901d7) come before fit_center, fit_crop and fit_fill
     * (0x7f0901d8 to 0x7f0901da), because capitals sort below the underscore. fitCenter and
     * fit_center are separate ids that differ by 5.
     */
    @IdRes
    public static final int fitCenter = 0x7f0901d3;

    @IdRes
    public static final int fitXY = 0x7f0901d7;

    @IdRes
    public static final int fit_center = 0x7f0901d8;

    @IdRes
    public static final int fit_crop = 0x7f0901d9;

    @IdRes
    public static final int fit_fill = 0x7f0901da;

    @IdRes
    public static final int fixed = 0x7f0901db;

    @IdRes
    public static final int fl_center_container = 0x7f090211;

    @IdRes
    public static final int fl_comm_state_frame_content_container = 0x7f090214;

    @IdRes
    public static final int fl_content = 0x7f090215;

    @IdRes
    public static final int fl_mask = 0x7f090218;

    @IdRes
    public static final int fl_right_container = 0x7f09021b;

    @IdRes
    public static final int fl_title = 0x7f090221;

    @IdRes
    public static final int flex_end = 0x7f090225;

    @IdRes
    public static final int flex_start = 0x7f090226;

    @IdRes
    public static final int flip = 0x7f090227;

    @IdRes
    public static final int floating = 0x7f090228;

    @IdRes
    public static final int forever = 0x7f09022a;

    @IdRes
    public static final int fragment_container_view_tag = 0x7f09022d;

    @IdRes
    public static final int gallery_indicator = 0x7f09022f;

    @IdRes
    public static final int gallery_iv_thumb = 0x7f090230;

    @IdRes
    public static final int gallery_loading_view = 0x7f090231;

    @IdRes
    public static final int gallery_player_view = 0x7f090232;

    @IdRes
    public static final int gallery_viewpager = 0x7f090233;

    @IdRes
    public static final int ghost_view = 0x7f090236;

    @IdRes
    public static final int ghost_view_holder = 0x7f090237;

    /**
     * glide_custom_view_target_tag (0x7f09023a) is declared the same way as every other id. Its
     * value sorts between ghost_view_holder and gone only because of the name order.
     */
    @IdRes
    public static final int glide_custom_view_target_tag = 0x7f09023a;

    @IdRes
    public static final int gone = 0x7f09023b;

    @IdRes
    public static final int grid = 0x7f09023e;

    @IdRes
    public static final int group_divider = 0x7f090242;

    @IdRes
    public static final int guideline = 0x7f09024c;

    @IdRes
    public static final int hardware = 0x7f09024d;

    @IdRes
    public static final int hms_message_text = 0x7f090253;

    @IdRes
    public static final int hms_progress_bar = 0x7f090254;

    @IdRes
    public static final int hms_progress_text = 0x7f090255;

    @IdRes
    public static final int holder = 0x7f090256;

    @IdRes
    public static final int home = 0x7f090257;

    @IdRes
    public static final int honorRequest = 0x7f090259;

    @IdRes
    public static final int hor_center = 0x7f09025a;

    @IdRes
    public static final int horizontal = 0x7f09025b;

    @IdRes
    public static final int icon = 0x7f090262;

    @IdRes
    public static final int icon_group = 0x7f090263;

    @IdRes
    public static final int ignore = 0x7f090266;

    @IdRes
    public static final int ignoreRequest = 0x7f090267;

    @IdRes
    public static final int image = 0x7f090268;

    @IdRes
    public static final int info = 0x7f090272;

    @IdRes
    public static final int invisible = 0x7f090273;

    @IdRes
    public static final int italic = 0x7f090274;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 0x7f090275;

    @IdRes
    public static final int ivBottomPlay = 0x7f090284;

    @IdRes
    public static final int ivCenterPlay = 0x7f09028a;

    @IdRes
    public static final int ivClose = 0x7f09028e;

    @IdRes
    public static final int ivCover = 0x7f090292;

    @IdRes
    public static final int ivRemove = 0x7f0902cd;

    @IdRes
    public static final int ivSharePic = 0x7f0902d3;

    @IdRes
    public static final int iv_action = 0x7f0902e4;

    @IdRes
    public static final int iv_anim = 0x7f0902e8;

    @IdRes
    public static final int iv_back = 0x7f0902ec;

    @IdRes
    public static final int iv_coin = 0x7f0902f1;

    @IdRes
    public static final int iv_coin_light = 0x7f0902f2;

    @IdRes
    public static final int iv_comm_empty_view_icon = 0x7f0902f4;

    @IdRes
    public static final int iv_comm_state_view_icon = 0x7f0902f5;

    @IdRes
    public static final int iv_crop = 0x7f0902f7;

    @IdRes
    public static final int iv_dismiss = 0x7f0902fd;

    @IdRes
    public static final int iv_dot = 0x7f0902fe;

    @IdRes
    public static final int iv_emotion = 0x7f090300;

    @IdRes
    public static final int iv_img = 0x7f090309;

    @IdRes
    public static final int iv_left_fuction_icon = 0x7f09030c;

    @IdRes
    public static final int iv_left_fuction_name = 0x7f09030d;

    @IdRes
    public static final int iv_loading = 0x7f09030e;

    @IdRes
    public static final int iv_loading_icon = 0x7f09030f;

    @IdRes
    public static final int iv_pic = 0x7f09031b;

    @IdRes
    public static final int iv_pull_anim = 0x7f090321;

    @IdRes
    public static final int iv_pull_text = 0x7f090322;

    @IdRes
    public static final int jumpToEnd = 0x7f090333;

    @IdRes
    public static final int jumpToStart = 0x7f090334;

    @IdRes
    public static final int label = 0x7f090337;

    @IdRes
    public static final int labeled = 0x7f090338;

    @IdRes
    public static final int largeLabel = 0x7f090339;

    @IdRes
    public static final int lavHead = 0x7f090348;

    @IdRes
    public static final int layout = 0x7f090353;

    @IdRes
    public static final int layoutBottomController = 0x7f090359;

    @IdRes
    public static final int layoutMotionBottom = 0x7f090369;

    @IdRes
    public static final int layout_seek = 0x7f09038b;

    @IdRes
    public static final int left = 0x7f09038d;

    /**
     * line, line1, line3 and linear appear in that order, at 0x7f09038f, 0x7f090390, 0x7f090391
     * and 0x7f090393. Digits sort below 'a', so the numbered names come before linear. There is no
     * line2 constant, so line3 is the next value after line1.
     */
    @IdRes
    public static final int line = 0x7f09038f;

    @IdRes
    public static final int line1 = 0x7f090390;

    @IdRes
    public static final int line3 = 0x7f090391;

    @IdRes
    public static final int linear = 0x7f090393;

    @IdRes
    public static final int listMode = 0x7f090398;

    @IdRes
    public static final int list_item = 0x7f090399;

    @IdRes
    public static final int ll_content = 0x7f0903d7;

    @IdRes
    public static final int ll_generic_btn = 0x7f0903de;

    @IdRes
    public static final int ll_item = 0x7f0903e2;

    @IdRes
    public static final int ll_layout = 0x7f0903e3;

    @IdRes
    public static final int loading = 0x7f0903f5;

    @IdRes
    public static final int lottie_layer_name = 0x7f0903fb;

    @IdRes
    public static final int mask = 0x7f090400;

    @IdRes
    public static final int masked = 0x7f090401;

    @IdRes
    public static final int match_parent = 0x7f090402;

    @IdRes
    public static final int measure_height = 0x7f090403;

    @IdRes
    public static final int measure_width = 0x7f090404;

    @IdRes
    public static final int message = 0x7f0904b9;

    @IdRes
    public static final int middle = 0x7f0904bb;

    @IdRes
    public static final int mini = 0x7f0904bc;

    /**
     * The lowercase monospace shares its spelling with MONOSPACE, but the value 0x7f0904be is
     * unrelated. A switch over view ids can list both as separate case labels, because the values
     * differ.
     */
    @IdRes
    public static final int monospace = 0x7f0904be;

    @IdRes
    public static final int month_grid = 0x7f0904bf;

    @IdRes
    public static final int month_navigation_bar = 0x7f0904c0;

    @IdRes
    public static final int month_navigation_fragment_toggle = 0x7f0904c1;

    @IdRes
    public static final int month_navigation_next = 0x7f0904c2;

    @IdRes
    public static final int month_navigation_previous = 0x7f0904c3;

    @IdRes
    public static final int month_title = 0x7f0904c4;

    @IdRes
    public static final int month_wv = 0x7f0904c5;

    @IdRes
    public static final int motion_base = 0x7f0904c6;

    /**
     * The mtrl_ constants form one contiguous block of 21 values, from 0x7f0904c9 to 0x7f0904dd
     * (0x4dd - 0x4c9 + 1 = 21). They are ordered by name, so calendar ids come before card, child,
     * internal, motion and picker ids.
     */
    @IdRes
    public static final int mtrl_calendar_day_selector_frame = 0x7f0904c9;

    @IdRes
    public static final int mtrl_calendar_days_of_week = 0x7f0904ca;

    @IdRes
    public static final int mtrl_calendar_frame = 0x7f0904cb;

    @IdRes
    public static final int mtrl_calendar_main_pane = 0x7f0904cc;

    @IdRes
    public static final int mtrl_calendar_months = 0x7f0904cd;

    @IdRes
    public static final int mtrl_calendar_selection_frame = 0x7f0904ce;

    @IdRes
    public static final int mtrl_calendar_text_input_frame = 0x7f0904cf;

    @IdRes
    public static final int mtrl_calendar_year_selector_frame = 0x7f0904d0;

    @IdRes
    public static final int mtrl_card_checked_layer_id = 0x7f0904d1;

    @IdRes
    public static final int mtrl_child_content_container = 0x7f0904d2;

    @IdRes
    public static final int mtrl_internal_children_alpha_tag = 0x7f0904d3;

    @IdRes
    public static final int mtrl_motion_snapshot_view = 0x7f0904d4;

    @IdRes
    public static final int mtrl_picker_fullscreen = 0x7f0904d5;

    @IdRes
    public static final int mtrl_picker_header = 0x7f0904d6;

    @IdRes
    public static final int mtrl_picker_header_selection_text = 0x7f0904d7;

    @IdRes
    public static final int mtrl_picker_header_title_and_selection = 0x7f0904d8;

    @IdRes
    public static final int mtrl_picker_header_toggle = 0x7f0904d9;

    @IdRes
    public static final int mtrl_picker_text_input_date = 0x7f0904da;

    @IdRes
    public static final int mtrl_picker_text_input_range_end = 0x7f0904db;

    @IdRes
    public static final int mtrl_picker_text_input_range_start = 0x7f0904dc;

    @IdRes
    public static final int mtrl_picker_title_text = 0x7f0904dd;

    @IdRes
    public static final int multiply = 0x7f0904de;

    @IdRes
    public static final int name_layout = 0x7f0904e0;

    @IdRes
    public static final int name_textview = 0x7f0904e1;

    @IdRes
    public static final int navigation_header_container = 0x7f0904e4;

    @IdRes
    public static final int never = 0x7f0904e6;

    @IdRes
    public static final int none = 0x7f0904e8;

    @IdRes
    public static final int normal = 0x7f0904e9;

    @IdRes
    public static final int notification_background = 0x7f0904ea;

    @IdRes
    public static final int notification_main_column = 0x7f0904eb;

    @IdRes
    public static final int notification_main_column_container = 0x7f0904ec;

    @IdRes
    public static final int nowrap = 0x7f0904ed;

    @IdRes
    public static final int off = 0x7f0904ee;

    @IdRes
    public static final int on = 0x7f0904ef;

    /**
     * onAttachStateChangeListener and onDateChanged look like listener or method names, but each
     * is only an int constant, 0x7f0904f0 and 0x7f0904f1. They hold no listener or callback
     * themselves.
     */
    @IdRes
    public static final int onAttachStateChangeListener = 0x7f0904f0;

    @IdRes
    public static final int onDateChanged = 0x7f0904f1;

    @IdRes
    public static final int open_header_view = 0x7f0904f2;

    @IdRes
    public static final int open_loading_group = 0x7f0904f3;

    @IdRes
    public static final int open_rl_container = 0x7f0904f4;

    @IdRes
    public static final int origin_container = 0x7f0904f5;

    @IdRes
    public static final int other_bottom_left = 0x7f0904f6;

    @IdRes
    public static final int other_bottom_right = 0x7f0904f7;

    @IdRes
    public static final int other_top_left = 0x7f0904f8;

    @IdRes
    public static final int other_top_right = 0x7f0904f9;

    @IdRes
    public static final int outline = 0x7f0904fa;

    @IdRes
    public static final int oval = 0x7f0904fb;

    @IdRes
    public static final int packed = 0x7f0904fc;

    @IdRes
    public static final int pager_container = 0x7f0904fe;

    @IdRes
    public static final int parallax = 0x7f0904ff;

    /**
     * parent comes before parentPanel and parentRelative, which come before parent_matrix, because
     * 'P' (0x50) and 'R' (0x52) sort below the underscore (0x5f). The four values are contiguous
     * from 0x7f090500 to 0x7f090503.
     */
    @IdRes
    public static final int parent = 0x7f090500;

    @IdRes
    public static final int parentPanel = 0x7f090501;

    @IdRes
    public static final int parentRelative = 0x7f090502;

    @IdRes
    public static final int parent_matrix = 0x7f090503;

    @IdRes
    public static final int password_toggle = 0x7f090504;

    @IdRes
    public static final int path = 0x7f090506;

    @IdRes
    public static final int pathRelative = 0x7f090507;

    @IdRes
    public static final int percent = 0x7f09050a;

    @IdRes
    public static final int photoView = 0x7f09050f;

    @IdRes
    public static final int photo_album_btn = 0x7f090510;

    @IdRes
    public static final int pin = 0x7f090512;

    /**
     * The ten pingpp_ constants are contiguous from 0x7f090513 to 0x7f09051c. pingpp_webView is
     * last because 'w' sorts above 't' in pingpp_title, even though its camelCase capital V
     * appears later in the name.
     */
    @IdRes
    public static final int pingpp_back = 0x7f090513;

    @IdRes
    public static final int pingpp_blank_view_1 = 0x7f090514;

    @IdRes
    public static final int pingpp_blank_view_2 = 0x7f090515;

    @IdRes
    public static final int pingpp_button_cancel = 0x7f090516;

    @IdRes
    public static final int pingpp_button_reopen = 0x7f090517;

    @IdRes
    public static final int pingpp_button_success = 0x7f090518;

    @IdRes
    public static final int pingpp_layout_main = 0x7f090519;

    @IdRes
    public static final int pingpp_progressbar = 0x7f09051a;

    @IdRes
    public static final int pingpp_title = 0x7f09051b;

    @IdRes
    public static final int pingpp_webView = 0x7f09051c;

    /**
     * player (0x7f09051e) stands apart from the seventeen player_ names, which are contiguous from
     * 0x7f090521 (player_fl_play) to 0x7f090531 (player_tv_seekinfo). Their order follows the
     * second word in the name: fl, fullscreen, holder, iv, riv, rl, sb, stub, texture, tv.
     */
    @IdRes
    public static final int player = 0x7f09051e;

    @IdRes
    public static final int player_fl_play = 0x7f090521;

    @IdRes
    public static final int player_fullscreen_container = 0x7f090522;

    @IdRes
    public static final int player_holder_outside = 0x7f090523;

    @IdRes
    public static final int player_iv_action = 0x7f090524;

    @IdRes
    public static final int player_iv_bottom_action = 0x7f090525;

    @IdRes
    public static final int player_iv_close = 0x7f090526;

    @IdRes
    public static final int player_iv_cover = 0x7f090527;

    @IdRes
    public static final int player_iv_fullscreen = 0x7f090528;

    @IdRes
    public static final int player_riv_loading = 0x7f090529;

    @IdRes
    public static final int player_rl_container = 0x7f09052a;

    @IdRes
    public static final int player_rl_controller = 0x7f09052b;

    @IdRes
    public static final int player_sb_progress = 0x7f09052c;

    @IdRes
    public static final int player_stub_controller = 0x7f09052d;

    @IdRes
    public static final int player_texture = 0x7f09052e;

    @IdRes
    public static final int player_tv_current = 0x7f09052f;

    @IdRes
    public static final int player_tv_duration = 0x7f090530;

    @IdRes
    public static final int player_tv_seekinfo = 0x7f090531;

    @IdRes
    public static final int position = 0x7f090532;

    @IdRes
    public static final int postLayout = 0x7f090534;

    /**
     * progress, progressBar and progress_bar are three separate ids: 0x7f090537, 0x7f090538 and
     * 0x7f09053c. progressBar sorts before progress_bar because 'B' is below '_', so which
     * spelling a caller uses decides which view it finds.
     */
    @IdRes
    public static final int progress = 0x7f090537;

    @IdRes
    public static final int progressBar = 0x7f090538;

    @IdRes
    public static final int progress_bar = 0x7f09053c;

    @IdRes
    public static final int progress_circular = 0x7f09053d;

    @IdRes
    public static final int progress_horizontal = 0x7f09053f;

    @IdRes
    public static final int province_wv = 0x7f090540;

    /**
     * The fourteen push_ ids are contiguous from 0x7f090545 to 0x7f090552.
     * push_big_bigtext_defaultView comes before push_big_bigview_defaultView because 't' (0x74) is
     * less than 'v' (0x76) at the first letter where the two names differ.
     */
    @IdRes
    public static final int push_big_bigtext_defaultView = 0x7f090545;

    @IdRes
    public static final int push_big_bigview_defaultView = 0x7f090546;

    @IdRes
    public static final int push_big_defaultView = 0x7f090547;

    @IdRes
    public static final int push_big_notification = 0x7f090548;

    @IdRes
    public static final int push_big_notification_content = 0x7f090549;

    @IdRes
    public static final int push_big_notification_date = 0x7f09054a;

    @IdRes
    public static final int push_big_notification_icon = 0x7f09054b;

    /**
     * push_big_notification_icon2 (0x7f09054c) directly follows push_big_notification_icon
     * (0x7f09054b) because the shorter name is its prefix. The suffix 2 does not make the value
     * differ from icon by 2.
     */
    @IdRes
    public static final int push_big_notification_icon2 = 0x7f09054c;

    @IdRes
    public static final int push_big_notification_title = 0x7f09054d;

    @IdRes
    public static final int push_big_pic_default_Content = 0x7f09054e;

    @IdRes
    public static final int push_big_text_notification_area = 0x7f09054f;

    @IdRes
    public static final int push_pure_bigview_banner = 0x7f090550;

    @IdRes
    public static final int push_pure_bigview_expanded = 0x7f090551;

    @IdRes
    public static final int push_pure_close = 0x7f090552;

    @IdRes
    public static final int radial = 0x7f090553;

    @IdRes
    public static final int radio = 0x7f090554;

    /**
     * ratio_16_9 (0x7f090556) and ratio_16x9 (0x7f090557) differ by 1 and are separate ids. '_'
     * (0x5f) sorts below 'x' (0x78), and the same holds for ratio_4_3 and ratio_4x3 at 0x7f090558
     * and 0x7f090559.
     */
    @IdRes
    public static final int ratio_16_9 = 0x7f090556;

    @IdRes
    public static final int ratio_16x9 = 0x7f090557;

    @IdRes
    public static final int ratio_4_3 = 0x7f090558;

    @IdRes
    public static final int ratio_4x3 = 0x7f090559;

    @IdRes
    public static final int ratio_9x16 = 0x7f09055a;

    @IdRes
    public static final int ratio_square = 0x7f09055b;

    @IdRes
    public static final int ratio_undefine = 0x7f09055c;

    @IdRes
    public static final int rectangle = 0x7f090566;

    @IdRes
    public static final int rectangles = 0x7f090567;

    @IdRes
    public static final int recycle_dialog_more = 0x7f090568;

    @IdRes
    public static final int restart = 0x7f09056e;

    @IdRes
    public static final int reverse = 0x7f090570;

    @IdRes
    public static final int reverseSawtooth = 0x7f090571;

    @IdRes
    public static final int right = 0x7f090573;

    @IdRes
    public static final int right_icon = 0x7f090574;

    @IdRes
    public static final int right_side = 0x7f090575;

    @IdRes
    public static final int ring = 0x7f090576;

    @IdRes
    public static final int riv_loading = 0x7f090579;

    /**
     * The eight rlReport ids are contiguous from 0x7f090588 to 0x7f09058f and ordered by the word
     * after rlReport: Abuse, Ad, Bilk, Embezzle, Other, Politically, Porn, Rumor. Abuse comes
     * before Ad because 'b' is less than 'd'.
     */
    @IdRes
    public static final int rlReportAbuse = 0x7f090588;

    @IdRes
    public static final int rlReportAd = 0x7f090589;

    @IdRes
    public static final int rlReportBilk = 0x7f09058a;

    @IdRes
    public static final int rlReportEmbezzle = 0x7f09058b;

    @IdRes
    public static final int rlReportOther = 0x7f09058c;

    @IdRes
    public static final int rlReportPolitically = 0x7f09058d;

    @IdRes
    public static final int rlReportPorn = 0x7f09058e;

    @IdRes
    public static final int rlReportRumor = 0x7f09058f;

    @IdRes
    public static final int rl_btn = 0x7f09059b;

    @IdRes
    public static final int root_view = 0x7f0905ab;

    @IdRes
    public static final int rounded = 0x7f0905ac;

    @IdRes
    public static final int row = 0x7f0905ad;

    /**
     * row_index_key (0x7f0905ae) sits between row (0x7f0905ad) and row_reverse (0x7f0905af). After
     * the shared "row_", 'i' sorts below 'r', so the three values are contiguous.
     */
    @IdRes
    public static final int row_index_key = 0x7f0905ae;

    @IdRes
    public static final int row_reverse = 0x7f0905af;

    @IdRes
    public static final int rvAlbumSelect = 0x7f0905b1;

    @IdRes
    public static final int rvPermissionTitle = 0x7f0905bf;

    @IdRes
    public static final int rvPermissions = 0x7f0905c0;

    @IdRes
    public static final int rvShareOperating = 0x7f0905c8;

    @IdRes
    public static final int rvSharePlatform = 0x7f0905c9;

    @IdRes
    public static final int rv_options = 0x7f0905d9;

    @IdRes
    public static final int rv_platform_social = 0x7f0905db;

    @IdRes
    public static final int rv_report = 0x7f0905dd;

    /**
     * sans (0x7f0905e6) is the lowercase counterpart in spelling only. It is neither SANS_SERIF
     * nor serif, and it takes part in the same rising order as every other lowercase name.
     */
    @IdRes
    public static final int sans = 0x7f0905e6;

    @IdRes
    public static final int save_non_transition_alpha = 0x7f0905e7;

    @IdRes
    public static final int save_overlay_view = 0x7f0905e8;

    @IdRes
    public static final int sawtooth = 0x7f0905e9;

    @IdRes
    public static final int scale = 0x7f0905eb;

    @IdRes
    public static final int screen = 0x7f0905ef;

    @IdRes
    public static final int scrollIndicatorDown = 0x7f0905f1;

    @IdRes
    public static final int scrollIndicatorUp = 0x7f0905f2;

    @IdRes
    public static final int scrollView = 0x7f0905f3;

    @IdRes
    public static final int scroll_layout = 0x7f0905f4;

    @IdRes
    public static final int scrollable = 0x7f0905f5;

    @IdRes
    public static final int scrollable_head = 0x7f0905f6;

    @IdRes
    public static final int scrollable_pager = 0x7f0905f7;

    /**
     * The search_ ids run from 0x7f0905f9 to 0x7f090606, but they are not contiguous. For example,
     * search_button is 0x7f0905fc and search_close_btn is 0x7f0905fd, while search_edit_frame
     * jumps to 0x7f0905ff, so offsets between these names cannot be computed from their order.
     */
    @IdRes
    public static final int search_badge = 0x7f0905f9;

    @IdRes
    public static final int search_bar = 0x7f0905fa;

    @IdRes
    public static final int search_button = 0x7f0905fc;

    @IdRes
    public static final int search_close_btn = 0x7f0905fd;

    @IdRes
    public static final int search_edit_frame = 0x7f0905ff;

    @IdRes
    public static final int search_go_btn = 0x7f090600;

    @IdRes
    public static final int search_mag_icon = 0x7f090601;

    @IdRes
    public static final int search_plate = 0x7f090602;

    @IdRes
    public static final int search_src_text = 0x7f090605;

    @IdRes
    public static final int search_voice_btn = 0x7f090606;

    @IdRes
    public static final int seekBar = 0x7f090607;

    @IdRes
    public static final int select_dialog_listview = 0x7f090613;

    @IdRes
    public static final int selected = 0x7f090614;

    @IdRes
    public static final int serif = 0x7f090619;

    @IdRes
    public static final int shader = 0x7f090625;

    @IdRes
    public static final int shortcut = 0x7f09062b;

    @IdRes
    public static final int sin = 0x7f090631;

    @IdRes
    public static final int size_layout = 0x7f090632;

    @IdRes
    public static final int slide = 0x7f090635;

    @IdRes
    public static final int smallLabel = 0x7f090638;

    @IdRes
    public static final int snackbar_action = 0x7f090639;

    @IdRes
    public static final int snackbar_text = 0x7f09063a;

    @IdRes
    public static final int social_view = 0x7f09063d;

    @IdRes
    public static final int software = 0x7f09063e;

    @IdRes
    public static final int space_around = 0x7f090640;

    @IdRes
    public static final int space_between = 0x7f090641;

    @IdRes
    public static final int space_evenly = 0x7f090642;

    @IdRes
    public static final int spacer = 0x7f090643;

    @IdRes
    public static final int spline = 0x7f090649;

    @IdRes
    public static final int split_action_bar = 0x7f09064a;

    @IdRes
    public static final int spread = 0x7f09064b;

    @IdRes
    public static final int spread_inside = 0x7f09064c;

    @IdRes
    public static final int square = 0x7f09064d;

    @IdRes
    public static final int src_atop = 0x7f09064e;

    @IdRes
    public static final int src_in = 0x7f09064f;

    @IdRes
    public static final int src_over = 0x7f090650;

    @IdRes
    public static final int standard = 0x7f090651;

    @IdRes
    public static final int start = 0x7f090652;

    @IdRes
    public static final int startHorizontal = 0x7f090653;

    @IdRes
    public static final int startVertical = 0x7f090654;

    @IdRes
    public static final int staticLayout = 0x7f090658;

    @IdRes
    public static final int staticPostLayout = 0x7f090659;

    @IdRes
    public static final int stick = 0x7f09065a;

    @IdRes
    public static final int stop = 0x7f09065b;

    @IdRes
    public static final int stretch = 0x7f09065c;

    @IdRes
    public static final int submenuarrow = 0x7f09065e;

    @IdRes
    public static final int submit_area = 0x7f09065f;

    @IdRes
    public static final int sweep = 0x7f090663;

    @IdRes
    public static final int tabMode = 0x7f090670;

    /**
     * The ten tag_ ids are contiguous from 0x7f09067b to 0x7f090684. Each has 0x7f as its top
     * byte, and View.setTag(int, Object) rejects keys whose top byte is below 2, so any of these
     * values passes that key check.
     */
    @IdRes
    public static final int tag_accessibility_actions = 0x7f09067b;

    @IdRes
    public static final int tag_accessibility_clickable_spans = 0x7f09067c;

    @IdRes
    public static final int tag_accessibility_heading = 0x7f09067d;

    @IdRes
    public static final int tag_accessibility_pane_title = 0x7f09067e;

    @IdRes
    public static final int tag_recycler_padding_rect = 0x7f09067f;

    @IdRes
    public static final int tag_screen_reader_focusable = 0x7f090680;

    @IdRes
    public static final int tag_transition_group = 0x7f090681;

    @IdRes
    public static final int tag_unhandled_key_event_manager = 0x7f090682;

    @IdRes
    public static final int tag_unhandled_key_listeners = 0x7f090683;

    @IdRes
    public static final int tag_view_holder = 0x7f090684;

    /**
     * The four test_ ids (0x7f090686 to 0x7f090689) are ordered checkbox before radiobutton, and
     * android before app within each pair. That follows from 'c' < 'r' and from "andr" < "app",
     * decided at the second letter.
     */
    @IdRes
    public static final int test_checkbox_android_button_tint = 0x7f090686;

    @IdRes
    public static final int test_checkbox_app_button_tint = 0x7f090687;

    @IdRes
    public static final int test_radiobutton_android_button_tint = 0x7f090688;

    @IdRes
    public static final int test_radiobutton_app_button_tint = 0x7f090689;

    /**
     * text (0x7f09068a) comes first, then text2, textSpacerNoButtons, textSpacerNoTitle and
     * textWatcher, and only after those the text_ names. A digit, then capitals, then the
     * underscore decide that order.
     */
    @IdRes
    public static final int text = 0x7f09068a;

    @IdRes
    public static final int text2 = 0x7f09068b;

    @IdRes
    public static final int textSpacerNoButtons = 0x7f09068e;

    @IdRes
    public static final int textSpacerNoTitle = 0x7f09068f;

    @IdRes
    public static final int textWatcher = 0x7f090691;

    /**
     * The text_expand family (0x7f090692 to 0x7f090697) starts with text_collapse, then
     * text_expand, then text_expand_collapse and its _container and _icon variants, and ends with
     * text_expandable_text. "text_expand_" sorts below "text_expanda" because '_' (0x5f) is less
     * than 'a'.
     */
    @IdRes
    public static final int text_collapse = 0x7f090692;

    @IdRes
    public static final int text_expand = 0x7f090693;

    @IdRes
    public static final int text_expand_collapse = 0x7f090694;

    @IdRes
    public static final int text_expand_collapse_container = 0x7f090695;

    @IdRes
    public static final int text_expand_collapse_icon = 0x7f090696;

    @IdRes
    public static final int text_expandable_text = 0x7f090697;

    @IdRes
    public static final int text_input_end_icon = 0x7f090698;

    @IdRes
    public static final int text_input_start_icon = 0x7f090699;

    @IdRes
    public static final int text_iv_clear = 0x7f09069a;

    /**
     * The six textinput_ ids are contiguous from 0x7f09069c to 0x7f0906a1. They come after
     * text_iv_clear because, after "text", the underscore (0x5f) sorts below 'i' (0x69).
     */
    @IdRes
    public static final int textinput_counter = 0x7f09069c;

    @IdRes
    public static final int textinput_error = 0x7f09069d;

    @IdRes
    public static final int textinput_helper_text = 0x7f09069e;

    @IdRes
    public static final int textinput_placeholder = 0x7f09069f;

    @IdRes
    public static final int textinput_prefix_text = 0x7f0906a0;

    @IdRes
    public static final int textinput_suffix_text = 0x7f0906a1;

    @IdRes
    public static final int texture = 0x7f0906a2;

    @IdRes
    public static final int third_app_dl_progress_text = 0x7f0906a3;

    @IdRes
    public static final int third_app_dl_progressbar = 0x7f0906a4;

    @IdRes
    public static final int third_app_warn_text = 0x7f0906a5;

    @IdRes
    public static final int time = 0x7f0906a7;

    @IdRes
    public static final int title = 0x7f0906a9;

    /**
     * titleBar (0x7f0906ac) and title_bar (0x7f0906af) are distinct ids three apart. A lookup must
     * use the exact spelling that the view was given.
     */
    @IdRes
    public static final int titleBar = 0x7f0906ac;

    @IdRes
    public static final int titleDividerNoCustom = 0x7f0906ad;

    @IdRes
    public static final int title_bar = 0x7f0906af;

    @IdRes
    public static final int title_template = 0x7f0906b2;

    @IdRes
    public static final int top = 0x7f0906b5;

    @IdRes
    public static final int topPanel = 0x7f0906b6;

    @IdRes
    public static final int top_left = 0x7f0906b7;

    @IdRes
    public static final int top_right = 0x7f0906b8;

    @IdRes
    public static final int touch_outside = 0x7f0906ba;

    @IdRes
    public static final int trans = 0x7f0906bc;

    /**
     * The five transition_ ids are contiguous from 0x7f0906c0 (transition_current_scene) to
     * 0x7f0906c4 (transition_transform), ordered by the word after the prefix.
     */
    @IdRes
    public static final int transition_current_scene = 0x7f0906c0;

    @IdRes
    public static final int transition_layout_save = 0x7f0906c1;

    @IdRes
    public static final int transition_position = 0x7f0906c2;

    @IdRes
    public static final int transition_scene_layoutid_cache = 0x7f0906c3;

    @IdRes
    public static final int transition_transform = 0x7f0906c4;

    @IdRes
    public static final int triangle = 0x7f0906c5;

    /**
     * tvBack (0x7f0906de) and tv_back (0x7f090839) are unrelated ids. Every camelCase tv name,
     * from tvBack to tvTitle, sorts before tv_action because capitals are below the underscore.
     */
    @IdRes
    public static final int tvBack = 0x7f0906de;

    @IdRes
    public static final int tvCancel = 0x7f0906eb;

    @IdRes
    public static final int tvCommit = 0x7f090706;

    @IdRes
    public static final int tvCurrentTime = 0x7f090719;

    @IdRes
    public static final int tvDurationTime = 0x7f090729;

    @IdRes
    public static final int tvPreviewOriginal = 0x7f090793;

    @IdRes
    public static final int tvReason = 0x7f0907b3;

    @IdRes
    public static final int tvSave = 0x7f0907c9;

    @IdRes
    public static final int tvSelectCount = 0x7f0907d0;

    @IdRes
    public static final int tvShareTitle = 0x7f0907dc;

    @IdRes
    public static final int tvTitle = 0x7f09080a;

    /**
     * The tv_ names begin here at 0x7f09082f and end with tv_yes at 0x7f0908c8. tv_title and
     * tv_title_debug_url are adjacent (0x7f0908ba and 0x7f0908bb) because the first name is a
     * prefix of the second.
     */
    @IdRes
    public static final int tv_action = 0x7f09082f;

    @IdRes
    public static final int tv_back = 0x7f090839;

    @IdRes
    public static final int tv_cancel = 0x7f09083d;

    @IdRes
    public static final int tv_code = 0x7f090841;

    @IdRes
    public static final int tv_coin = 0x7f090842;

    @IdRes
    public static final int tv_comm_empty_view_content = 0x7f090843;

    @IdRes
    public static final int tv_comm_state_view_content = 0x7f090844;

    @IdRes
    public static final int tv_confirm = 0x7f090845;

    @IdRes
    public static final int tv_content = 0x7f090846;

    @IdRes
    public static final int tv_desc = 0x7f09084c;

    @IdRes
    public static final int tv_female = 0x7f090856;

    @IdRes
    public static final int tv_item = 0x7f090869;

    @IdRes
    public static final int tv_item_name = 0x7f09086a;

    @IdRes
    public static final int tv_major_msg = 0x7f090870;

    @IdRes
    public static final int tv_male = 0x7f090872;

    @IdRes
    public static final int tv_msg = 0x7f090879;

    @IdRes
    public static final int tv_notice = 0x7f090882;

    @IdRes
    public static final int tv_options = 0x7f090887;

    /**
     * tv_options, tv_options1 and tv_options2 are contiguous at 0x7f090887 to 0x7f090889. No
     * constant ties the digit in a name to an offset, so the three are read as three independent
     * ids.
     */
    @IdRes
    public static final int tv_options1 = 0x7f090888;

    @IdRes
    public static final int tv_options2 = 0x7f090889;

    @IdRes
    public static final int tv_private = 0x7f090894;

    @IdRes
    public static final int tv_prompt = 0x7f090895;

    @IdRes
    public static final int tv_right_fuction_name = 0x7f09089a;

    @IdRes
    public static final int tv_right_red_hint = 0x7f09089b;

    @IdRes
    public static final int tv_rotate = 0x7f09089c;

    @IdRes
    public static final int tv_send = 0x7f09089f;

    @IdRes
    public static final int tv_share_friends = 0x7f0908a2;

    @IdRes
    public static final int tv_sub_msg = 0x7f0908a8;

    @IdRes
    public static final int tv_text = 0x7f0908b2;

    @IdRes
    public static final int tv_title = 0x7f0908ba;

    @IdRes
    public static final int tv_title_debug_url = 0x7f0908bb;

    @IdRes
    public static final int tv_yes = 0x7f0908c8;

    /**
     * The u_push_notification_ ids (0x7f0908ca to 0x7f0908ce) come before the ui_, um_, umeng_, un
     * and up names. '_' (0x5f) sorts below 'i', 'm', 'n' and 'p', which is why
     * upush_notification_banner lands much later, at 0x7f09090b.
     */
    @IdRes
    public static final int u_push_notification_banner_image = 0x7f0908ca;

    @IdRes
    public static final int u_push_notification_content = 0x7f0908cb;

    @IdRes
    public static final int u_push_notification_icon = 0x7f0908cc;

    @IdRes
    public static final int u_push_notification_title = 0x7f0908cd;

    @IdRes
    public static final int u_push_notification_top = 0x7f0908ce;

    @IdRes
    public static final int ui_banner_indicator = 0x7f0908cf;

    @IdRes
    public static final int ui_banner_vp = 0x7f0908d0;

    @IdRes
    public static final int ui_tv_loading_cancel = 0x7f0908d1;

    @IdRes
    public static final int ui_tv_loading_hint = 0x7f0908d2;

    /**
     * The seven um_download_notification_ ids are contiguous from 0x7f0908d3 to 0x7f0908d9.
     * um_download_notification_btn_rl directly follows um_download_notification_btn because the
     * shorter name is its prefix.
     */
    @IdRes
    public static final int um_download_notification_btn = 0x7f0908d3;

    @IdRes
    public static final int um_download_notification_btn_rl = 0x7f0908d4;

    @IdRes
    public static final int um_download_notification_iv = 0x7f0908d5;

    @IdRes
    public static final int um_download_notification_pg_tv = 0x7f0908d6;

    @IdRes
    public static final int um_download_notification_pgbar = 0x7f0908d7;

    @IdRes
    public static final int um_download_notification_rl = 0x7f0908d8;

    @IdRes
    public static final int um_download_notification_title = 0x7f0908d9;

    /**
     * The eight um_interstitial_ ids run from 0x7f0908da to 0x7f0908e1, and the six
     * um_landingpage_ ids follow from 0x7f0908e2 to 0x7f0908e7, with no gap between the two
     * groups.
     */
    @IdRes
    public static final int um_interstitial_bottom = 0x7f0908da;

    @IdRes
    public static final int um_interstitial_btn_detail = 0x7f0908db;

    @IdRes
    public static final int um_interstitial_content = 0x7f0908dc;

    @IdRes
    public static final int um_interstitial_frame = 0x7f0908dd;

    @IdRes
    public static final int um_interstitial_iv_close = 0x7f0908de;

    @IdRes
    public static final int um_interstitial_iv_logo = 0x7f0908df;

    @IdRes
    public static final int um_interstitial_tv_content = 0x7f0908e0;

    @IdRes
    public static final int um_interstitial_tv_title = 0x7f0908e1;

    @IdRes
    public static final int um_landingpage_backbtn = 0x7f0908e2;

    @IdRes
    public static final int um_landingpage_closebtn = 0x7f0908e3;

    @IdRes
    public static final int um_landingpage_error_iv = 0x7f0908e4;

    @IdRes
    public static final int um_landingpage_pgbar = 0x7f0908e5;

    @IdRes
    public static final int um_landingpage_title = 0x7f0908e6;

    @IdRes
    public static final int um_landingpage_webview = 0x7f0908e7;

    @IdRes
    public static final int um_layout_titlebar = 0x7f0908e8;

    /**
     * The seventeen um_union_download_ ids are contiguous from 0x7f0908e9 to 0x7f0908f9 (0x8f9 -
     * 0x8e9 + 1 = 17). The app_ names come first because 'a' sorts below 'b', 'c', 'd', 'p' and
     * 'w'.
     */
    @IdRes
    public static final int um_union_download_app_developer_tv = 0x7f0908e9;

    @IdRes
    public static final int um_union_download_app_down_btn = 0x7f0908ea;

    @IdRes
    public static final int um_union_download_app_icon = 0x7f0908eb;

    @IdRes
    public static final int um_union_download_app_info_rl = 0x7f0908ec;

    @IdRes
    public static final int um_union_download_app_name_tv = 0x7f0908ed;

    @IdRes
    public static final int um_union_download_app_permission_privacy_rl = 0x7f0908ee;

    @IdRes
    public static final int um_union_download_app_permissions_tv = 0x7f0908ef;

    @IdRes
    public static final int um_union_download_app_privacy_tv = 0x7f0908f0;

    @IdRes
    public static final int um_union_download_app_update_time_tv = 0x7f0908f1;

    @IdRes
    public static final int um_union_download_app_version_tv = 0x7f0908f2;

    @IdRes
    public static final int um_union_download_backbtn = 0x7f0908f3;

    @IdRes
    public static final int um_union_download_closebtn = 0x7f0908f4;

    @IdRes
    public static final int um_union_download_divider_view = 0x7f0908f5;

    @IdRes
    public static final int um_union_download_placeholder_view = 0x7f0908f6;

    @IdRes
    public static final int um_union_download_web_divider_line = 0x7f0908f7;

    @IdRes
    public static final int um_union_download_webview = 0x7f0908f8;

    @IdRes
    public static final int um_union_download_webview_ll = 0x7f0908f9;

    /**
     * The umeng_fi_ ids (0x7f0908fa to 0x7f0908fe) and the umeng_splash_ ids (0x7f0908ff to
     * 0x7f090904) are contiguous with each other. umeng_ sorts after um_union_ because 'e' is
     * above '_'.
     */
    @IdRes
    public static final int umeng_fi_close = 0x7f0908fa;

    @IdRes
    public static final int umeng_fi_img = 0x7f0908fb;

    @IdRes
    public static final int umeng_fi_mark = 0x7f0908fc;

    @IdRes
    public static final int umeng_fi_tag_cls1 = 0x7f0908fd;

    @IdRes
    public static final int umeng_fi_tag_cls2 = 0x7f0908fe;

    @IdRes
    public static final int umeng_splash_action = 0x7f0908ff;

    @IdRes
    public static final int umeng_splash_action_layout = 0x7f090900;

    @IdRes
    public static final int umeng_splash_content = 0x7f090901;

    @IdRes
    public static final int umeng_splash_countdown_tv = 0x7f090902;

    @IdRes
    public static final int umeng_splash_mark = 0x7f090903;

    @IdRes
    public static final int umeng_splash_shake = 0x7f090904;

    /**
     * unchecked, uniform, unlabeled and up are contiguous from 0x7f090905 to 0x7f090908. 'c' < 'i'
     * < 'l' decides the first three, and "up" sorts after "un" because 'p' is above 'n'.
     */
    @IdRes
    public static final int unchecked = 0x7f090905;

    @IdRes
    public static final int uniform = 0x7f090906;

    @IdRes
    public static final int unlabeled = 0x7f090907;

    @IdRes
    public static final int up = 0x7f090908;

    @IdRes
    public static final int upush_notification_banner = 0x7f09090b;

    @IdRes
    public static final int v_item_line = 0x7f090920;

    @IdRes
    public static final int v_line = 0x7f090921;

    @IdRes
    public static final int ver_center = 0x7f090923;

    @IdRes
    public static final int version_layout = 0x7f090926;

    @IdRes
    public static final int version_textview = 0x7f090927;

    @IdRes
    public static final int vertical = 0x7f090928;

    /**
     * videoPlayer comes before viewLine, which comes before view_layout_root. 'd' sorts below 'e',
     * and the capital 'L' sorts below the underscore, so the camelCase view name comes ahead of
     * the view_ names.
     */
    @IdRes
    public static final int videoPlayer = 0x7f09092e;

    @IdRes
    public static final int viewLine = 0x7f09093f;

    @IdRes
    public static final int view_layout_root = 0x7f090958;

    @IdRes
    public static final int view_line_center = 0x7f09095a;

    @IdRes
    public static final int view_offset_helper = 0x7f09095c;

    @IdRes
    public static final int view_title_bar_driver_line = 0x7f090960;

    @IdRes
    public static final int view_top = 0x7f090962;

    @IdRes
    public static final int view_tv_picker = 0x7f090964;

    /**
     * viewstub_avatar_crop_bottom_bar and viewstub_tpl_crop_bottom_bar are one apart (0x7f090966
     * and 0x7f090967). 'a' is less than 't', so avatar comes first.
     */
    @IdRes
    public static final int viewstub_avatar_crop_bottom_bar = 0x7f090966;

    @IdRes
    public static final int viewstub_tpl_crop_bottom_bar = 0x7f090967;

    @IdRes
    public static final int visible = 0x7f090969;

    @IdRes
    public static final int visible_removing_fragment_view_tag = 0x7f09096a;

    /**
     * The three vs_comm_state_frame_ ids are contiguous (0x7f09097b to 0x7f09097d). Despite the
     * shared "comm_state" text, they have no numeric link to fl_comm_state_frame_content_container
     * (0x7f090214), iv_comm_state_view_icon or tv_comm_state_view_content.
     */
    @IdRes
    public static final int vs_comm_state_frame_empty = 0x7f09097b;

    @IdRes
    public static final int vs_comm_state_frame_loading = 0x7f09097c;

    @IdRes
    public static final int vs_comm_state_frame_state = 0x7f09097d;

    @IdRes
    public static final int webview = 0x7f0909a7;

    @IdRes
    public static final int webview_area = 0x7f0909a8;

    @IdRes
    public static final int withinBounds = 0x7f0909ab;

    /**
     * wrap comes first, then wrapVideo, wrap_content and wrap_reverse (0x7f0909ac to 0x7f0909af).
     * The capital 'V' sorts below the underscore, so the camelCase name lands between the bare
     * word and its snake_case extensions.
     */
    @IdRes
    public static final int wrap = 0x7f0909ac;

    @IdRes
    public static final int wrapVideo = 0x7f0909ad;

    @IdRes
    public static final int wrap_content = 0x7f0909ae;

    @IdRes
    public static final int wrap_reverse = 0x7f0909af;

    @IdRes
    public static final int year_wv = 0x7f0909b0;

    /**
     * zero_corner_chip is both the last name and the largest value in the class, 0x7f0909b1. Its
     * low 16 bits, 0x09b1, equal 2481 in decimal.
     */
    @IdRes
    public static final int zero_corner_chip = 0x7f0909b1;
}
