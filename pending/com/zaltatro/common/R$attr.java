/*
 * Maps a long list of names to fixed int ids, one public static final field per name, with no
 * methods and no mutable state. Most fields take their value from a constant initializer, so javac
 * copies the number into each class that reads it, and such reads neither load nor initialise this
 * class. Ten fields are blank finals that the static initializer at the bottom fills when the
 * class is initialised, so code that reads them fetches the value at run time. Declaration order
 * largely follows the names alphabetically, and the values largely climb with it, with gaps where
 * numbers are skipped.
 */
package com.zaltatro.common;

/**
 * The annotation only silences compiler and IDE warnings about fields no code references, and it
 * has no effect at run time. Every field is a plain int, so the compiler cannot tell one id from
 * another or from any other int. Passing the wrong field, or a made-up number, compiles without
 * complaint and only shows up in behaviour.
 */
@SuppressWarnings("unused")
public final class R$attr {

    /**
     * This is the lowest number given by an initializer. SwipeBackLayoutStyle, set in the static
     * block, takes the number just below it (2130968577 against 2130968578), so the late-assigned
     * fields share one numeric run with the rest. Because this value is a compile-time constant, a
     * class that reads it keeps its own copy of 2130968578, and editing the number here has no
     * effect on that class until it is recompiled.
     */
    public static final int actionBarDivider = 2130968578;

    public static final int actionBarItemBackground = 2130968579;

    public static final int actionBarPopupTheme = 2130968580;

    public static final int actionBarSize = 2130968581;

    public static final int actionBarSplitStyle = 2130968582;

    public static final int actionBarStyle = 2130968583;

    public static final int actionBarTabBarStyle = 2130968584;

    public static final int actionBarTabStyle = 2130968585;

    public static final int actionBarTabTextStyle = 2130968586;

    public static final int actionBarTheme = 2130968587;

    public static final int actionBarWidgetTheme = 2130968588;

    /**
     * The fields from actionBarDivider down to actionViewClass take one unbroken run of values,
     * each one above the last: 2130968578 through 2130968610, which is 33 numbers for 33 fields.
     * Such runs are a property of these particular numbers, not a rule the class enforces, as the
     * jump after activityChooserViewStyle shows.
     */
    public static final int actionButtonStyle = 2130968589;

    public static final int actionDropDownStyle = 2130968590;

    public static final int actionLayout = 2130968591;

    public static final int actionMenuTextAppearance = 2130968592;

    public static final int actionMenuTextColor = 2130968593;

    public static final int actionModeBackground = 2130968594;

    public static final int actionModeCloseButtonStyle = 2130968595;

    public static final int actionModeCloseDrawable = 2130968596;

    public static final int actionModeCopyDrawable = 2130968597;

    public static final int actionModeCutDrawable = 2130968598;

    public static final int actionModeFindDrawable = 2130968599;

    public static final int actionModePasteDrawable = 2130968600;

    public static final int actionModePopupWindowStyle = 2130968601;

    public static final int actionModeSelectAllDrawable = 2130968602;

    public static final int actionModeShareDrawable = 2130968603;

    public static final int actionModeSplitBackground = 2130968604;

    public static final int actionModeStyle = 2130968605;

    public static final int actionModeWebSearchDrawable = 2130968606;

    public static final int actionOverflowButtonStyle = 2130968607;

    public static final int actionOverflowMenuStyle = 2130968608;

    public static final int actionProviderClass = 2130968609;

    public static final int actionViewClass = 2130968610;

    public static final int activityChooserViewStyle = 2130968611;

    /**
     * The value jumps from 2130968611 on activityChooserViewStyle to 2130968614 here. Code must
     * not step to a neighbouring id by adding 1, and must not use the distance between two fields
     * as a count of fields.
     */
    public static final int alertDialogButtonGroupStyle = 2130968614;

    public static final int alertDialogCenterButtons = 2130968615;

    public static final int alertDialogStyle = 2130968616;

    public static final int alertDialogTheme = 2130968617;

    public static final int allowStacking = 2130968618;

    public static final int alpha = 2130968619;

    public static final int alphabeticModifiers = 2130968620;

    /**
     * There is a gap of ten between the previous field and this one (alphabeticModifiers is
     * 2130968620, arcNormalColor is 2130968630). It is the same kind of jump seen elsewhere in the
     * class, so values cannot be used as indexes into a dense array that is sized from the field
     * count.
     */
    public static final int arcNormalColor = 2130968630;

    public static final int arrowHeadLength = 2130968631;

    public static final int arrowShaftLength = 2130968632;

    public static final int autoCompleteTextViewStyle = 2130968633;

    public static final int autoSizeMaxTextSize = 2130968635;

    public static final int autoSizeMinTextSize = 2130968636;

    public static final int autoSizePresetSizes = 2130968637;

    public static final int autoSizeStepGranularity = 2130968638;

    public static final int autoSizeTextType = 2130968639;

    /**
     * This field and kgui_auto_set_bg have nearly the same name but different numbers (2130968640
     * against 2130969011). Both are ints, so substituting one for the other compiles but yields a
     * different id.
     */
    public static final int auto_set_bg = 2130968640;

    public static final int background = 2130968641;

    public static final int backgroundColor = 2130968642;

    public static final int backgroundSplit = 2130968644;

    public static final int backgroundStacked = 2130968645;

    public static final int backgroundTint = 2130968646;

    public static final int backgroundTintMode = 2130968647;

    public static final int barLength = 2130968648;

    public static final int barrierAllowsGoneWidgets = 2130968649;

    public static final int barrierDirection = 2130968650;

    public static final int behavior_autoHide = 2130968651;

    public static final int behavior_hideable = 2130968652;

    public static final int behavior_overlapTop = 2130968653;

    public static final int behavior_peekHeight = 2130968654;

    public static final int behavior_skipCollapsed = 2130968655;

    public static final int behindOffset = 2130968656;

    public static final int behindScrollScale = 2130968657;

    public static final int behindWidth = 2130968658;

    /**
     * There is a jump of three here: behindWidth is 2130968658 and blurRadius is 2130968661. The
     * same pattern of skipped numbers repeats across the class, so a lookup keyed by these values
     * needs a map or a sparse table rather than an offset from the first id.
     */
    public static final int blurRadius = 2130968661;

    public static final int borderWidth = 2130968662;

    public static final int borderless = 2130968663;

    public static final int borderlessButtonStyle = 2130968664;

    public static final int bottomSheetDialogTheme = 2130968667;

    public static final int bottomSheetStyle = 2130968668;

    /**
     * This field and kgui_bottom_line_visibility are separate fields with different values
     * (2130968669 against 2130969015), even though the names differ only by prefix. Each name
     * keeps its own number.
     */
    public static final int bottom_line_visibility = 2130968669;

    public static final int bubble_backgroundColor = 2130968670;

    public static final int bubble_cornerRadius = 2130968671;

    public static final int bubble_halfBaseOfLeg = 2130968672;

    public static final int bubble_padding = 2130968673;

    public static final int bubble_shadowColor = 2130968674;

    public static final int bubble_strokeWidth = 2130968675;

    public static final int buttonBarButtonStyle = 2130968676;

    public static final int buttonBarNegativeButtonStyle = 2130968677;

