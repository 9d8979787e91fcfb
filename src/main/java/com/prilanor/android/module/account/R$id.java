package com.prilanor.android.module.account;

/**
 * Resource ids for views and view-related values, one int per name. Each value follows the aapt
 * layout 0xPPTTEEEE: package byte, type byte, then a 16-bit entry index. For example, 0x7F090002
 * is package 0x7F, type 0x09, entry 0x0002. Every value shown begins 0x7F09, so all fields share
 * one package and one type and differ only in the entry. That also keeps every value positive and
 * non-zero, so none can collide with View.NO_ID (-1) or with a zero "unset" id. In this class the
 * values rise in the same order as the names sort by character code. Fields written with an
 * initializer are compile-time constants, and javac copies them into every class that reads them.
 * Fields with no initializer are blank finals set in the static block below, and callers read them
 * at run time. A caller compiled against an older constant keeps the old number until it is
 * recompiled. A caller reading a blank final sees whatever the static block assigns.
 */
public final class R$id {
    /**
     * Uppercase names sort before lowercase ones by character code, so BOTTOM_END and BOTTOM_START
     * get the lowest entries here (0x0002 and 0x0003).
     */
    public static final int BOTTOM_END = 0x7F090002;
    public static final int BOTTOM_START = 0x7F090003;
    /**
     * Entry 0x0004 is skipped between BOTTOM_START and DEFAULT. Entries are not contiguous, so no
     * id here can be found by adding or subtracting from a neighbour.
     */
    public static final int DEFAULT = 0x7F090005; // id:DEFAULT
    public static final int DEFAULT_BOLD = 0x7F090006; // id:DEFAULT_BOLD
    /**
     * MONOSPACE (0x7F090009) and monospace (0x7F0904BE) are separate names with separate ids.
     * Names are case-sensitive, so a view tagged with one is not found with the other.
     */
    public static final int MONOSPACE = 0x7F090009; // id:MONOSPACE
    public static final int NO_DEBUG = 0x7F09000A;
    /**
     * SANS_SERIF (0x7F09000B) is unrelated to sans (0x7F0905E6). Their spellings differ and their
     * ids differ.
     */
    public static final int SANS_SERIF = 0x7F09000B; // id:SANS_SERIF
    /**
     * SERIF (0x7F09000C) and serif (0x7F090619) differ only in case, yet they are two distinct
     * ids.
     */
    public static final int SERIF = 0x7F09000C; // id:SERIF
    public static final int SHOW_ALL = 0x7F09000E;
    public static final int SHOW_PATH = 0x7F09000F;
    public static final int SHOW_PROGRESS = 0x7F090010;
    public static final int TOP_END = 0x7F090012;
    /**
     * TOP_START (0x13) is directly followed by above (0x14). The last uppercase name and the first
     * lowercase name sit next to each other because 'T' sorts below 'a'.
     */
    public static final int TOP_START = 0x7F090013;
    public static final int above = 0x7F090014; // id:above
    public static final int accelerate = 0x7F090015; // id:accelerate
    public static final int accessibility_action_clickable_span = 0x7F090016; // id:accessibility_action_clickable_span
    /**
     * The 32 accessibility_custom_action_N ids run from 0x7F090017 to 0x7F090036 (0x36 - 0x17 + 1
     * = 32), ordered by name as text, not by N. The id for N is therefore not 0x7F090017 + N. Look
     * each one up by its field.
     */
    public static final int accessibility_custom_action_0 = 0x7F090017; // id:accessibility_custom_action_0
    /**
     * _1 is at 0x18, but the next entry is _10 at 0x19, because "1" followed by "0" sorts before
     * "2".
     */
    public static final int accessibility_custom_action_1 = 0x7F090018; // id:accessibility_custom_action_1
    /**
     * _10 to _19 fill 0x19 to 0x22, between _1 and _2. Adding 10 to the id of _0 (0x17 + 10 =
     * 0x21) lands on _18, not _10.
     */
    public static final int accessibility_custom_action_10 = 0x7F090019; // id:accessibility_custom_action_10
    public static final int accessibility_custom_action_11 = 0x7F09001A; // id:accessibility_custom_action_11
    public static final int accessibility_custom_action_12 = 0x7F09001B; // id:accessibility_custom_action_12
    public static final int accessibility_custom_action_13 = 0x7F09001C; // id:accessibility_custom_action_13
    public static final int accessibility_custom_action_14 = 0x7F09001D; // id:accessibility_custom_action_14
    public static final int accessibility_custom_action_15 = 0x7F09001E; // id:accessibility_custom_action_15
    public static final int accessibility_custom_action_16 = 0x7F09001F; // id:accessibility_custom_action_16
    public static final int accessibility_custom_action_17 = 0x7F090020; // id:accessibility_custom_action_17
    public static final int accessibility_custom_action_18 = 0x7F090021; // id:accessibility_custom_action_18
    public static final int accessibility_custom_action_19 = 0x7F090022; // id:accessibility_custom_action_19
    /**
     * _2 is at 0x23, after all of _10 to _19. Adding 2 to the id of _0 would give 0x19, which is
     * _10.
     */
    public static final int accessibility_custom_action_2 = 0x7F090023; // id:accessibility_custom_action_2
    public static final int accessibility_custom_action_20 = 0x7F090024; // id:accessibility_custom_action_20
    public static final int accessibility_custom_action_21 = 0x7F090025; // id:accessibility_custom_action_21
    public static final int accessibility_custom_action_22 = 0x7F090026; // id:accessibility_custom_action_22
    public static final int accessibility_custom_action_23 = 0x7F090027; // id:accessibility_custom_action_23
    public static final int accessibility_custom_action_24 = 0x7F090028; // id:accessibility_custom_action_24
    public static final int accessibility_custom_action_25 = 0x7F090029; // id:accessibility_custom_action_25
    public static final int accessibility_custom_action_26 = 0x7F09002A; // id:accessibility_custom_action_26
    public static final int accessibility_custom_action_27 = 0x7F09002B; // id:accessibility_custom_action_27
    public static final int accessibility_custom_action_28 = 0x7F09002C; // id:accessibility_custom_action_28
    public static final int accessibility_custom_action_29 = 0x7F09002D; // id:accessibility_custom_action_29
    /**
     * _3 is at 0x2E, after _20 to _29. _30 and _31 follow it directly, before _4.
     */
    public static final int accessibility_custom_action_3 = 0x7F09002E; // id:accessibility_custom_action_3
    public static final int accessibility_custom_action_30 = 0x7F09002F; // id:accessibility_custom_action_30
    /**
     * _31 is at 0x30, the highest N but not the highest id. _4 to _9 still follow it.
     */
    public static final int accessibility_custom_action_31 = 0x7F090030; // id:accessibility_custom_action_31
    public static final int accessibility_custom_action_4 = 0x7F090031; // id:accessibility_custom_action_4
    public static final int accessibility_custom_action_5 = 0x7F090032; // id:accessibility_custom_action_5
    public static final int accessibility_custom_action_6 = 0x7F090033; // id:accessibility_custom_action_6
    public static final int accessibility_custom_action_7 = 0x7F090034; // id:accessibility_custom_action_7
    public static final int accessibility_custom_action_8 = 0x7F090035; // id:accessibility_custom_action_8
    /**
     * _9 has the highest id of the block (0x36), even though _31 is the highest N.
     */
    public static final int accessibility_custom_action_9 = 0x7F090036; // id:accessibility_custom_action_9
    /**
     * action (0x37) and actions (0x4C) are distinct ids. Entries 0x38 to 0x3A are unused between
     * action and action_bar.
     */
    public static final int action = 0x7F090037;
    public static final int action_bar = 0x7F09003B;
    public static final int action_bar_activity_content = 0x7F09003C; // id:action_bar_activity_content
    public static final int action_bar_container = 0x7F09003D; // id:action_bar_container
    public static final int action_bar_root = 0x7F09003E; // id:action_bar_root
    public static final int action_bar_spinner = 0x7F09003F; // id:action_bar_spinner
    public static final int action_bar_subtitle = 0x7F090040; // id:action_bar_subtitle
    public static final int action_bar_title = 0x7F090041; // id:action_bar_title
    public static final int action_container = 0x7F090042; // id:action_container
    public static final int action_context_bar = 0x7F090043; // id:action_context_bar
    public static final int action_divider = 0x7F090044; // id:action_divider
    public static final int action_image = 0x7F090045; // id:action_image
    public static final int action_menu_divider = 0x7F090046; // id:action_menu_divider
    public static final int action_menu_presenter = 0x7F090047; // id:action_menu_presenter
    public static final int action_mode_bar = 0x7F090048; // id:action_mode_bar
    public static final int action_mode_bar_stub = 0x7F090049; // id:action_mode_bar_stub
    public static final int action_mode_close_button = 0x7F09004A; // id:action_mode_close_button
    public static final int action_text = 0x7F09004B; // id:action_text
    /**
     * actions (plural) is a different id from action (0x7F090037). A view tagged with one is not
     * found with the other.
     */
    public static final int actions = 0x7F09004C;
    public static final int activity_chooser_view_content = 0x7F09004D;
    /**
     * add (0x4F) is followed by alertTitle (0x6F). The 31 entries between them have no field in
     * this class.
     */
    public static final int add = 0x7F09004F; // id:add
    public static final int alertTitle = 0x7F09006F;
    public static final int aligned = 0x7F090070; // id:aligned
    public static final int all = 0x7F090071; // id:all
    /**
     * allsize_textview (0x73) and appsize_textview (0x7C) are separate ids despite the similar
     * names.
     */
    public static final int allsize_textview = 0x7F090073;
    public static final int animateToEnd = 0x7F090075; // id:animateToEnd
    public static final int animateToStart = 0x7F090076; // id:animateToStart
    public static final int animation_tag_scene = 0x7F090077;
    public static final int app_progress_view = 0x7F090078;
    public static final int app_tv_cancel = 0x7F090079;
    public static final int app_tv_picker = 0x7F09007A;
    public static final int app_tv_progress_hint = 0x7F09007B;
    public static final int appsize_textview = 0x7F09007C; // id:appsize_textview
    public static final int asConfigured = 0x7F09007D; // id:asConfigured
    public static final int async = 0x7F09007E;
    public static final int auto = 0x7F090080;
    public static final int autoComplete = 0x7F090081; // id:autoComplete
    public static final int autoCompleteToEnd = 0x7F090082; // id:autoCompleteToEnd
    public static final int autoCompleteToStart = 0x7F090083; // id:autoCompleteToStart
    public static final int automatic = 0x7F090084; // id:automatic
    public static final int avatarLayout = 0x7F090087;
    public static final int back = 0x7F090088; // id:back
    /**
     * Blank final. Its value, 0x7F090089, comes only from the static block. Removing that
     * assignment, or adding a second one, does not compile.
     */
    public static final int backgroundLayout; // id:backgroundLayout
    public static final int baseline = 0x7F09008E; // id:baseline
    public static final int below = 0x7F090091; // id:below
    /**
     * Blank final, set to 0x7F090097 in the static block. As a non-constant, it cannot be used as
     * a switch case label or an annotation value.
     */
    public static final int birthLayout; // id:birthLayout
    public static final int blocking = 0x7F090098;
    public static final int both = 0x7F09009A; // id:both
    public static final int bottom = 0x7F09009B;
    public static final int bottom_left = 0x7F0900A0; // id:bottom_left
    public static final int bottom_line = 0x7F0900A1; // id:bottom_line
    public static final int bottom_right = 0x7F0900A2; // id:bottom_right
    public static final int bounce = 0x7F0900A4; // id:bounce
    /**
     * btnClose is a constant (0x7F0900B5) and is inlined into callers. btnComplete on the next
     * line is a blank final, read at run time. The two behave differently if their values change.
     */
    public static final int btnClose = 0x7F0900B5; // id:btnClose
    /**
     * btnComplete (0x7F0900B9 in the static block) is not btn_complete (0x7F0900EF). Camel case
     * and snake case names are separate ids.
     */
    public static final int btnComplete; // id:btnComplete
    public static final int btnGrant = 0x7F0900C0; // id:btnGrant
    /**
     * Blank final, set to 0x7F0900C3 in the static block.
     */
    public static final int btnLogin; // id:btnLogin
    /**
     * btnNext (0x7F0900CC) and btn_next (0x7F0900F4) are distinct ids. Looking up a view under the
     * wrong spelling finds nothing.
     */
    public static final int btnNext; // id:btnNext
    /**
     * btnSave is a constant, so it can appear in a switch case, unlike the blank finals around it.
     */
    public static final int btnSave = 0x7F0900D4;
    public static final int btn_action = 0x7F0900E1; // id:btn_action
    /**
     * The nine btn_bind_* ids are consecutive (0x7F0900E3 to 0x7F0900EB, in alphabetical order),
     * but all nine are blank finals set in the static block.
     */
    public static final int btn_bind_email; // id:btn_bind_email
    public static final int btn_bind_facebook; // id:btn_bind_facebook
    public static final int btn_bind_google; // id:btn_bind_google
    public static final int btn_bind_instagram; // id:btn_bind_instagram
    public static final int btn_bind_phone; // id:btn_bind_phone
    public static final int btn_bind_qq; // id:btn_bind_qq
    public static final int btn_bind_sina; // id:btn_bind_sina
    public static final int btn_bind_twitter; // id:btn_bind_twitter
    public static final int btn_bind_wechat; // id:btn_bind_wechat
    /**
     * btn_cancel (0x7F0900EC) follows btn_bind_wechat (0x7F0900EB) directly. It is a constant,
     * while its neighbours are not.
     */
    public static final int btn_cancel = 0x7F0900EC; // id:btn_cancel
    public static final int btn_comm_state_view_action = 0x7F0900EE; // id:btn_comm_state_view_action
    /**
     * Blank final, set to 0x7F0900EF in the static block. It is a separate id from btnComplete.
     */
    public static final int btn_complete; // id:btn_complete
    public static final int btn_force = 0x7F0900F2; // id:btn_force
    /**
     * Blank final, set to 0x7F0900F4. It is not btnNext (0x7F0900CC).
     */
    public static final int btn_next; // id:btn_next
    /**
     * Blank final, set to 0x7F0900F6 in the static block.
     */
    public static final int btn_submit; // id:btn_submit
    public static final int btn_yes = 0x7F0900F8; // id:btn_yes
    public static final int buttonPanel = 0x7F0900FA;
    public static final int camera_btn = 0x7F0900FC; // id:camera_btn
    /**
     * cancel, cancel_bg, cancel_btn, cancel_button, cancel_ignore and cancel_imageview are six
     * separate ids (0xFD to 0x102). Each view must be looked up by its exact name.
     */
    public static final int cancel = 0x7F0900FD; // id:cancel
    public static final int cancel_bg = 0x7F0900FE; // id:cancel_bg
    public static final int cancel_btn = 0x7F0900FF; // id:cancel_btn
    public static final int cancel_button = 0x7F090100; // id:cancel_button
    public static final int cancel_ignore = 0x7F090101;
    public static final int cancel_imageview = 0x7F090102; // id:cancel_imageview
    /**
     * center (0x107) and centerCrop (0x108) are unrelated ids even though one name is a prefix of
     * the other.
     */
    public static final int center = 0x7F090107; // id:center
    public static final int centerCrop = 0x7F090108; // id:centerCrop
    /**
     * cetPhone (0x7F09010B) and cet_phone (0x7F09010F) are distinct. Both are blank finals set in
     * the static block.
     */
    public static final int cetPhone; // id:cetPhone
    /**
     * cetPw (0x7F09010C) and cet_pw (0x7F090110) are distinct ids.
     */
    public static final int cetPw; // id:cetPw
    /**
     * cetSmsCode (0x7F09010D) and cet_sms_code (0x7F090112) are distinct ids.
     */
    public static final int cetSmsCode; // id:cetSmsCode
    /**
     * Blank final, set to 0x7F09010E. The camel case cet* names sort before the snake case ones
     * because uppercase letters sort below '_'.
     */
    public static final int cet_current_pw; // id:cet_current_pw
    public static final int cet_phone; // id:cet_phone
    public static final int cet_pw; // id:cet_pw
    /**
     * cet_pw_confirm (0x111) sorts right after cet_pw (0x110) because a name that is a prefix of
     * another sorts first.
     */
    public static final int cet_pw_confirm; // id:cet_pw_confirm
    public static final int cet_sms_code; // id:cet_sms_code
    /**
     * chain (0x113) is the first constant after the run of blank final cet* ids (0x10B to 0x112).
     */
    public static final int chain = 0x7F090113; // id:chain
    public static final int chatPlayerController = 0x7F090115;
    public static final int checkbox = 0x7F090116; // id:checkbox
    public static final int checked = 0x7F090117;
    public static final int child_container = 0x7F090119; // id:child_container
    public static final int chip = 0x7F09011A; // id:chip
    /**
     * chip, chip1, chip2 and chip3 are consecutive (0x11A to 0x11D), but chip is not chip0. Use
     * the named fields, not an offset from chip.
     */
    public static final int chip1 = 0x7F09011B; // id:chip1
    public static final int chip2 = 0x7F09011C; // id:chip2
    public static final int chip3 = 0x7F09011D; // id:chip3
    public static final int chip_group = 0x7F09011E; // id:chip_group
    public static final int chronometer = 0x7F09011F; // id:chronometer
    public static final int city_wv = 0x7F090120; // id:city_wv
    public static final int clear_text = 0x7F090141;
    public static final int clip = 0x7F090142; // id:clip
    /**
     * column (0x148) and column_reverse (0x149) are separate ids.
     */
    public static final int column = 0x7F090148; // id:column
    public static final int column_reverse = 0x7F090149; // id:column_reverse
    public static final int confirm_button = 0x7F090150; // id:confirm_button
    public static final int container = 0x7F090152;
    public static final int content = 0x7F090155;
    public static final int contentPanel = 0x7F090157;
    public static final int content_layout = 0x7F090158; // id:content_layout
    public static final int content_textview = 0x7F090159; // id:content_textview
    public static final int coordinator = 0x7F09015A; // id:coordinator
    public static final int cos = 0x7F09015B; // id:cos
    /**
     * Blank final, set to 0x7F09015E in the static block.
     */
    public static final int ctvAgree; // id:ctvAgree
    /**
     * Constant, unlike ctvAgree above it, so javac inlines it into callers.
     */
    public static final int ctvPermissionDesc = 0x7F090162; // id:ctvPermissionDesc
    public static final int ctvPermissionName = 0x7F090163; // id:ctvPermissionName
    public static final int custom = 0x7F090165;
    public static final int customPanel = 0x7F090166;
    public static final int cut = 0x7F090167; // id:cut
    public static final int dataBinding = 0x7F09016C; // id:dataBinding
    public static final int date_picker_actions = 0x7F09016D; // id:date_picker_actions
    public static final int day_wv = 0x7F09016E; // id:day_wv
    public static final int decelerate = 0x7F09016F; // id:decelerate
    public static final int decelerateAndComplete = 0x7F090170; // id:decelerateAndComplete
    public static final int decor_content_parent = 0x7F090171; // id:decor_content_parent
    public static final int default_activity_button = 0x7F090172; // id:default_activity_button
    public static final int deltaRelative = 0x7F090175; // id:deltaRelative
    public static final int design_bottom_sheet = 0x7F090177; // id:design_bottom_sheet
    public static final int design_menu_item_action_area = 0x7F090178;
    public static final int design_menu_item_action_area_stub = 0x7F090179;
    public static final int design_menu_item_text = 0x7F09017A;
    public static final int design_navigation_view = 0x7F09017B;
    public static final int diagonal_from_top_left = 0x7F09017C; // id:diagonal_from_top_left
    public static final int diagonal_from_top_right = 0x7F09017D; // id:diagonal_from_top_right
    public static final int dialog_button = 0x7F09017E;
    public static final int dialog_container = 0x7F09017F;
    public static final int disable = 0x7F090182;
    public static final int district_wv = 0x7F090186; // id:district_wv
    public static final int divide_small_bottom_v = 0x7F090188; // id:divide_small_bottom_v
    public static final int divider = 0x7F090189;
    public static final int download_info_progress = 0x7F09018E; // id:download_info_progress
    public static final int downloading = 0x7F09018F;
    public static final int dragDown = 0x7F090192; // id:dragDown
    public static final int dragEnd = 0x7F090193; // id:dragEnd
    public static final int dragLeft = 0x7F090194; // id:dragLeft
    public static final int dragRight = 0x7F090195; // id:dragRight
    /**
     * Entry 0x196 is unused between dragRight (0x195) and dragStart (0x197).
     */
    public static final int dragStart = 0x7F090197; // id:dragStart
    public static final int dragUp = 0x7F090198; // id:dragUp
    public static final int drag_iv_loading = 0x7F09019A; // id:drag_iv_loading
    public static final int drag_progress_image = 0x7F09019B; // id:drag_progress_image
    public static final int drag_refresh_image = 0x7F09019C; // id:drag_refresh_image
    public static final int drag_tv_loading = 0x7F09019D; // id:drag_tv_loading
    public static final int dropdown_menu = 0x7F09019F; // id:dropdown_menu
    public static final int easeIn = 0x7F0901A1; // id:easeIn
    /**
     * easeInOut (0x1A2) sits between easeIn and easeOut and is its own id, not a combination of
     * them.
     */
    public static final int easeInOut = 0x7F0901A2;
    public static final int easeOut = 0x7F0901A3; // id:easeOut
    public static final int edit_query = 0x7F0901A7;
    public static final int enable = 0x7F0901AF;
    public static final int enable_service_text = 0x7F0901B0; // id:enable_service_text
    public static final int end = 0x7F0901B1;
    public static final int etContent = 0x7F0901B5;
    /**
     * Blank final, set to 0x7F0901B9 in the static block. It sorts before et_comment because 'N'
     * is below '_'.
     */
    public static final int etName; // id:etName
    /**
     * Blank final, set to 0x7F0901BA in the static block.
     */
    public static final int etSign; // id:etSign
    public static final int et_comment = 0x7F0901BB; // id:et_comment
    public static final int ev_major_msg = 0x7F0901C0; // id:ev_major_msg
    public static final int expand_activities_button = 0x7F0901C5; // id:expand_activities_button
    public static final int expanded_menu = 0x7F0901C6;
    public static final int fade = 0x7F0901C7; // id:fade
    public static final int falls = 0x7F0901C9; // id:falls
    public static final int fill = 0x7F0901CC; // id:fill
    public static final int filled = 0x7F0901D2;
    /**
     * fitCenter (0x1D3) and fit_center (0x1D8) are distinct ids, as are fitXY and fit_fill. A view
     * tagged with one spelling is not found with the other.
     */
    public static final int fitCenter = 0x7F0901D3; // id:fitCenter
    public static final int fitXY = 0x7F0901D7; // id:fitXY
    /**
     * fit_center, fit_crop and fit_fill (0x1D8 to 0x1DA) are constants, separate from fitCenter
     * and fitXY.
     */
    public static final int fit_center = 0x7F0901D8; // id:fit_center
    public static final int fit_crop = 0x7F0901D9; // id:fit_crop
    public static final int fit_fill = 0x7F0901DA; // id:fit_fill
    /**
     * fixed (0x1DB) follows fit_fill (0x1DA) directly.
     */
    public static final int fixed = 0x7F0901DB;

