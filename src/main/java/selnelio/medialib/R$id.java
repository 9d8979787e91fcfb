/*
 * Defines a flat table of named int constants and nothing else: it declares no methods and holds
 * no changing state, and every field is public, static and final with a literal value, so any code
 * reads them as R$id.name without creating an object. Because each field is a constant expression,
 * Java copies its number into every class that reads it, so a changed value reaches those classes
 * only once they are rebuilt. The values mostly climb as the names run in character-code order,
 * but they skip many numbers and break order in places, so no constant should be worked out from
 * another by arithmetic or by position.
 */
package selnelio.medialib;

/**
 * Being final, the class cannot be extended, and since every field is static an instance would add
 * nothing. As constant expressions the fields can serve as case labels in a switch. Two names with
 * the same number in one switch would not compile, so a new constant should take a value no other
 * field here holds.
 */
public final class R$id {
  /**
   * Names in capitals come first because the ordering follows character codes, where A to Z (65 to
   * 90) sit below a to z (97 to 122). BOTTOM_END and BOTTOM_START take the adjacent values
   * 2131296258 and 2131296259 because E sorts before S.
   */
  public static final int BOTTOM_END=2131296258;

  public static final int BOTTOM_START=2131296259;

  /**
   * The value jumps from 2131296259 to 2131296261 here, so no constant nearby holds 2131296260.
   * Code that steps through values one at a time would land on a number that none of these names
   * carries.
   */
  public static final int DEFAULT=2131296261;

  /**
   * A name that extends another by a suffix sorts right after it, so DEFAULT takes 2131296261 and
   * DEFAULT_BOLD takes 2131296262.
   */
  public static final int DEFAULT_BOLD=2131296262;

  /**
   * This capitalised MONOSPACE and the lower-case monospace further down are distinct Java
   * identifiers with distinct values, 2131296265 and 2131297470. A test against one is false for
   * the other.
   */
  public static final int MONOSPACE=2131296265;

  public static final int NO_DEBUG=2131296266;

  public static final int SANS_SERIF=2131296267;

  /**
   * SERIF (2131296268) and the later lower-case serif (2131297817) differ in the same way. Java
   * names are case-sensitive, so picking the wrong spelling silently compares against a different
   * number.
   */
  public static final int SERIF=2131296268;

  /**
   * The step from SERIF's 2131296268 to 2131296270 skips one number, which leaves another hole in
   * the sequence.
   */
  public static final int SHOW_ALL=2131296270;

  public static final int SHOW_PATH=2131296271;

  public static final int SHOW_PROGRESS=2131296272;

  public static final int TOP_END=2131296274;

  public static final int TOP_START=2131296275;

  /**
   * The first lower-case name follows straight on from the capitals. TOP_START holds 2131296275
   * and this one holds 2131296276, so lower-case names begin where capitals end.
   */
  public static final int above=2131296276;

  public static final int accelerate=2131296277;

  /**
   * Only the first differing character decides the order. accessibility_action_clickable_span
   * comes before the accessibility_custom_action group because a sorts before c, which gives
   * 2131296278 and then 2131296279.
   */
  public static final int accessibility_action_clickable_span=2131296278;

  /**
   * The numbered group from _0 to _31 is ordered as text, not as numbers. _1 is 2131296280, but
   * _10 is 2131296281 and _2 is 2131296291. Adding n to _0 therefore does not give _n: _0 plus 2
   * is 2131296281, which is the value of _10.
   */
  public static final int accessibility_custom_action_0=2131296279;

  public static final int accessibility_custom_action_1=2131296280;

  public static final int accessibility_custom_action_10=2131296281;

  public static final int accessibility_custom_action_11=2131296282;

  public static final int accessibility_custom_action_12=2131296283;

  public static final int accessibility_custom_action_13=2131296284;

  public static final int accessibility_custom_action_14=2131296285;

  public static final int accessibility_custom_action_15=2131296286;

  public static final int accessibility_custom_action_16=2131296287;

  public static final int accessibility_custom_action_17=2131296288;

  public static final int accessibility_custom_action_18=2131296289;

  public static final int accessibility_custom_action_19=2131296290;

  /**
   * _2 comes only after all of _10 through _19, so it holds 2131296291, eleven above _1's
   * 2131296280.
   */
  public static final int accessibility_custom_action_2=2131296291;

  public static final int accessibility_custom_action_20=2131296292;

  public static final int accessibility_custom_action_21=2131296293;

  public static final int accessibility_custom_action_22=2131296294;

  public static final int accessibility_custom_action_23=2131296295;

  public static final int accessibility_custom_action_24=2131296296;

  public static final int accessibility_custom_action_25=2131296297;

  public static final int accessibility_custom_action_26=2131296298;

  public static final int accessibility_custom_action_27=2131296299;

  public static final int accessibility_custom_action_28=2131296300;

  public static final int accessibility_custom_action_29=2131296301;

  /**
   * _3 is 2131296302, right after _29 at 2131296301. Each single-digit suffix follows the
   * two-digit suffixes that begin with the same digit.
   */
  public static final int accessibility_custom_action_3=2131296302;

  /**
   * _30 and _31 take 2131296303 and 2131296304 before _4, because the text "30" sorts before "4".
   */
  public static final int accessibility_custom_action_30=2131296303;

  public static final int accessibility_custom_action_31=2131296304;

  /**
   * From _4 to _9 no two-digit suffix comes between them, so these six run one apart from
   * 2131296305 to 2131296310.
   */
  public static final int accessibility_custom_action_4=2131296305;

  public static final int accessibility_custom_action_5=2131296306;

  public static final int accessibility_custom_action_6=2131296307;

  public static final int accessibility_custom_action_7=2131296308;

  public static final int accessibility_custom_action_8=2131296309;

  public static final int accessibility_custom_action_9=2131296310;

  public static final int action=2131296311;

  /**
   * action holds 2131296311 and action_bar jumps to 2131296315. A shorter name and its extensions
   * need not sit on neighbouring numbers.
   */
  public static final int action_bar=2131296315;

  public static final int action_bar_activity_content=2131296316;

  public static final int action_bar_container=2131296317;

  public static final int action_bar_root=2131296318;

  public static final int action_bar_spinner=2131296319;

  public static final int action_bar_subtitle=2131296320;

  public static final int action_bar_title=2131296321;

  public static final int action_container=2131296322;

  public static final int action_context_bar=2131296323;

  public static final int action_divider=2131296324;

  public static final int action_image=2131296325;

  public static final int action_menu_divider=2131296326;

  public static final int action_menu_presenter=2131296327;

  public static final int action_mode_bar=2131296328;

  public static final int action_mode_bar_stub=2131296329;

  public static final int action_mode_close_button=2131296330;

  public static final int action_text=2131296331;

  public static final int actions=2131296332;

  public static final int activity_chooser_view_content=2131296333;

  public static final int add=2131296335;

  /**
   * Here the sequence leaps from add's 2131296335 to 2131296367, a difference of 32 and the widest
   * step so far. The size of a step cannot be read as anything from this class.
   */
  public static final int alertTitle=2131296367;

  public static final int aligned=2131296368;

  public static final int all=2131296369;

  public static final int allsize_textview=2131296371;

  public static final int animateToEnd=2131296373;

  public static final int animateToStart=2131296374;

  public static final int animation_tag_scene=2131296375;

  public static final int app_progress_view=2131296376;

  public static final int app_tv_cancel=2131296377;

  public static final int app_tv_picker=2131296378;

  public static final int app_tv_progress_hint=2131296379;

  public static final int appsize_textview=2131296380;

  public static final int asConfigured=2131296381;

  public static final int async=2131296382;

  public static final int auto=2131296384;

  public static final int autoComplete=2131296385;

  public static final int autoCompleteToEnd=2131296386;

  public static final int autoCompleteToStart=2131296387;

  public static final int automatic=2131296388;

  public static final int back=2131296392;

  public static final int baseline=2131296398;

  public static final int below=2131296401;

  public static final int bgBottom=2131296402;