    public static final int buttonBarNeutralButtonStyle = 2130968678;

    public static final int buttonBarPositiveButtonStyle = 2130968679;

    public static final int buttonBarStyle = 2130968680;

    public static final int buttonGravity = 2130968681;

    public static final int buttonPanelSideLayout = 2130968682;

    public static final int buttonStyle = 2130968683;

    public static final int buttonStyleSmall = 2130968684;

    public static final int buttonTint = 2130968685;

    public static final int buttonTintMode = 2130968686;

    public static final int canMove = 2130968688;

    public static final int can_alpha = 2130968689;

    public static final int chainUseRtl = 2130968690;

    public static final int changeColor = 2130968691;

    public static final int checkboxStyle = 2130968692;

    public static final int checkedTextViewStyle = 2130968693;

    public static final int circle_color = 2130968694;

    public static final int circle_immerse = 2130968695;

    public static final int circle_width = 2130968696;

    public static final int civ_border_color = 2130968697;

    public static final int civ_border_overlay = 2130968698;

    public static final int civ_border_width = 2130968699;

    /**
     * The value skips 2130968700 between civ_border_width (2130968699) and civ_fill_color
     * (2130968701). The three civ_border fields stay consecutive, but the civ_ fields as a whole
     * do not form a contiguous block.
     */
    public static final int civ_fill_color = 2130968701;

    public static final int click_remove_id = 2130968704;

    public static final int closeIcon = 2130968705;

    public static final int closeItemLayout = 2130968706;

    public static final int collapseContentDescription = 2130968707;

    public static final int collapseIcon = 2130968708;

    public static final int collapsedTitleGravity = 2130968709;

    public static final int collapsedTitleTextAppearance = 2130968710;

    public static final int collapsed_height = 2130968711;

    /**
     * A field called simply color (2130968712) sits apart from the colorAccent to
     * colorSwitchThumbNormal series that follows it (2130968713 to 2130968722). Its value is one
     * below colorAccent's, so it is easy to confuse with that series when reading raw numbers in a
     * log.
     */
    public static final int color = 2130968712;

    public static final int colorAccent = 2130968713;

    public static final int colorBackgroundFloating = 2130968714;

    public static final int colorButtonNormal = 2130968715;

    public static final int colorControlActivated = 2130968716;

    public static final int colorControlHighlight = 2130968717;

    public static final int colorControlNormal = 2130968718;

    public static final int colorError = 2130968719;

    public static final int colorPrimary = 2130968720;

    public static final int colorPrimaryDark = 2130968721;

    public static final int colorSwitchThumbNormal = 2130968722;

    /**
     * The value jumps by four from colorSwitchThumbNormal (2130968722), and the next field,
     * comm_border_thickness, is 2130968727. After that, commitIcon jumps again to 2130968737, a
     * gap of ten.
     */
    public static final int comm_border_color = 2130968726;

    public static final int comm_border_thickness = 2130968727;

    public static final int commitIcon = 2130968737;

    /**
     * The twelve fields prefixed common_ take the unbroken run from 2130968738 to 2130968749, in
     * declaration order. A range check such as "id between common_alpha_in_normal_state and
     * common_skin_color" would catch exactly these twelve fields as the values now stand, but it
     * would silently change if a number were edited.
     */
    public static final int common_alpha_in_normal_state = 2130968738;

    public static final int common_alpha_in_pressed_state = 2130968739;

    public static final int common_corner_radius = 2130968740;

    public static final int common_corner_radius_bottom_left = 2130968741;

    public static final int common_corner_radius_bottom_right = 2130968742;

    public static final int common_corner_radius_clip = 2130968743;

    public static final int common_corner_radius_top_left = 2130968744;

    public static final int common_corner_radius_top_right = 2130968745;

    public static final int common_corner_solid_color = 2130968746;

    public static final int common_corner_stroke_color = 2130968747;

    public static final int common_corner_style_full = 2130968748;

    public static final int common_skin_color = 2130968749;

    public static final int constraintSet = 2130968750;

    public static final int constraint_referenced_ids = 2130968751;

    public static final int content = 2130968752;

    public static final int contentDescription = 2130968753;

    public static final int contentInsetEnd = 2130968754;

    public static final int contentInsetEndWithActions = 2130968755;

    public static final int contentInsetLeft = 2130968756;

    public static final int contentInsetRight = 2130968757;

    public static final int contentInsetStart = 2130968758;

    public static final int contentInsetStartWithNavigation = 2130968759;

    public static final int contentScrim = 2130968760;

    public static final int controlBackground = 2130968761;

    /**
     * corner_radius (2130968766), common_corner_radius (2130968740), kgui_corner_radius
     * (2130969025) and riv_corner_radius (2130969334) are four separate ids. Code that handles one
     * of them does not handle the others unless it names each field.
     */
    public static final int corner_radius = 2130968766;

    public static final int corner_type = 2130968767;

    public static final int counterEnabled = 2130968768;

    public static final int counterMaxLength = 2130968769;

    public static final int counterOverflowTextAppearance = 2130968770;

    public static final int counterTextAppearance = 2130968771;

    /**
     * The 32 fields prefixed crop, from cropAspectRatioX to cropTouchRadius, occupy 2130968772
     * through 2130968803 with no gap. Inserting or renumbering one of them changes which values
     * fall inside that span.
     */
    public static final int cropAspectRatioX = 2130968772;

    public static final int cropAspectRatioY = 2130968773;

    public static final int cropAutoZoomEnabled = 2130968774;

    public static final int cropBackgroundColor = 2130968775;

    public static final int cropBorderCornerColor = 2130968776;

    public static final int cropBorderCornerLength = 2130968777;

    public static final int cropBorderCornerOffset = 2130968778;

    public static final int cropBorderCornerThickness = 2130968779;

    public static final int cropBorderLineColor = 2130968780;

    public static final int cropBorderLineThickness = 2130968781;

    public static final int cropFixAspectRatio = 2130968782;

    public static final int cropFlipHorizontally = 2130968783;

    public static final int cropFlipVertically = 2130968784;

    public static final int cropGuidelines = 2130968785;

    public static final int cropGuidelinesColor = 2130968786;

    public static final int cropGuidelinesThickness = 2130968787;

    public static final int cropInitialCropWindowPaddingRatio = 2130968788;

    public static final int cropMaxCropResultHeightPX = 2130968789;

    public static final int cropMaxCropResultWidthPX = 2130968790;

    public static final int cropMaxZoom = 2130968791;

    public static final int cropMinCropResultHeightPX = 2130968792;

    public static final int cropMinCropResultWidthPX = 2130968793;

    public static final int cropMinCropWindowHeight = 2130968794;

    public static final int cropMinCropWindowWidth = 2130968795;

    public static final int cropMultiTouchEnabled = 2130968796;

    public static final int cropSaveBitmapToInstanceState = 2130968797;

    public static final int cropScaleType = 2130968798;

    public static final int cropShape = 2130968799;

    public static final int cropShowCropOverlay = 2130968800;

    public static final int cropShowProgressBar = 2130968801;

    public static final int cropSnapRadius = 2130968802;

    public static final int cropTouchRadius = 2130968803;

    public static final int customNavigationLayout = 2130968804;

    public static final int defaultQueryHint = 2130968805;

    public static final int defaultSrcDrawable = 2130968806;