    // aapt resource value: 0x7F0901E1
    public static final int flCoin = 0x7F0901E1;

    // aapt resource value: 0x7F0901F5
    public static final int flLoginFaceBook;

    // aapt resource value: 0x7F0901F6
    public static final int flLoginGoogle;

    // aapt resource value: 0x7F0901F7
    public static final int flLoginPhone;

    // aapt resource value: 0x7F0901F8
    public static final int flLoginWechat;

    // aapt resource value: 0x7F09020B
    public static final int flVip = 0x7F09020B;

    // aapt resource value: 0x7F090211
    public static final int fl_center_container = 0x7F090211;

    // aapt resource value: 0x7F090214
    public static final int fl_comm_state_frame_content_container = 0x7F090214;

    // aapt resource value: 0x7F090215
    public static final int fl_content = 0x7F090215;

    // aapt resource value: 0x7F090218
    public static final int fl_mask = 0x7F090218;

    // aapt resource value: 0x7F09021B
    public static final int fl_right_container = 0x7F09021B;

    // aapt resource value: 0x7F090221
    public static final int fl_title = 0x7F090221;

    // aapt resource value: 0x7F090225
    public static final int flex_end = 0x7F090225;

    // aapt resource value: 0x7F090226
    public static final int flex_start = 0x7F090226;