  public static final int bgMenu=2131296405;

  public static final int blocking=2131296408;

  public static final int borderView=2131296409;

  public static final int both=2131296410;

  public static final int bottom=2131296411;

  public static final int bottom_left=2131296416;

  public static final int bottom_line=2131296417;

  public static final int bottom_right=2131296418;

  public static final int bottom_tips=2131296419;

  public static final int bounce=2131296420;

  /**
   * bt_next (2131296422) comes before btnBuy (2131296435) because the underscore, code 95, is
   * below n, code 110.
   */
  public static final int bt_next=2131296422;

  public static final int btnBuy=2131296435;

  public static final int btnClose=2131296437;

  public static final int btnCoinUnlock=2131296438;

  public static final int btnConfirm=2131296442;

  public static final int btnGetBody=2131296446;

  public static final int btnGetFace=2131296447;

  public static final int btnGrant=2131296448;

  public static final int btnMakeAgain=2131296454;

  public static final int btnPublish=2131296463;

  public static final int btnSave=2131296468;

  public static final int btnVipBuy=2131296477;

  public static final int btnWatchAdUnlock=2131296479;

  /**
   * The btn_ names start only after every btn name followed by a capital letter. btnWatchAdUnlock
   * holds 2131296479 and this one holds 2131296481, because W, code 87, is below the underscore at
   * 95.
   */
  public static final int btn_action=2131296481;

  public static final int btn_cancel=2131296492;

  public static final int btn_comm_state_view_action=2131296494;

  public static final int btn_favourable=2131296497;

  public static final int btn_force=2131296498;

  public static final int btn_next=2131296500;

  public static final int btn_submit=2131296502;

  public static final int btn_yes=2131296504;

  public static final int buttonPanel=2131296506;

  public static final int camera_btn=2131296508;

  public static final int cancel=2131296509;

  public static final int cancel_bg=2131296510;

  public static final int cancel_btn=2131296511;

  public static final int cancel_button=2131296512;

  public static final int cancel_ignore=2131296513;

  public static final int cancel_imageview=2131296514;

  public static final int cantSelect=2131296516;

  public static final int center=2131296519;

  public static final int centerCrop=2131296520;

  public static final int chain=2131296531;

  public static final int chatPlayerController=2131296533;

  public static final int checkbox=2131296534;

  public static final int checked=2131296535;

  public static final int child_container=2131296537;

  /**
   * chip, chip1, chip2, chip3 and chip_group take 2131296538 to 2131296542 in a row. The digits,
   * codes 48 to 57, sort before the underscore, and the bare name sorts before all of its
   * extensions.
   */
  public static final int chip=2131296538;

  public static final int chip1=2131296539;

  public static final int chip2=2131296540;

  public static final int chip3=2131296541;

  public static final int chip_group=2131296542;

  public static final int chronometer=2131296543;

  public static final int city_wv=2131296544;

  public static final int civClear=2131296545;

  public static final int civMute=2131296546;

  public static final int civPlay=2131296547;

  public static final int clClock=2131296551;

  public static final int clHeader=2131296556;

  public static final int clLayout=2131296557;

  public static final int clRoot=2131296566;

  /**
   * cl_bottom (2131296572) follows clRoot (2131296566) because capital R, code 82, is below the
   * underscore.
   */
  public static final int cl_bottom=2131296572;

  public static final int clear_text=2131296577;

  public static final int clip=2131296578;

  public static final int clipSeekBar=2131296579;

  public static final int colorview=2131296583;

  public static final int column=2131296584;

  public static final int column_reverse=2131296585;

  public static final int confirm_button=2131296592;

  public static final int container=2131296594;

  public static final int containerView=2131296596;

  public static final int content=2131296597;

  public static final int contentLayout=2131296598;

  public static final int contentPanel=2131296599;

  public static final int content_layout=2131296600;

  public static final int content_textview=2131296601;

  public static final int coordinator=2131296602;

  public static final int cos=2131296603;

  public static final int ctvAgreeProtect=2131296607;

  public static final int ctvMusicName=2131296609;

  public static final int ctvPermissionDesc=2131296610;

  public static final int ctvPermissionName=2131296611;

  public static final int custom=2131296613;

  public static final int customPanel=2131296614;

  public static final int cut=2131296615;

  public static final int dataBinding=2131296620;

  public static final int date_picker_actions=2131296621;

  public static final int day_wv=2131296622;

  public static final int decelerate=2131296623;

  public static final int decelerateAndComplete=2131296624;

  public static final int decor_content_parent=2131296625;

  public static final int default_activity_button=2131296626;

  public static final int deltaRelative=2131296629;

  public static final int design_bottom_sheet=2131296631;

  public static final int design_menu_item_action_area=2131296632;

  public static final int design_menu_item_action_area_stub=2131296633;

  public static final int design_menu_item_text=2131296634;

  public static final int design_navigation_view=2131296635;

  public static final int diagonal_from_top_left=2131296636;

  public static final int diagonal_from_top_right=2131296637;

  public static final int dialog_button=2131296638;

  public static final int dialog_container=2131296639;

  public static final int disable=2131296642;

  public static final int district_wv=2131296646;

  public static final int divide_small_bottom_v=2131296648;

  public static final int divider=2131296649;

  public static final int downProgress=2131296653;

  public static final int download_info_progress=2131296654;

  public static final int downloading=2131296655;

  public static final int dragDown=2131296658;

  public static final int dragEnd=2131296659;

  public static final int dragLeft=2131296660;

  public static final int dragRight=2131296661;

  public static final int dragStart=2131296663;

  public static final int dragUp=2131296664;

  public static final int drag_iv_loading=2131296666;

  public static final int drag_progress_image=2131296667;

  public static final int drag_refresh_image=2131296668;

  public static final int drag_tv_loading=2131296669;

  public static final int dropdown_menu=2131296671;

  public static final int easeIn=2131296673;

  public static final int easeInOut=2131296674;

  public static final int easeOut=2131296675;

  public static final int edit_query=2131296679;

  public static final int edtDesc=2131296681;

  public static final int edtTitle=2131296684;

  public static final int empty_view=2131296686;

  public static final int enable=2131296687;

  public static final int enable_service_text=2131296688;

  public static final int end=2131296689;

  public static final int etBrief=2131296692;

  public static final int etContent=2131296693;

  public static final int etInput=2131296696;

  public static final int et_comment=2131296699;

  public static final int et_topic=2131296701;

  public static final int ev_major_msg=2131296704;

  public static final int exoPlayView=2131296707;

  public static final int exoPlayer=2131296708;

  public static final int expand_activities_button=2131296709;

  public static final int expanded_menu=2131296710;

  public static final int fade=2131296711;

  public static final int falls=2131296713;

  public static final int fblTopic=2131296715;

  public static final int fill=2131296716;

  public static final int filled=2131296722;

  /**
   * fitCenter (2131296723), fitXY (2131296727) and fit_center (2131296728) are three separate
   * constants. The first and third spell the same words yet differ by 5, so each caller must use
   * the exact spelling it compares against.
   */
  public static final int fitCenter=2131296723;

  public static final int fitXY=2131296727;

  public static final int fit_center=2131296728;

  public static final int fit_crop=2131296729;

  public static final int fit_fill=2131296730;

  public static final int fixed=2131296731;

  public static final int flAlbum=2131296732;

  public static final int flAlbumContainer=2131296733;

  public static final int flAlbumFrame=2131296734;

  public static final int flAlbums=2131296735;

  public static final int flChooseMusic=2131296736;

  public static final int flFullscreen=2131296748;

  public static final int flGuidedRecord=2131296750;

  public static final int flLocal=2131296756;

  public static final int flMenu=2131296761;

  public static final int flPropHint=2131296764;

  public static final int flPropTips=2131296765;

  public static final int flPropsContainer=2131296766;

  public static final int flShareTikTok=2131296772;

  public static final int flTips=2131296776;

  public static final int fl_center=2131296784;

  public static final int fl_center_container=2131296785;

