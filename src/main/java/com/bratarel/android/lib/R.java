package com.bratarel.android.lib;

public final class R {
    private R() {}

    public static final class anim {
        public static final int loading = 2130771968;
        public static final int slide_in_from_bottom = 2130771977;
        public static final int slide_in_from_top = 2130771978;
        public static final int slide_out_to_bottom = 2130771979;
        public static final int slide_out_to_top = 2130771980;

        private anim() {}
    }

    public static final class attr {
        public static final int _background = 2130903040;
        public static final int absListViewStyle = 2130903041;
        public static final int accessibilityFocusable = 2130903042;
        public static final int addStatesFromChildren = 2130903043;
        public static final int alpha = 2130903044;
        public static final int alwaysDrawnWithCache = 2130903045;
        public static final int animateLayoutChanges = 2130903046;
        public static final int animationCache = 2130903047;
        public static final int behindOffset = 2130903050;
        public static final int behindScrollScale = 2130903051;
        public static final int behindWidth = 2130903052;
        public static final int buttonText = 2130903053;
        public static final int buttonTextColor = 2130903054;
        public static final int button_background = 2130903055;
        public static final int cacheColorHint = 2130903056;
        public static final int centered = 2130903057;
        public static final int choiceMode = 2130903059;
        public static final int click_remove_id = 2130903060;
        public static final int clickable = 2130903061;
        public static final int clipChildren = 2130903062;
        public static final int clipPadding = 2130903063;
        public static final int clipToPadding = 2130903064;
        public static final int collapsed_height = 2130903065;
        public static final int contentDescription = 2130903069;
        public static final int descendantFocusability = 2130903070;
        public static final int dividerHeight = 2130903071;
        public static final int drag_enabled = 2130903072;
        public static final int drag_handle_id = 2130903073;
        public static final int drag_scroll_start = 2130903074;
        public static final int drag_start_mode = 2130903075;
        public static final int drawSelectorOnTop = 2130903076;
        public static final int drawingCacheQuality = 2130903077;
        public static final int drop_animation_duration = 2130903078;
        public static final int duplicateParentState = 2130903079;
        public static final int editText = 2130903080;
        public static final int editTextColor = 2130903081;
        public static final int editTextHint = 2130903082;
        public static final int fadeDegree = 2130903084;
        public static final int fadeDelay = 2130903085;
        public static final int fadeEnabled = 2130903086;
        public static final int fadeLength = 2130903087;
        public static final int fadeScrollbars = 2130903088;
        public static final int fades = 2130903089;
        public static final int fadingEdge = 2130903090;
        public static final int fadingEdgeLength = 2130903091;
        public static final int fastScrollAlwaysVisible = 2130903092;
        public static final int fastScrollEnabled = 2130903093;
        public static final int fastScrollHorizontalThumbDrawable = 2130903094;
        public static final int fastScrollHorizontalTrackDrawable = 2130903095;
        public static final int fastScrollVerticalThumbDrawable = 2130903096;
        public static final int fastScrollVerticalTrackDrawable = 2130903097;
        public static final int fillColor = 2130903098;
        public static final int filterTouchesWhenObscured = 2130903099;
        public static final int fitsSystemWindows = 2130903100;
        public static final int fling_handle_id = 2130903101;
        public static final int float_alpha = 2130903102;
        public static final int float_background_color = 2130903103;
        public static final int float_background_res = 2130903104;
        public static final int focusable = 2130903105;
        public static final int focusableInTouchMode = 2130903106;
        public static final int font = 2130903107;
        public static final int fontProviderAuthority = 2130903108;
        public static final int fontProviderCerts = 2130903109;
        public static final int fontProviderFetchStrategy = 2130903110;
        public static final int fontProviderFetchTimeout = 2130903111;
        public static final int fontProviderPackage = 2130903112;
        public static final int fontProviderQuery = 2130903113;
        public static final int fontStyle = 2130903114;
        public static final int fontWeight = 2130903115;
        public static final int footerColor = 2130903116;
        public static final int footerDividersEnabled = 2130903117;
        public static final int footerIndicatorHeight = 2130903118;
        public static final int footerIndicatorStyle = 2130903119;
        public static final int footerIndicatorUnderlinePadding = 2130903120;
        public static final int footerLineHeight = 2130903121;
        public static final int footerPadding = 2130903122;
        public static final int gapWidth = 2130903123;
        public static final int hapticFeedbackEnabled = 2130903124;
        public static final int headerDividersEnabled = 2130903125;
        public static final int id = 2130903126;
        public static final int importantForAccessibility = 2130903127;
        public static final int isScrollContainer = 2130903128;
        public static final int keepScreenOn = 2130903129;
        public static final int layerType = 2130903130;
        public static final int layoutAnimation = 2130903131;
        public static final int layoutDirection = 2130903132;
        public static final int layoutManager = 2130903133;
        public static final int linePosition = 2130903184;
        public static final int lineWidth = 2130903185;
        public static final int listSelector = 2130903186;
        public static final int listViewStyle = 2130903187;
        public static final int longClickable = 2130903188;
        public static final int max_drag_scroll_speed = 2130903189;
        public static final int minHeight = 2130903190;
        public static final int minWidth = 2130903191;
        public static final int mode = 2130903192;
        public static final int nextFocusDown = 2130903193;
        public static final int nextFocusForward = 2130903194;
        public static final int nextFocusLeft = 2130903195;
        public static final int nextFocusRight = 2130903196;
        public static final int nextFocusUp = 2130903197;
        public static final int onClick = 2130903198;
        public static final int overScrollFooter = 2130903199;
        public static final int overScrollHeader = 2130903200;
        public static final int overScrollMode = 2130903201;
        public static final int padding = 2130903202;
        public static final int paddingBottom = 2130903203;
        public static final int paddingEnd = 2130903204;
        public static final int paddingLeft = 2130903205;
        public static final int paddingRight = 2130903206;
        public static final int paddingStart = 2130903207;
        public static final int paddingTop = 2130903208;
        public static final int pageColor = 2130903209;
        public static final int persistentDrawingCache = 2130903210;
        public static final int plaColumnNumber = 2130903217;
        public static final int plaColumnPaddingLeft = 2130903218;
        public static final int plaColumnPaddingRight = 2130903219;
        public static final int plaLandscapeColumnNumber = 2130903220;
        public static final int ptrAdapterViewBackground = 2130903221;
        public static final int ptrAnimationStyle = 2130903222;
        public static final int ptrArrowMarginRight = 2130903223;
        public static final int ptrDrawable = 2130903224;
        public static final int ptrDrawableBottom = 2130903225;
        public static final int ptrDrawableEnd = 2130903226;
        public static final int ptrDrawableStart = 2130903227;
        public static final int ptrDrawableTop = 2130903228;
        public static final int ptrHeaderBackground = 2130903229;
        public static final int ptrHeaderSubTextColor = 2130903230;
        public static final int ptrHeaderTextAppearance = 2130903231;
        public static final int ptrHeaderTextColor = 2130903232;
        public static final int ptrHeight = 2130903233;
        public static final int ptrLastUpdateTextSize = 2130903234;
        public static final int ptrListViewExtrasEnabled = 2130903235;
        public static final int ptrMode = 2130903236;
        public static final int ptrOverScroll = 2130903237;
        public static final int ptrRefreshableViewBackground = 2130903238;
        public static final int ptrRotateDrawableWhilePulling = 2130903239;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130903240;
        public static final int ptrShowIndicator = 2130903241;
        public static final int ptrSpinnerMarginRight = 2130903242;
        public static final int ptrSubHeaderTextAppearance = 2130903243;
        public static final int ptrTextSize = 2130903244;
        public static final int radius = 2130903245;
        public static final int remove_animation_duration = 2130903246;
        public static final int remove_enabled = 2130903247;
        public static final int remove_mode = 2130903248;
        public static final int requiresFadingEdge = 2130903249;
        public static final int reverseLayout = 2130903250;
        public static final int rotation = 2130903251;
        public static final int rotationX = 2130903252;
        public static final int rotationY = 2130903253;
        public static final int saveEnabled = 2130903254;
        public static final int scaleX = 2130903255;
        public static final int scaleY = 2130903256;
        public static final int scrollX = 2130903257;
        public static final int scrollY = 2130903258;
        public static final int scrollbarAlwaysDrawHorizontalTrack = 2130903259;
        public static final int scrollbarAlwaysDrawVerticalTrack = 2130903260;
        public static final int scrollbarDefaultDelayBeforeFade = 2130903261;
        public static final int scrollbarFadeDuration = 2130903262;
        public static final int scrollbarSize = 2130903263;
        public static final int scrollbarStyle = 2130903264;
        public static final int scrollbarThumbHorizontal = 2130903265;
        public static final int scrollbarThumbVertical = 2130903266;
        public static final int scrollbarTrackHorizontal = 2130903267;
        public static final int scrollbarTrackVertical = 2130903268;
        public static final int scrollbars = 2130903269;
        public static final int scrollingCache = 2130903270;
        public static final int selectedBold = 2130903271;
        public static final int selectedColor = 2130903272;
        public static final int selectorDrawable = 2130903273;
        public static final int selectorEnabled = 2130903274;
        public static final int shadowDrawable = 2130903275;
        public static final int shadowWidth = 2130903276;
        public static final int slide_shuffle_speed = 2130903277;
        public static final int smoothScrollbar = 2130903278;
        public static final int snap = 2130903279;
        public static final int sort_enabled = 2130903280;
        public static final int soundEffectsEnabled = 2130903281;
        public static final int spanCount = 2130903282;
        public static final int splitMotionEvents = 2130903283;
        public static final int stackFromBottom = 2130903284;
        public static final int stackFromEnd = 2130903285;
        public static final int strokeColor = 2130903286;
        public static final int strokeWidth = 2130903287;
        public static final int tag = 2130903292;
        public static final int textAlignment = 2130903293;
        public static final int textDirection = 2130903299;
        public static final int textFilterEnabled = 2130903300;
        public static final int titlePadding = 2130903307;
        public static final int topPadding = 2130903308;
        public static final int touchModeAbove = 2130903309;
        public static final int touchModeBehind = 2130903310;
        public static final int track_drag_sort = 2130903312;
        public static final int transcriptMode = 2130903313;
        public static final int transformPivotX = 2130903314;
        public static final int transformPivotY = 2130903315;
        public static final int translationX = 2130903316;
        public static final int translationY = 2130903317;
        public static final int unselectedColor = 2130903319;
        public static final int use_default_controller = 2130903320;
        public static final int verticalScrollbarPosition = 2130903321;
        public static final int viewAbove = 2130903322;
        public static final int viewBehind = 2130903323;
        public static final int visibility = 2130903324;
        public static final int vpiCirclePageIndicatorStyle = 2130903325;
        public static final int vpiIconPageIndicatorStyle = 2130903326;
        public static final int vpiLinePageIndicatorStyle = 2130903327;
        public static final int vpiTabPageIndicatorStyle = 2130903328;
        public static final int vpiTitlePageIndicatorStyle = 2130903329;
        public static final int vpiUnderlinePageIndicatorStyle = 2130903330;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
        public static final int default_circle_indicator_centered = 2130968577;
        public static final int default_circle_indicator_snap = 2130968578;
        public static final int default_line_indicator_centered = 2130968579;
        public static final int default_title_indicator_selected_bold = 2130968580;
        public static final int default_underline_indicator_fades = 2130968581;