    // aapt resource value: 0x7F090227
    public static final int flip = 0x7F090227;

    // aapt resource value: 0x7F090228
    public static final int floating = 0x7F090228;

    // aapt resource value: 0x7F09022A
    public static final int forever = 0x7F09022A;

    // aapt resource value: 0x7F09022D
    public static final int fragment_container_view_tag = 0x7F09022D;

    // aapt resource value: 0x7F09022F
    public static final int gallery_indicator = 0x7F09022F;

    // aapt resource value: 0x7F090230
    public static final int gallery_iv_thumb = 0x7F090230;

    // aapt resource value: 0x7F090231
    public static final int gallery_loading_view = 0x7F090231;

    // aapt resource value: 0x7F090232
    public static final int gallery_player_view = 0x7F090232;

    // aapt resource value: 0x7F090233
    public static final int gallery_viewpager = 0x7F090233;

    // aapt resource value: 0x7F090235
    public static final int genderLayout;

    // aapt resource value: 0x7F090236
    public static final int ghost_view = 0x7F090236;

    // aapt resource value: 0x7F090237
    public static final int ghost_view_holder = 0x7F090237;

    // aapt resource value: 0x7F090239
    public static final int gl_terms = 0x7F090239;

    // aapt resource value: 0x7F09023A
    public static final int glide_custom_view_target_tag = 0x7F09023A;

    // aapt resource value: 0x7F09023B
    public static final int gone = 0x7F09023B;

    // aapt resource value: 0x7F09023E
    public static final int grid = 0x7F09023E;

    // aapt resource value: 0x7F090242
    public static final int group_divider = 0x7F090242;

    // aapt resource value: 0x7F09024C
    public static final int guideline = 0x7F09024C;

    // aapt resource value: 0x7F09024D
    public static final int hardware = 0x7F09024D;

    // aapt resource value: 0x7F090253
    public static final int hms_message_text = 0x7F090253;

    // aapt resource value: 0x7F090254
    public static final int hms_progress_bar = 0x7F090254;

    // aapt resource value: 0x7F090255
    public static final int hms_progress_text = 0x7F090255;

    // aapt resource value: 0x7F090256
    public static final int holder = 0x7F090256;

    // aapt resource value: 0x7F090257
    public static final int home = 0x7F090257;

    // aapt resource value: 0x7F090259
    public static final int honorRequest = 0x7F090259;

    // aapt resource value: 0x7F09025A
    public static final int hor_center = 0x7F09025A;

    // aapt resource value: 0x7F09025B
    public static final int horizontal = 0x7F09025B;

    // aapt resource value: 0x7F090262
    public static final int icon = 0x7F090262;

    // aapt resource value: 0x7F090263
    public static final int icon_group = 0x7F090263;

    // aapt resource value: 0x7F090266
    public static final int ignore = 0x7F090266;

    // aapt resource value: 0x7F090267
    public static final int ignoreRequest = 0x7F090267;

    // aapt resource value: 0x7F090268
    public static final int image = 0x7F090268;

    // aapt resource value: 0x7F090272
    public static final int info = 0x7F090272;

    // aapt resource value: 0x7F090273
    public static final int invisible = 0x7F090273;

    // aapt resource value: 0x7F090274
    public static final int italic = 0x7F090274;

    // aapt resource value: 0x7F090275
    public static final int item_touch_helper_previous_elevation = 0x7F090275;

    // aapt resource value: 0x7F09027C
    public static final int ivAvatar;

    // aapt resource value: 0x7F090280
    public static final int ivBackground;

    // aapt resource value: 0x7F090281
    public static final int ivBackgroundArrow = 0x7F090281;

    // aapt resource value: 0x7F090284
    public static final int ivBottomPlay = 0x7F090284;

    // aapt resource value: 0x7F09028A
    public static final int ivCenterPlay = 0x7F09028A;

    // aapt resource value: 0x7F09028E
    public static final int ivClose = 0x7F09028E;

    // aapt resource value: 0x7F090292
    public static final int ivCover = 0x7F090292;

    // aapt resource value: 0x7F0902AC
    public static final int ivLoginByQQ;

    // aapt resource value: 0x7F0902AD
    public static final int ivLoginBySina;

    // aapt resource value: 0x7F0902AE
    public static final int ivLoginByWeChat;

    // aapt resource value: 0x7F0902CD
    public static final int ivRemove = 0x7F0902CD;

    // aapt resource value: 0x7F0902D3
    public static final int ivSharePic = 0x7F0902D3;

    // aapt resource value: 0x7F0902E4
    public static final int iv_action = 0x7F0902E4;

    // aapt resource value: 0x7F0902E8
    public static final int iv_anim = 0x7F0902E8;

    // aapt resource value: 0x7F0902EC
    public static final int iv_back = 0x7F0902EC;

    // aapt resource value: 0x7F0902F1
    public static final int iv_coin = 0x7F0902F1;

    // aapt resource value: 0x7F0902F2
    public static final int iv_coin_light = 0x7F0902F2;

    // aapt resource value: 0x7F0902F4
    public static final int iv_comm_empty_view_icon = 0x7F0902F4;

    // aapt resource value: 0x7F0902F5
    public static final int iv_comm_state_view_icon = 0x7F0902F5;

    // aapt resource value: 0x7F0902F7
    public static final int iv_crop = 0x7F0902F7;

    // aapt resource value: 0x7F0902FC
    public static final int iv_dialog_close;

    // aapt resource value: 0x7F0902FD
    public static final int iv_dismiss = 0x7F0902FD;

    // aapt resource value: 0x7F0902FE
    public static final int iv_dot = 0x7F0902FE;

    // aapt resource value: 0x7F090300
    public static final int iv_emotion = 0x7F090300;

    // aapt resource value: 0x7F090309
    public static final int iv_img = 0x7F090309;

    // aapt resource value: 0x7F09030C
    public static final int iv_left_fuction_icon = 0x7F09030C;

    // aapt resource value: 0x7F09030D
    public static final int iv_left_fuction_name = 0x7F09030D;

    // aapt resource value: 0x7F09030E
    public static final int iv_loading = 0x7F09030E;

    // aapt resource value: 0x7F09030F
    public static final int iv_loading_icon = 0x7F09030F;

    // aapt resource value: 0x7F09031B
    public static final int iv_pic = 0x7F09031B;

    // aapt resource value: 0x7F090321
    public static final int iv_pull_anim = 0x7F090321;

    // aapt resource value: 0x7F090322
    public static final int iv_pull_text = 0x7F090322;

    // aapt resource value: 0x7F090333
    public static final int jumpToEnd = 0x7F090333;

    // aapt resource value: 0x7F090334
    public static final int jumpToStart = 0x7F090334;

    // aapt resource value: 0x7F090337
    public static final int label = 0x7F090337;

    // aapt resource value: 0x7F090338
    public static final int labeled = 0x7F090338;

    // aapt resource value: 0x7F090339
    public static final int largeLabel = 0x7F090339;

    // aapt resource value: 0x7F090348
    public static final int lavHead = 0x7F090348;

    // aapt resource value: 0x7F090353
    public static final int layout = 0x7F090353;

    // aapt resource value: 0x7F090359
    public static final int layoutBottomController = 0x7F090359;

    // aapt resource value: 0x7F090369
    public static final int layoutMotionBottom = 0x7F090369;

    // aapt resource value: 0x7F09038B
    public static final int layout_seek = 0x7F09038B;

    // aapt resource value: 0x7F09038D
    public static final int left = 0x7F09038D;

    // aapt resource value: 0x7F09038F
    public static final int line = 0x7F09038F;

    // aapt resource value: 0x7F090390
    public static final int line1 = 0x7F090390;