    public static final int dialogPreferredPadding = 2130968808;

    public static final int dialogTheme = 2130968809;

    /**
     * Around here the values skip again: dialogTheme is 2130968809, displayOptions is 2130968813,
     * and divider is 2130968817. This is two gaps of four in a row.
     */
    public static final int displayOptions = 2130968813;

    public static final int divider = 2130968817;

    public static final int dividerHorizontal = 2130968818;

    public static final int dividerPadding = 2130968819;

    public static final int dividerVertical = 2130968820;

    public static final int downsampleFactor = 2130968821;

    public static final int dragStr = 2130968822;

    public static final int drag_enabled = 2130968823;

    public static final int drag_handle_id = 2130968824;

    /**
     * This field (2130968825) and kgui_drag_indicator (2130969037) are distinct, and the drag
     * fields around it run from dragStr at 2130968822 to drag_start_mode at 2130968828 without a
     * break.
     */
    public static final int drag_indicator = 2130968825;

    public static final int drag_scroll_start = 2130968826;

    public static final int drag_scroll_start_bottom_height = 2130968827;

    public static final int drag_start_mode = 2130968828;

    public static final int drawPadding = 2130968829;

    public static final int drawableSize = 2130968830;

    public static final int drawable_change_enable = 2130968831;

    public static final int drawerArrowStyle = 2130968832;

    public static final int dropDownListViewStyle = 2130968833;

    public static final int drop_animation_duration = 2130968834;

    public static final int dropdownListPreferredItemHeight = 2130968835;

    public static final int editTextBackground = 2130968836;

    public static final int editTextColor = 2130968837;

    public static final int editTextStyle = 2130968838;

    public static final int elevation = 2130968839;

    public static final int emptyVisibility = 2130968840;

    /**
     * There is a gap of seven from emptyVisibility (2130968840). changeColor, declared much
     * earlier at 2130968691, is a separate id with an unrelated number despite the similar name.
     */
    public static final int enableChangeColor = 2130968847;

    public static final int enable_click_alpha = 2130968849;

    public static final int end_angle = 2130968850;

    public static final int errorEnabled = 2130968851;

    public static final int errorTextAppearance = 2130968852;

    /**
     * The value rises by six from errorTextAppearance (2130968852) to 2130968858 on this field.
     * The expanded... fields that follow then continue one by one up to 2130968866.
     */
    public static final int expandActivityOverflowButtonDrawable = 2130968858;

    public static final int expanded = 2130968859;

    public static final int expandedTitleGravity = 2130968860;

    public static final int expandedTitleMargin = 2130968861;

    public static final int expandedTitleMarginBottom = 2130968862;

    public static final int expandedTitleMarginEnd = 2130968863;

    public static final int expandedTitleMarginStart = 2130968864;

    public static final int expandedTitleMarginTop = 2130968865;

    public static final int expandedTitleTextAppearance = 2130968866;

    public static final int fabSize = 2130968867;

    public static final int fadeDegree = 2130968868;

    public static final int fadeEnabled = 2130968870;

    /**
     * This is a blank final with no initializer here. Java requires the static block to assign it
     * exactly once, so dropping or duplicating its assignment there is a compile error. Because it
     * is not a constant, it cannot be used as a switch case label or an annotation value, unlike
     * the fields above.
     */
    public static final int fastScrollEnabled;

    /**
     * The four fastScroll drawable fields get 2130968874 to 2130968875 here and 2130968876 to
     * 2130968877 below, in declaration order, in the static block. Together with fastScrollEnabled
     * (2130968873) they fill the space between fadeEnabled (2130968870) and fit_scale
     * (2130968880), leaving 2130968871, 2130968872, 2130968878 and 2130968879 to no field.
     */
    public static final int fastScrollHorizontalThumbDrawable;

    public static final int fastScrollHorizontalTrackDrawable;

    public static final int fastScrollVerticalThumbDrawable;

    public static final int fastScrollVerticalTrackDrawable;

    public static final int fit_scale = 2130968880;

    public static final int fling_handle_id = 2130968881;

    public static final int float_alpha = 2130968882;

    public static final int float_background_color = 2130968883;

    public static final int fontFamily = 2130968885;

    public static final int forbidden_set_bg = 2130968886;

    public static final int foregroundInsidePadding = 2130968887;

    public static final int frontColor = 2130968889;

    public static final int gapBetweenBars = 2130968890;

    public static final int goIcon = 2130968891;

    /**
     * There are three fields with fit_scale in their names, each with its own value: fit_scale
     * (2130968880), h_fit_scale (2130968899) and viewpage_fit_scale (2130969634). They are not
     * derived from one another.
     */
    public static final int h_fit_scale = 2130968899;

    public static final int hasfavoriteimg = 2130968900;

    public static final int headerLayout = 2130968901;

    public static final int height = 2130968902;

    public static final int hideOnContentScroll = 2130968903;

    public static final int hintAnimationEnabled = 2130968904;

    public static final int hintEnabled = 2130968905;

    public static final int hintTextAppearance = 2130968906;

    /**
     * The ten hl_ fields, from hl_bottomShow to hl_topShow, use 2130968907 through 2130968916, one
     * each in declaration order, so the first and last values differ by exactly nine.
     */
    public static final int hl_bottomShow = 2130968907;

    public static final int hl_cornerRadius = 2130968908;

    public static final int hl_dx = 2130968909;

    public static final int hl_dy = 2130968910;

    public static final int hl_leftShow = 2130968911;

    public static final int hl_rightShow = 2130968912;

    public static final int hl_shadowBackColor = 2130968913;

    public static final int hl_shadowColor = 2130968914;

    public static final int hl_shadowLimit = 2130968915;

    public static final int hl_topShow = 2130968916;

    public static final int homeAsUpIndicator = 2130968917;

    public static final int homeLayout = 2130968918;

    public static final int icon = 2130968919;

    public static final int iconBg = 2130968920;

    public static final int iconLoading = 2130968921;

    public static final int iconLogo = 2130968922;

    public static final int iconNormalColor = 2130968923;

    public static final int iconPrimaryColor = 2130968924;

    public static final int iconSecondaryColor = 2130968925;

    /**
     * There is a jump of two from iconSecondaryColor (2130968925); the number between them has no
     * field in this stretch.
     */
    public static final int iconTint = 2130968927;

    public static final int iconTintMode = 2130968928;

    public static final int iconifiedByDefault = 2130968929;

    public static final int imageButtonStyle = 2130968930;

    public static final int img_name = 2130968931;

    public static final int indeterminateProgressStyle = 2130968932;

    /**
     * There is a gap of eight from indeterminateProgressStyle (2130968932). indicator_color and
     * kgui_indicator_color (2130969047) are separate ids.
     */
    public static final int indicator_color = 2130968940;

    public static final int indicator_visible_by_user = 2130968941;

    public static final int initialActivityCount = 2130968943;

    public static final int insetForeground = 2130968944;

    public static final int isLightTheme = 2130968948;

    public static final int isShow = 2130968949;

    public static final int is_msgcenter_style = 2130968952;

    public static final int itemBackground = 2130968953;

    public static final int itemIconSize = 2130968954;

    public static final int itemIconTint = 2130968955;

    public static final int itemPadding = 2130968956;