  public static final int fl_comm_state_frame_content_container=2131296788;

  public static final int fl_content=2131296789;

  public static final int fl_mask=2131296792;

  public static final int fl_media_container=2131296794;

  public static final int fl_right_container=2131296795;

  public static final int fl_title=2131296801;

  public static final int flex_end=2131296805;

  public static final int flex_start=2131296806;

  public static final int flip=2131296807;

  public static final int floating=2131296808;

  public static final int focusLayer=2131296809;

  public static final int forever=2131296810;

  public static final int fragment_container_view_tag=2131296813;

  public static final int gallery_indicator=2131296815;

  public static final int gallery_iv_thumb=2131296816;

  public static final int gallery_loading_view=2131296817;

  public static final int gallery_player_view=2131296818;

  public static final int gallery_viewpager=2131296819;

  public static final int ghost_view=2131296822;

  public static final int ghost_view_holder=2131296823;

  public static final int glSurface=2131296824;

  public static final int glide_custom_view_target_tag=2131296826;

  public static final int gone=2131296827;

  public static final int grid=2131296830;

  public static final int groupShare=2131296832;

  public static final int group_divider=2131296834;

  public static final int guideline=2131296844;

  public static final int hardware=2131296845;

  public static final int headerView=2131296849;

  public static final int hms_message_text=2131296851;

  public static final int hms_progress_bar=2131296852;

  public static final int hms_progress_text=2131296853;

  public static final int holder=2131296854;

  public static final int home=2131296855;

  public static final int honorRequest=2131296857;

  public static final int hor_center=2131296858;

  public static final int horizontal=2131296859;

  public static final int hsvShare=2131296861;

  public static final int ic_desc=2131296862;

  public static final int ic_title=2131296863;

  public static final int icon=2131296866;

  public static final int icon_group=2131296867;

  public static final int ignore=2131296870;

  public static final int ignoreRequest=2131296871;

  public static final int image=2131296872;

  public static final int img=2131296874;

  public static final int imgCover=2131296875;

  public static final int imgMatte=2131296876;

  public static final int imgSuccess=2131296878;

  public static final int info=2131296882;

  public static final int invisible=2131296883;

  public static final int italic=2131296884;

  public static final int item_touch_helper_previous_elevation=2131296885;

  public static final int ivAd=2131296886;

  public static final int ivAlbum=2131296889;

  public static final int ivBack=2131296895;

  public static final int ivBottomPlay=2131296900;

  public static final int ivCenterPlay=2131296906;

  public static final int ivCheck=2131296907;

  public static final int ivClose=2131296910;

  public static final int ivColor=2131296912;

  public static final int ivConfirm=2131296913;

  public static final int ivCover=2131296914;

  public static final int ivDelete=2131296915;

  public static final int ivDownTag=2131296917;

  public static final int ivDownload=2131296918;

  public static final int ivEffect=2131296919;

  public static final int ivGuidedRecord=2131296928;

  public static final int ivIcon=2131296931;

  public static final int ivImg=2131296932;

  public static final int ivKeyboard=2131296934;

  public static final int ivLocal=2131296939;

  public static final int ivMusic=2131296947;

  public static final int ivMusicFlag=2131296948;

  public static final int ivName=2131296949;

  public static final int ivNotDown=2131296952;

  public static final int ivPhoto=2131296956;

  public static final int ivPic=2131296957;

  public static final int ivPlatform=2131296958;

  public static final int ivPlay=2131296959;

  public static final int ivPreview=2131296962;

  public static final int ivPrivate=2131296963;

  public static final int ivPrivateChecked=2131296964;

  public static final int ivProhibitSwitch=2131296965;

  public static final int ivProp=2131296966;

  public static final int ivPropHint=2131296967;

  public static final int ivPropTips=2131296968;

  public static final int ivPropTipsTriangle=2131296969;

  public static final int ivPublic=2131296970;

  public static final int ivPublicChecked=2131296971;

  public static final int ivRefreshUser=2131296972;

  public static final int ivRemove=2131296973;

  public static final int ivRight=2131296974;

  public static final int ivSelected=2131296978;

  public static final int ivSharePic=2131296979;

  public static final int ivThumb=2131296983;

  public static final int ivVideo=2131296987;

  public static final int ivVip=2131296988;

  public static final int ivVipTag=2131296992;

  public static final int iv_action=2131296996;

  public static final int iv_add=2131296999;

  public static final int iv_anim=2131297000;

  public static final int iv_avatar=2131297002;

  public static final int iv_back=2131297004;

  public static final int iv_clip_capture=2131297005;

  public static final int iv_close_dialog=2131297007;

  public static final int iv_closed=2131297008;

  public static final int iv_coin=2131297009;

  public static final int iv_coin_light=2131297010;

  public static final int iv_comm_empty_view_icon=2131297012;

  public static final int iv_comm_state_view_icon=2131297013;

  public static final int iv_crop=2131297015;

  public static final int iv_delete=2131297017;

  public static final int iv_dismiss=2131297021;

  public static final int iv_dot=2131297022;

  public static final int iv_emotion=2131297024;

  public static final int iv_favourable=2131297027;

  public static final int iv_icon=2131297032;

  public static final int iv_img=2131297033;

  public static final int iv_left_fuction_icon=2131297036;

  public static final int iv_left_fuction_name=2131297037;

  public static final int iv_loading=2131297038;

  public static final int iv_loading_icon=2131297039;

  public static final int iv_lock_tag=2131297040;

  public static final int iv_not_down=2131297048;

  public static final int iv_pic=2131297051;

  public static final int iv_price_vip_tag=2131297054;

  public static final int iv_pull_anim=2131297057;

  public static final int iv_pull_text=2131297058;

  public static final int iv_refresh=2131297060;

  public static final int iv_search_clear=2131297062;

  public static final int iv_thumbnail=2131297069;

  public static final int iv_touch_button_circle=2131297070;

  public static final int iv_touch_button_round=2131297071;

  public static final int jumpToEnd=2131297075;

  public static final int jumpToStart=2131297076;

  public static final int label=2131297079;

  public static final int labeled=2131297080;

  public static final int largeLabel=2131297081;

  public static final int lavCountdown=2131297086;

  public static final int lavHead=2131297096;

  public static final int lavScaleAnim=2131297101;

  public static final int layout=2131297107;

  public static final int layoutAllMatte=2131297109;

  public static final int layoutBottom=2131297112;

  public static final int layoutBottomController=2131297113;

  public static final int layoutInternal=2131297125;

  public static final int layoutMotionBottom=2131297129;

  public static final int layoutPrivate=2131297134;

  public static final int layoutPublic=2131297135;

  public static final int layoutPublishSuccess=2131297136;

  public static final int layoutThumb=2131297146;

  public static final int layout_seek=2131297163;

  public static final int left=2131297165;

  public static final int line=2131297167;

  /**
   * line1 and line3 hold the neighbouring values 2131297168 and 2131297169. A gap in the name
   * suffixes does not mean a gap in the numbers.
   */
  public static final int line1=2131297168;

  public static final int line3=2131297169;

  public static final int line_bottom_container=2131297170;

  public static final int linear=2131297171;

  public static final int list=2131297173;

  public static final int listMode=2131297176;

  public static final int list_item=2131297177;

  public static final int llAlbum=2131297178;

  public static final int llBottomTools=2131297180;

  public static final int llChooseMusic=2131297182;

  public static final int llContent=2131297187;

  public static final int llDelete=2131297190;

  public static final int llEntry=2131297196;

  public static final int llFooter=2131297199;

  public static final int llLoadTypefaceFail=2131297201;

  public static final int llLock=2131297202;

  public static final int llProp=2131297212;

  public static final int llPublishCommon=2131297213;

  public static final int llRightTools=2131297216;

  public static final int llScaleAnim=2131297217;

  public static final int llShare=2131297221;

  public static final int llSpeed=2131297223;

  public static final int llTab=2131297224;

  public static final int llToolbar=2131297228;