        private bool() {}
    }

    public static final class color {
        public static final int TextColorBlack = 2131034112;
        public static final int TextColorGray = 2131034113;
        public static final int TextColorWhite = 2131034114;
        public static final int ToastBgColor = 2131034115;
        public static final int bgColor = 2131034117;
        public static final int bg_table_dark = 2131034125;
        public static final int black = 2131034126;
        public static final int blue = 2131034127;
        public static final int btnColor = 2131034128;
        public static final int dark_slate_gray = 2131034130;
        public static final int default_circle_indicator_fill_color = 2131034131;
        public static final int default_circle_indicator_page_color = 2131034132;
        public static final int default_circle_indicator_stroke_color = 2131034133;
        public static final int default_line_indicator_selected_color = 2131034134;
        public static final int default_line_indicator_unselected_color = 2131034135;
        public static final int default_title_indicator_footer_color = 2131034136;
        public static final int default_title_indicator_selected_color = 2131034137;
        public static final int default_title_indicator_text_color = 2131034138;
        public static final int default_underline_indicator_selected_color = 2131034139;
        public static final int dialog_divider = 2131034140;
        public static final int dialog_listitem_press = 2131034141;
        public static final int dialog_tiltle_blue = 2131034142;
        public static final int downLoadBackFocus = 2131034143;
        public static final int downLoadBackNomal = 2131034144;
        public static final int downLoadBackPressed = 2131034145;
        public static final int downLoadTextNomal = 2131034146;
        public static final int downLoadTextPressed = 2131034147;
        public static final int dropbar_text_color = 2131034148;
        public static final int edit_border = 2131034149;
        public static final int gray_1 = 2131034151;
        public static final int gray_2 = 2131034152;
        public static final int gray_3 = 2131034153;
        public static final int no_color = 2131034158;
        public static final int notification_action_color_filter = 2131034159;
        public static final int notification_icon_bg_color = 2131034160;
        public static final int notification_material_background_media_default_color = 2131034161;
        public static final int orange = 2131034162;
        public static final int primary_text_default_material_dark = 2131034173;
        public static final int push_title_gray = 2131034174;
        public static final int ripple_material_light = 2131034177;
        public static final int secondary_text_default_material_dark = 2131034178;
        public static final int secondary_text_default_material_light = 2131034179;
        public static final int secondbtntextColor = 2131034180;
        public static final int textColorforCheckBox = 2131034189;
        public static final int textColorforItemTitle = 2131034190;
        public static final int text_color = 2131034195;
        public static final int title_bar_bg_color = 2131034196;
        public static final int transparent = 2131034198;
        public static final int vpi__background_holo_dark = 2131034205;
        public static final int vpi__background_holo_light = 2131034206;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131034207;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131034208;
        public static final int vpi__bright_foreground_holo_dark = 2131034209;
        public static final int vpi__bright_foreground_holo_light = 2131034210;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131034211;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131034212;
        public static final int vpi_dark_theme = 2131034213;
        public static final int vpi_light_theme = 2131034214;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_title_height = 2131099649;
        public static final int activity_vertical_margin = 2131099650;
        public static final int appwidget_layout_appwidget_income_btn_height = 2131099651;
        public static final int appwidget_layout_appwidget_income_btn_width = 2131099652;
        public static final int appwidget_layout_appwidget_main_btn_height = 2131099653;
        public static final int appwidget_layout_appwidget_main_btn_width = 2131099654;
        public static final int appwidget_layout_appwidget_payout_btn_height = 2131099655;
        public static final int appwidget_layout_appwidget_payout_btn_width = 2131099656;
        public static final int appwidget_layout_appwidget_transfer_btn_height = 2131099657;
        public static final int appwidget_layout_appwidget_transfer_btn_width = 2131099658;
        public static final int batteryView_contentHeight = 2131099659;
        public static final int batteryView_contentPaddingLeft = 2131099660;
        public static final int batteryView_contentPaddingTop = 2131099661;
        public static final int batteryView_contentWidth = 2131099662;
        public static final int batteryView_layout_height = 2131099663;
        public static final int batteryView_layout_marginLeft = 2131099664;
        public static final int batteryView_layout_marginRight = 2131099665;
        public static final int batteryView_layout_marginTop = 2131099666;
        public static final int batteryView_layout_width = 2131099667;
        public static final int compat_button_inset_horizontal_material = 2131099668;
        public static final int compat_button_inset_vertical_material = 2131099669;
        public static final int compat_button_padding_horizontal_material = 2131099670;
        public static final int compat_button_padding_vertical_material = 2131099671;
        public static final int compat_control_corner_material = 2131099672;
        public static final int default_circle_indicator_radius = 2131099674;
        public static final int default_circle_indicator_stroke_width = 2131099675;
        public static final int default_line_indicator_gap_width = 2131099676;
        public static final int default_line_indicator_line_width = 2131099677;
        public static final int default_line_indicator_stroke_width = 2131099678;
        public static final int default_title_indicator_clip_padding = 2131099679;
        public static final int default_title_indicator_footer_indicator_height = 2131099680;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099681;
        public static final int default_title_indicator_footer_line_height = 2131099682;
        public static final int default_title_indicator_footer_padding = 2131099683;
        public static final int default_title_indicator_text_size = 2131099684;
        public static final int default_title_indicator_title_padding = 2131099685;
        public static final int default_title_indicator_top_padding = 2131099686;
        public static final int dimen_0_dip = 2131099690;
        public static final int dimen_100_dip = 2131099691;
        public static final int dimen_101_dip = 2131099692;
        public static final int dimen_102_dip = 2131099693;
        public static final int dimen_103_dip = 2131099694;
        public static final int dimen_104_dip = 2131099695;
        public static final int dimen_105_dip = 2131099696;
        public static final int dimen_106_dip = 2131099697;
        public static final int dimen_107_dip = 2131099698;
        public static final int dimen_108_dip = 2131099699;
        public static final int dimen_109_dip = 2131099700;
        public static final int dimen_10_dip = 2131099701;
        public static final int dimen_110_dip = 2131099702;
        public static final int dimen_111_dip = 2131099703;
        public static final int dimen_112_dip = 2131099704;
        public static final int dimen_113_dip = 2131099705;
        public static final int dimen_114_dip = 2131099706;
        public static final int dimen_115_dip = 2131099707;
        public static final int dimen_116_dip = 2131099708;
        public static final int dimen_117_dip = 2131099709;
        public static final int dimen_118_dip = 2131099710;
        public static final int dimen_119_dip = 2131099711;
        public static final int dimen_11_dip = 2131099712;
        public static final int dimen_120_dip = 2131099713;
        public static final int dimen_121_dip = 2131099714;
        public static final int dimen_122_dip = 2131099715;
        public static final int dimen_123_dip = 2131099716;
        public static final int dimen_124_dip = 2131099717;
        public static final int dimen_125_dip = 2131099718;
        public static final int dimen_126_dip = 2131099719;
        public static final int dimen_127_dip = 2131099720;
        public static final int dimen_128_dip = 2131099721;
        public static final int dimen_129_dip = 2131099722;
        public static final int dimen_12_dip = 2131099723;
        public static final int dimen_130_dip = 2131099724;
        public static final int dimen_131_dip = 2131099725;
        public static final int dimen_132_dip = 2131099726;
        public static final int dimen_133_dip = 2131099727;
        public static final int dimen_134_dip = 2131099728;
        public static final int dimen_135_dip = 2131099729;
        public static final int dimen_136_dip = 2131099730;
        public static final int dimen_137_dip = 2131099731;
        public static final int dimen_138_dip = 2131099732;
        public static final int dimen_139_dip = 2131099733;
        public static final int dimen_13_dip = 2131099734;
        public static final int dimen_140_dip = 2131099735;
        public static final int dimen_141_dip = 2131099736;
        public static final int dimen_142_dip = 2131099737;
        public static final int dimen_143_dip = 2131099738;
        public static final int dimen_144_dip = 2131099739;
        public static final int dimen_145_dip = 2131099740;
        public static final int dimen_146_dip = 2131099741;
        public static final int dimen_147_dip = 2131099742;
        public static final int dimen_148_dip = 2131099743;
        public static final int dimen_149_dip = 2131099744;
        public static final int dimen_14_dip = 2131099745;
        public static final int dimen_150_dip = 2131099746;
        public static final int dimen_151_dip = 2131099747;
        public static final int dimen_152_dip = 2131099748;
        public static final int dimen_153_dip = 2131099749;
        public static final int dimen_154_dip = 2131099750;
        public static final int dimen_155_dip = 2131099751;
        public static final int dimen_156_dip = 2131099752;
        public static final int dimen_157_dip = 2131099753;
        public static final int dimen_158_dip = 2131099754;
        public static final int dimen_159_dip = 2131099755;
        public static final int dimen_15_dip = 2131099756;
        public static final int dimen_160_dip = 2131099757;
        public static final int dimen_161_dip = 2131099758;
        public static final int dimen_162_dip = 2131099759;
        public static final int dimen_163_dip = 2131099760;
        public static final int dimen_164_dip = 2131099761;
        public static final int dimen_165_dip = 2131099762;
        public static final int dimen_166_dip = 2131099763;
        public static final int dimen_167_dip = 2131099764;
        public static final int dimen_168_dip = 2131099765;
        public static final int dimen_169_dip = 2131099766;
        public static final int dimen_16_dip = 2131099767;
        public static final int dimen_170_dip = 2131099768;
        public static final int dimen_171_dip = 2131099769;
        public static final int dimen_172_dip = 2131099770;
        public static final int dimen_173_dip = 2131099771;
        public static final int dimen_174_dip = 2131099772;
        public static final int dimen_175_dip = 2131099773;
        public static final int dimen_176_dip = 2131099774;
        public static final int dimen_177_dip = 2131099775;
        public static final int dimen_178_dip = 2131099776;
        public static final int dimen_179_dip = 2131099777;
        public static final int dimen_17_dip = 2131099778;
        public static final int dimen_180_dip = 2131099779;
        public static final int dimen_181_dip = 2131099780;
        public static final int dimen_182_dip = 2131099781;
        public static final int dimen_183_dip = 2131099782;
        public static final int dimen_184_dip = 2131099783;
        public static final int dimen_185_dip = 2131099784;
        public static final int dimen_186_dip = 2131099785;
        public static final int dimen_187_dip = 2131099786;
        public static final int dimen_188_dip = 2131099787;
        public static final int dimen_189_dip = 2131099788;
        public static final int dimen_18_dip = 2131099789;
        public static final int dimen_190_dip = 2131099790;
        public static final int dimen_191_dip = 2131099791;
        public static final int dimen_192_dip = 2131099792;
        public static final int dimen_193_dip = 2131099793;
        public static final int dimen_194_dip = 2131099794;
        public static final int dimen_195_dip = 2131099795;
        public static final int dimen_196_dip = 2131099796;
        public static final int dimen_197_dip = 2131099797;
        public static final int dimen_198_dip = 2131099798;
        public static final int dimen_199_dip = 2131099799;
        public static final int dimen_19_dip = 2131099800;
        public static final int dimen_1_dip = 2131099801;
        public static final int dimen_200_dip = 2131099802;
        public static final int dimen_201_dip = 2131099803;
        public static final int dimen_202_dip = 2131099804;
        public static final int dimen_203_dip = 2131099805;
        public static final int dimen_204_dip = 2131099806;
        public static final int dimen_205_dip = 2131099807;
        public static final int dimen_206_dip = 2131099808;
        public static final int dimen_207_dip = 2131099809;
        public static final int dimen_208_dip = 2131099810;
        public static final int dimen_209_dip = 2131099811;
        public static final int dimen_20_dip = 2131099812;
        public static final int dimen_210_dip = 2131099813;
        public static final int dimen_211_dip = 2131099814;
        public static final int dimen_212_dip = 2131099815;
        public static final int dimen_213_dip = 2131099816;
        public static final int dimen_214_dip = 2131099817;
        public static final int dimen_215_dip = 2131099818;
        public static final int dimen_216_dip = 2131099819;
        public static final int dimen_217_dip = 2131099820;
        public static final int dimen_218_dip = 2131099821;
        public static final int dimen_219_dip = 2131099822;
        public static final int dimen_21_dip = 2131099823;
        public static final int dimen_220_dip = 2131099824;
        public static final int dimen_221_dip = 2131099825;
        public static final int dimen_222_dip = 2131099826;
        public static final int dimen_223_dip = 2131099827;
        public static final int dimen_224_dip = 2131099828;
        public static final int dimen_225_dip = 2131099829;
        public static final int dimen_226_dip = 2131099830;
        public static final int dimen_227_dip = 2131099831;
        public static final int dimen_228_dip = 2131099832;
        public static final int dimen_229_dip = 2131099833;
        public static final int dimen_22_dip = 2131099834;
        public static final int dimen_230_dip = 2131099835;
        public static final int dimen_231_dip = 2131099836;
        public static final int dimen_232_dip = 2131099837;
        public static final int dimen_233_dip = 2131099838;
        public static final int dimen_234_dip = 2131099839;
        public static final int dimen_235_dip = 2131099840;
        public static final int dimen_236_dip = 2131099841;
        public static final int dimen_237_dip = 2131099842;
        public static final int dimen_238_dip = 2131099843;
        public static final int dimen_239_dip = 2131099844;
        public static final int dimen_23_dip = 2131099845;
        public static final int dimen_240_dip = 2131099846;
        public static final int dimen_241_dip = 2131099847;
        public static final int dimen_242_dip = 2131099848;
        public static final int dimen_243_dip = 2131099849;
        public static final int dimen_244_dip = 2131099850;
        public static final int dimen_245_dip = 2131099851;
        public static final int dimen_246_dip = 2131099852;
        public static final int dimen_247_dip = 2131099853;
        public static final int dimen_248_dip = 2131099854;
        public static final int dimen_249_dip = 2131099855;
        public static final int dimen_24_dip = 2131099856;
        public static final int dimen_250_dip = 2131099857;
        public static final int dimen_251_dip = 2131099858;
        public static final int dimen_252_dip = 2131099859;
        public static final int dimen_253_dip = 2131099860;
        public static final int dimen_254_dip = 2131099861;
        public static final int dimen_255_dip = 2131099862;
        public static final int dimen_256_dip = 2131099863;
        public static final int dimen_257_dip = 2131099864;
        public static final int dimen_258_dip = 2131099865;
        public static final int dimen_259_dip = 2131099866;
        public static final int dimen_25_dip = 2131099867;
        public static final int dimen_260_dip = 2131099868;
        public static final int dimen_261_dip = 2131099869;
        public static final int dimen_262_dip = 2131099870;
        public static final int dimen_263_dip = 2131099871;
        public static final int dimen_264_dip = 2131099872;
        public static final int dimen_265_dip = 2131099873;
        public static final int dimen_266_dip = 2131099874;
        public static final int dimen_267_dip = 2131099875;
        public static final int dimen_268_dip = 2131099876;
        public static final int dimen_269_dip = 2131099877;
        public static final int dimen_26_dip = 2131099878;
        public static final int dimen_270_dip = 2131099879;
        public static final int dimen_271_dip = 2131099880;
        public static final int dimen_272_dip = 2131099881;
        public static final int dimen_273_dip = 2131099882;
        public static final int dimen_274_dip = 2131099883;
        public static final int dimen_275_dip = 2131099884;
        public static final int dimen_276_dip = 2131099885;
        public static final int dimen_277_dip = 2131099886;
        public static final int dimen_278_dip = 2131099887;
        public static final int dimen_279_dip = 2131099888;
        public static final int dimen_27_dip = 2131099889;
        public static final int dimen_280_dip = 2131099890;
        public static final int dimen_281_dip = 2131099891;
        public static final int dimen_282_dip = 2131099892;
        public static final int dimen_283_dip = 2131099893;
        public static final int dimen_284_dip = 2131099894;
        public static final int dimen_285_dip = 2131099895;
        public static final int dimen_286_dip = 2131099896;
        public static final int dimen_287_dip = 2131099897;
        public static final int dimen_288_dip = 2131099898;
        public static final int dimen_289_dip = 2131099899;
        public static final int dimen_28_dip = 2131099900;
        public static final int dimen_290_dip = 2131099901;
        public static final int dimen_291_dip = 2131099902;
        public static final int dimen_292_dip = 2131099903;
        public static final int dimen_293_dip = 2131099904;
        public static final int dimen_294_dip = 2131099905;
        public static final int dimen_295_dip = 2131099906;
        public static final int dimen_296_dip = 2131099907;
        public static final int dimen_297_dip = 2131099908;
        public static final int dimen_298_dip = 2131099909;
        public static final int dimen_299_dip = 2131099910;
        public static final int dimen_29_dip = 2131099911;
        public static final int dimen_2_dip = 2131099912;
        public static final int dimen_300_dip = 2131099913;
        public static final int dimen_301_dip = 2131099914;
        public static final int dimen_302_dip = 2131099915;
        public static final int dimen_303_dip = 2131099916;
        public static final int dimen_304_dip = 2131099917;
        public static final int dimen_305_dip = 2131099918;
        public static final int dimen_306_dip = 2131099919;
        public static final int dimen_307_dip = 2131099920;
        public static final int dimen_308_dip = 2131099921;
        public static final int dimen_309_dip = 2131099922;
        public static final int dimen_30_dip = 2131099923;
        public static final int dimen_310_dip = 2131099924;
        public static final int dimen_311_dip = 2131099925;
        public static final int dimen_312_dip = 2131099926;
        public static final int dimen_313_dip = 2131099927;
        public static final int dimen_314_dip = 2131099928;
        public static final int dimen_315_dip = 2131099929;
        public static final int dimen_316_dip = 2131099930;
        public static final int dimen_317_dip = 2131099931;
        public static final int dimen_318_dip = 2131099932;
        public static final int dimen_319_dip = 2131099933;
        public static final int dimen_31_dip = 2131099934;
        public static final int dimen_320_dip = 2131099935;
        public static final int dimen_321_dip = 2131099936;
        public static final int dimen_322_dip = 2131099937;
        public static final int dimen_323_dip = 2131099938;
        public static final int dimen_324_dip = 2131099939;
        public static final int dimen_325_dip = 2131099940;
        public static final int dimen_326_dip = 2131099941;
        public static final int dimen_327_dip = 2131099942;
        public static final int dimen_328_dip = 2131099943;
        public static final int dimen_329_dip = 2131099944;
        public static final int dimen_32_dip = 2131099945;
        public static final int dimen_330_dip = 2131099946;
        public static final int dimen_331_dip = 2131099947;
        public static final int dimen_332_dip = 2131099948;
        public static final int dimen_333_dip = 2131099949;
        public static final int dimen_334_dip = 2131099950;
        public static final int dimen_335_dip = 2131099951;
        public static final int dimen_336_dip = 2131099952;
        public static final int dimen_337_dip = 2131099953;
        public static final int dimen_338_dip = 2131099954;
        public static final int dimen_339_dip = 2131099955;
        public static final int dimen_33_dip = 2131099956;
        public static final int dimen_340_dip = 2131099957;
        public static final int dimen_341_dip = 2131099958;
        public static final int dimen_342_dip = 2131099959;
        public static final int dimen_343_dip = 2131099960;
        public static final int dimen_344_dip = 2131099961;
        public static final int dimen_345_dip = 2131099962;
        public static final int dimen_346_dip = 2131099963;
        public static final int dimen_347_dip = 2131099964;
        public static final int dimen_348_dip = 2131099965;
        public static final int dimen_349_dip = 2131099966;
        public static final int dimen_34_dip = 2131099967;
        public static final int dimen_350_dip = 2131099968;
        public static final int dimen_351_dip = 2131099969;
        public static final int dimen_352_dip = 2131099970;
        public static final int dimen_353_dip = 2131099971;
        public static final int dimen_354_dip = 2131099972;
        public static final int dimen_355_dip = 2131099973;
        public static final int dimen_356_dip = 2131099974;
        public static final int dimen_357_dip = 2131099975;
        public static final int dimen_358_dip = 2131099976;
        public static final int dimen_359_dip = 2131099977;
        public static final int dimen_35_dip = 2131099978;
        public static final int dimen_360_dip = 2131099979;
        public static final int dimen_361_dip = 2131099980;
        public static final int dimen_362_dip = 2131099981;
        public static final int dimen_363_dip = 2131099982;
        public static final int dimen_364_dip = 2131099983;
        public static final int dimen_365_dip = 2131099984;
        public static final int dimen_366_dip = 2131099985;
        public static final int dimen_367_dip = 2131099986;
        public static final int dimen_368_dip = 2131099987;
        public static final int dimen_369_dip = 2131099988;
        public static final int dimen_36_dip = 2131099989;
        public static final int dimen_370_dip = 2131099990;
        public static final int dimen_371_dip = 2131099991;
        public static final int dimen_372_dip = 2131099992;
        public static final int dimen_373_dip = 2131099993;
        public static final int dimen_374_dip = 2131099994;
        public static final int dimen_375_dip = 2131099995;
        public static final int dimen_376_dip = 2131099996;
        public static final int dimen_377_dip = 2131099997;
        public static final int dimen_378_dip = 2131099998;
        public static final int dimen_379_dip = 2131099999;
        public static final int dimen_37_dip = 2131100000;
        public static final int dimen_380_dip = 2131100001;
        public static final int dimen_381_dip = 2131100002;
        public static final int dimen_382_dip = 2131100003;
        public static final int dimen_383_dip = 2131100004;
        public static final int dimen_384_dip = 2131100005;
        public static final int dimen_385_dip = 2131100006;
        public static final int dimen_386_dip = 2131100007;
        public static final int dimen_387_dip = 2131100008;
        public static final int dimen_388_dip = 2131100009;
        public static final int dimen_389_dip = 2131100010;
        public static final int dimen_38_dip = 2131100011;
        public static final int dimen_390_dip = 2131100012;
        public static final int dimen_391_dip = 2131100013;
        public static final int dimen_392_dip = 2131100014;
        public static final int dimen_393_dip = 2131100015;
        public static final int dimen_394_dip = 2131100016;
        public static final int dimen_395_dip = 2131100017;
        public static final int dimen_396_dip = 2131100018;
        public static final int dimen_397_dip = 2131100019;
        public static final int dimen_398_dip = 2131100020;
        public static final int dimen_399_dip = 2131100021;
        public static final int dimen_39_dip = 2131100022;
        public static final int dimen_3_dip = 2131100023;
        public static final int dimen_400_dip = 2131100024;
        public static final int dimen_401_dip = 2131100025;
        public static final int dimen_402_dip = 2131100026;
        public static final int dimen_403_dip = 2131100027;
        public static final int dimen_404_dip = 2131100028;
        public static final int dimen_405_dip = 2131100029;
        public static final int dimen_406_dip = 2131100030;
        public static final int dimen_407_dip = 2131100031;
        public static final int dimen_408_dip = 2131100032;
        public static final int dimen_409_dip = 2131100033;
        public static final int dimen_40_dip = 2131100034;
        public static final int dimen_410_dip = 2131100035;
        public static final int dimen_411_dip = 2131100036;
        public static final int dimen_412_dip = 2131100037;
        public static final int dimen_413_dip = 2131100038;
        public static final int dimen_414_dip = 2131100039;
        public static final int dimen_415_dip = 2131100040;
        public static final int dimen_416_dip = 2131100041;
        public static final int dimen_417_dip = 2131100042;
        public static final int dimen_418_dip = 2131100043;
        public static final int dimen_419_dip = 2131100044;
        public static final int dimen_41_dip = 2131100045;
        public static final int dimen_420_dip = 2131100046;
        public static final int dimen_421_dip = 2131100047;
        public static final int dimen_422_dip = 2131100048;
        public static final int dimen_423_dip = 2131100049;
        public static final int dimen_424_dip = 2131100050;
        public static final int dimen_425_dip = 2131100051;
        public static final int dimen_426_dip = 2131100052;
        public static final int dimen_427_dip = 2131100053;
        public static final int dimen_428_dip = 2131100054;
        public static final int dimen_429_dip = 2131100055;
        public static final int dimen_42_dip = 2131100056;
        public static final int dimen_430_dip = 2131100057;
        public static final int dimen_431_dip = 2131100058;
        public static final int dimen_432_dip = 2131100059;
        public static final int dimen_433_dip = 2131100060;
        public static final int dimen_434_dip = 2131100061;
        public static final int dimen_435_dip = 2131100062;
        public static final int dimen_436_dip = 2131100063;
        public static final int dimen_437_dip = 2131100064;
        public static final int dimen_438_dip = 2131100065;
        public static final int dimen_439_dip = 2131100066;
        public static final int dimen_43_dip = 2131100067;
        public static final int dimen_440_dip = 2131100068;
        public static final int dimen_441_dip = 2131100069;
        public static final int dimen_442_dip = 2131100070;
        public static final int dimen_443_dip = 2131100071;
        public static final int dimen_444_dip = 2131100072;
        public static final int dimen_445_dip = 2131100073;
        public static final int dimen_446_dip = 2131100074;
        public static final int dimen_447_dip = 2131100075;
        public static final int dimen_448_dip = 2131100076;
        public static final int dimen_449_dip = 2131100077;
        public static final int dimen_44_dip = 2131100078;
        public static final int dimen_450_dip = 2131100079;
        public static final int dimen_451_dip = 2131100080;
        public static final int dimen_452_dip = 2131100081;
        public static final int dimen_453_dip = 2131100082;
        public static final int dimen_454_dip = 2131100083;
        public static final int dimen_455_dip = 2131100084;
        public static final int dimen_456_dip = 2131100085;
        public static final int dimen_457_dip = 2131100086;
        public static final int dimen_458_dip = 2131100087;
        public static final int dimen_459_dip = 2131100088;
        public static final int dimen_45_dip = 2131100089;
        public static final int dimen_460_dip = 2131100090;
        public static final int dimen_461_dip = 2131100091;
        public static final int dimen_462_dip = 2131100092;
        public static final int dimen_463_dip = 2131100093;
        public static final int dimen_464_dip = 2131100094;
        public static final int dimen_465_dip = 2131100095;
        public static final int dimen_466_dip = 2131100096;
        public static final int dimen_467_dip = 2131100097;
        public static final int dimen_468_dip = 2131100098;
        public static final int dimen_469_dip = 2131100099;
        public static final int dimen_46_dip = 2131100100;
        public static final int dimen_470_dip = 2131100101;
        public static final int dimen_471_dip = 2131100102;
        public static final int dimen_472_dip = 2131100103;
        public static final int dimen_473_dip = 2131100104;
        public static final int dimen_474_dip = 2131100105;
        public static final int dimen_475_dip = 2131100106;
        public static final int dimen_476_dip = 2131100107;
        public static final int dimen_477_dip = 2131100108;
        public static final int dimen_478_dip = 2131100109;
        public static final int dimen_479_dip = 2131100110;
        public static final int dimen_47_dip = 2131100111;
        public static final int dimen_480_dip = 2131100112;
        public static final int dimen_481_dip = 2131100113;
        public static final int dimen_482_dip = 2131100114;
        public static final int dimen_483_dip = 2131100115;
        public static final int dimen_484_dip = 2131100116;
        public static final int dimen_485_dip = 2131100117;
        public static final int dimen_486_dip = 2131100118;
        public static final int dimen_487_dip = 2131100119;
        public static final int dimen_488_dip = 2131100120;
        public static final int dimen_489_dip = 2131100121;
        public static final int dimen_48_dip = 2131100122;
        public static final int dimen_490_dip = 2131100123;
        public static final int dimen_491_dip = 2131100124;
        public static final int dimen_492_dip = 2131100125;
        public static final int dimen_493_dip = 2131100126;
        public static final int dimen_494_dip = 2131100127;
        public static final int dimen_495_dip = 2131100128;
        public static final int dimen_496_dip = 2131100129;
        public static final int dimen_497_dip = 2131100130;
        public static final int dimen_498_dip = 2131100131;
        public static final int dimen_499_dip = 2131100132;
        public static final int dimen_49_dip = 2131100133;
        public static final int dimen_4_dip = 2131100134;
        public static final int dimen_500_dip = 2131100135;
        public static final int dimen_50_dip = 2131100136;
        public static final int dimen_51_dip = 2131100137;
        public static final int dimen_52_dip = 2131100138;
        public static final int dimen_53_dip = 2131100139;
        public static final int dimen_54_dip = 2131100140;
        public static final int dimen_55_dip = 2131100141;
        public static final int dimen_56_dip = 2131100142;
        public static final int dimen_57_dip = 2131100143;
        public static final int dimen_58_dip = 2131100144;
        public static final int dimen_59_dip = 2131100145;
        public static final int dimen_5_dip = 2131100146;
        public static final int dimen_60_dip = 2131100147;
        public static final int dimen_61_dip = 2131100148;
        public static final int dimen_62_dip = 2131100149;
        public static final int dimen_63_dip = 2131100150;
        public static final int dimen_64_dip = 2131100151;
        public static final int dimen_65_dip = 2131100152;
        public static final int dimen_66_dip = 2131100153;
        public static final int dimen_67_dip = 2131100154;
        public static final int dimen_68_dip = 2131100155;
        public static final int dimen_69_dip = 2131100156;
        public static final int dimen_6_dip = 2131100157;
        public static final int dimen_70_dip = 2131100158;
        public static final int dimen_71_dip = 2131100159;
        public static final int dimen_72_dip = 2131100160;
        public static final int dimen_73_dip = 2131100161;
        public static final int dimen_74_dip = 2131100162;
        public static final int dimen_75_dip = 2131100163;
        public static final int dimen_76_dip = 2131100164;
        public static final int dimen_77_dip = 2131100165;
        public static final int dimen_78_dip = 2131100166;
        public static final int dimen_79_dip = 2131100167;
        public static final int dimen_7_dip = 2131100168;
        public static final int dimen_80_dip = 2131100169;
        public static final int dimen_81_dip = 2131100170;
        public static final int dimen_82_dip = 2131100171;
        public static final int dimen_83_dip = 2131100172;
        public static final int dimen_84_dip = 2131100173;
        public static final int dimen_85_dip = 2131100174;
        public static final int dimen_86_dip = 2131100175;
        public static final int dimen_87_dip = 2131100176;
        public static final int dimen_88_dip = 2131100177;
        public static final int dimen_89_dip = 2131100178;
        public static final int dimen_8_dip = 2131100179;
        public static final int dimen_90_dip = 2131100180;
        public static final int dimen_91_dip = 2131100181;
        public static final int dimen_92_dip = 2131100182;
        public static final int dimen_93_dip = 2131100183;
        public static final int dimen_94_dip = 2131100184;
        public static final int dimen_95_dip = 2131100185;
        public static final int dimen_96_dip = 2131100186;
        public static final int dimen_97_dip = 2131100187;
        public static final int dimen_98_dip = 2131100188;
        public static final int dimen_99_dip = 2131100189;
        public static final int dimen_9_dip = 2131100190;
        public static final int dimen_h_102 = 2131100191;
        public static final int dimen_h_2 = 2131100192;
        public static final int dimen_h_20 = 2131100193;
        public static final int dimen_h_28 = 2131100194;
        public static final int dimen_h_3 = 2131100195;
        public static final int dimen_h_32 = 2131100196;
        public static final int dimen_h_343 = 2131100197;
        public static final int dimen_h_37 = 2131100198;
        public static final int dimen_h_395 = 2131100199;
        public static final int dimen_h_4 = 2131100200;
        public static final int dimen_h_400 = 2131100201;
        public static final int dimen_h_45 = 2131100202;
        public static final int dimen_h_5 = 2131100203;
        public static final int dimen_h_80 = 2131100204;
        public static final int dimen_plus_10_dip = 2131100205;
        public static final int dimen_plus_15_dip = 2131100206;
        public static final int dimen_plus_17_dip = 2131100207;
        public static final int dimen_plus_20_dip = 2131100208;
        public static final int dimen_plus_40_dip = 2131100209;
        public static final int dimen_plus_5_dip = 2131100210;