    public static final int itemTextAppearance = 2130968957;

    public static final int itemTextColor = 2130968958;

    public static final int keylines = 2130968959;

    /**
     * From keylines at 2130968959, the values run without a break through the kgCommon, kg_, kgui_
     * and kui_ fields to kui_skin_enable at 2130969130. That is 172 consecutive numbers for 172
     * consecutive fields. The seven kgCommon fields take 2130968960 to 2130968966.
     */
    public static final int kgCommonButtonDisableStyle = 2130968960;

    public static final int kgCommonButtonDrawableColor = 2130968961;

    public static final int kgCommonButtonDrawableSkin = 2130968962;

    public static final int kgCommonButtonSize = 2130968963;

    public static final int kgCommonButtonStyle = 2130968964;

    public static final int kgCommonButtonWidth = 2130968965;

    public static final int kgCommonButtonWithSkin = 2130968966;

    /**
     * The 32 fields prefixed kg_ take 2130968967 through 2130968998. The first kgui_ field follows
     * at 2130968999, so the two prefixes meet with no gap between them.
     */
    public static final int kg_added_space = 2130968967;

    public static final int kg_default_text = 2130968968;

    public static final int kg_edge_flag = 2130968969;

    public static final int kg_edge_size = 2130968970;

    public static final int kg_includeFontPadding = 2130968971;

    public static final int kg_max_font_scale = 2130968972;

    public static final int kg_ptrAdapterViewBackground = 2130968973;

    public static final int kg_ptrAnimationStyle = 2130968974;

    /**
     * kg_ptrAnimationStyleUseType has no kgui_ counterpart, and kgui_ptr_loadingLayout_factory has
     * no kg_ counterpart. As a result, no fixed offset converts a kg_ptr id into its kgui_ptr
     * twin: kg_ptrAnimationStyle to kgui_ptrAnimationStyle is 2130968974 to 2130969064, a
     * difference of 90, but kg_ptrDrawable to kgui_ptrDrawable is 2130968976 to 2130969065, a
     * difference of 89.
     */
    public static final int kg_ptrAnimationStyleUseType = 2130968975;

    public static final int kg_ptrDrawable = 2130968976;

    public static final int kg_ptrDrawableBottom = 2130968977;

    public static final int kg_ptrDrawableEnd = 2130968978;

    public static final int kg_ptrDrawableStart = 2130968979;

    public static final int kg_ptrDrawableTop = 2130968980;

    public static final int kg_ptrHeadLoadingShowPositionCustom = 2130968981;

    public static final int kg_ptrHeaderBackground = 2130968982;

    public static final int kg_ptrHeaderSubTextColor = 2130968983;

    public static final int kg_ptrHeaderTextAppearance = 2130968984;

    public static final int kg_ptrHeaderTextColor = 2130968985;

    public static final int kg_ptrListViewExtrasEnabled = 2130968986;

    public static final int kg_ptrMode = 2130968987;

    public static final int kg_ptrOverScroll = 2130968988;

    public static final int kg_ptrRefreshableViewBackground = 2130968989;

    public static final int kg_ptrRotateDrawableWhilePulling = 2130968990;

    public static final int kg_ptrScrollingWhileRefreshingEnabled = 2130968991;

    public static final int kg_ptrShowIndicator = 2130968992;

    public static final int kg_ptrSubHeaderTextAppearance = 2130968993;

    /**
     * The value 2130968994 here is one of four separate skin_enable ids. The others are
     * kgui_skin_enable (2130969089), kui_skin_enable (2130969130) and skin_enable (2130969407),
     * and none of them is an alias for another.
     */
    public static final int kg_skin_enable = 2130968994;

    public static final int kg_textcolor = 2130968995;

    public static final int kg_textcolor_str = 2130968996;

    public static final int kg_textsize = 2130968997;

    public static final int kg_tib_alpha_def = 2130968998;

    /**
     * The 131 fields prefixed kgui_ run from 2130968999 on this field to 2130969129 on
     * kgui_warp_content_enable, one value per field in declaration order. Their names mix upper-
     * and lower-case starts after the prefix, but the numbers do not reflect that.
     */
    public static final int kgui_EllipsisHint = 2130968999;

    public static final int kgui_EnableToggle = 2130969000;

    public static final int kgui_GapToExpandHint = 2130969001;

    public static final int kgui_GapToShrinkHint = 2130969002;

    public static final int kgui_InitState = 2130969003;

    public static final int kgui_MaxLinesOnShrink = 2130969004;

    public static final int kgui_ToExpandHint = 2130969005;

    public static final int kgui_ToExpandHintShow = 2130969006;

    public static final int kgui_ToShrinkHint = 2130969007;

    public static final int kgui_ToShrinkHintShow = 2130969008;

    public static final int kgui_added_space = 2130969009;

    public static final int kgui_all_state_alpha = 2130969010;

    public static final int kgui_auto_set_bg = 2130969011;

    public static final int kgui_background_alpha = 2130969012;

    public static final int kgui_border_color = 2130969013;

    public static final int kgui_border_width = 2130969014;

    public static final int kgui_bottom_line_visibility = 2130969015;

    public static final int kgui_cb_check_color = 2130969016;

    public static final int kgui_cb_check_press_color = 2130969017;

    public static final int kgui_cb_circle_style = 2130969018;

    public static final int kgui_cb_uncheck_color = 2130969019;

    public static final int kgui_compound_drawable = 2130969020;

    public static final int kgui_compound_drawable_pivotX = 2130969021;

    public static final int kgui_compound_drawable_pivotX_self = 2130969022;

    public static final int kgui_compound_drawable_pivotY = 2130969023;

    public static final int kgui_compound_drawable_pivotY_self = 2130969024;

    public static final int kgui_corner_radius = 2130969025;

    public static final int kgui_corner_radius_bottom_left = 2130969026;

    public static final int kgui_corner_radius_bottom_right = 2130969027;

    public static final int kgui_corner_radius_top_left = 2130969028;

    public static final int kgui_corner_radius_top_right = 2130969029;

    public static final int kgui_custom_font = 2130969030;

    public static final int kgui_default_bg_id = 2130969031;

    public static final int kgui_default_layout_id = 2130969032;

    public static final int kgui_default_src_id = 2130969033;

    public static final int kgui_default_text = 2130969034;

    public static final int kgui_direction_compact_enable = 2130969035;

    public static final int kgui_disable_alpha = 2130969036;

    public static final int kgui_drag_indicator = 2130969037;

    public static final int kgui_enable_default_res = 2130969038;

    public static final int kgui_enable_mask = 2130969039;

    public static final int kgui_enable_rounded = 2130969040;

    public static final int kgui_enable_state_color_filter = 2130969041;

    public static final int kgui_forbidden_set_bg = 2130969042;

    public static final int kgui_head_collapsed_color = 2130969043;

    public static final int kgui_header_layout = 2130969044;

    public static final int kgui_hor_nest_scroll_enable = 2130969045;

    public static final int kgui_includeFontPadding = 2130969046;

    public static final int kgui_indicator_color = 2130969047;

    public static final int kgui_indicator_visible_by_user = 2130969048;

    public static final int kgui_is_msgcenter_style = 2130969049;

    public static final int kgui_line_space_min_line_count = 2130969050;