  public static final int llVipBuyLayer=2131297233;

  public static final int llVolume=2131297234;

  public static final int ll_content=2131297239;

  public static final int ll_generic_btn=2131297246;

  public static final int ll_item=2131297250;

  public static final int ll_layout=2131297251;

  public static final int ll_root_container=2131297258;

  public static final int ll_search=2131297259;

  public static final int loading=2131297269;

  public static final int lottie_face=2131297273;

  public static final int lottie_face_container=2131297274;

  public static final int lottie_layer_name=2131297275;

  public static final int lottie_matte=2131297276;

  public static final int mask=2131297280;

  public static final int masked=2131297281;

  public static final int match_parent=2131297282;

  public static final int measure_height=2131297283;

  public static final int measure_width=2131297284;

  public static final int mediaActionBar=2131297285;

  public static final int mediaTvDelete=2131297289;

  public static final int media_action_bar=2131297291;

  /**
   * The four numbered btn constants run from 2131297292 to 2131297295, one apart, because single
   * digits 1 to 4 sort in numeric order. That holds only while no suffix reaches 10, as the _0 to
   * _31 group shows.
   */
  public static final int media_action_bar_btn_1=2131297292;

  public static final int media_action_bar_btn_2=2131297293;

  public static final int media_action_bar_btn_3=2131297294;

  public static final int media_action_bar_btn_4=2131297295;

  public static final int media_action_bar_next=2131297296;

  public static final int media_action_bar_title=2131297297;

  public static final int media_action_bar_up=2131297298;

  public static final int media_btn_cancel=2131297299;

  public static final int media_btn_close=2131297300;

  public static final int media_btn_download_action=2131297301;

  public static final int media_btn_type_panel_content=2131297302;

  public static final int media_civ_mute_switch=2131297304;

  public static final int media_civ_scale_mode=2131297308;

  public static final int media_civ_select=2131297309;

  public static final int media_civ_state=2131297310;

  public static final int media_csb_clip_seek_bar=2131297311;

  public static final int media_csb_thumb_seek_bar=2131297312;

  public static final int media_ctv_album_select=2131297313;

  public static final int media_face_preview_back=2131297314;

  public static final int media_face_preview_choose=2131297315;

  public static final int media_face_preview_iv_pic=2131297316;

  public static final int media_fl_action_post_timeline=2131297317;

  public static final int media_fl_action_save2album=2131297318;

  public static final int media_fl_advance_adjust=2131297319;

  public static final int media_fl_content=2131297320;

  public static final int media_fl_progress_container=2131297321;

  public static final int media_fl_retry=2131297322;

  public static final int media_fl_shoot=2131297323;

  public static final int media_fl_thumb_container=2131297324;

  public static final int media_item_ctv_thumb_index=2131297325;

  public static final int media_item_cv_check_style=2131297326;

  public static final int media_item_iv_thumb=2131297327;

  public static final int media_iv_album_thumbnail=2131297328;

  public static final int media_iv_album_thumbnail_rect=2131297329;

  public static final int media_iv_album_video_icon=2131297330;

  public static final int media_iv_back=2131297331;

  public static final int media_iv_bucket_thumbnail=2131297332;

  public static final int media_iv_clip_perform=2131297333;

  public static final int media_iv_cover=2131297334;

  public static final int media_iv_font_preview=2131297335;

  public static final int media_iv_grid_select=2131297336;

  public static final int media_iv_head_remove=2131297337;

  public static final int media_iv_import_image=2131297338;

  public static final int media_iv_import_music=2131297339;

  public static final int media_iv_monkey=2131297340;

  public static final int media_iv_mv_remove=2131297341;

  public static final int media_iv_mv_tpl_cover=2131297342;

  public static final int media_iv_platform_icon=2131297343;

  public static final int media_iv_player_state=2131297344;

  public static final int media_iv_switch_camera=2131297345;

  public static final int media_iv_thumb_pick_display=2131297346;

  public static final int media_iv_top_bar=2131297347;

  public static final int media_ll_album_camera=2131297348;

  public static final int media_ll_album_cut_body=2131297349;

  public static final int media_ll_bottom_bar=2131297350;

  public static final int media_ll_bottom_mask=2131297351;

  public static final int media_ll_bottom_tools=2131297352;

  public static final int media_ll_clip_smooth_pop_hint=2131297354;

  public static final int media_ll_limit_alert=2131297355;

  public static final int media_loading_view=2131297356;

  public static final int media_msg_txt=2131297358;

  public static final int media_pb_download=2131297359;

  public static final int media_progress_container=2131297360;

  public static final int media_progress_font_download=2131297361;

  public static final int media_progress_view=2131297362;

  public static final int media_release_full_close=2131297363;

  public static final int media_release_player=2131297364;

  public static final int media_riv_loading=2131297365;

  public static final int media_rl_compress_arate=2131297366;

  public static final int media_rl_compress_fps=2131297367;

  public static final int media_rl_compress_render_area=2131297368;

  public static final int media_rl_compress_size=2131297369;

  public static final int media_rl_compress_vrate=2131297370;

  public static final int media_rl_pick_bar=2131297371;

  public static final int media_rl_top_container=2131297372;

  public static final int media_rv_album_bucket_list=2131297374;

  public static final int media_rv_album_list=2131297375;

  public static final int media_rv_album_pick_list=2131297376;

  public static final int media_rv_flip=2131297377;

  public static final int media_rv_thumb=2131297378;

  public static final int media_sb_compress_bitrate=2131297381;

  public static final int media_sb_compress_fps=2131297382;

  public static final int media_sb_compress_size=2131297383;

  public static final int media_sb_compress_volume=2131297384;

  public static final int media_sc_render_area=2131297385;

  /**
   * media_sfl (2131297387) sits directly before its extensions, which take 2131297388 and
   * 2131297389, because a shorter prefix always sorts first.
   */
  public static final int media_sfl=2131297387;

  public static final int media_sfl_ad_container=2131297388;

  public static final int media_sfl_album_ad_container=2131297389;

  public static final int media_sfl_color=2131297390;

  public static final int media_space_line=2131297391;

  public static final int media_speed_view=2131297392;

  public static final int media_spv_upload_progress=2131297393;

  public static final int media_surface=2131297394;

  public static final int media_surface_render_area=2131297396;

  public static final int media_tv_action_cancel=2131297397;

  public static final int media_tv_action_import=2131297398;

  public static final int media_tv_action_take_photo=2131297399;

  public static final int media_tv_action_title=2131297400;

  public static final int media_tv_after_compression=2131297401;

  public static final int media_tv_album_camera=2131297402;

  public static final int media_tv_album_date=2131297403;

  public static final int media_tv_album_empty_hint=2131297404;

  public static final int media_tv_album_file_size=2131297405;

  public static final int media_tv_album_pick_info=2131297406;

  public static final int media_tv_album_pick_ok=2131297407;

  public static final int media_tv_audio_label=2131297408;

  public static final int media_tv_author=2131297409;

  public static final int media_tv_auto_compress=2131297410;

  public static final int media_tv_auto_tips=2131297411;

  public static final int media_tv_bitrate=2131297413;

  public static final int media_tv_bitrate_label=2131297414;

  public static final int media_tv_bucket_name=2131297415;

  public static final int media_tv_bucket_size=2131297416;

  public static final int media_tv_check=2131297417;

  public static final int media_tv_checked=2131297418;

  public static final int media_tv_clip_add=2131297419;

  public static final int media_tv_clip_duration=2131297420;

  public static final int media_tv_clip_pop_hint=2131297421;

  public static final int media_tv_color_name=2131297422;

  public static final int media_tv_compression_forward_tour=2131297423;

  public static final int media_tv_duration_limit=2131297424;

  public static final int media_tv_flip_native_empty=2131297425;

  public static final int media_tv_fps=2131297426;

  public static final int media_tv_fps_label=2131297427;

  public static final int media_tv_import_time_alert=2131297428;

  public static final int media_tv_limit_alert=2131297429;