        public static final int fastscroll_default_thickness = 2131100215;
        public static final int fastscroll_margin = 2131100216;
        public static final int fastscroll_minimum_range = 2131100217;
        public static final int header_footer_left_right_padding = 2131100218;
        public static final int header_footer_top_bottom_padding = 2131100219;
        public static final int indicator_corner_radius = 2131100220;
        public static final int indicator_internal_padding = 2131100221;
        public static final int indicator_right_padding = 2131100222;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100224;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131100225;
        public static final int item_touch_helper_swipe_escape_velocity = 2131100226;

        public static final int last_35_dip = 2131100228;
        public static final int listview_item_image_height = 2131100229;
        public static final int listview_item_padding = 2131100230;
        public static final int main_activity_add_trans_btn_height = 2131100231;
        public static final int main_activity_add_trans_btn_padding_bottom = 2131100232;
        public static final int main_activity_middle_report_row_list_height = 2131100233;
        public static final int main_activity_month_expense_ly_marginLeft = 2131100234;
        public static final int main_activity_month_expense_ly_marginTop = 2131100235;
        public static final int main_activity_top_month_report_bg_height = 2131100236;
        public static final int mymoney_appwidget_minHeight = 2131100239;
        public static final int notification_action_icon_size = 2131100241;
        public static final int notification_action_text_size = 2131100242;
        public static final int notification_big_circle_margin = 2131100243;
        public static final int notification_content_margin_start = 2131100244;
        public static final int notification_large_icon_height = 2131100245;
        public static final int notification_large_icon_width = 2131100246;
        public static final int notification_main_column_padding_top = 2131100247;
        public static final int notification_media_narrow_margin = 2131100248;
        public static final int notification_right_icon_size = 2131100249;
        public static final int notification_right_side_padding_top = 2131100250;
        public static final int notification_small_icon_background_padding = 2131100251;
        public static final int notification_small_icon_size_as_large = 2131100252;
        public static final int notification_subtext_size = 2131100253;
        public static final int notification_top_pad = 2131100254;
        public static final int notification_top_pad_large_text = 2131100255;
        public static final int piechartView_layout_height = 2131100261;
        public static final int piechartView_layout_width = 2131100262;
        public static final int report_activity_date_range_btn_height = 2131100263;
        public static final int report_activity_date_range_btn_width = 2131100264;
        public static final int report_activity_go_trans_list_btn_height = 2131100265;
        public static final int report_activity_go_trans_list_btn_marginLeft = 2131100266;
        public static final int report_activity_go_trans_list_btn_marginTop = 2131100267;
        public static final int report_activity_go_trans_list_btn_width = 2131100268;
        public static final int title_bar_height = 2131100277;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ad_button_015_refresh_down_arrow = 2131165188;
        public static final int arrow = 2131165204;
        public static final int back = 2131165208;
        public static final int back_click = 2131165209;
        public static final int back_normal = 2131165211;
        public static final int bg_dialog_listitem_selector = 2131165212;
        public static final int bg_dropmenu_up = 2131165213;
        public static final int bg_loadbar = 2131165215;
        public static final int border = 2131165217;
        public static final int border_focused = 2131165219;
        public static final int btn_reflush_cancel = 2131165230;
        public static final int close = 2131165242;
        public static final int corner = 2131165245;
        public static final int costum_progress_bar = 2131165247;
        public static final int default_ptr_flip = 2131165251;
        public static final int default_ptr_rotate = 2131165252;
        public static final int default_user_profiler_inner = 2131165253;
        public static final int dialog_bg_click = 2131165256;
        public static final int dialog_bg_normal = 2131165257;
        public static final int dialog_button_colorlist = 2131165258;
        public static final int dialog_button_submit = 2131165259;
        public static final int dialog_cut_line = 2131165260;
        public static final int dialog_split_h = 2131165270;
        public static final int dialog_split_v = 2131165271;
        public static final int drag_bg = 2131165273;
        public static final int hide = 2131165276;
        public static final int ic_common_droparrow = 2131165279;
        public static final int ic_common_droparrow_up = 2131165280;
        public static final int ic_def_header = 2131165281;
        public static final int ic_def_write_circle_header = 2131165282;
        public static final int ic_empty = 2131165284;
        public static final int ic_empty_bar = 2131165285;
        public static final int ic_empty_big = 2131165286;
        public static final int ic_empty_little = 2131165287;
        public static final int ic_empty_small = 2131165288;
        public static final int ic_launcher = 2131165290;
        public static final int ic_loading = 2131165291;
        public static final int ic_pulltorefresh_arrow = 2131165295;
        public static final int ic_refrashbar_cancel_normal = 2131165296;
        public static final int ic_refrashbar_cancel_press = 2131165297;
        public static final int icon_title_back_click = 2131165302;
        public static final int icon_title_back_normal = 2131165303;
        public static final int indicator_arrow = 2131165304;
        public static final int indicator_bg_bottom = 2131165305;
        public static final int indicator_bg_top = 2131165306;
        public static final int maximize = 2131165318;
        public static final int notification_action_background = 2131165324;
        public static final int notification_bg = 2131165325;
        public static final int notification_bg_low = 2131165326;
        public static final int notification_bg_low_normal = 2131165327;
        public static final int notification_bg_low_pressed = 2131165328;
        public static final int notification_bg_normal = 2131165329;
        public static final int notification_bg_normal_pressed = 2131165330;
        public static final int notification_icon_background = 2131165331;
        public static final int notification_template_icon_bg = 2131165332;
        public static final int notification_template_icon_low_bg = 2131165333;
        public static final int notification_tile_bg = 2131165334;
        public static final int notify_panel_notification_icon_bg = 2131165335;
        public static final int popup_bg = 2131165345;
        public static final int refresh = 2131165352;
        public static final int refresh_button = 2131165353;
        public static final int refresh_push = 2131165354;
        public static final int search_button_normal = 2131165361;
        public static final int search_button_onclick = 2131165362;
        public static final int search_button_selector = 2131165363;
        public static final int search_edit_layout_bg = 2131165364;
        public static final int search_result_container_border = 2131165366;
        public static final int style_edit = 2131165384;
        public static final int title = 2131165402;
        public static final int title_back_button_selector = 2131165403;
        public static final int title_back_click= 2131165404;
        public static final int title_background = 2131165405;
        public static final int updating = 2131165411;
        public static final int updating_spinner = 2131165412;
        public static final int vpi_tab_indicator = 2131165413;
        public static final int vpi_tab_selected_focused_holo = 2131165414;
        public static final int vpi_tab_selected_holo = 2131165415;
        public static final int vpi_tab_selected_pressed_holo = 2131165416;
        public static final int vpi_tab_unselected_focused_holo = 2131165417;
        public static final int vpi_tab_unselected_holo = 2131165418;
        public static final int vpi_tab_unselected_pressed_holo = 2131165419;
        public static final int wifi_open = 2131165422;
        public static final int xlistview_arrow = 2131165424;
        public static final int yiya_current_alarm_cancel_bg = 2131165425;
        public static final int yiya_train_info_charge_bg = 2131165426;