    public static final int kgui_line_space_mult = 2130969051;

    public static final int kgui_main_layout = 2130969052;

    public static final int kgui_mask_color = 2130969053;

    public static final int kgui_max_font_scale = 2130969054;

    public static final int kgui_max_line_show_fold = 2130969055;

    public static final int kgui_mutate_background = 2130969056;

    public static final int kgui_normal_alpha = 2130969057;

    public static final int kgui_oval = 2130969058;

    public static final int kgui_press_alpha = 2130969059;

    public static final int kgui_press_chain_enable = 2130969060;

    public static final int kgui_press_color = 2130969061;

    public static final int kgui_press_scale_anim_ratio = 2130969062;

    public static final int kgui_ptrAdapterViewBackground = 2130969063;

    public static final int kgui_ptrAnimationStyle = 2130969064;

    public static final int kgui_ptrDrawable = 2130969065;

    public static final int kgui_ptrDrawableBottom = 2130969066;

    public static final int kgui_ptrDrawableEnd = 2130969067;

    public static final int kgui_ptrDrawableStart = 2130969068;

    public static final int kgui_ptrDrawableTop = 2130969069;

    public static final int kgui_ptrHeadLoadingShowPositionCustom = 2130969070;

    public static final int kgui_ptrHeaderBackground = 2130969071;

    public static final int kgui_ptrHeaderSubTextColor = 2130969072;

    public static final int kgui_ptrHeaderTextAppearance = 2130969073;

    public static final int kgui_ptrHeaderTextColor = 2130969074;

    public static final int kgui_ptrListViewExtrasEnabled = 2130969075;

    /**
     * kgui_ptrMode (2130969076) and kg_ptrMode (2130968987) are 89 apart. The gap between matching
     * names in the two ptr series is not constant, as shown at kg_ptrAnimationStyleUseType.
     */
    public static final int kgui_ptrMode = 2130969076;

    public static final int kgui_ptrOverScroll = 2130969077;

    public static final int kgui_ptrRefreshableViewBackground = 2130969078;

    public static final int kgui_ptrRotateDrawableWhilePulling = 2130969079;

    public static final int kgui_ptrScrollingWhileRefreshingEnabled = 2130969080;

    public static final int kgui_ptrShowIndicator = 2130969081;

    public static final int kgui_ptrSubHeaderTextAppearance = 2130969082;

    public static final int kgui_ptr_loadingLayout_factory = 2130969083;

    public static final int kgui_ratio_wh = 2130969084;

    public static final int kgui_ripple_color = 2130969085;

    public static final int kgui_scroll_character = 2130969086;

    public static final int kgui_scrollable_layout = 2130969087;

    public static final int kgui_skin_delegate = 2130969088;

    public static final int kgui_skin_enable = 2130969089;

    public static final int kgui_snap_helper_enable = 2130969090;

    public static final int kgui_span_at_enable = 2130969091;

    public static final int kgui_span_emoji_enable = 2130969092;

    public static final int kgui_span_link_enable = 2130969093;

    public static final int kgui_span_normal_bg_color = 2130969094;

    public static final int kgui_span_normal_text_color = 2130969095;

    public static final int kgui_span_pressed_bg_color = 2130969096;

    public static final int kgui_span_pressed_text_color = 2130969097;

    public static final int kgui_span_topic_enable = 2130969098;

    public static final int kgui_src_alpha = 2130969099;

    public static final int kgui_start_marquee_delay_time = 2130969100;

    public static final int kgui_stv_default_item = 2130969101;

    public static final int kgui_sw_thumb_check_color = 2130969102;

    public static final int kgui_sw_thumb_uncheck_color = 2130969103;

    public static final int kgui_sw_track_check_color = 2130969104;

    public static final int kgui_sw_track_uncheck_color = 2130969105;

    public static final int kgui_text_alpha = 2130969106;

    public static final int kgui_textcolor = 2130969107;

    public static final int kgui_textcolor_str = 2130969108;

    public static final int kgui_textsize = 2130969109;

    public static final int kgui_textview_bottomdrawable_height = 2130969110;

    public static final int kgui_textview_bottomdrawable_width = 2130969111;

    public static final int kgui_textview_is_vertical_mode = 2130969112;

    public static final int kgui_textview_last_line_no_bottom = 2130969113;

    public static final int kgui_textview_leftdrawable_center = 2130969114;

    public static final int kgui_textview_leftdrawable_height = 2130969115;

    public static final int kgui_textview_leftdrawable_width = 2130969116;

    public static final int kgui_textview_marquee_focused = 2130969117;

    public static final int kgui_textview_rightdrawable_height = 2130969118;

    public static final int kgui_textview_rightdrawable_width = 2130969119;

    public static final int kgui_textview_stroke_color = 2130969120;

    public static final int kgui_textview_stroke_width = 2130969121;

    public static final int kgui_textview_topdrawable_height = 2130969122;

    public static final int kgui_textview_topdrawable_width = 2130969123;

    public static final int kgui_tile_mode = 2130969124;

    public static final int kgui_tile_mode_x = 2130969125;

    public static final int kgui_tile_mode_y = 2130969126;

    public static final int kgui_top_space = 2130969127;

    public static final int kgui_view_bg_color = 2130969128;

    public static final int kgui_warp_content_enable = 2130969129;

    /**
     * This is the last field of the unbroken run that began at keylines. labelResource then jumps
     * to 2130969132, so 2130969131 has no field here.
     */
    public static final int kui_skin_enable = 2130969130;

    public static final int labelResource = 2130969132;

    public static final int label_size = 2130969133;

    public static final int label_size_mode = 2130969134;

    public static final int layout = 2130969135;

    /**
     * This is a blank final whose value, 2130969136, the static block supplies. That number fills
     * the one slot between layout (2130969135) and layout_anchor (2130969137), so the values
     * around it stay in order even though this field is set late.
     */
    public static final int layoutManager;

    public static final int layout_anchor = 2130969137;

    public static final int layout_anchorGravity = 2130969138;

    public static final int layout_aspectRatio = 2130969139;

    public static final int layout_behavior = 2130969140;

    public static final int layout_collapseMode = 2130969141;

    public static final int layout_collapseParallaxMultiplier = 2130969142;

    public static final int layout_constrainedHeight = 2130969143;

    public static final int layout_constrainedWidth = 2130969144;

    /**
     * The 39 layout_constraint fields, from layout_constraintBaseline_creator to
     * layout_constraintWidth_percent, use 2130969145 through 2130969183 without a gap.
     * layout_constrainedHeight and layout_constrainedWidth are the two fields just before them.
     */
    public static final int layout_constraintBaseline_creator = 2130969145;

    public static final int layout_constraintBaseline_toBaselineOf = 2130969146;

    public static final int layout_constraintBottom_creator = 2130969147;

    public static final int layout_constraintBottom_toBottomOf = 2130969148;

    public static final int layout_constraintBottom_toTopOf = 2130969149;

    public static final int layout_constraintCircle = 2130969150;

    public static final int layout_constraintCircleAngle = 2130969151;

    public static final int layout_constraintCircleRadius = 2130969152;

    public static final int layout_constraintDimensionRatio = 2130969153;

    public static final int layout_constraintEnd_toEndOf = 2130969154;

    public static final int layout_constraintEnd_toStartOf = 2130969155;