    // aapt resource value: 0x7F090391
    public static final int line3 = 0x7F090391;

    // aapt resource value: 0x7F090393
    public static final int linear = 0x7F090393;

    // aapt resource value: 0x7F090398
    public static final int listMode = 0x7F090398;

    // aapt resource value: 0x7F090399
    public static final int list_item = 0x7F090399;

    // aapt resource value: 0x7F0903B3
    public static final int llLoginOtherType = 0x7F0903B3;

    // aapt resource value: 0x7F0903C6
    public static final int llSocView;

    // aapt resource value: 0x7F0903D0
    public static final int llView;

    // aapt resource value: 0x7F0903D4
    public static final int ll_btns = 0x7F0903D4;

    // aapt resource value: 0x7F0903D5
    public static final int ll_cn;

    // aapt resource value: 0x7F0903D7
    public static final int ll_content = 0x7F0903D7;

    // aapt resource value: 0x7F0903DA
    public static final int ll_email = 0x7F0903DA;

    // aapt resource value: 0x7F0903DB
    public static final int ll_en;

    // aapt resource value: 0x7F0903DD
    public static final int ll_facebook;

    // aapt resource value: 0x7F0903DE
    public static final int ll_generic_btn = 0x7F0903DE;

    // aapt resource value: 0x7F0903DF
    public static final int ll_google;

    // aapt resource value: 0x7F0903E1
    public static final int ll_instagram = 0x7F0903E1;

    // aapt resource value: 0x7F0903E2
    public static final int ll_item = 0x7F0903E2;

    // aapt resource value: 0x7F0903E3
    public static final int ll_layout = 0x7F0903E3;

    // aapt resource value: 0x7F0903E7
    public static final int ll_phone;

    // aapt resource value: 0x7F0903E8
    public static final int ll_qq;

    // aapt resource value: 0x7F0903EE
    public static final int ll_sina;

    // aapt resource value: 0x7F0903EF
    public static final int ll_terms = 0x7F0903EF;

    // aapt resource value: 0x7F0903F1
    public static final int ll_tops = 0x7F0903F1;

    // aapt resource value: 0x7F0903F2
    public static final int ll_twitter = 0x7F0903F2;

    // aapt resource value: 0x7F0903F3
    public static final int ll_wechat;

    // aapt resource value: 0x7F0903F5
    public static final int loading = 0x7F0903F5;

    // aapt resource value: 0x7F0903FB
    public static final int lottie_layer_name = 0x7F0903FB;

    // aapt resource value: 0x7F090400
    public static final int mask = 0x7F090400;

    // aapt resource value: 0x7F090401
    public static final int masked = 0x7F090401;

    // aapt resource value: 0x7F090402
    public static final int match_parent = 0x7F090402;

    // aapt resource value: 0x7F090403
    public static final int measure_height = 0x7F090403;

    // aapt resource value: 0x7F090404
    public static final int measure_width = 0x7F090404;

    // aapt resource value: 0x7F0904B9
    public static final int message = 0x7F0904B9;

    // aapt resource value: 0x7F0904BB
    public static final int middle = 0x7F0904BB;

    // aapt resource value: 0x7F0904BC
    public static final int mini = 0x7F0904BC;

    // aapt resource value: 0x7F0904BE
    public static final int monospace = 0x7F0904BE;

    // aapt resource value: 0x7F0904BF
    public static final int month_grid = 0x7F0904BF;

    // aapt resource value: 0x7F0904C0
    public static final int month_navigation_bar = 0x7F0904C0;

    // aapt resource value: 0x7F0904C1
    public static final int month_navigation_fragment_toggle = 0x7F0904C1;

    // aapt resource value: 0x7F0904C2
    public static final int month_navigation_next = 0x7F0904C2;

    // aapt resource value: 0x7F0904C3
    public static final int month_navigation_previous = 0x7F0904C3;

    // aapt resource value: 0x7F0904C4
    public static final int month_title = 0x7F0904C4;

    // aapt resource value: 0x7F0904C5
    public static final int month_wv = 0x7F0904C5;

    // aapt resource value: 0x7F0904C6
    public static final int motion_base = 0x7F0904C6;

    // aapt resource value: 0x7F0904C9
    public static final int mtrl_calendar_day_selector_frame = 0x7F0904C9;

    // aapt resource value: 0x7F0904CA
    public static final int mtrl_calendar_days_of_week = 0x7F0904CA;

    // aapt resource value: 0x7F0904CB
    public static final int mtrl_calendar_frame = 0x7F0904CB;

    // aapt resource value: 0x7F0904CC
    public static final int mtrl_calendar_main_pane = 0x7F0904CC;

    // aapt resource value: 0x7F0904CD
    public static final int mtrl_calendar_months = 0x7F0904CD;

    // aapt resource value: 0x7F0904CE
    public static final int mtrl_calendar_selection_frame = 0x7F0904CE;

    // aapt resource value: 0x7F0904CF
    public static final int mtrl_calendar_text_input_frame = 0x7F0904CF;

    // aapt resource value: 0x7F0904D0
    public static final int mtrl_calendar_year_selector_frame = 0x7F0904D0;

    // aapt resource value: 0x7F0904D1
    public static final int mtrl_card_checked_layer_id = 0x7F0904D1;

    // aapt resource value: 0x7F0904D2
    public static final int mtrl_child_content_container = 0x7F0904D2;

    // aapt resource value: 0x7F0904D3
    public static final int mtrl_internal_children_alpha_tag = 0x7F0904D3;

    // aapt resource value: 0x7F0904D4
    public static final int mtrl_motion_snapshot_view = 0x7F0904D4;

    // aapt resource value: 0x7F0904D5
    public static final int mtrl_picker_fullscreen = 0x7F0904D5;

    // aapt resource value: 0x7F0904D6
    public static final int mtrl_picker_header = 0x7F0904D6;

    // aapt resource value: 0x7F0904D7
    public static final int mtrl_picker_header_selection_text = 0x7F0904D7;

    // aapt resource value: 0x7F0904D8
    public static final int mtrl_picker_header_title_and_selection = 0x7F0904D8;

    // aapt resource value: 0x7F0904D9
    public static final int mtrl_picker_header_toggle = 0x7F0904D9;

    // aapt resource value: 0x7F0904DA
    public static final int mtrl_picker_text_input_date = 0x7F0904DA;

    // aapt resource value: 0x7F0904DB
    public static final int mtrl_picker_text_input_range_end = 0x7F0904DB;

    // aapt resource value: 0x7F0904DC
    public static final int mtrl_picker_text_input_range_start = 0x7F0904DC;

    // aapt resource value: 0x7F0904DD
    public static final int mtrl_picker_title_text = 0x7F0904DD;

    // aapt resource value: 0x7F0904DE
    public static final int multiply = 0x7F0904DE;

    // aapt resource value: 0x7F0904DF
    public static final int nameLayout;

    // aapt resource value: 0x7F0904E0
    public static final int name_layout = 0x7F0904E0;

    // aapt resource value: 0x7F0904E1
    public static final int name_textview = 0x7F0904E1;

    // aapt resource value: 0x7F0904E4
    public static final int navigation_header_container = 0x7F0904E4;

    // aapt resource value: 0x7F0904E6
    public static final int never = 0x7F0904E6;

    // aapt resource value: 0x7F0904E8
    public static final int none = 0x7F0904E8;

    // aapt resource value: 0x7F0904E9
    public static final int normal = 0x7F0904E9;

    // aapt resource value: 0x7F0904EA
    public static final int notification_background = 0x7F0904EA;

    // aapt resource value: 0x7F0904EB
    public static final int notification_main_column = 0x7F0904EB;

    // aapt resource value: 0x7F0904EC
    public static final int notification_main_column_container = 0x7F0904EC;

    // aapt resource value: 0x7F0904ED
    public static final int nowrap = 0x7F0904ED;

    // aapt resource value: 0x7F0904EE
    public static final int off = 0x7F0904EE;

    // aapt resource value: 0x7F0904EF
    public static final int on = 0x7F0904EF;

    // aapt resource value: 0x7F0904F0
    public static final int onAttachStateChangeListener = 0x7F0904F0;

    // aapt resource value: 0x7F0904F1
    public static final int onDateChanged = 0x7F0904F1;

    // aapt resource value: 0x7F0904F2
    public static final int open_header_view = 0x7F0904F2;

    // aapt resource value: 0x7F0904F3
    public static final int open_loading_group = 0x7F0904F3;

    // aapt resource value: 0x7F0904F4
    public static final int open_rl_container = 0x7F0904F4;

    // aapt resource value: 0x7F0904F5
    public static final int origin_container = 0x7F0904F5;

    // aapt resource value: 0x7F0904F6
    public static final int other_bottom_left = 0x7F0904F6;

    // aapt resource value: 0x7F0904F7
    public static final int other_bottom_right = 0x7F0904F7;

    // aapt resource value: 0x7F0904F8
    public static final int other_top_left = 0x7F0904F8;

    // aapt resource value: 0x7F0904F9
    public static final int other_top_right = 0x7F0904F9;

    // aapt resource value: 0x7F0904FA
    public static final int outline = 0x7F0904FA;

    // aapt resource value: 0x7F0904FB
    public static final int oval = 0x7F0904FB;

    // aapt resource value: 0x7F0904FC
    public static final int packed = 0x7F0904FC;

    // aapt resource value: 0x7F0904FE
    public static final int pager_container = 0x7F0904FE;

    // aapt resource value: 0x7F0904FF
    public static final int parallax = 0x7F0904FF;

    // aapt resource value: 0x7F090500
    public static final int parent = 0x7F090500;

    // aapt resource value: 0x7F090501
    public static final int parentPanel = 0x7F090501;

    // aapt resource value: 0x7F090502
    public static final int parentRelative = 0x7F090502;

    // aapt resource value: 0x7F090503
    public static final int parent_matrix = 0x7F090503;

    // aapt resource value: 0x7F090504
    public static final int password_toggle = 0x7F090504;

    // aapt resource value: 0x7F090506
    public static final int path = 0x7F090506;

    // aapt resource value: 0x7F090507
    public static final int pathRelative = 0x7F090507;

    // aapt resource value: 0x7F09050A
    public static final int percent = 0x7F09050A;

    // aapt resource value: 0x7F09050F
    public static final int photoView = 0x7F09050F;

    // aapt resource value: 0x7F090510
    public static final int photo_album_btn = 0x7F090510;

    // aapt resource value: 0x7F090512
    public static final int pin = 0x7F090512;

    // aapt resource value: 0x7F090513
    public static final int pingpp_back = 0x7F090513;

    // aapt resource value: 0x7F090514
    public static final int pingpp_blank_view_1 = 0x7F090514;

    // aapt resource value: 0x7F090515
    public static final int pingpp_blank_view_2 = 0x7F090515;