        private drawable() {}
    }

    public static final class id {
        public static final int AlipayTitle = 2131230720;
        public static final int action0 = 2131230727;
        public static final int action_container = 2131230728;
        public static final int action_divider = 2131230729;
        public static final int action_image = 2131230730;
        public static final int action_text = 2131230732;
        public static final int actions = 2131230733;
        public static final int afterDescendants = 2131230739;
        public static final int always = 2131230742;
        public static final int alwaysScroll = 2131230743;
        public static final int anyRtl = 2131230745;
        public static final int async = 2131230748;
        public static final int auto = 2131230749;
        public static final int beforeDescendants = 2131230754;
        public static final int blocking = 2131230755;
        public static final int blocksDescendants = 2131230756;
        public static final int body = 2131230757;
        public static final int bottom = 2131230760;
        public static final int btn_refresh = 2131230821;
        public static final int button = 2131230834;
        public static final int cancel_action = 2131230838;
        public static final int center = 2131230852;
        public static final int chat_audioditor_ib_keyboard = 2131230854;
        public static final int chat_audioditor_ib_plus = 2131230855;
        public static final int chat_audioditor_iv_audiobtn = 2131230856;
        public static final int chronometer = 2131230861;
        public static final int clickRemove = 2131230864;
        public static final int close = 2131230865;
        public static final int content = 2131230877;
        public static final int corner = 2131230879;
        public static final int customer_listview = 2131230881;
        public static final int defaultPosition = 2131230892;
        public static final int description = 2131230894;
        public static final int dialog_button_group = 2131230897;
        public static final int dialog_chat_htv_create = 2131230898;
        public static final int dialog_chat_htv_synchronous = 2131230899;
        public static final int dialog_chat_htv_voicemode = 2131230900;
        public static final int dialog_content_view = 2131230901;
        public static final int dialog_divider = 2131230902;
        public static final int dialog_message = 2131230904;
        public static final int dialog_split_v = 2131230905;
        public static final int dialog_title = 2131230906;
        public static final int disabled = 2131230909;
        public static final int edit = 2131230915;
        public static final int edit2 = 2131230916;
        public static final int end_padder = 2131230972;
        public static final int firstStrong = 2131230991;
        public static final int fl_inner = 2131230992;
        public static final int flingRemove = 2131230994;
        public static final int forever = 2131230996;
        public static final int fullscreen = 2131230998;
        public static final int gone = 2131230999;
        public static final int gravity = 2131231000;
        public static final int gridview = 2131231001;
        public static final int hardware = 2131231005;
        public static final int hide = 2131231007;
        public static final int high = 2131231008;
        public static final int icon = 2131231012;
        public static final int icon_group = 2131231013;
        public static final int ifContentScrolls = 2131231020;
        public static final int info = 2131231038;
        public static final int inherit = 2131231039;
        public static final int insideInset = 2131231040;
        public static final int insideOverlay = 2131231041;
        public static final int invisible = 2131231044;
        public static final int italic = 2131231046;
        public static final int item_touch_helper_previous_elevation = 2131231050;
        public static final int left = 2131231058;
        public static final int left_button = 2131231059;
        public static final int line1 = 2131231064;
        public static final int line3 = 2131231065;
        public static final int list_item_textview = 2131231086;
        public static final int loadMoreContent = 2131231150;
        public static final int loadMoreProgress = 2131231151;
        public static final int loadMoreText = 2131231152;
        public static final int locale = 2131231165;
        public static final int low = 2131231167;
        public static final int ltr = 2131231175;
        public static final int mainView = 2131231183;
        public static final int margin = 2131231186;
        public static final int maximize = 2131231187;
        public static final int media_actions = 2131231188;
        public static final int multipleChoice = 2131231196;
        public static final int multipleChoiceModal = 2131231197;
        public static final int never = 2131231200;
        public static final int no = 2131231203;
        public static final int none = 2131231206;
        public static final int normal = 2131231207;
        public static final int notification_background = 2131231208;
        public static final int notification_main_column = 2131231209;
        public static final int notification_main_column_container = 2131231210;
        public static final int onDown = 2131231213;
        public static final int onLongPress = 2131231214;
        public static final int onMore = 2131231215;
        public static final int onMove = 2131231216;
        public static final int outsideInset = 2131231228;
        public static final int outsideOverlay = 2131231229;
        public static final int ptr_id_arrow = 2131231249;
        public static final int ptr_id_header = 2131231250;
        public static final int ptr_id_header_container = 2131231251;
        public static final int ptr_id_last_updated = 2131231252;
        public static final int ptr_id_spinner = 2131231253;
        public static final int ptr_id_text = 2131231254;
        public static final int ptr_id_textwrapper = 2131231255;
        public static final int pull_to_refresh_image = 2131231261;
        public static final int pull_to_refresh_progress = 2131231262;
        public static final int pull_to_refresh_sub_text = 2131231263;
        public static final int pull_to_refresh_text = 2131231264;
        public static final int refreshing_header_htv_time = 2131231274;
        public static final int refreshing_header_htv_title = 2131231275;
        public static final int refreshing_header_iv_arrow = 2131231276;
        public static final int refreshing_header_iv_cancel = 2131231277;
        public static final int refreshing_header_iv_loading = 2131231278;
        public static final int refreshing_header_layout_container = 2131231279;
        public static final int right = 2131231321;
        public static final int right_button = 2131231322;
        public static final int right_icon = 2131231323;
        public static final int right_side = 2131231325;
        public static final int rtl = 2131231336;
        public static final int scrapped_view = 2131231341;
        public static final int scrollview = 2131231344;
        public static final int search_btn = 2131231347;
        public static final int search_edit = 2131231348;
        public static final int search_title_bar_left_btn = 2131231351;
        public static final int searcheidt = 2131231352;
        public static final int selected_view = 2131231354;
        public static final int singleChoice = 2131231357;
        public static final int slidingmenumain = 2131231358;
        public static final int software = 2131231359;
        public static final int status = 2131231378;
        public static final int status_bar_latest_event_content = 2131231380;
        public static final int text = 2131231400;
        public static final int text2 = 2131231402;
        public static final int textEnd = 2131231406;
        public static final int textStart = 2131231428;
        public static final int time = 2131231471;
        public static final int title = 2131231474;
        public static final int titleBarLayout = 2131231476;
        public static final int title_address = 2131231478;
        public static final int title_bar_left_img = 2131231479;
        public static final int title_bar_left_layout = 2131231480;
        public static final int title_bar_right_img = 2131231481;
        public static final int title_bar_right_layout = 2131231482;
        public static final int title_bar_right_sub_img = 2131231483;
        public static final int title_bar_right_sub_layout = 2131231484;
        public static final int title_bar_right_sub_txt = 2131231485;
        public static final int title_bar_right_txt = 2131231486;
        public static final int title_bar_title_img = 2131231487;
        public static final int title_bar_title_txt = 2131231488;
        public static final int titlebar = 2131231489;
        public static final int top = 2131231491;
        public static final int triangle = 2131231494;
        public static final int underline = 2131231671;
        public static final int viewEnd = 2131231676;
        public static final int viewStart = 2131231677;
        public static final int visible = 2131231681;
        public static final int webView = 2131231682;
        public static final int webview = 2131231685;
        public static final int window_icon = 2131231686;
        public static final int xlistview_footer_content = 2131231690;
        public static final int xlistview_footer_hint_textview = 2131231691;
        public static final int xlistview_footer_progressbar = 2131231692;
        public static final int xlistview_header_arrow = 2131231693;
        public static final int xlistview_header_content = 2131231694;
        public static final int xlistview_header_hint_textview = 2131231695;
        public static final int xlistview_header_progressbar = 2131231696;
        public static final int xlistview_header_text = 2131231697;
        public static final int xlistview_header_time = 2131231698;
        public static final int yes = 2131231700;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296257;
        public static final int default_circle_indicator_orientation = 2131296258;
        public static final int default_title_indicator_footer_indicator_style = 2131296259;
        public static final int default_title_indicator_line_position = 2131296260;
        public static final int default_underline_indicator_fade_delay = 2131296261;
        public static final int default_underline_indicator_fade_length = 2131296262;
        public static final int piechartView_amountLabelTextSize = 2131296263;
        public static final int piechartView_categoryOfSectorLabelDrawInY = 2131296264;
        public static final int piechartView_categoryOfSectorLabelTextSize = 2131296265;
        public static final int piechartView_displayOfSectorDrawInY = 2131296266;
        public static final int piechartView_displayOfSectorLabelTextSize = 2131296267;
        public static final int piechartView_indicationCenterInX = 2131296268;
        public static final int piechartView_indicationCenterInY = 2131296269;
        public static final int piechartView_indicationCircleRadius = 2131296270;
        public static final int piechartView_pieCircleMarginTop = 2131296271;
        public static final int piechartView_pieCircleRadius = 2131296272;
        public static final int piechartView_totalLabelDrawInY = 2131296273;
        public static final int piechartView_totalLableTextSize = 2131296274;
        public static final int status_bar_notification_info_maxnum = 2131296275;