  public static final int media_tv_offset_delta=2131297430;

  public static final int media_tv_offset_hint=2131297431;

  public static final int media_tv_origin_size=2131297432;

  public static final int media_tv_platform_name=2131297433;

  public static final int media_tv_progress_hint=2131297434;

  public static final int media_tv_progress_pop=2131297435;

  public static final int media_tv_size=2131297436;

  public static final int media_tv_size_label=2131297437;

  public static final int media_tv_size_value=2131297438;

  public static final int media_tv_start_compress=2131297439;

  public static final int media_tv_state=2131297440;

  public static final int media_tv_thumb_hint=2131297441;

  public static final int media_tv_tpl_name=2131297442;

  public static final int media_tv_typeface_thumb=2131297443;

  public static final int media_tv_volume=2131297444;

  /**
   * The media_type_panel names fill 2131297445 to 2131297463 without a hole, since each one shares
   * the prefix and nothing else sorts between them.
   */
  public static final int media_type_panel=2131297445;

  public static final int media_type_panel_et_field=2131297446;

  public static final int media_type_panel_et_field_top=2131297447;

  public static final int media_type_panel_fl_bottom=2131297448;

  public static final int media_type_panel_iv_clear=2131297449;

  public static final int media_type_panel_iv_clear_top=2131297450;

  public static final int media_type_panel_ll_top=2131297451;

  public static final int media_type_panel_rb_color=2131297452;

  public static final int media_type_panel_rb_enter=2131297453;

  public static final int media_type_panel_rb_typeface=2131297454;

  public static final int media_type_panel_rg_switcher=2131297455;

  public static final int media_type_panel_rl_field_bottom=2131297456;

  public static final int media_type_panel_rl_field_top=2131297457;

  public static final int media_type_panel_rv_color=2131297458;

  public static final int media_type_panel_rv_typeface=2131297459;

  public static final int media_type_panel_tv_calc=2131297460;

  public static final int media_type_panel_tv_calc_top=2131297461;

  public static final int media_type_panel_tv_done=2131297462;

  public static final int media_type_panel_typeface_container=2131297463;

  public static final int media_vp_rect_tpl=2131297464;

  public static final int message=2131297465;

  public static final int middle=2131297467;

  public static final int mini=2131297468;

  /**
   * This lower-case monospace (2131297470) is a different constant from MONOSPACE (2131296265),
   * 1205 apart.
   */
  public static final int monospace=2131297470;

  public static final int month_grid=2131297471;

  public static final int month_navigation_bar=2131297472;

  public static final int month_navigation_fragment_toggle=2131297473;

  public static final int month_navigation_next=2131297474;

  public static final int month_navigation_previous=2131297475;

  public static final int month_title=2131297476;

  public static final int month_wv=2131297477;

  public static final int motion_base=2131297478;

  public static final int mtrl_calendar_day_selector_frame=2131297481;

  public static final int mtrl_calendar_days_of_week=2131297482;

  public static final int mtrl_calendar_frame=2131297483;

  public static final int mtrl_calendar_main_pane=2131297484;

  public static final int mtrl_calendar_months=2131297485;

  public static final int mtrl_calendar_selection_frame=2131297486;

  public static final int mtrl_calendar_text_input_frame=2131297487;

  public static final int mtrl_calendar_year_selector_frame=2131297488;

  public static final int mtrl_card_checked_layer_id=2131297489;

  public static final int mtrl_child_content_container=2131297490;

  public static final int mtrl_internal_children_alpha_tag=2131297491;

  public static final int mtrl_motion_snapshot_view=2131297492;

  public static final int mtrl_picker_fullscreen=2131297493;

  public static final int mtrl_picker_header=2131297494;

  public static final int mtrl_picker_header_selection_text=2131297495;

  public static final int mtrl_picker_header_title_and_selection=2131297496;

  public static final int mtrl_picker_header_toggle=2131297497;

  public static final int mtrl_picker_text_input_date=2131297498;

  public static final int mtrl_picker_text_input_range_end=2131297499;

  public static final int mtrl_picker_text_input_range_start=2131297500;

  public static final int mtrl_picker_title_text=2131297501;

  public static final int multiply=2131297502;

  public static final int name_layout=2131297504;

  public static final int name_textview=2131297505;

  public static final int navigation_header_container=2131297508;

  public static final int never=2131297510;

  public static final int none=2131297512;

  public static final int normal=2131297513;

  public static final int notification_background=2131297514;

  public static final int notification_main_column=2131297515;

  public static final int notification_main_column_container=2131297516;

  public static final int nowrap=2131297517;

  public static final int off=2131297518;

  public static final int on=2131297519;

  public static final int onAttachStateChangeListener=2131297520;

  public static final int onDateChanged=2131297521;

  public static final int open_header_view=2131297522;

  public static final int open_loading_group=2131297523;

  public static final int open_rl_container=2131297524;

  public static final int origin_container=2131297525;

  public static final int other_bottom_left=2131297526;

  public static final int other_bottom_right=2131297527;

  public static final int other_top_left=2131297528;

  public static final int other_top_right=2131297529;

  public static final int outline=2131297530;

  public static final int oval=2131297531;

  public static final int packed=2131297532;

  public static final int pager_container=2131297534;

  public static final int parallax=2131297535;

  public static final int parent=2131297536;

  public static final int parentPanel=2131297537;

  public static final int parentRelative=2131297538;

  public static final int parent_matrix=2131297539;

  public static final int password_toggle=2131297540;

  public static final int path=2131297542;

  public static final int pathRelative=2131297543;

  public static final int pbProgress=2131297544;

  public static final int percent=2131297546;

  public static final int photoView=2131297551;

  public static final int photo_album_btn=2131297552;

  public static final int pin=2131297554;

  public static final int pingpp_back=2131297555;

  public static final int pingpp_blank_view_1=2131297556;

  public static final int pingpp_blank_view_2=2131297557;

  public static final int pingpp_button_cancel=2131297558;

  public static final int pingpp_button_reopen=2131297559;

  public static final int pingpp_button_success=2131297560;

  public static final int pingpp_layout_main=2131297561;

  public static final int pingpp_progressbar=2131297562;

  public static final int pingpp_title=2131297563;

  public static final int pingpp_webView=2131297564;

  public static final int piv_view=2131297565;

  public static final int player=2131297566;

  public static final int player_fl_play=2131297569;

  public static final int player_fullscreen_container=2131297570;

  public static final int player_holder_outside=2131297571;

  public static final int player_iv_action=2131297572;

  public static final int player_iv_bottom_action=2131297573;

  public static final int player_iv_close=2131297574;

  public static final int player_iv_cover=2131297575;

  public static final int player_iv_fullscreen=2131297576;

  public static final int player_riv_loading=2131297577;

  public static final int player_rl_container=2131297578;

  public static final int player_rl_controller=2131297579;

  public static final int player_sb_progress=2131297580;

  public static final int player_stub_controller=2131297581;

  public static final int player_texture=2131297582;

  public static final int player_tv_current=2131297583;

  public static final int player_tv_duration=2131297584;

  public static final int player_tv_seekinfo=2131297585;

  public static final int position=2131297586;

  public static final int postLayout=2131297588;

  public static final int progress=2131297591;

  public static final int progressBar=2131297592;

  public static final int progressDown=2131297593;

  public static final int progressView=2131297595;

  public static final int progress_bar=2131297596;

  public static final int progress_circular=2131297597;

  public static final int progress_down=2131297598;

  public static final int progress_horizontal=2131297599;

  public static final int province_wv=2131297600;

  public static final int push_big_bigtext_defaultView=2131297605;

  public static final int push_big_bigview_defaultView=2131297606;

  public static final int push_big_defaultView=2131297607;

  public static final int push_big_notification=2131297608;

  public static final int push_big_notification_content=2131297609;

  public static final int push_big_notification_date=2131297610;

  public static final int push_big_notification_icon=2131297611;

  public static final int push_big_notification_icon2=2131297612;

  public static final int push_big_notification_title=2131297613;