    // aapt resource value: 0x7F090516
    public static final int pingpp_button_cancel = 0x7F090516;

    // aapt resource value: 0x7F090517
    public static final int pingpp_button_reopen = 0x7F090517;

    // aapt resource value: 0x7F090518
    public static final int pingpp_button_success = 0x7F090518;

    // aapt resource value: 0x7F090519
    public static final int pingpp_layout_main = 0x7F090519;

    // aapt resource value: 0x7F09051A
    public static final int pingpp_progressbar = 0x7F09051A;

    // aapt resource value: 0x7F09051B
    public static final int pingpp_title = 0x7F09051B;

    // aapt resource value: 0x7F09051C
    public static final int pingpp_webView = 0x7F09051C;

    // aapt resource value: 0x7F09051E
    public static final int player = 0x7F09051E;

    // aapt resource value: 0x7F090521
    public static final int player_fl_play = 0x7F090521;

    // aapt resource value: 0x7F090522
    public static final int player_fullscreen_container = 0x7F090522;

    // aapt resource value: 0x7F090523
    public static final int player_holder_outside = 0x7F090523;

    // aapt resource value: 0x7F090524
    public static final int player_iv_action = 0x7F090524;

    // aapt resource value: 0x7F090525
    public static final int player_iv_bottom_action = 0x7F090525;

    // aapt resource value: 0x7F090526
    public static final int player_iv_close = 0x7F090526;

    // aapt resource value: 0x7F090527
    public static final int player_iv_cover = 0x7F090527;

    // aapt resource value: 0x7F090528
    public static final int player_iv_fullscreen = 0x7F090528;

    // aapt resource value: 0x7F090529
    public static final int player_riv_loading = 0x7F090529;

    // aapt resource value: 0x7F09052A
    public static final int player_rl_container = 0x7F09052A;

    // aapt resource value: 0x7F09052B
    public static final int player_rl_controller = 0x7F09052B;

    // aapt resource value: 0x7F09052C
    public static final int player_sb_progress = 0x7F09052C;

    // aapt resource value: 0x7F09052D
    public static final int player_stub_controller = 0x7F09052D;

    // aapt resource value: 0x7F09052E
    public static final int player_texture = 0x7F09052E;

    // aapt resource value: 0x7F09052F
    public static final int player_tv_current = 0x7F09052F;

    // aapt resource value: 0x7F090530
    public static final int player_tv_duration = 0x7F090530;

    // aapt resource value: 0x7F090531
    public static final int player_tv_seekinfo = 0x7F090531;

    // aapt resource value: 0x7F090532
    public static final int position = 0x7F090532;

    // aapt resource value: 0x7F090534
    public static final int postLayout = 0x7F090534;

    // aapt resource value: 0x7F090537
    public static final int progress = 0x7F090537;

    // aapt resource value: 0x7F090538
    public static final int progressBar = 0x7F090538;

    // aapt resource value: 0x7F09053C
    public static final int progress_bar = 0x7F09053C;

    // aapt resource value: 0x7F09053D
    public static final int progress_circular = 0x7F09053D;

    // aapt resource value: 0x7F09053F
    public static final int progress_horizontal = 0x7F09053F;

    // aapt resource value: 0x7F090540
    public static final int province_wv = 0x7F090540;

    // aapt resource value: 0x7F090545
    public static final int push_big_bigtext_defaultView = 0x7F090545;

    // aapt resource value: 0x7F090546
    public static final int push_big_bigview_defaultView = 0x7F090546;

    // aapt resource value: 0x7F090547
    public static final int push_big_defaultView = 0x7F090547;

    // aapt resource value: 0x7F090548
    public static final int push_big_notification = 0x7F090548;

    // aapt resource value: 0x7F090549
    public static final int push_big_notification_content = 0x7F090549;

    // aapt resource value: 0x7F09054A
    public static final int push_big_notification_date = 0x7F09054A;

    // aapt resource value: 0x7F09054B
    public static final int push_big_notification_icon = 0x7F09054B;

    // aapt resource value: 0x7F09054C
    public static final int push_big_notification_icon2 = 0x7F09054C;

    // aapt resource value: 0x7F09054D
    public static final int push_big_notification_title = 0x7F09054D;

    // aapt resource value: 0x7F09054E
    public static final int push_big_pic_default_Content = 0x7F09054E;

    // aapt resource value: 0x7F09054F
    public static final int push_big_text_notification_area = 0x7F09054F;

    // aapt resource value: 0x7F090550
    public static final int push_pure_bigview_banner = 0x7F090550;

    // aapt resource value: 0x7F090551
    public static final int push_pure_bigview_expanded = 0x7F090551;

    // aapt resource value: 0x7F090552
    public static final int push_pure_close = 0x7F090552;

    // aapt resource value: 0x7F090553
    public static final int radial = 0x7F090553;

    // aapt resource value: 0x7F090554
    public static final int radio = 0x7F090554;

    // aapt resource value: 0x7F090556
    public static final int ratio_16_9 = 0x7F090556;

    // aapt resource value: 0x7F090557
    public static final int ratio_16x9 = 0x7F090557;

    // aapt resource value: 0x7F090558
    public static final int ratio_4_3 = 0x7F090558;

    // aapt resource value: 0x7F090559
    public static final int ratio_4x3 = 0x7F090559;

    // aapt resource value: 0x7F09055A
    public static final int ratio_9x16 = 0x7F09055A;

    // aapt resource value: 0x7F09055B
    public static final int ratio_square = 0x7F09055B;

    // aapt resource value: 0x7F09055C
    public static final int ratio_undefine = 0x7F09055C;

    // aapt resource value: 0x7F090566
    public static final int rectangle = 0x7F090566;

    // aapt resource value: 0x7F090567
    public static final int rectangles = 0x7F090567;

    // aapt resource value: 0x7F090568
    public static final int recycle_dialog_more = 0x7F090568;

    // aapt resource value: 0x7F09056B
    public static final int regionLayout;

    // aapt resource value: 0x7F09056E
    public static final int restart = 0x7F09056E;

    // aapt resource value: 0x7F090570
    public static final int reverse = 0x7F090570;

    // aapt resource value: 0x7F090571
    public static final int reverseSawtooth = 0x7F090571;

    // aapt resource value: 0x7F090573
    public static final int right = 0x7F090573;

    // aapt resource value: 0x7F090574
    public static final int right_icon = 0x7F090574;

    // aapt resource value: 0x7F090575
    public static final int right_side = 0x7F090575;

    // aapt resource value: 0x7F090576
    public static final int ring = 0x7F090576;

    // aapt resource value: 0x7F090579
    public static final int riv_loading = 0x7F090579;

    // aapt resource value: 0x7F09057B
    public static final int rlAccount = 0x7F09057B;

    // aapt resource value: 0x7F09057C
    public static final int rlAccountBind;

    // aapt resource value: 0x7F09057D
    public static final int rlAccountCancel;

    // aapt resource value: 0x7F090581
    public static final int rlChangePhone;

    // aapt resource value: 0x7F090584
    public static final int rlModifyPassword;

    // aapt resource value: 0x7F090588
    public static final int rlReportAbuse = 0x7F090588;

    // aapt resource value: 0x7F090589
    public static final int rlReportAd = 0x7F090589;

    // aapt resource value: 0x7F09058A
    public static final int rlReportBilk = 0x7F09058A;

    // aapt resource value: 0x7F09058B
    public static final int rlReportEmbezzle = 0x7F09058B;

    // aapt resource value: 0x7F09058C
    public static final int rlReportOther = 0x7F09058C;

    // aapt resource value: 0x7F09058D
    public static final int rlReportPolitically = 0x7F09058D;

    // aapt resource value: 0x7F09058E
    public static final int rlReportPorn = 0x7F09058E;

    // aapt resource value: 0x7F09058F
    public static final int rlReportRumor = 0x7F09058F;

    // aapt resource value: 0x7F090593
    public static final int rlSetPassword;

    // aapt resource value: 0x7F09059B
    public static final int rl_btn = 0x7F09059B;

    // aapt resource value: 0x7F0905A3
    public static final int rl_top = 0x7F0905A3;

    // aapt resource value: 0x7F0905AB
    public static final int root_view = 0x7F0905AB;

    // aapt resource value: 0x7F0905AC
    public static final int rounded = 0x7F0905AC;

    // aapt resource value: 0x7F0905AD
    public static final int row = 0x7F0905AD;

    // aapt resource value: 0x7F0905AE
    public static final int row_index_key = 0x7F0905AE;

    // aapt resource value: 0x7F0905AF
    public static final int row_reverse = 0x7F0905AF;

    // aapt resource value: 0x7F0905B1
    public static final int rvAlbumSelect = 0x7F0905B1;

    // aapt resource value: 0x7F0905BF
    public static final int rvPermissionTitle = 0x7F0905BF;

    // aapt resource value: 0x7F0905C0
    public static final int rvPermissions = 0x7F0905C0;

    // aapt resource value: 0x7F0905C8
    public static final int rvShareOperating = 0x7F0905C8;

    // aapt resource value: 0x7F0905C9
    public static final int rvSharePlatform = 0x7F0905C9;

    // aapt resource value: 0x7F0905D9
    public static final int rv_options = 0x7F0905D9;

    // aapt resource value: 0x7F0905DB
    public static final int rv_platform_social = 0x7F0905DB;

    // aapt resource value: 0x7F0905DD
    public static final int rv_report = 0x7F0905DD;

    // aapt resource value: 0x7F0905E6
    public static final int sans = 0x7F0905E6;

    // aapt resource value: 0x7F0905E7
    public static final int save_non_transition_alpha = 0x7F0905E7;

    // aapt resource value: 0x7F0905E8
    public static final int save_overlay_view = 0x7F0905E8;

    // aapt resource value: 0x7F0905E9
    public static final int sawtooth = 0x7F0905E9;

    // aapt resource value: 0x7F0905EB
    public static final int scale = 0x7F0905EB;

    // aapt resource value: 0x7F0905EF
    public static final int screen = 0x7F0905EF;

    // aapt resource value: 0x7F0905F1
    public static final int scrollIndicatorDown = 0x7F0905F1;

    // aapt resource value: 0x7F0905F2
    public static final int scrollIndicatorUp = 0x7F0905F2;

    // aapt resource value: 0x7F0905F3
    public static final int scrollView = 0x7F0905F3;

    // aapt resource value: 0x7F0905F4
    public static final int scroll_layout = 0x7F0905F4;

    // aapt resource value: 0x7F0905F5
    public static final int scrollable = 0x7F0905F5;

    // aapt resource value: 0x7F0905F6
    public static final int scrollable_head = 0x7F0905F6;

    // aapt resource value: 0x7F0905F7
    public static final int scrollable_pager = 0x7F0905F7;

    // aapt resource value: 0x7F0905F9
    public static final int search_badge = 0x7F0905F9;