        private integer() {}
    }

    public static final class layout {
        public static final int alipay = 2131361862;
        public static final int alipay_title = 2131361863;
        public static final int commom_botton_more_activity = 2131361866;
        public static final int common_title_activity = 2131361870;
        public static final int customer_linearlayout_with_list = 2131361871;
        public static final int dialog_alert = 2131361873;
        public static final int drop_down_list_item = 2131361876;
        public static final int include_dialog_chat = 2131361887;
        public static final int include_message_audioditor = 2131361888;
        public static final int include_pull_to_refreshing_header = 2131361890;
        public static final int item_pay_method = 2131361913;
        public static final int list_item = 2131361931;
        public static final int notification_action = 2131361957;
        public static final int notification_action_tombstone = 2131361958;
        public static final int notification_media_action = 2131361959;
        public static final int notification_media_cancel_action = 2131361960;
        public static final int notification_template_big_media = 2131361961;
        public static final int notification_template_big_media_custom = 2131361962;
        public static final int notification_template_big_media_narrow = 2131361963;
        public static final int notification_template_big_media_narrow_custom = 2131361964;
        public static final int notification_template_custom_big = 2131361965;
        public static final int notification_template_icon_group = 2131361966;
        public static final int notification_template_lines_media = 2131361967;
        public static final int notification_template_media = 2131361968;
        public static final int notification_template_media_custom = 2131361969;
        public static final int notification_template_part_chronometer = 2131361970;
        public static final int notification_template_part_time = 2131361971;
        public static final int pull_to_refresh_header = 2131361978;
        public static final int pull_to_refresh_header_horizontal = 2131361979;
        public static final int pull_to_refresh_header_vertical = 2131361980;
        public static final int search_edit_layout = 2131361982;
        public static final int search_title_bar = 2131361983;
        public static final int slidingmenumain = 2131361984;
        public static final int system_window_decorators = 2131361992;
        public static final int title_bar = 2131361994;
        public static final int view_load_more = 2131362000;
        public static final int widgets = 2131362001;
        public static final int xlistview_footer = 2131362002;
        public static final int xlistview_header = 2131362003;