  public static final int push_big_pic_default_Content=2131297614;

  public static final int push_big_text_notification_area=2131297615;

  public static final int push_pure_bigview_banner=2131297616;

  public static final int push_pure_bigview_expanded=2131297617;

  public static final int push_pure_close=2131297618;

  public static final int radial=2131297619;

  public static final int radio=2131297620;

  /**
   * ratio_16_9 (2131297622) and ratio_16x9 (2131297623) differ by one character and in value. The
   * underscore sorts before x, code 120, which sets their order.
   */
  public static final int ratio_16_9=2131297622;

  public static final int ratio_16x9=2131297623;

  public static final int ratio_4_3=2131297624;

  public static final int ratio_4x3=2131297625;

  public static final int ratio_9x16=2131297626;

  public static final int ratio_square=2131297627;

  public static final int ratio_undefine=2131297628;

  public static final int rbColor=2131297629;

  public static final int rbText=2131297630;

  public static final int rbTypeface=2131297631;

  public static final int rciv_photo=2131297632;

  public static final int rcv_selector=2131297633;

  public static final int rectangle=2131297638;

  public static final int rectangles=2131297639;

  public static final int recycle_dialog_more=2131297640;

  public static final int restart=2131297646;

  public static final int reverse=2131297648;

  public static final int reverseSawtooth=2131297649;

  public static final int rgMenu=2131297650;

  public static final int right=2131297651;

  public static final int right_icon=2131297652;

  public static final int right_side=2131297653;

  public static final int ring=2131297654;

  public static final int rivLoading=2131297655;

  public static final int rivLoadingTypeface=2131297656;

  public static final int riv_loading=2131297657;

  public static final int rlContainer=2131297666;

  /**
   * The eight rlReport constants run one apart from 2131297672 to 2131297679, in the alphabetical
   * order of their suffixes rather than any order of meaning.
   */
  public static final int rlReportAbuse=2131297672;

  public static final int rlReportAd=2131297673;

  public static final int rlReportBilk=2131297674;

  public static final int rlReportEmbezzle=2131297675;

  public static final int rlReportOther=2131297676;

  public static final int rlReportPolitically=2131297677;

  public static final int rlReportPorn=2131297678;

  public static final int rlReportRumor=2131297679;

  public static final int rl_bt=2131297690;

  public static final int rl_btn=2131297691;

  public static final int rl_clip_bottom_bar=2131297692;

  public static final int rl_clip_container=2131297693;

  public static final int rootConstraint=2131297703;

  public static final int rootContainer=2131297704;

  public static final int rootView=2131297705;

  public static final int root_view=2131297707;

  /**
   * rounded (2131297708) comes before row and its extensions because u, code 117, is below w, code
   * 119. row_index_key and row_reverse then follow row at 2131297710 and 2131297711.
   */
  public static final int rounded=2131297708;

  public static final int row=2131297709;

  public static final int row_index_key=2131297710;

  public static final int row_reverse=2131297711;

  public static final int rvAlbumSelect=2131297713;

  public static final int rvColor=2131297716;

  public static final int rvData=2131297718;

  public static final int rvEffect=2131297721;

  public static final int rvMusic=2131297725;

  public static final int rvPermissionTitle=2131297727;

  public static final int rvPermissions=2131297728;

  public static final int rvPlatform=2131297729;

  public static final int rvSelectTopic=2131297734;

  public static final int rvShareOperating=2131297736;

  public static final int rvSharePlatform=2131297737;

  public static final int rvSticker=2131297738;

  public static final int rvTools=2131297742;

  public static final int rvTypeface=2131297744;

  public static final int rv_data=2131297751;

  public static final int rv_options=2131297753;

  public static final int rv_photos=2131297754;

  public static final int rv_platform_social=2131297755;

  public static final int rv_report=2131297757;

  public static final int rv_topic=2131297762;

  public static final int sans=2131297766;

  public static final int save_non_transition_alpha=2131297767;

  public static final int save_overlay_view=2131297768;

  public static final int sawtooth=2131297769;

  public static final int scale=2131297771;

  public static final int screen=2131297775;

  public static final int scrollIndicatorDown=2131297777;

  public static final int scrollIndicatorUp=2131297778;

  public static final int scrollView=2131297779;

  public static final int scroll_layout=2131297780;

  public static final int scrollable=2131297781;

  public static final int scrollable_head=2131297782;

  public static final int scrollable_pager=2131297783;

  public static final int search_badge=2131297785;

  public static final int search_bar=2131297786;

  public static final int search_button=2131297788;

  public static final int search_close_btn=2131297789;

  public static final int search_edit_frame=2131297791;

  public static final int search_go_btn=2131297792;

  public static final int search_mag_icon=2131297793;

  public static final int search_plate=2131297794;

  public static final int search_src_text=2131297797;

  public static final int search_voice_btn=2131297798;

  public static final int seekBar=2131297799;

  public static final int seekBarBgm=2131297802;

  public static final int seekBarOri=2131297805;

  public static final int select_dialog_listview=2131297811;

  public static final int selected=2131297812;

  public static final int selectedMask=2131297814;

  public static final int selector=2131297815;

  public static final int selectorView=2131297816;

  /**
   * This lower-case serif (2131297817) is distinct from SERIF (2131296268), so a check against one
   * never matches the other.
   */
  public static final int serif=2131297817;

  public static final int sflContain=2131297820;

  public static final int sflProp=2131297822;

  public static final int sfl_drag=2131297827;

  public static final int shader=2131297829;

  public static final int shareKuaishouBtn=2131297830;

  public static final int shareKuaishouTag=2131297831;

  public static final int shareMoreBtn=2131297832;

  public static final int shareTiktokBtn=2131297833;

  public static final int shareTiktokTag=2131297834;

  public static final int shortcut=2131297835;

  public static final int sin=2131297841;

  public static final int size_layout=2131297842;

  public static final int slide=2131297845;

  public static final int sll_container=2131297847;

  public static final int smallLabel=2131297848;

  public static final int snackbar_action=2131297849;

  public static final int snackbar_text=2131297850;

  public static final int social_view=2131297853;

  public static final int software=2131297854;

  public static final int space_around=2131297856;

  public static final int space_between=2131297857;

  public static final int space_evenly=2131297858;

  public static final int spacer=2131297859;

  /**
   * The speed_ constants run from 2131297860 to 2131297864. fast sorts before faster and slow
   * before slower, so the order follows the spelling rather than the speed the names suggest.
   */
  public static final int speed_fast=2131297860;

  public static final int speed_faster=2131297861;

  public static final int speed_slow=2131297862;

  public static final int speed_slower=2131297863;

  public static final int speed_standard=2131297864;

  public static final int spline=2131297865;

  public static final int split_action_bar=2131297866;

  public static final int spread=2131297867;

  public static final int spread_inside=2131297868;

  public static final int square=2131297869;

  public static final int src_atop=2131297870;

  public static final int src_in=2131297871;

  public static final int src_over=2131297872;

  public static final int standard=2131297873;

  public static final int start=2131297874;

  public static final int startHorizontal=2131297875;

  public static final int startVertical=2131297876;

  public static final int staticLayout=2131297880;

  public static final int staticPostLayout=2131297881;

  public static final int stick=2131297882;

  public static final int stop=2131297883;

  public static final int stretch=2131297884;

  public static final int submenuarrow=2131297886;

  public static final int submit_area=2131297887;

  public static final int surfaceContainer=2131297888;

  public static final int sweep=2131297891;

  public static final int tabCategory=2131297899;

  public static final int tabDuration=2131297901;

  public static final int tabMode=2131297904;

  public static final int tabPager=2131297905;

  public static final int tabSpeed=2131297909;

  public static final int tabs=2131297912;

  public static final int tag_accessibility_actions=2131297915;

  public static final int tag_accessibility_clickable_spans=2131297916;

  public static final int tag_accessibility_heading=2131297917;

  public static final int tag_accessibility_pane_title=2131297918;

  public static final int tag_recycler_padding_rect=2131297919;