    // aapt resource value: 0x7F0905FA
    public static final int search_bar = 0x7F0905FA;

    // aapt resource value: 0x7F0905FC
    public static final int search_button = 0x7F0905FC;

    // aapt resource value: 0x7F0905FD
    public static final int search_close_btn = 0x7F0905FD;

    // aapt resource value: 0x7F0905FF
    public static final int search_edit_frame = 0x7F0905FF;

    // aapt resource value: 0x7F090600
    public static final int search_go_btn = 0x7F090600;

    // aapt resource value: 0x7F090601
    public static final int search_mag_icon = 0x7F090601;

    // aapt resource value: 0x7F090602
    public static final int search_plate = 0x7F090602;

    // aapt resource value: 0x7F090605
    public static final int search_src_text = 0x7F090605;

    // aapt resource value: 0x7F090606
    public static final int search_voice_btn = 0x7F090606;

    // aapt resource value: 0x7F090607
    public static final int seekBar = 0x7F090607;

    // aapt resource value: 0x7F090613
    public static final int select_dialog_listview = 0x7F090613;

    // aapt resource value: 0x7F090614
    public static final int selected = 0x7F090614;

    // aapt resource value: 0x7F090619
    public static final int serif = 0x7F090619;

    // aapt resource value: 0x7F090625
    public static final int shader = 0x7F090625;

    // aapt resource value: 0x7F09062B
    public static final int shortcut = 0x7F09062B;

    // aapt resource value: 0x7F09062F
    public static final int signLayout;

    // aapt resource value: 0x7F090631
    public static final int sin = 0x7F090631;

    // aapt resource value: 0x7F090632
    public static final int size_layout = 0x7F090632;

    // aapt resource value: 0x7F090635
    public static final int slide = 0x7F090635;

    // aapt resource value: 0x7F090638
    public static final int smallLabel = 0x7F090638;

    // aapt resource value: 0x7F090639
    public static final int snackbar_action = 0x7F090639;

    // aapt resource value: 0x7F09063A
    public static final int snackbar_text = 0x7F09063A;

    // aapt resource value: 0x7F09063D
    public static final int social_view = 0x7F09063D;

    // aapt resource value: 0x7F09063E
    public static final int software = 0x7F09063E;

    // aapt resource value: 0x7F090640
    public static final int space_around = 0x7F090640;

    // aapt resource value: 0x7F090641
    public static final int space_between = 0x7F090641;

    // aapt resource value: 0x7F090642
    public static final int space_evenly = 0x7F090642;

    // aapt resource value: 0x7F090643
    public static final int spacer = 0x7F090643;

    // aapt resource value: 0x7F090649
    public static final int spline = 0x7F090649;

    // aapt resource value: 0x7F09064A
    public static final int split_action_bar = 0x7F09064A;

    // aapt resource value: 0x7F09064B
    public static final int spread = 0x7F09064B;

    // aapt resource value: 0x7F09064C
    public static final int spread_inside = 0x7F09064C;

    // aapt resource value: 0x7F09064D
    public static final int square = 0x7F09064D;

    // aapt resource value: 0x7F09064E
    public static final int src_atop = 0x7F09064E;

    // aapt resource value: 0x7F09064F
    public static final int src_in = 0x7F09064F;

    // aapt resource value: 0x7F090650
    public static final int src_over = 0x7F090650;

    // aapt resource value: 0x7F090651
    public static final int standard = 0x7F090651;

    // aapt resource value: 0x7F090652
    public static final int start = 0x7F090652;

    // aapt resource value: 0x7F090653
    public static final int startHorizontal = 0x7F090653;

    // aapt resource value: 0x7F090654
    public static final int startVertical = 0x7F090654;

    // aapt resource value: 0x7F090658
    public static final int staticLayout = 0x7F090658;

    // aapt resource value: 0x7F090659
    public static final int staticPostLayout = 0x7F090659;

    // aapt resource value: 0x7F09065A
    public static final int stick = 0x7F09065A;

    // aapt resource value: 0x7F09065B
    public static final int stop = 0x7F09065B;

    // aapt resource value: 0x7F09065C
    public static final int stretch = 0x7F09065C;

    // aapt resource value: 0x7F09065E
    public static final int submenuarrow = 0x7F09065E;

    // aapt resource value: 0x7F09065F
    public static final int submit_area = 0x7F09065F;

    // aapt resource value: 0x7F090663
    public static final int sweep = 0x7F090663;

    // aapt resource value: 0x7F090670
    public static final int tabMode = 0x7F090670;

    // aapt resource value: 0x7F09067B
    public static final int tag_accessibility_actions = 0x7F09067B;

    // aapt resource value: 0x7F09067C
    public static final int tag_accessibility_clickable_spans = 0x7F09067C;

    // aapt resource value: 0x7F09067D
    public static final int tag_accessibility_heading = 0x7F09067D;

    // aapt resource value: 0x7F09067E
    public static final int tag_accessibility_pane_title = 0x7F09067E;

    // aapt resource value: 0x7F09067F
    public static final int tag_recycler_padding_rect = 0x7F09067F;

    // aapt resource value: 0x7F090680
    public static final int tag_screen_reader_focusable = 0x7F090680;

    // aapt resource value: 0x7F090681
    public static final int tag_transition_group = 0x7F090681;

    // aapt resource value: 0x7F090682
    public static final int tag_unhandled_key_event_manager = 0x7F090682;

    // aapt resource value: 0x7F090683
    public static final int tag_unhandled_key_listeners = 0x7F090683;

    // aapt resource value: 0x7F090684
    public static final int tag_view_holder = 0x7F090684;

    // aapt resource value: 0x7F090686
    public static final int test_checkbox_android_button_tint = 0x7F090686;

    // aapt resource value: 0x7F090687
    public static final int test_checkbox_app_button_tint = 0x7F090687;

    // aapt resource value: 0x7F090688
    public static final int test_radiobutton_android_button_tint = 0x7F090688;

    // aapt resource value: 0x7F090689
    public static final int test_radiobutton_app_button_tint = 0x7F090689;

    // aapt resource value: 0x7F09068A
    public static final int text = 0x7F09068A;

    // aapt resource value: 0x7F09068B
    public static final int text2 = 0x7F09068B;

    // aapt resource value: 0x7F09068E
    public static final int textSpacerNoButtons = 0x7F09068E;

    // aapt resource value: 0x7F09068F
    public static final int textSpacerNoTitle = 0x7F09068F;

    // aapt resource value: 0x7F090691
    public static final int textWatcher = 0x7F090691;

    // aapt resource value: 0x7F090692
    public static final int text_collapse = 0x7F090692;

    // aapt resource value: 0x7F090693
    public static final int text_expand = 0x7F090693;

    // aapt resource value: 0x7F090694
    public static final int text_expand_collapse = 0x7F090694;

    // aapt resource value: 0x7F090695
    public static final int text_expand_collapse_container = 0x7F090695;

    // aapt resource value: 0x7F090696
    public static final int text_expand_collapse_icon = 0x7F090696;

    // aapt resource value: 0x7F090697
    public static final int text_expandable_text = 0x7F090697;

    // aapt resource value: 0x7F090698
    public static final int text_input_end_icon = 0x7F090698;

    // aapt resource value: 0x7F090699
    public static final int text_input_start_icon = 0x7F090699;

    // aapt resource value: 0x7F09069A
    public static final int text_iv_clear = 0x7F09069A;

    // aapt resource value: 0x7F09069C
    public static final int textinput_counter = 0x7F09069C;

    // aapt resource value: 0x7F09069D
    public static final int textinput_error = 0x7F09069D;

    // aapt resource value: 0x7F09069E
    public static final int textinput_helper_text = 0x7F09069E;

    // aapt resource value: 0x7F09069F
    public static final int textinput_placeholder = 0x7F09069F;

    // aapt resource value: 0x7F0906A0
    public static final int textinput_prefix_text = 0x7F0906A0;

    // aapt resource value: 0x7F0906A1
    public static final int textinput_suffix_text = 0x7F0906A1;

    // aapt resource value: 0x7F0906A2
    public static final int texture = 0x7F0906A2;

    // aapt resource value: 0x7F0906A3
    public static final int third_app_dl_progress_text = 0x7F0906A3;

    // aapt resource value: 0x7F0906A4
    public static final int third_app_dl_progressbar = 0x7F0906A4;

    // aapt resource value: 0x7F0906A5
    public static final int third_app_warn_text = 0x7F0906A5;

    // aapt resource value: 0x7F0906A7
    public static final int time = 0x7F0906A7;

    // aapt resource value: 0x7F0906A9
    public static final int title = 0x7F0906A9;

    // aapt resource value: 0x7F0906AC
    public static final int titleBar;

    // aapt resource value: 0x7F0906AD
    public static final int titleDividerNoCustom = 0x7F0906AD;

    // aapt resource value: 0x7F0906AF
    public static final int title_bar;

    // aapt resource value: 0x7F0906B2
    public static final int title_template = 0x7F0906B2;

    // aapt resource value: 0x7F0906B5
    public static final int top = 0x7F0906B5;

    // aapt resource value: 0x7F0906B6
    public static final int topPanel = 0x7F0906B6;

    // aapt resource value: 0x7F0906B7
    public static final int top_left = 0x7F0906B7;

    // aapt resource value: 0x7F0906B8
    public static final int top_right = 0x7F0906B8;

    // aapt resource value: 0x7F0906BA
    public static final int touch_outside = 0x7F0906BA;

    // aapt resource value: 0x7F0906BC
    public static final int trans = 0x7F0906BC;

    // aapt resource value: 0x7F0906C0
    public static final int transition_current_scene = 0x7F0906C0;

    // aapt resource value: 0x7F0906C1
    public static final int transition_layout_save = 0x7F0906C1;

    // aapt resource value: 0x7F0906C2
    public static final int transition_position = 0x7F0906C2;

    // aapt resource value: 0x7F0906C3
    public static final int transition_scene_layoutid_cache = 0x7F0906C3;

    // aapt resource value: 0x7F0906C4
    public static final int transition_transform = 0x7F0906C4;

    // aapt resource value: 0x7F0906C5
    public static final int triangle = 0x7F0906C5;

    // aapt resource value: 0x7F0906DE
    public static final int tvBack = 0x7F0906DE;

    // aapt resource value: 0x7F0906E5
    public static final int tvBirth;

    // aapt resource value: 0x7F0906EB
    public static final int tvCancel = 0x7F0906EB;

    // aapt resource value: 0x7F0906F8
    public static final int tvCoin;

    // aapt resource value: 0x7F090706
    public static final int tvCommit = 0x7F090706;

    // aapt resource value: 0x7F090719
    public static final int tvCurrentTime = 0x7F090719;

    // aapt resource value: 0x7F090729
    public static final int tvDurationTime = 0x7F090729;