        private layout() {}
    }

    public static final class string {
        public static final int cancel = 2131558435;
        public static final int cancel_install_alipay = 2131558436;
        public static final int cancel_install_msp = 2131558437;
        public static final int confirm_title = 2131558450;
        public static final int content_description_icon = 2131558455;
        public static final int dlg_ok = 2131558471;
        public static final int dimension = 2131558467;
        public static final int download = 2131558472;
        public static final int download_fail = 2131558473;
        public static final int ensure = 2131558478;
        public static final int install_alipay = 2131558524;
        public static final int install_msp = 2131558525;
        public static final int network_error = 2131558569;
        public static final int network_not_reachable_prompt = 2131558570;
        public static final int processing = 2131558610;
        public static final int ptr_last_updated = 2131558614;
        public static final int ptr_loading = 2131558615;
        public static final int ptr_pull_to_refresh = 2131558616;
        public static final int ptr_release_to_refresh = 2131558617;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131558619;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131558620;
        public static final int pull_to_refresh_from_bottom_release_label = 2131558621;
        public static final int pull_to_refresh_pull_label = 2131558622;
        public static final int pull_to_refresh_refreshing_label = 2131558623;
        public static final int pull_to_refresh_release_label = 2131558624;
        public static final int redo = 2131558641;
        public static final int refresh = 2131558642;
        public static final int status_bar_notification_info_overflow = 2131558749;
        public static final int xlistview_footer_hint_normal = 2131558857;
        public static final int xlistview_footer_hint_ready = 2131558858;
        public static final int xlistview_header_hint_loading = 2131558859;
        public static final int xlistview_header_hint_normal = 2131558860;
        public static final int xlistview_header_hint_ready = 2131558861;
        public static final int xlistview_header_last_time = 2131558862;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialog = 2131623937;
        public static final int AppBaseTheme = 2131623939;
        public static final int AppTheme = 2131623940;
        public static final int TextAppearance_Compat_Notification = 2131623946;
        public static final int TextAppearance_Compat_Notification_Info = 2131623947;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131623948;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131623949;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131623950;
        public static final int TextAppearance_Compat_Notification_Media = 2131623951;
        public static final int TextAppearance_Compat_Notification_Time = 2131623952;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131623953;
        public static final int TextAppearance_Compat_Notification_Title = 2131623954;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131623955;
        public static final int TextAppearance_TabPageIndicator = 2131623956;
        public static final int Theme_PageIndicatorDefaults = 2131623957;
        public static final int Widget = 2131623958;
        public static final int Widget_Compat_NotificationActionContainer = 2131623959;
        public static final int Widget_Compat_NotificationActionText = 2131623960;
        public static final int Widget_IconPageIndicator = 2131623961;
        public static final int Widget_TabPageIndicator = 2131623962;
        public static final int text_themo = 2131623991;