    public static final int layout_constraintGuide_begin = 2130969156;

    public static final int layout_constraintGuide_end = 2130969157;

    public static final int layout_constraintGuide_percent = 2130969158;

    public static final int layout_constraintHeight_default = 2130969159;

    public static final int layout_constraintHeight_max = 2130969160;

    public static final int layout_constraintHeight_min = 2130969161;

    public static final int layout_constraintHeight_percent = 2130969162;

    public static final int layout_constraintHorizontal_bias = 2130969163;

    public static final int layout_constraintHorizontal_chainStyle = 2130969164;

    public static final int layout_constraintHorizontal_weight = 2130969165;

    public static final int layout_constraintLeft_creator = 2130969166;

    public static final int layout_constraintLeft_toLeftOf = 2130969167;

    public static final int layout_constraintLeft_toRightOf = 2130969168;

    public static final int layout_constraintRight_creator = 2130969169;

    public static final int layout_constraintRight_toLeftOf = 2130969170;

    public static final int layout_constraintRight_toRightOf = 2130969171;

    public static final int layout_constraintStart_toEndOf = 2130969172;

    public static final int layout_constraintStart_toStartOf = 2130969173;

    public static final int layout_constraintTop_creator = 2130969174;

    public static final int layout_constraintTop_toBottomOf = 2130969175;

    public static final int layout_constraintTop_toTopOf = 2130969176;

    public static final int layout_constraintVertical_bias = 2130969177;

    public static final int layout_constraintVertical_chainStyle = 2130969178;

    public static final int layout_constraintVertical_weight = 2130969179;

    public static final int layout_constraintWidth_default = 2130969180;

    public static final int layout_constraintWidth_max = 2130969181;

    public static final int layout_constraintWidth_min = 2130969182;

    public static final int layout_constraintWidth_percent = 2130969183;

    public static final int layout_dodgeInsetEdges = 2130969184;

    public static final int layout_editor_absoluteX = 2130969185;

    public static final int layout_editor_absoluteY = 2130969186;

    public static final int layout_goneMarginBottom = 2130969187;

    public static final int layout_goneMarginEnd = 2130969188;

    public static final int layout_goneMarginLeft = 2130969189;

    public static final int layout_goneMarginRight = 2130969190;

    public static final int layout_goneMarginStart = 2130969191;

    public static final int layout_goneMarginTop = 2130969192;

    public static final int layout_heightPercent = 2130969193;

    public static final int layout_insetEdge = 2130969194;

    public static final int layout_keyline = 2130969195;

    public static final int layout_marginBottomPercent = 2130969196;

    public static final int layout_marginEndPercent = 2130969197;

    public static final int layout_marginLeftPercent = 2130969198;

    public static final int layout_marginPercent = 2130969199;

    public static final int layout_marginRightPercent = 2130969200;

    public static final int layout_marginStartPercent = 2130969201;

    public static final int layout_marginTopPercent = 2130969202;

    public static final int layout_optimizationLevel = 2130969203;

    public static final int layout_scrollFlags = 2130969204;

    public static final int layout_scrollInterpolator = 2130969205;

    /**
     * There is a jump of three from layout_scrollInterpolator (2130969205). The other Percent
     * fields above (2130969193 and 2130969196 to 2130969202) are not contiguous with this one, so
     * the Percent fields cannot be treated as one block.
     */
    public static final int layout_widthPercent = 2130969208;

    public static final int listChoiceBackgroundIndicator = 2130969209;

    public static final int listDividerAlertDialog = 2130969210;

    public static final int listItemLayout = 2130969211;

    public static final int listLayout = 2130969212;

    public static final int listMenuViewStyle = 2130969213;

    public static final int listPopupWindowStyle = 2130969214;

    public static final int listPreferredItemHeight = 2130969215;

    public static final int listPreferredItemHeightLarge = 2130969216;

    public static final int listPreferredItemHeightSmall = 2130969217;

    public static final int listPreferredItemPaddingLeft = 2130969218;

    public static final int listPreferredItemPaddingRight = 2130969219;

    /**
     * The nine loading fields use 2130969220 through 2130969228, in declaration order.
     */
    public static final int loadingBgDrawable = 2130969220;

    public static final int loadingPosition = 2130969221;

    public static final int loadingPrimaryText = 2130969222;

    public static final int loadingSecondStr = 2130969223;

    public static final int loadingSecondaryText = 2130969224;

    public static final int loadingStr = 2130969225;

    public static final int loadingTextColor = 2130969226;

    public static final int loadingTextMode = 2130969227;

    public static final int loadingTextSize = 2130969228;

    public static final int logo = 2130969231;

    public static final int logoDescription = 2130969232;

    public static final int long_press_drag_id = 2130969233;

    /**
     * The value jumps by 14 from long_press_drag_id (2130969233). Short names such as max, menu
     * and mode are ordinary fields with their own numbers, not members inherited from anywhere.
     */
    public static final int max = 2130969247;

    public static final int maxActionInlineWidth = 2130969248;

    public static final int maxButtonHeight = 2130969250;

    public static final int maxRow = 2130969251;

    public static final int max_drag_scroll_speed = 2130969253;

    public static final int measureWithLargestChild = 2130969255;

    public static final int menu = 2130969256;

    public static final int middleLineColor = 2130969257;

    public static final int mode = 2130969258;

    public static final int multiChoiceItemLayout = 2130969259;

    public static final int navigationContentDescription = 2130969260;

    public static final int navigationIcon = 2130969261;

    public static final int navigationMode = 2130969262;

    public static final int need_speak = 2130969263;

    public static final int normal_status_alpha = 2130969264;

    public static final int notfavoritecolor = 2130969265;

    public static final int notfavoriteimg = 2130969266;

    public static final int numericModifiers = 2130969267;

    public static final int overlapAnchor = 2130969268;

    public static final int overlayColor = 2130969269;

    public static final int paddingBottomNoButtons = 2130969271;

    public static final int paddingEnd = 2130969272;

    public static final int paddingLeft = 2130969273;

    public static final int paddingRight = 2130969274;

    public static final int paddingStart = 2130969275;

    public static final int paddingTopNoTitle = 2130969276;

    public static final int panelBackground = 2130969277;

    public static final int panelMenuListTheme = 2130969278;

    public static final int panelMenuListWidth = 2130969279;

    public static final int passwordToggleContentDescription = 2130969280;

    public static final int passwordToggleDrawable = 2130969281;

    public static final int passwordToggleEnabled = 2130969282;

    public static final int passwordToggleTint = 2130969283;

    public static final int passwordToggleTintMode = 2130969284;

    public static final int percentage = 2130969285;

    public static final int picker_selected_text_color = 2130969286;

    public static final int picker_text_color = 2130969287;

    public static final int picker_text_min_alpha = 2130969288;

    /**
     * The value rises by twelve from picker_text_min_alpha (2130969288), after the three picker
     * fields that take 2130969286 to 2130969288.
     */
    public static final int popupMenuStyle = 2130969300;

    public static final int popupTheme = 2130969301;

    public static final int popupWindowStyle = 2130969302;

    public static final int preserveIconSpacing = 2130969303;

    public static final int pressedTranslationZ = 2130969305;

    public static final int pressed_status_alpha = 2130969306;