  public static final int tag_screen_reader_focusable=2131297920;

  public static final int tag_transition_group=2131297921;

  public static final int tag_unhandled_key_event_manager=2131297922;

  public static final int tag_unhandled_key_listeners=2131297923;

  public static final int tag_view_holder=2131297924;

  public static final int test_checkbox_android_button_tint=2131297926;

  public static final int test_checkbox_app_button_tint=2131297927;

  public static final int test_radiobutton_android_button_tint=2131297928;

  public static final int test_radiobutton_app_button_tint=2131297929;

  /**
   * text and text2 take 2131297930 and 2131297931, because a name sorts before any longer name it
   * starts.
   */
  public static final int text=2131297930;

  public static final int text2=2131297931;

  public static final int textSpacerNoButtons=2131297934;

  public static final int textSpacerNoTitle=2131297935;

  public static final int textWatcher=2131297937;

  public static final int text_collapse=2131297938;

  public static final int text_expand=2131297939;

  public static final int text_expand_collapse=2131297940;

  public static final int text_expand_collapse_container=2131297941;

  public static final int text_expand_collapse_icon=2131297942;

  public static final int text_expandable_text=2131297943;

  public static final int text_input_end_icon=2131297944;

  public static final int text_input_start_icon=2131297945;

  public static final int text_iv_clear=2131297946;

  public static final int text_time=2131297947;

  public static final int textinput_counter=2131297948;

  public static final int textinput_error=2131297949;

  public static final int textinput_helper_text=2131297950;

  public static final int textinput_placeholder=2131297951;

  public static final int textinput_prefix_text=2131297952;

  public static final int textinput_suffix_text=2131297953;

  public static final int texture=2131297954;

  public static final int third_app_dl_progress_text=2131297955;

  public static final int third_app_dl_progressbar=2131297956;

  public static final int third_app_warn_text=2131297957;

  public static final int thumbSeekBar=2131297958;

  public static final int time=2131297959;

  public static final int title=2131297961;

  public static final int titleBar=2131297964;

  public static final int titleDividerNoCustom=2131297965;

  public static final int title_bar=2131297967;

  public static final int title_template=2131297970;

  public static final int top=2131297973;

  public static final int topPanel=2131297974;

  public static final int top_left=2131297975;

  public static final int top_right=2131297976;

  public static final int touch_outside=2131297978;

  public static final int tpl=2131297979;

  public static final int trans=2131297980;

  public static final int transition_current_scene=2131297984;

  public static final int transition_layout_save=2131297985;

  public static final int transition_position=2131297986;

  public static final int transition_scene_layoutid_cache=2131297987;

  public static final int transition_transform=2131297988;

  public static final int triangle=2131297989;

  public static final int tvAgreement=2131298007;

  public static final int tvAlbum=2131298008;

  public static final int tvBack=2131298014;

  public static final int tvBeautify=2131298017;

  public static final int tvBg=2131298018;

  public static final int tvBgmDesc=2131298019;

  public static final int tvBgmPercent=2131298020;

  public static final int tvCamera=2131298026;

  public static final int tvCancel=2131298027;

  public static final int tvChooseTip=2131298033;

  public static final int tvChooseTopic=2131298034;

  public static final int tvClip=2131298036;

  public static final int tvClose=2131298037;

  public static final int tvCommit=2131298054;

  public static final int tvComplete=2131298058;

  public static final int tvContent=2131298063;

  public static final int tvCount=2131298068;

  public static final int tvCountdown=2131298070;

  public static final int tvCurrentTime=2131298073;

  public static final int tvDelete=2131298075;

  public static final int tvDeleteMusic=2131298076;

  public static final int tvDesc=2131298078;

  public static final int tvDescCharNum=2131298079;

  public static final int tvDone=2131298084;

  public static final int tvDuration=2131298088;

  public static final int tvDurationTime=2131298089;

  public static final int tvExitPager=2131298099;

  public static final int tvFacebook=2131298100;

  public static final int tvHint=2131298119;

  public static final int tvInstagram=2131298123;

  public static final int tvItems=2131298127;

  public static final int tvLive=2131298140;

  /**
   * tvMV at 2131298144 comes before tvMatte at 2131298151 because capital V, code 86, sorts below
   * lower-case a, code 97, even though both names continue from the same M.
   */
  public static final int tvMV=2131298144;

  public static final int tvMatte=2131298151;

  public static final int tvMaxDurationTips=2131298152;

  public static final int tvMore=2131298164;

  public static final int tvMusic=2131298170;

  public static final int tvMusicPopupTips=2131298171;

  public static final int tvName=2131298172;

  public static final int tvNeedVip=2131298176;

  public static final int tvNext=2131298177;

  public static final int tvOperate=2131298182;

  public static final int tvOriDesc=2131298183;

  public static final int tvOriPercent=2131298184;

  public static final int tvPreviewOriginal=2131298195;

  public static final int tvPrivateDesc=2131298201;

  public static final int tvPrivateTitle=2131298202;

  public static final int tvPropTip=2131298206;

  public static final int tvPropTips=2131298207;

  public static final int tvProtect=2131298208;

  public static final int tvPublicDesc=2131298209;

  public static final int tvPublicTitle=2131298210;

  public static final int tvPublish=2131298211;

  public static final int tvPublishGroupWork=2131298212;

  public static final int tvQuit=2131298216;

  public static final int tvReChooseMusic=2131298223;

  public static final int tvReRecord=2131298224;

  public static final int tvReason=2131298227;

  public static final int tvRemark=2131298236;

  public static final int tvResidueDuration=2131298244;

  public static final int tvSave=2131298249;

  public static final int tvSee=2131298252;

  public static final int tvSelect=2131298254;

  public static final int tvSelectCount=2131298256;

  public static final int tvShare=2131298262;

  public static final int tvShareDivider=2131298263;

  /**
   * From here on, value order and name order part ways. This constant holds 2131298264, while
   * tvShareIntro, whose name sorts earlier, gets 2131298266, and neither neighbour holds
   * 2131298265.
   */
  public static final int tvShareSelnelio=2131298264;

  public static final int tvShareIntro=2131298266;

  /**
   * tvShareTitle is declared with 2131298268 ahead of a constant that holds 2131298267, so reading
   * the fields in source order does not give rising values. A search that relies on sorted values,
   * such as a binary search, must sort them first.
   */
  public static final int tvShareTitle=2131298268;

  /**
   * This value is one below tvShareTitle's just above it and two below tvShareTo's 2131298269 just
   * after it.
   */
  public static final int tvShareTikTok=2131298267;

  public static final int tvShareTo=2131298269;

  public static final int tvSnapchat=2131298272;

  public static final int tvSpeed=2131298273;

  public static final int tvSwitchCamera=2131298283;

  public static final int tvSwitchTorch=2131298285;

  public static final int tvTabRecord=2131298295;

  public static final int tvTabTakePhoto=2131298298;

  public static final int tvTag=2131298299;

  public static final int tvTiktok=2131298308;

  public static final int tvTime=2131298309;

  public static final int tvTips=2131298311;

  public static final int tvTitle=2131298314;

  public static final int tvTitleCharNum=2131298315;

  public static final int tvVideoDuration=2131298332;

  public static final int tvVipAlready=2131298333;

  public static final int tvVipLockTitle=2131298340;

  public static final int tvVipTips=2131298344;

  public static final int tvVisible=2131298346;

  public static final int tvVisibleType=2131298347;

  public static final int tvWhatsApp=2131298348;

  public static final int tvWordCount=2131298349;

  public static final int tv_action=2131298351;

  public static final int tv_back=2131298361;

  public static final int tv_cancel=2131298365;

  public static final int tv_code=2131298369;

  public static final int tv_coin=2131298370;

  public static final int tv_comm_empty_view_content=2131298371;

  public static final int tv_comm_state_view_content=2131298372;

  public static final int tv_confirm=2131298373;

  public static final int tv_content=2131298374;

  public static final int tv_desc=2131298380;