        private style() {}
    }

    public static final class styleable {
        public static final int[] AbsListView = {
                R.attr.cacheColorHint,
                R.attr.choiceMode,
                R.attr.drawSelectorOnTop,
                R.attr.fastScrollAlwaysVisible,
                R.attr.fastScrollEnabled,
                R.attr.listSelector,
                R.attr.scrollingCache,
                R.attr.smoothScrollbar,
                R.attr.stackFromBottom,
                R.attr.textFilterEnabled,
                R.attr.transcriptMode
        };
        public static final int AbsListView_cacheColorHint = 0;
        public static final int AbsListView_choiceMode = 1;
        public static final int AbsListView_drawSelectorOnTop = 2;
        public static final int AbsListView_fastScrollAlwaysVisible = 3;
        public static final int AbsListView_fastScrollEnabled = 4;
        public static final int AbsListView_listSelector = 5;
        public static final int AbsListView_scrollingCache = 6;
        public static final int AbsListView_smoothScrollbar = 7;
        public static final int AbsListView_stackFromBottom = 8;
        public static final int AbsListView_textFilterEnabled = 9;
        public static final int AbsListView_transcriptMode = 10;

        public static final int[] CirclePageIndicator = {
                android.R.attr.orientation,
                android.R.attr.background,
                R.attr.centered,
                R.attr.fillColor,
                R.attr.pageColor,
                R.attr.radius,
                R.attr.snap,
                R.attr.strokeColor,
                R.attr.strokeWidth
        };
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;

        public static final int[] DragSortListView = {
                R.attr.click_remove_id,
                R.attr.collapsed_height,
                R.attr.drag_enabled,
                R.attr.drag_handle_id,
                R.attr.drag_scroll_start,
                R.attr.drag_start_mode,
                R.attr.drop_animation_duration,
                R.attr.fling_handle_id,
                R.attr.float_alpha,
                R.attr.float_background_color,
                R.attr.float_background_res,
                R.attr.max_drag_scroll_speed,
                R.attr.remove_animation_duration,
                R.attr.remove_enabled,
                R.attr.remove_mode,
                R.attr.slide_shuffle_speed,
                R.attr.sort_enabled,
                R.attr.track_drag_sort,
                R.attr.use_default_controller
        };
        public static final int DragSortListView_click_remove_id = 0;
        public static final int DragSortListView_collapsed_height = 1;
        public static final int DragSortListView_drag_enabled = 2;
        public static final int DragSortListView_drag_handle_id = 3;
        public static final int DragSortListView_drag_scroll_start = 4;
        public static final int DragSortListView_drag_start_mode = 5;
        public static final int DragSortListView_drop_animation_duration = 6;
        public static final int DragSortListView_fling_handle_id = 7;
        public static final int DragSortListView_float_alpha = 8;
        public static final int DragSortListView_float_background_color = 9;
        public static final int DragSortListView_float_background_res = 10;
        public static final int DragSortListView_max_drag_scroll_speed = 11;
        public static final int DragSortListView_remove_animation_duration = 12;
        public static final int DragSortListView_remove_enabled = 13;
        public static final int DragSortListView_remove_mode = 14;
        public static final int DragSortListView_slide_shuffle_speed = 15;
        public static final int DragSortListView_sort_enabled = 16;
        public static final int DragSortListView_track_drag_sort = 17;
        public static final int DragSortListView_use_default_controller = 18;