    public static final int progressBarPadding = 2130969310;

    public static final int progressBarStyle = 2130969311;

    public static final int queryBackground = 2130969312;

    public static final int queryHint = 2130969313;

    public static final int radioButtonStyle = 2130969314;

    public static final int ratingBarStyle = 2130969318;

    public static final int ratingBarStyleIndicator = 2130969319;

    public static final int ratingBarStyleSmall = 2130969320;

    public static final int releaseStr = 2130969321;

    public static final int remark = 2130969322;

    public static final int remove_animation_duration = 2130969323;

    public static final int remove_enabled = 2130969324;

    public static final int remove_mode = 2130969325;

    /**
     * This is a blank final that the static block sets to 2130969328, which lies between
     * remove_mode (2130969325) and ringColor (2130969329). Reading it from another class causes
     * this class to be initialised first if it has not been already.
     */
    public static final int reverseLayout;

    public static final int ringColor = 2130969329;

    public static final int ringWidth = 2130969330;

    public static final int rippleColor = 2130969331;

    /**
     * The 14 riv_ fields use 2130969332 to 2130969345, one after another. riv_tile_mode,
     * riv_tile_mode_x and riv_tile_mode_y are different ids from kgui_tile_mode, kgui_tile_mode_x
     * and kgui_tile_mode_y (2130969124 to 2130969126).
     */
    public static final int riv_border_color = 2130969332;

    public static final int riv_border_width = 2130969333;

    public static final int riv_corner_radius = 2130969334;

    public static final int riv_corner_radius_bottom_left = 2130969335;

    public static final int riv_corner_radius_bottom_right = 2130969336;

    public static final int riv_corner_radius_top_left = 2130969337;

    public static final int riv_corner_radius_top_right = 2130969338;

    public static final int riv_mutate_background = 2130969339;

    public static final int riv_oval = 2130969340;

    public static final int riv_press_effect = 2130969341;

    public static final int riv_shape = 2130969342;

    public static final int riv_tile_mode = 2130969343;

    public static final int riv_tile_mode_x = 2130969344;

    public static final int riv_tile_mode_y = 2130969345;

    /**
     * round (2130969346) and the round... fields after it do not climb by one: roundBorderColor is
     * 2130969348, roundColor is 2130969352, and roundWidth is 2130969360.
     */
    public static final int round = 2130969346;

    public static final int roundBorderColor = 2130969348;

    public static final int roundBorderWidth = 2130969349;

    public static final int roundColor = 2130969352;

    public static final int roundCornerHardwareAccelerate = 2130969353;

    public static final int roundProgressColor = 2130969354;

    public static final int roundRadius = 2130969355;

    public static final int roundWidth = 2130969360;

    public static final int rowMargin = 2130969367;

    public static final int scrimAnimationDuration = 2130969373;

    public static final int scrimVisibleHeightTrigger = 2130969374;

    public static final int searchHintIcon = 2130969375;

    public static final int searchIcon = 2130969376;

    public static final int searchViewStyle = 2130969377;

    public static final int seekBarStyle = 2130969378;

    public static final int selectableItemBackground = 2130969379;

    public static final int selectableItemBackgroundBorderless = 2130969380;

    public static final int selectorDrawable = 2130969381;

    public static final int selectorEnabled = 2130969382;

    public static final int shadowDrawable = 2130969388;

    public static final int shadowWidth = 2130969389;

    public static final int showAsAction = 2130969390;

    public static final int showDividers = 2130969391;

    public static final int showText = 2130969393;

    public static final int showTitle = 2130969394;

    public static final int singleChoiceItemLayout = 2130969397;

    /**
     * The nine skin_color_ fields take 2130969398 through 2130969406. skin_enable follows at
     * 2130969407.
     */
    public static final int skin_color_background = 2130969398;

    public static final int skin_color_background_alpha = 2130969399;

    public static final int skin_color_background_porterduff_mode = 2130969400;

    public static final int skin_color_compound_src = 2130969401;

    public static final int skin_color_compound_src_alpha = 2130969402;

    public static final int skin_color_compound_src_porterduff_mode = 2130969403;

    public static final int skin_color_src = 2130969404;

    public static final int skin_color_src_alpha = 2130969405;

    public static final int skin_color_src_porterduff_mode = 2130969406;

    public static final int skin_enable = 2130969407;

    public static final int slide_shuffle_speed = 2130969408;

    public static final int sort_enabled = 2130969409;

    /**
     * This is a blank final that the static block sets to 2130969411, one above sort_enabled
     * (2130969409) and one below spinBars (2130969412).
     */
    public static final int spanCount;

    public static final int spinBars = 2130969412;

    public static final int spinnerDropDownItemStyle = 2130969413;

    public static final int spinnerStyle = 2130969414;

    public static final int splitTrack = 2130969415;

    public static final int srcCompat = 2130969416;

    /**
     * This is a blank final that the static block sets to 2130969485. It is preceded by srcCompat
     * at 2130969416, a jump of 69 that is the widest between neighbouring fields in this part of
     * the class, and is followed by start_angle at 2130969486.
     */
    public static final int stackFromEnd;

    public static final int start_angle = 2130969486;

    public static final int start_marquee_delay_time = 2130969487;

    public static final int state_above_anchor = 2130969488;

    public static final int state_collapsed = 2130969489;

    public static final int state_collapsible = 2130969490;

    public static final int statusBarBackground = 2130969492;

    public static final int statusBarScrim = 2130969493;

    /**
     * The 31 stl_ fields, from stl_clickable to stl_underlineThickness, use 2130969494 through
     * 2130969524 with no gap.
     */
    public static final int stl_clickable = 2130969494;

    public static final int stl_customTabTextLayoutId = 2130969495;

    public static final int stl_customTabTextViewId = 2130969496;

    public static final int stl_defaultTabBackground = 2130969497;

    public static final int stl_defaultTabTextAllCaps = 2130969498;

    public static final int stl_defaultTabTextColor = 2130969499;

    public static final int stl_defaultTabTextHorizontalPadding = 2130969500;

    public static final int stl_defaultTabTextMinWidth = 2130969501;

    public static final int stl_defaultTabTextSize = 2130969502;

    public static final int stl_distributeEvenly = 2130969503;

    public static final int stl_dividerColor = 2130969504;

    public static final int stl_dividerColors = 2130969505;

    public static final int stl_dividerThickness = 2130969506;

    public static final int stl_drawDecorationAfterTab = 2130969507;

    public static final int stl_indicatorAlwaysInCenter = 2130969508;

    public static final int stl_indicatorColor = 2130969509;

    public static final int stl_indicatorColors = 2130969510;

    public static final int stl_indicatorCornerRadius = 2130969511;

    public static final int stl_indicatorGravity = 2130969512;

    public static final int stl_indicatorInFront = 2130969513;

    public static final int stl_indicatorInterpolation = 2130969514;

    public static final int stl_indicatorPaddingBottom = 2130969515;

    public static final int stl_indicatorThickness = 2130969516;

    public static final int stl_indicatorWidth = 2130969517;

    public static final int stl_indicatorWithoutPadding = 2130969518;

    public static final int stl_overlineColor = 2130969519;

    public static final int stl_overlineThickness = 2130969520;

    public static final int stl_selectedTabTextSize = 2130969521;