    // aapt resource value: 0x7F090741
    public static final int tvGender;

    // aapt resource value: 0x7F090753
    public static final int tvLastLoginTip;

    // aapt resource value: 0x7F09075B
    public static final int tvLimit;

    // aapt resource value: 0x7F09077C
    public static final int tvName;

    // aapt resource value: 0x7F09077D
    public static final int tvNameTitle = 0x7F09077D;

    // aapt resource value: 0x7F090793
    public static final int tvPreviewOriginal = 0x7F090793;

    // aapt resource value: 0x7F0907B3
    public static final int tvReason = 0x7F0907B3;

    // aapt resource value: 0x7F0907BA
    public static final int tvRegion;

    // aapt resource value: 0x7F0907BB
    public static final int tvRegionTitle = 0x7F0907BB;

    // aapt resource value: 0x7F0907C2
    public static final int tvResend;

    // aapt resource value: 0x7F0907C9
    public static final int tvSave = 0x7F0907C9;

    // aapt resource value: 0x7F0907D0
    public static final int tvSelectCount = 0x7F0907D0;

    // aapt resource value: 0x7F0907D3
    public static final int tvSend;

    // aapt resource value: 0x7F0907DC
    public static final int tvShareTitle = 0x7F0907DC;

    // aapt resource value: 0x7F0907DE
    public static final int tvSign;

    // aapt resource value: 0x7F0907DF
    public static final int tvSignTitle = 0x7F0907DF;

    // aapt resource value: 0x7F0907E2
    public static final int tvStatement;

    // aapt resource value: 0x7F0907FF
    public static final int tvTerms;

    // aapt resource value: 0x7F090800
    public static final int tvTermsPop;

    // aapt resource value: 0x7F09080A
    public static final int tvTitle;

    // aapt resource value: 0x7F090816
    public static final int tvUserName;

    // aapt resource value: 0x7F090817
    public static final int tvUserNo;

    // aapt resource value: 0x7F09081A
    public static final int tvVerify;

    // aapt resource value: 0x7F090821
    public static final int tvVipDate;

    // aapt resource value: 0x7F09082F
    public static final int tv_action = 0x7F09082F;

    // aapt resource value: 0x7F090839
    public static final int tv_back = 0x7F090839;

    // aapt resource value: 0x7F09083D
    public static final int tv_cancel;

    // aapt resource value: 0x7F090841
    public static final int tv_code = 0x7F090841;

    // aapt resource value: 0x7F090842
    public static final int tv_coin = 0x7F090842;

    // aapt resource value: 0x7F090843
    public static final int tv_comm_empty_view_content = 0x7F090843;

    // aapt resource value: 0x7F090844
    public static final int tv_comm_state_view_content = 0x7F090844;

    // aapt resource value: 0x7F090845
    public static final int tv_confirm = 0x7F090845;

    // aapt resource value: 0x7F090846
    public static final int tv_content = 0x7F090846;

    // aapt resource value: 0x7F09084C
    public static final int tv_desc = 0x7F09084C;

    // aapt resource value: 0x7F090856
    public static final int tv_female = 0x7F090856;

    // aapt resource value: 0x7F090858
    public static final int tv_forget_pw;

    // aapt resource value: 0x7F090869
    public static final int tv_item = 0x7F090869;

    // aapt resource value: 0x7F09086A
    public static final int tv_item_name = 0x7F09086A;

    // aapt resource value: 0x7F090870
    public static final int tv_major_msg = 0x7F090870;

    // aapt resource value: 0x7F090872
    public static final int tv_male = 0x7F090872;

    // aapt resource value: 0x7F090879
    public static final int tv_msg = 0x7F090879;

    // aapt resource value: 0x7F090882
    public static final int tv_notice = 0x7F090882;

    // aapt resource value: 0x7F090887
    public static final int tv_options = 0x7F090887;

    // aapt resource value: 0x7F090888
    public static final int tv_options1 = 0x7F090888;

    // aapt resource value: 0x7F090889
    public static final int tv_options2 = 0x7F090889;

    // aapt resource value: 0x7F090894
    public static final int tv_private = 0x7F090894;

    // aapt resource value: 0x7F090895
    public static final int tv_prompt = 0x7F090895;

    // aapt resource value: 0x7F090898
    public static final int tv_resend;

    // aapt resource value: 0x7F09089A
    public static final int tv_right_fuction_name = 0x7F09089A;

    // aapt resource value: 0x7F09089B
    public static final int tv_right_red_hint = 0x7F09089B;

    // aapt resource value: 0x7F09089C
    public static final int tv_rotate = 0x7F09089C;

    // aapt resource value: 0x7F09089F
    public static final int tv_send = 0x7F09089F;

    // aapt resource value: 0x7F0908A2
    public static final int tv_share_friends = 0x7F0908A2;

    // aapt resource value: 0x7F0908A3
    public static final int tv_sign_in_sms;

    // aapt resource value: 0x7F0908A4
    public static final int tv_sign_up;

    // aapt resource value: 0x7F0908A8
    public static final int tv_sub_msg = 0x7F0908A8;

    // aapt resource value: 0x7F0908A9
    public static final int tv_switch;

    // aapt resource value: 0x7F0908B2
    public static final int tv_text = 0x7F0908B2;

    // aapt resource value: 0x7F0908BA
    public static final int tv_title = 0x7F0908BA;

    // aapt resource value: 0x7F0908BB
    public static final int tv_title_debug_url = 0x7F0908BB;

    // aapt resource value: 0x7F0908BF
    public static final int tv_unbind;

    // aapt resource value: 0x7F0908C8
    public static final int tv_yes = 0x7F0908C8;

    // aapt resource value: 0x7F0908CA
    public static final int u_push_notification_banner_image = 0x7F0908CA;

    // aapt resource value: 0x7F0908CB
    public static final int u_push_notification_content = 0x7F0908CB;

    // aapt resource value: 0x7F0908CC
    public static final int u_push_notification_icon = 0x7F0908CC;

    // aapt resource value: 0x7F0908CD
    public static final int u_push_notification_title = 0x7F0908CD;

    // aapt resource value: 0x7F0908CE
    public static final int u_push_notification_top = 0x7F0908CE;

    // aapt resource value: 0x7F0908CF
    public static final int ui_banner_indicator = 0x7F0908CF;

    // aapt resource value: 0x7F0908D0
    public static final int ui_banner_vp = 0x7F0908D0;

    // aapt resource value: 0x7F0908D1
    public static final int ui_tv_loading_cancel = 0x7F0908D1;

    // aapt resource value: 0x7F0908D2
    public static final int ui_tv_loading_hint = 0x7F0908D2;

    // aapt resource value: 0x7F0908D3
    public static final int um_download_notification_btn = 0x7F0908D3;

    // aapt resource value: 0x7F0908D4
    public static final int um_download_notification_btn_rl = 0x7F0908D4;

    // aapt resource value: 0x7F0908D5
    public static final int um_download_notification_iv = 0x7F0908D5;

    // aapt resource value: 0x7F0908D6
    public static final int um_download_notification_pg_tv = 0x7F0908D6;

    // aapt resource value: 0x7F0908D7
    public static final int um_download_notification_pgbar = 0x7F0908D7;

    // aapt resource value: 0x7F0908D8
    public static final int um_download_notification_rl = 0x7F0908D8;

    // aapt resource value: 0x7F0908D9
    public static final int um_download_notification_title = 0x7F0908D9;

    // aapt resource value: 0x7F0908DA
    public static final int um_interstitial_bottom = 0x7F0908DA;

    // aapt resource value: 0x7F0908DB
    public static final int um_interstitial_btn_detail = 0x7F0908DB;

    // aapt resource value: 0x7F0908DC
    public static final int um_interstitial_content = 0x7F0908DC;

    // aapt resource value: 0x7F0908DD
    public static final int um_interstitial_frame = 0x7F0908DD;

    // aapt resource value: 0x7F0908DE
    public static final int um_interstitial_iv_close = 0x7F0908DE;

    // aapt resource value: 0x7F0908DF
    public static final int um_interstitial_iv_logo = 0x7F0908DF;

    // aapt resource value: 0x7F0908E0
    public static final int um_interstitial_tv_content = 0x7F0908E0;

    // aapt resource value: 0x7F0908E1
    public static final int um_interstitial_tv_title = 0x7F0908E1;

    // aapt resource value: 0x7F0908E2
    public static final int um_landingpage_backbtn = 0x7F0908E2;

    // aapt resource value: 0x7F0908E3
    public static final int um_landingpage_closebtn = 0x7F0908E3;

    // aapt resource value: 0x7F0908E4
    public static final int um_landingpage_error_iv = 0x7F0908E4;

    // aapt resource value: 0x7F0908E5
    public static final int um_landingpage_pgbar = 0x7F0908E5;

    // aapt resource value: 0x7F0908E6
    public static final int um_landingpage_title = 0x7F0908E6;

    // aapt resource value: 0x7F0908E7
    public static final int um_landingpage_webview = 0x7F0908E7;

    // aapt resource value: 0x7F0908E8
    public static final int um_layout_titlebar = 0x7F0908E8;

    // aapt resource value: 0x7F0908E9
    public static final int um_union_download_app_developer_tv = 0x7F0908E9;

    // aapt resource value: 0x7F0908EA
    public static final int um_union_download_app_down_btn = 0x7F0908EA;

    // aapt resource value: 0x7F0908EB
    public static final int um_union_download_app_icon = 0x7F0908EB;

    // aapt resource value: 0x7F0908EC
    public static final int um_union_download_app_info_rl = 0x7F0908EC;

    // aapt resource value: 0x7F0908ED
    public static final int um_union_download_app_name_tv = 0x7F0908ED;

    // aapt resource value: 0x7F0908EE
    public static final int um_union_download_app_permission_privacy_rl = 0x7F0908EE;

    // aapt resource value: 0x7F0908EF
    public static final int um_union_download_app_permissions_tv = 0x7F0908EF;

    // aapt resource value: 0x7F0908F0
    public static final int um_union_download_app_privacy_tv = 0x7F0908F0;

    // aapt resource value: 0x7F0908F1
    public static final int um_union_download_app_update_time_tv = 0x7F0908F1;

    // aapt resource value: 0x7F0908F2
    public static final int um_union_download_app_version_tv = 0x7F0908F2;

    // aapt resource value: 0x7F0908F3
    public static final int um_union_download_backbtn = 0x7F0908F3;

    // aapt resource value: 0x7F0908F4
    public static final int um_union_download_closebtn = 0x7F0908F4;

    // aapt resource value: 0x7F0908F5
    public static final int um_union_download_divider_view = 0x7F0908F5;

    // aapt resource value: 0x7F0908F6
    public static final int um_union_download_placeholder_view = 0x7F0908F6;

    // aapt resource value: 0x7F0908F7
    public static final int um_union_download_web_divider_line = 0x7F0908F7;