        public static final int[] FontFamily = {
                R.attr.fontProviderAuthority,
                R.attr.fontProviderCerts,
                R.attr.fontProviderFetchStrategy,
                R.attr.fontProviderFetchTimeout,
                R.attr.fontProviderPackage,
                R.attr.fontProviderQuery
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = {
                R.attr.font,
                R.attr.fontStyle,
                R.attr.fontWeight
        };
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;

        public static final int[] LinePageIndicator = {
                android.R.attr.background,
                R.attr.centered,
                R.attr.gapWidth,
                R.attr.lineWidth,
                R.attr.selectedColor,
                R.attr.strokeWidth,
                R.attr.unselectedColor
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;

        public static final int[] ListView = {
                R.attr.dividerHeight,
                R.attr.footerDividersEnabled,
                R.attr.headerDividersEnabled,
                R.attr.overScrollFooter,
                R.attr.overScrollHeader
        };
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 1;
        public static final int ListView_headerDividersEnabled = 2;
        public static final int ListView_overScrollFooter = 3;
        public static final int ListView_overScrollHeader = 4;

        public static final int[] MultiColumnListView = {
                R.attr.plaColumnNumber,
                R.attr.plaColumnPaddingLeft,
                R.attr.plaColumnPaddingRight,
                R.attr.plaLandscapeColumnNumber
        };
        public static final int MultiColumnListView_plaColumnNumber = 0;
        public static final int MultiColumnListView_plaColumnPaddingLeft = 1;
        public static final int MultiColumnListView_plaColumnPaddingRight = 2;
        public static final int MultiColumnListView_plaLandscapeColumnNumber = 3;

        public static final int[] PullToRefresh = {
                R.attr.ptrAdapterViewBackground,
                R.attr.ptrAnimationStyle,
                R.attr.ptrDrawable,
                R.attr.ptrDrawableBottom,
                R.attr.ptrDrawableEnd,
                R.attr.ptrDrawableStart,
                R.attr.ptrDrawableTop,
                R.attr.ptrHeaderBackground,
                R.attr.ptrHeaderSubTextColor,
                R.attr.ptrHeaderTextAppearance,
                R.attr.ptrHeaderTextColor,
                R.attr.ptrListViewExtrasEnabled,
                R.attr.ptrMode,
                R.attr.ptrOverScroll,
                R.attr.ptrRefreshableViewBackground,
                R.attr.ptrRotateDrawableWhilePulling,
                R.attr.ptrScrollingWhileRefreshingEnabled,
                R.attr.ptrShowIndicator,
                R.attr.ptrSubHeaderTextAppearance
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        public static final int PullToRefresh_ptrDrawable = 2;
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        public static final int PullToRefresh_ptrDrawableStart = 5;
        public static final int PullToRefresh_ptrDrawableTop = 6;
        public static final int PullToRefresh_ptrHeaderBackground = 7;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrHeaderTextColor = 10;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static final int PullToRefresh_ptrMode = 12;
        public static final int PullToRefresh_ptrOverScroll = 13;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static final int PullToRefresh_ptrShowIndicator = 17;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;

        public static final int[] PullToRefreshView = {
                R.attr.ptrArrowMarginRight,
                R.attr.ptrHeight,
                R.attr.ptrLastUpdateTextSize,
                R.attr.ptrSpinnerMarginRight,
                R.attr.ptrTextSize
        };
        public static final int PullToRefreshView_ptrArrowMarginRight = 0;
        public static final int PullToRefreshView_ptrHeight = 1;
        public static final int PullToRefreshView_ptrLastUpdateTextSize = 2;
        public static final int PullToRefreshView_ptrSpinnerMarginRight = 3;
        public static final int PullToRefreshView_ptrTextSize = 4;

        public static final int[] RecyclerView = {
                android.R.attr.orientation,
                android.R.attr.descendantFocusability,
                R.attr.fastScrollEnabled,
                R.attr.fastScrollHorizontalThumbDrawable,
                R.attr.fastScrollHorizontalTrackDrawable,
                R.attr.fastScrollVerticalThumbDrawable,
                R.attr.fastScrollVerticalTrackDrawable,
                R.attr.layoutManager,
                R.attr.reverseLayout,
                R.attr.spanCount,
                R.attr.stackFromEnd
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;

        public static final int[] SearchEditLayout = {
                R.attr._background,
                R.attr.buttonText,
                R.attr.buttonTextColor,
                R.attr.button_background,
                R.attr.editText,
                R.attr.editTextColor,
                R.attr.editTextHint
        };
        public static final int SearchEditLayout__background = 0;
        public static final int SearchEditLayout_buttonText = 1;
        public static final int SearchEditLayout_buttonTextColor = 2;
        public static final int SearchEditLayout_button_background = 3;
        public static final int SearchEditLayout_editText = 4;
        public static final int SearchEditLayout_editTextColor = 5;
        public static final int SearchEditLayout_editTextHint = 6;

        public static final int[] SlidingMenu = {
                R.attr.behindOffset,
                R.attr.behindScrollScale,
                R.attr.behindWidth,
                R.attr.fadeDegree,
                R.attr.fadeEnabled,
                R.attr.mode,
                R.attr.selectorDrawable,
                R.attr.selectorEnabled,
                R.attr.shadowDrawable,
                R.attr.shadowWidth,
                R.attr.touchModeAbove,
                R.attr.touchModeBehind,
                R.attr.viewAbove,
                R.attr.viewBehind
        };
        public static final int SlidingMenu_behindOffset = 0;
        public static final int SlidingMenu_behindScrollScale = 1;
        public static final int SlidingMenu_behindWidth = 2;
        public static final int SlidingMenu_fadeDegree = 3;
        public static final int SlidingMenu_fadeEnabled = 4;
        public static final int SlidingMenu_mode = 5;
        public static final int SlidingMenu_selectorDrawable = 6;
        public static final int SlidingMenu_selectorEnabled = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 10;
        public static final int SlidingMenu_touchModeBehind = 11;
        public static final int SlidingMenu_viewAbove = 12;
        public static final int SlidingMenu_viewBehind = 13;

        public static final int[] TitlePageIndicator = {
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.background,
                R.attr.clipPadding,
                R.attr.footerColor,
                R.attr.footerIndicatorHeight,
                R.attr.footerIndicatorStyle,
                R.attr.footerIndicatorUnderlinePadding,
                R.attr.footerLineHeight,
                R.attr.footerPadding,
                R.attr.linePosition,
                R.attr.selectedBold,
                R.attr.selectedColor,
                R.attr.titlePadding,
                R.attr.topPadding
        };
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static final int TitlePageIndicator_footerLineHeight = 8;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;

        public static final int[] UnderlinePageIndicator = {
                android.R.attr.background,
                R.attr.fadeDelay,
                R.attr.fadeLength,
                R.attr.fades,
                R.attr.selectedColor
        };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;

        public static final int[] View = {
                R.attr.accessibilityFocusable,
                R.attr.alpha,
                R.attr.clickable,
                R.attr.contentDescription,
                R.attr.drawingCacheQuality,
                R.attr.duplicateParentState,
                R.attr.fadeScrollbars,
                R.attr.fadingEdge,
                R.attr.fadingEdgeLength,
                R.attr.filterTouchesWhenObscured,
                R.attr.fitsSystemWindows,
                R.attr.focusable,
                R.attr.focusableInTouchMode,
                R.attr.hapticFeedbackEnabled,
                R.attr.id,
                R.attr.importantForAccessibility,
                R.attr.isScrollContainer,
                R.attr.keepScreenOn,
                R.attr.layerType,
                R.attr.layoutDirection,
                R.attr.longClickable,
                R.attr.minHeight,
                R.attr.minWidth,
                R.attr.nextFocusDown,
                R.attr.nextFocusForward,
                R.attr.nextFocusLeft,
                R.attr.nextFocusRight,
                R.attr.nextFocusUp,
                R.attr.onClick,
                R.attr.overScrollMode,
                R.attr.padding,
                R.attr.paddingBottom,
                R.attr.paddingEnd,
                R.attr.paddingLeft,
                R.attr.paddingRight,
                R.attr.paddingStart,
                R.attr.paddingTop,
                R.attr.requiresFadingEdge,
                R.attr.rotation,
                R.attr.rotationX,
                R.attr.rotationY,
                R.attr.saveEnabled,
                R.attr.scaleX,
                R.attr.scaleY,
                R.attr.scrollX,
                R.attr.scrollY,
                R.attr.scrollbarAlwaysDrawHorizontalTrack,
                R.attr.scrollbarAlwaysDrawVerticalTrack,
                R.attr.scrollbarDefaultDelayBeforeFade,
                R.attr.scrollbarFadeDuration,
                R.attr.scrollbarSize,
                R.attr.scrollbarStyle,
                R.attr.scrollbarThumbHorizontal,
                R.attr.scrollbarThumbVertical,
                R.attr.scrollbarTrackHorizontal,
                R.attr.scrollbarTrackVertical,
                R.attr.scrollbars,
                R.attr.soundEffectsEnabled,
                R.attr.tag,
                R.attr.textAlignment,
                R.attr.textDirection,
                R.attr.transformPivotX,
                R.attr.transformPivotY,
                R.attr.translationX,
                R.attr.translationY,
                R.attr.verticalScrollbarPosition,
                R.attr.visibility
        };
        public static final int View_accessibilityFocusable = 0;
        public static final int View_alpha = 1;
        public static final int View_clickable = 2;
        public static final int View_contentDescription = 3;
        public static final int View_drawingCacheQuality = 4;
        public static final int View_duplicateParentState = 5;
        public static final int View_fadeScrollbars = 6;
        public static final int View_fadingEdge = 7;
        public static final int View_fadingEdgeLength = 8;
        public static final int View_filterTouchesWhenObscured = 9;
        public static final int View_fitsSystemWindows = 10;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_hapticFeedbackEnabled = 13;
        public static final int View_id = 14;
        public static final int View_importantForAccessibility = 15;
        public static final int View_isScrollContainer = 16;
        public static final int View_keepScreenOn = 17;
        public static final int View_layerType = 18;
        public static final int View_layoutDirection = 19;
        public static final int View_longClickable = 20;
        public static final int View_minHeight = 21;
        public static final int View_minWidth = 22;
        public static final int View_nextFocusDown = 23;
        public static final int View_nextFocusForward = 24;
        public static final int View_nextFocusLeft = 25;
        public static final int View_nextFocusRight = 26;
        public static final int View_nextFocusUp = 27;
        public static final int View_onClick = 28;
        public static final int View_overScrollMode = 29;
        public static final int View_padding = 30;
        public static final int View_paddingBottom = 31;
        public static final int View_paddingEnd = 32;
        public static final int View_paddingLeft = 33;
        public static final int View_paddingRight = 34;
        public static final int View_paddingStart = 35;
        public static final int View_paddingTop = 36;
        public static final int View_requiresFadingEdge = 37;
        public static final int View_rotation = 38;
        public static final int View_rotationX = 39;
        public static final int View_rotationY = 40;
        public static final int View_saveEnabled = 41;
        public static final int View_scaleX = 42;
        public static final int View_scaleY = 43;
        public static final int View_scrollX = 44;
        public static final int View_scrollY = 45;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 46;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 47;
        public static final int View_scrollbarDefaultDelayBeforeFade = 48;
        public static final int View_scrollbarFadeDuration = 49;
        public static final int View_scrollbarSize = 50;
        public static final int View_scrollbarStyle = 51;
        public static final int View_scrollbarThumbHorizontal = 52;
        public static final int View_scrollbarThumbVertical = 53;
        public static final int View_scrollbarTrackHorizontal = 54;
        public static final int View_scrollbarTrackVertical = 55;
        public static final int View_scrollbars = 56;
        public static final int View_soundEffectsEnabled = 57;
        public static final int View_tag = 58;
        public static final int View_textAlignment = 59;
        public static final int View_textDirection = 60;
        public static final int View_transformPivotX = 61;
        public static final int View_transformPivotY = 62;
        public static final int View_translationX = 63;
        public static final int View_translationY = 64;
        public static final int View_verticalScrollbarPosition = 65;
        public static final int View_visibility = 66;

        public static final int[] ViewGroup = {
                R.attr.addStatesFromChildren,
                R.attr.alwaysDrawnWithCache,
                R.attr.animateLayoutChanges,
                R.attr.animationCache,
                R.attr.clipChildren,
                R.attr.clipToPadding,
                R.attr.descendantFocusability,
                R.attr.layoutAnimation,
                R.attr.persistentDrawingCache,
                R.attr.splitMotionEvents
        };
        public static final int ViewGroup_addStatesFromChildren = 0;
        public static final int ViewGroup_alwaysDrawnWithCache = 1;
        public static final int ViewGroup_animateLayoutChanges = 2;
        public static final int ViewGroup_animationCache = 3;
        public static final int ViewGroup_clipChildren = 4;
        public static final int ViewGroup_clipToPadding = 5;
        public static final int ViewGroup_descendantFocusability = 6;
        public static final int ViewGroup_layoutAnimation = 7;
        public static final int ViewGroup_persistentDrawingCache = 8;
        public static final int ViewGroup_splitMotionEvents = 9;

        public static final int[] ViewPagerIndicator = {
                R.attr.vpiCirclePageIndicatorStyle,
                R.attr.vpiIconPageIndicatorStyle,
                R.attr.vpiLinePageIndicatorStyle,
                R.attr.vpiTabPageIndicatorStyle,
                R.attr.vpiTitlePageIndicatorStyle,
                R.attr.vpiUnderlinePageIndicatorStyle
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        private styleable() {}
    }
}