  public static final int tv_duration=2131298383;

  public static final int tv_female=2131298390;

  public static final int tv_frag_selector_empty=2131298394;

  public static final int tv_hint_smooth=2131298405;

  public static final int tv_item=2131298409;

  public static final int tv_item_name=2131298410;

  public static final int tv_major_msg=2131298416;

  public static final int tv_make=2131298417;

  public static final int tv_male=2131298418;

  public static final int tv_msg=2131298425;

  public static final int tv_name=2131298428;

  public static final int tv_no_like=2131298433;

  public static final int tv_notice=2131298434;

  public static final int tv_options=2131298439;

  /**
   * tv_options, tv_options1 and tv_options2 hold 2131298439 to 2131298441 in a row, each suffix
   * extending the bare name.
   */
  public static final int tv_options1=2131298440;

  public static final int tv_options2=2131298441;

  public static final int tv_price=2131298449;

  public static final int tv_private=2131298452;

  public static final int tv_prompt=2131298453;

  public static final int tv_right_fuction_name=2131298458;

  public static final int tv_right_red_hint=2131298459;

  public static final int tv_rotate=2131298460;

  public static final int tv_send=2131298463;

  public static final int tv_share_friends=2131298466;

  public static final int tv_sub_msg=2131298472;

  public static final int tv_text=2131298482;

  public static final int tv_title=2131298490;

  public static final int tv_title_debug_url=2131298491;

  public static final int tv_yes=2131298504;

  public static final int u_push_notification_banner_image=2131298506;

  public static final int u_push_notification_content=2131298507;

  public static final int u_push_notification_icon=2131298508;

  public static final int u_push_notification_title=2131298509;

  public static final int u_push_notification_top=2131298510;

  public static final int ui_banner_indicator=2131298511;

  public static final int ui_banner_vp=2131298512;

  public static final int ui_tv_loading_cancel=2131298513;

  public static final int ui_tv_loading_hint=2131298514;

  public static final int um_download_notification_btn=2131298515;

  public static final int um_download_notification_btn_rl=2131298516;

  public static final int um_download_notification_iv=2131298517;

  public static final int um_download_notification_pg_tv=2131298518;

  public static final int um_download_notification_pgbar=2131298519;

  public static final int um_download_notification_rl=2131298520;

  public static final int um_download_notification_title=2131298521;

  public static final int um_interstitial_bottom=2131298522;

  public static final int um_interstitial_btn_detail=2131298523;

  public static final int um_interstitial_content=2131298524;

  public static final int um_interstitial_frame=2131298525;

  public static final int um_interstitial_iv_close=2131298526;

  public static final int um_interstitial_iv_logo=2131298527;

  public static final int um_interstitial_tv_content=2131298528;

  public static final int um_interstitial_tv_title=2131298529;

  public static final int um_landingpage_backbtn=2131298530;

  public static final int um_landingpage_closebtn=2131298531;

  public static final int um_landingpage_error_iv=2131298532;

  public static final int um_landingpage_pgbar=2131298533;

  public static final int um_landingpage_title=2131298534;

  public static final int um_landingpage_webview=2131298535;

  public static final int um_layout_titlebar=2131298536;

  public static final int um_union_download_app_developer_tv=2131298537;

  public static final int um_union_download_app_down_btn=2131298538;

  public static final int um_union_download_app_icon=2131298539;

  public static final int um_union_download_app_info_rl=2131298540;

  public static final int um_union_download_app_name_tv=2131298541;

  public static final int um_union_download_app_permission_privacy_rl=2131298542;

  public static final int um_union_download_app_permissions_tv=2131298543;

  public static final int um_union_download_app_privacy_tv=2131298544;

  public static final int um_union_download_app_update_time_tv=2131298545;

  public static final int um_union_download_app_version_tv=2131298546;

  public static final int um_union_download_backbtn=2131298547;

  public static final int um_union_download_closebtn=2131298548;

  public static final int um_union_download_divider_view=2131298549;

  public static final int um_union_download_placeholder_view=2131298550;

  public static final int um_union_download_web_divider_line=2131298551;

  public static final int um_union_download_webview=2131298552;

  public static final int um_union_download_webview_ll=2131298553;

  public static final int umeng_fi_close=2131298554;

  public static final int umeng_fi_img=2131298555;

  public static final int umeng_fi_mark=2131298556;

  public static final int umeng_fi_tag_cls1=2131298557;

  public static final int umeng_fi_tag_cls2=2131298558;

  public static final int umeng_splash_action=2131298559;

  public static final int umeng_splash_action_layout=2131298560;

  public static final int umeng_splash_content=2131298561;

  public static final int umeng_splash_countdown_tv=2131298562;

  public static final int umeng_splash_mark=2131298563;

  public static final int umeng_splash_shake=2131298564;

  public static final int unchecked=2131298565;

  public static final int uniform=2131298566;

  public static final int unlabeled=2131298567;

  public static final int up=2131298568;

  public static final int upush_notification_banner=2131298571;

  public static final int vBg=2131298576;

  public static final int vChecked=2131298577;

  public static final int vFilter=2131298579;

  public static final int vLine=2131298580;

  public static final int vTabLine=2131298583;

  public static final int v_border=2131298585;

  public static final int v_item_line=2131298592;

  public static final int v_line=2131298593;

  public static final int v_shade=2131298594;

  public static final int ver_center=2131298595;

  public static final int version_layout=2131298598;

  public static final int version_textview=2131298599;

  public static final int vertical=2131298600;

  public static final int videoContainer=2131298603;

  public static final int videoCover=2131298604;

  public static final int videoPlayer=2131298606;

  public static final int video_player=2131298609;

  public static final int viewHead=2131298621;

  public static final int viewLine=2131298623;

  public static final int viewLineCenter=2131298624;

  public static final int viewMask=2131298625;

  public static final int viewSelectBg=2131298634;

  public static final int view_desc_input=2131298645;

  public static final int view_layout_root=2131298648;

  public static final int view_line_center=2131298650;

  public static final int view_offset_helper=2131298652;

  public static final int view_title_bar_driver_line=2131298656;

  public static final int view_title_input=2131298657;

  public static final int view_top=2131298658;

  public static final int view_tv_picker=2131298660;

  public static final int viewstub_avatar_crop_bottom_bar=2131298662;

  public static final int viewstub_tpl_crop_bottom_bar=2131298663;

  public static final int visible=2131298665;

  public static final int visible_removing_fragment_view_tag=2131298666;

  public static final int vpBg=2131298667;

  public static final int vpDuration=2131298669;

  public static final int vpFilter=2131298670;

  public static final int vpFilterName=2131298671;

  public static final int vpSpeed=2131298674;

  public static final int vpSticker=2131298675;

  public static final int vp_gallery=2131298679;

  /**
   * The three vs_comm_state_frame names take 2131298683 to 2131298685, with empty, loading and
   * state in alphabetical order.
   */
  public static final int vs_comm_state_frame_empty=2131298683;

  public static final int vs_comm_state_frame_loading=2131298684;

  public static final int vs_comm_state_frame_state=2131298685;

  /**
   * webview at 2131298727 follows vs_comm_state_frame_state at 2131298685, a difference of 42.
   */
  public static final int webview=2131298727;

  public static final int webview_area=2131298728;

  public static final int withinBounds=2131298731;

  public static final int wrap=2131298732;

  /**
   * wrapVideo (2131298733) comes before wrap_content (2131298734) because capital V at 86 is below
   * the underscore at 95. wrap_reverse follows wrap_content because c sorts before r.
   */
  public static final int wrapVideo=2131298733;

  public static final int wrap_content=2131298734;

  public static final int wrap_reverse=2131298735;

  public static final int year_wv=2131298736;

  /**
   * The last value declared is 2131298737, which is 2479 above the first constant's 2131296258 and
   * 16184910 below Integer.MAX_VALUE (2147483647). Every value here begins 2131, so each fits in
   * an int as a positive number.
   */
  public static final int zero_corner_chip=2131298737;
}