    // aapt resource value: 0x7F0908F8
    public static final int um_union_download_webview = 0x7F0908F8;

    // aapt resource value: 0x7F0908F9
    public static final int um_union_download_webview_ll = 0x7F0908F9;

    // aapt resource value: 0x7F0908FA
    public static final int umeng_fi_close = 0x7F0908FA;

    // aapt resource value: 0x7F0908FB
    public static final int umeng_fi_img = 0x7F0908FB;

    // aapt resource value: 0x7F0908FC
    public static final int umeng_fi_mark = 0x7F0908FC;

    // aapt resource value: 0x7F0908FD
    public static final int umeng_fi_tag_cls1 = 0x7F0908FD;

    // aapt resource value: 0x7F0908FE
    public static final int umeng_fi_tag_cls2 = 0x7F0908FE;

    // aapt resource value: 0x7F0908FF
    public static final int umeng_splash_action = 0x7F0908FF;

    // aapt resource value: 0x7F090900
    public static final int umeng_splash_action_layout = 0x7F090900;

    // aapt resource value: 0x7F090901
    public static final int umeng_splash_content = 0x7F090901;

    // aapt resource value: 0x7F090902
    public static final int umeng_splash_countdown_tv = 0x7F090902;

    // aapt resource value: 0x7F090903
    public static final int umeng_splash_mark = 0x7F090903;

    // aapt resource value: 0x7F090904
    public static final int umeng_splash_shake = 0x7F090904;

    // aapt resource value: 0x7F090905
    public static final int unchecked = 0x7F090905;

    // aapt resource value: 0x7F090906
    public static final int uniform = 0x7F090906;

    // aapt resource value: 0x7F090907
    public static final int unlabeled = 0x7F090907;

    // aapt resource value: 0x7F090908
    public static final int up = 0x7F090908;

    // aapt resource value: 0x7F09090B
    public static final int upush_notification_banner = 0x7F09090B;

    // aapt resource value: 0x7F09090F
    public static final int userNoLayout;

    // aapt resource value: 0x7F090920
    public static final int v_item_line = 0x7F090920;

    // aapt resource value: 0x7F090921
    public static final int v_line = 0x7F090921;

    // aapt resource value: 0x7F090923
    public static final int ver_center = 0x7F090923;

    // aapt resource value: 0x7F090926
    public static final int version_layout = 0x7F090926;

    // aapt resource value: 0x7F090927
    public static final int version_textview = 0x7F090927;

    // aapt resource value: 0x7F090928
    public static final int vertical = 0x7F090928;

    // aapt resource value: 0x7F09092E
    public static final int videoPlayer = 0x7F09092E;

    // aapt resource value: 0x7F09093F
    public static final int viewLine = 0x7F09093F;

    // aapt resource value: 0x7F090958
    public static final int view_layout_root = 0x7F090958;

    // aapt resource value: 0x7F09095A
    public static final int view_line_center = 0x7F09095A;

    // aapt resource value: 0x7F09095C
    public static final int view_offset_helper = 0x7F09095C;

    // aapt resource value: 0x7F090960
    public static final int view_title_bar_driver_line = 0x7F090960;

    // aapt resource value: 0x7F090962
    public static final int view_top = 0x7F090962;

    // aapt resource value: 0x7F090964
    public static final int view_tv_picker = 0x7F090964;

    // aapt resource value: 0x7F090966
    public static final int viewstub_avatar_crop_bottom_bar = 0x7F090966;

    // aapt resource value: 0x7F090967
    public static final int viewstub_tpl_crop_bottom_bar = 0x7F090967;

    // aapt resource value: 0x7F090969
    public static final int visible = 0x7F090969;

    // aapt resource value: 0x7F09096A
    public static final int visible_removing_fragment_view_tag = 0x7F09096A;

    // aapt resource value: 0x7F09097B
    public static final int vs_comm_state_frame_empty = 0x7F09097B;

    // aapt resource value: 0x7F09097C
    public static final int vs_comm_state_frame_loading = 0x7F09097C;

    // aapt resource value: 0x7F09097D
    public static final int vs_comm_state_frame_state = 0x7F09097D;

    // aapt resource value: 0x7F0909A7
    public static final int webview = 0x7F0909A7;

    // aapt resource value: 0x7F0909A8
    public static final int webview_area = 0x7F0909A8;

    // aapt resource value: 0x7F0909AB
    public static final int withinBounds = 0x7F0909AB;

    // aapt resource value: 0x7F0909AC
    public static final int wrap = 0x7F0909AC;

    // aapt resource value: 0x7F0909AD
    public static final int wrapVideo = 0x7F0909AD;

    // aapt resource value: 0x7F0909AE
    public static final int wrap_content = 0x7F0909AE;

    // aapt resource value: 0x7F0909AF
    public static final int wrap_reverse = 0x7F0909AF;

    // aapt resource value: 0x7F0909B0
    public static final int year_wv = 0x7F0909B0;

    // aapt resource value: 0x7F0909B1
    public static final int zero_corner_chip = 0x7F0909B1;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // Java runs this block once, when the class is initialized, and never again. Each blank
        // final gets its only value here. Every value equals the aapt value noted at its
        // declaration; for example, backgroundLayout is 0x7F090089. No assignment reads another
        // field, so their order within the block has no effect on the result.
        backgroundLayout = 0x7F090089;
        birthLayout = 0x7F090097;
        // 0x7F0900B9. Keep this distinct from btn_complete (0x7F0900EF, assigned below).
        btnComplete = 0x7F0900B9;
        btnLogin = 0x7F0900C3;
        btnNext = 0x7F0900CC;
        // btn_bind_email to btn_bind_wechat take consecutive entries 0xE3 to 0xEB, following their
        // alphabetical order.
        btn_bind_email = 0x7F0900E3;
        btn_bind_facebook = 0x7F0900E4;
        btn_bind_google = 0x7F0900E5;
        btn_bind_instagram = 0x7F0900E6;
        btn_bind_phone = 0x7F0900E7;
        btn_bind_qq = 0x7F0900E8;
        btn_bind_sina = 0x7F0900E9;
        btn_bind_twitter = 0x7F0900EA;
        btn_bind_wechat = 0x7F0900EB;
        // 0x7F0900EF. This is not btnComplete's 0x7F0900B9.
        btn_complete = 0x7F0900EF;
        btn_next = 0x7F0900F4;
        btn_submit = 0x7F0900F6;
        // cetPhone (0x10B), cetPw (0x10C) and cetSmsCode (0x10D) come before the snake case cet_*
        // ids (0x10E to 0x112).
        cetPhone = 0x7F09010B;
        cetPw = 0x7F09010C;
        cetSmsCode = 0x7F09010D;
        cet_current_pw = 0x7F09010E;
        cet_phone = 0x7F09010F;
        cet_pw = 0x7F090110;
        cet_pw_confirm = 0x7F090111;
        cet_sms_code = 0x7F090112;
        ctvAgree = 0x7F09015E;
        etName = 0x7F0901B9;
        etSign = 0x7F0901BA;
        // 0x7F0901F5, the same value given in the aapt comment at flLoginFaceBook's declaration.
        // The four flLogin* ids are consecutive, 0x1F5 to 0x1F8.
        flLoginFaceBook = 0x7F0901F5;
        flLoginGoogle = 0x7F0901F6;
        flLoginPhone = 0x7F0901F7;
        flLoginWechat = 0x7F0901F8;
        // 0x7F090235. It must match the aapt comment at genderLayout's declaration.
        genderLayout = 0x7F090235;
        ivAvatar = 0x7F09027C;
        ivBackground = 0x7F090280;
        // ivLoginByQQ, ivLoginBySina and ivLoginByWeChat are consecutive, 0x2AC to 0x2AE.
        ivLoginByQQ = 0x7F0902AC;
        ivLoginBySina = 0x7F0902AD;
        ivLoginByWeChat = 0x7F0902AE;
        iv_dialog_close = 0x7F0902FC;
        llSocView = 0x7F0903C6;
        llView = 0x7F0903D0;
        // ll_cn (0x3D5) and ll_en (0x3DB) are set here. Their non-adjacent neighbours ll_content
        // (0x3D7) and ll_email (0x3DA) are constants.
        ll_cn = 0x7F0903D5;
        ll_en = 0x7F0903DB;
        ll_facebook = 0x7F0903DD;
        ll_google = 0x7F0903DF;
        ll_phone = 0x7F0903E7;
        ll_qq = 0x7F0903E8;
        ll_sina = 0x7F0903EE;
        ll_wechat = 0x7F0903F3;
        // 0x7F0904DF. nameLayout is distinct from name_layout (0x7F0904E0), the constant directly
        // after it.
        nameLayout = 0x7F0904DF;
        regionLayout = 0x7F09056B;
        rlAccountBind = 0x7F09057C;
        rlAccountCancel = 0x7F09057D;
        rlChangePhone = 0x7F090581;
        rlModifyPassword = 0x7F090584;
        rlSetPassword = 0x7F090593;
        signLayout = 0x7F09062F;
        // titleBar (0x6AC) and title_bar (0x6AF) are two ids. Both are set here, and a view tagged
        // with one is not found with the other.
        titleBar = 0x7F0906AC;
        title_bar = 0x7F0906AF;
        tvBirth = 0x7F0906E5;
        tvCoin = 0x7F0906F8;
        tvGender = 0x7F090741;
        tvLastLoginTip = 0x7F090753;
        tvLimit = 0x7F09075B;
        tvName = 0x7F09077C;
        tvRegion = 0x7F0907BA;
        // 0x7F0907C2. It is not tv_resend (0x7F090898, assigned below).
        tvResend = 0x7F0907C2;
        // 0x7F0907D3. tv_send is a separate constant, 0x7F09089F.
        tvSend = 0x7F0907D3;
        tvSign = 0x7F0907DE;
        tvStatement = 0x7F0907E2;
        tvTerms = 0x7F0907FF;
        tvTermsPop = 0x7F090800;
        tvTitle = 0x7F09080A;
        tvUserName = 0x7F090816;
        tvUserNo = 0x7F090817;
        tvVerify = 0x7F09081A;
        tvVipDate = 0x7F090821;
        // 0x7F09083D. tvCancel is a separate constant, 0x7F0906EB.
        tv_cancel = 0x7F09083D;
        tv_forget_pw = 0x7F090858;
        // 0x7F090898. It is the snake case twin of tvResend (0x7F0907C2) but a different id.
        tv_resend = 0x7F090898;
        tv_sign_in_sms = 0x7F0908A3;
        tv_sign_up = 0x7F0908A4;
        tv_switch = 0x7F0908A9;
        tv_unbind = 0x7F0908BF;
        // This is the last blank final. Every field declared without an initializer has exactly
        // one assignment in this block.
        userNoLayout = 0x7F09090F;
    }
}