    public static final int stl_titleOffset = 2130969522;

    public static final int stl_underlineColor = 2130969523;

    public static final int stl_underlineThickness = 2130969524;

    /**
     * This field (2130969525) and kgui_stv_default_item (2130969101) are different ids even though
     * the names differ only by prefix.
     */
    public static final int stv_default_item = 2130969525;

    public static final int style = 2130969526;

    public static final int subMenuArrow = 2130969527;

    public static final int submitBackground = 2130969530;

    public static final int subtitle = 2130969531;

    public static final int subtitleTextAppearance = 2130969532;

    public static final int subtitleTextColor = 2130969533;

    public static final int subtitleTextStyle = 2130969534;

    public static final int suggestionRowLayout = 2130969535;

    public static final int supportskinchange = 2130969536;

    public static final int switchMinWidth = 2130969537;

    public static final int switchPadding = 2130969538;

    public static final int switchStyle = 2130969539;

    public static final int switchTextAppearance = 2130969540;

    public static final int tabBackground = 2130969541;

    public static final int tabContentStart = 2130969542;

    public static final int tabGravity = 2130969543;

    public static final int tabIndicatorColor = 2130969544;

    public static final int tabIndicatorHeight = 2130969545;

    public static final int tabMaxWidth = 2130969546;

    public static final int tabMinWidth = 2130969547;

    public static final int tabMode = 2130969548;

    public static final int tabPadding = 2130969549;

    public static final int tabPaddingBottom = 2130969550;

    public static final int tabPaddingEnd = 2130969551;

    public static final int tabPaddingStart = 2130969552;

    public static final int tabPaddingTop = 2130969553;

    public static final int tabSelectedTextColor = 2130969554;

    public static final int tabTextAppearance = 2130969557;

    public static final int tabTextColor = 2130969558;

    public static final int textAllCaps = 2130969561;

    public static final int textAppearanceLargePopupMenu = 2130969562;

    public static final int textAppearanceListItem = 2130969563;

    public static final int textAppearanceListItemSecondary = 2130969564;

    public static final int textAppearanceListItemSmall = 2130969565;

    public static final int textAppearancePopupMenuHeader = 2130969566;

    public static final int textAppearanceSearchResultSubtitle = 2130969567;

    public static final int textAppearanceSearchResultTitle = 2130969568;

    public static final int textAppearanceSmallPopupMenu = 2130969569;

    public static final int textColor = 2130969570;

    public static final int textColorAlertDialogListItem = 2130969571;

    public static final int textColorError = 2130969572;

    public static final int textColorSearchUrl = 2130969573;

    public static final int textIsDisplayable = 2130969574;

    public static final int textMode = 2130969575;

    public static final int textSize = 2130969576;

    /**
     * text_Size and textSize are two distinct fields whose names differ only by an underscore and
     * case. Their values are adjacent, 2130969576 for textSize and 2130969577 here, so a slip
     * between them yields a neighbouring id rather than an obvious error.
     */
    public static final int text_Size = 2130969577;

    public static final int theme = 2130969581;

    public static final int thickness = 2130969582;

    public static final int thumbTextPadding = 2130969583;

    public static final int thumbTint = 2130969584;

    public static final int thumbTintMode = 2130969585;

    public static final int tickMark = 2130969586;

    public static final int tickMarkTint = 2130969587;

    public static final int tickMarkTintMode = 2130969588;

    public static final int tint = 2130969589;

    public static final int tintMode = 2130969590;

    public static final int title = 2130969591;

    public static final int titleEnabled = 2130969592;

    public static final int titleMargin = 2130969593;

    public static final int titleMarginBottom = 2130969594;

    public static final int titleMarginEnd = 2130969595;

    public static final int titleMarginStart = 2130969596;

    public static final int titleMarginTop = 2130969597;

    public static final int titleMargins = 2130969598;

    public static final int titleTextAppearance = 2130969599;

    public static final int titleTextColor = 2130969600;

    public static final int titleTextStyle = 2130969601;

    public static final int toolbarId = 2130969602;

    public static final int toolbarNavigationButtonStyle = 2130969603;

    public static final int toolbarStyle = 2130969604;

    public static final int tooltipForegroundColor = 2130969605;

    public static final int tooltipFrameBackground = 2130969606;

    public static final int tooltipText = 2130969607;

    public static final int touchModeAbove = 2130969610;

    public static final int touchModeBehind = 2130969611;

    public static final int track = 2130969612;

    public static final int trackTint = 2130969613;

    public static final int trackTintMode = 2130969614;

    public static final int track_drag_sort = 2130969615;

    /**
     * The value jumps by eight from track_drag_sort (2130969615) to 2130969623.
     */
    public static final int unit = 2130969623;

    public static final int useCompatPadding = 2130969624;

    public static final int use_default_controller = 2130969625;

    public static final int usealpha = 2130969626;

    public static final int usespecialcolor = 2130969627;

    public static final int viewAbove = 2130969629;

    public static final int viewBehind = 2130969631;

    public static final int viewSize = 2130969633;

    public static final int viewpage_fit_scale = 2130969634;

    public static final int voiceIcon = 2130969635;

    /**
     * The ten window fields use 2130969636 to 2130969645, in declaration order. windowNoTitle's
     * 2130969645 is the highest number any field here receives.
     */
    public static final int windowActionBar = 2130969636;

    public static final int windowActionBarOverlay = 2130969637;

    public static final int windowActionModeOverlay = 2130969638;

    public static final int windowFixedHeightMajor = 2130969639;

    public static final int windowFixedHeightMinor = 2130969640;

    public static final int windowFixedWidthMajor = 2130969641;

    public static final int windowFixedWidthMinor = 2130969642;

    public static final int windowMinWidthMajor = 2130969643;

    public static final int windowMinWidthMinor = 2130969644;

    public static final int windowNoTitle = 2130969645;

    /**
     * This field is declared last even though its value, 2130968577, is the lowest in the class
     * and its capitalised name breaks the alphabetical order of the fields above. It is a blank
     * final, so its only assignment is in the static block below.
     */
    public static final int SwipeBackLayoutStyle;

    // Assigned at class initialisation, so these ids are not compile-time constants.
    static {
        // The static block runs once, when the class is initialised. That happens on the first
        // read of any of these ten fields from elsewhere, but not on reads of the
        // constant-initialised fields, which are compiled in as literals. None of the ten
        // assignments reads another field, so their order inside the block does not affect the
        // results.
        SwipeBackLayoutStyle = 2130968577;
        // The five fastScroll fields receive 2130968873 to 2130968877, one per line and in the
        // same order as their declarations.
        fastScrollEnabled = 2130968873;
        fastScrollHorizontalThumbDrawable = 2130968874;
        fastScrollHorizontalTrackDrawable = 2130968875;
        fastScrollVerticalThumbDrawable = 2130968876;
        fastScrollVerticalTrackDrawable = 2130968877;
        layoutManager = 2130969136;
        // reverseLayout, spanCount and stackFromEnd are set to values that fall between their
        // alphabetical neighbours. This keeps the ascending pattern of the declared fields even
        // though their numbers are supplied here instead of on the declarations.
        reverseLayout = 2130969328;
        spanCount = 2130969411;
        stackFromEnd = 2130969485;
    }
}
