/*
 * Holds integer ids for the attributes this app declares, as compile-time constants with one
 * public static final int per attribute name. The values rise by one per field in list order,
 * starting at 0x7f040000, so a field's position in the list fixes its id. No code here runs: there
 * are no methods and no mutable state, and callers read the fields statically. javac copies static
 * final int constants into every class that reads them. So each value must match the id that the
 * app's compiled resource table gives the same name, and a changed value reaches only callers that
 * are recompiled.
 */
package com.zaltatro.dj;

/**
 * The class is final, so no subclass can add or hide ids. It declares no constructor, so Java
 * supplies a public no-argument one, but every member is static and an instance carries nothing.
 * Its fields are meant to be read as R$attr.name. Any class that reads one gets the literal value
 * built into it at compile time, not a lookup into this class at run time.
 */
public final class R$attr {
       /**
        * Android resource ids pack three parts into one int. The top byte is the package, 0x7f for
        * the app's own resources. The next byte is the resource type, here 0x04 for every field.
        * The low 16 bits are the entry index, which is 0 for this first field. In decimal the
        * value is 0x7f000000 (2130706432) plus 0x040000 (262144), which gives 2130968576. That is
        * the number a log shows when it prints one of these ids as a plain int.
        */
       public static final int Comm_CirclePageIndicatorStyle=0x7f040000;
       /**
        * The offset is one here, and each later field is one above the field before it. Names that
        * begin with a capital come first because capitals sort below lowercase in ASCII: 'S' is
        * 0x53 and 'a' is 0x61. So SwipeBackLayoutStyle takes entry 1 before any lowercase name
        * starts at entry 2.
        */
       public static final int SwipeBackLayoutStyle=0x7f040001;
       public static final int actionBarDivider=0x7f040002;
       public static final int actionBarItemBackground=0x7f040003;
       public static final int actionBarPopupTheme=0x7f040004;
       public static final int actionBarSize=0x7f040005;
       public static final int actionBarSplitStyle=0x7f040006;
       public static final int actionBarStyle=0x7f040007;
       public static final int actionBarTabBarStyle=0x7f040008;
       public static final int actionBarTabStyle=0x7f040009;
       public static final int actionBarTabTextStyle=0x7f04000a;
       public static final int actionBarTheme=0x7f04000b;
       public static final int actionBarWidgetTheme=0x7f04000c;
       public static final int actionButtonStyle=0x7f04000d;
       public static final int actionDropDownStyle=0x7f04000e;
       /**
        * This is entry 0x0f, which is 15, so it is the 16th field. The next field shows the hex
        * carry: 0x0f plus one gives 0x10, not 0x0g. To read a field's position from its value,
        * subtract 0x7f040000 and convert the rest from hex.
        */
       public static final int actionLayout=0x7f04000f;
       public static final int actionMenuTextAppearance=0x7f040010;
       public static final int actionMenuTextColor=0x7f040011;
       public static final int actionModeBackground=0x7f040012;
       public static final int actionModeCloseButtonStyle=0x7f040013;
       public static final int actionModeCloseDrawable=0x7f040014;
       public static final int actionModeCopyDrawable=0x7f040015;
       public static final int actionModeCutDrawable=0x7f040016;
       public static final int actionModeFindDrawable=0x7f040017;
       public static final int actionModePasteDrawable=0x7f040018;
       public static final int actionModePopupWindowStyle=0x7f040019;
       public static final int actionModeSelectAllDrawable=0x7f04001a;
       public static final int actionModeShareDrawable=0x7f04001b;
       public static final int actionModeSplitBackground=0x7f04001c;
       public static final int actionModeStyle=0x7f04001d;
       public static final int actionModeWebSearchDrawable=0x7f04001e;
       public static final int actionOverflowButtonStyle=0x7f04001f;
       public static final int actionOverflowMenuStyle=0x7f040020;
       public static final int actionProviderClass=0x7f040021;
       public static final int actionViewClass=0x7f040022;
       public static final int activityChooserViewStyle=0x7f040023;
       public static final int actualImageScaleType=0x7f040024;
       public static final int actualImageUri=0x7f040025;
       public static final int alertDialogButtonGroupStyle=0x7f040026;
       public static final int alertDialogCenterButtons=0x7f040027;
       public static final int alertDialogStyle=0x7f040028;
       public static final int alertDialogTheme=0x7f040029;
       public static final int allowStacking=0x7f04002a;
       /**
        * A short name such as alpha, color or background gets an app-range id here, 0x7f04002b for
        * this one. It cannot be swapped for the platform attribute of the same spelling. Platform
        * attribute ids sit in the platform's own package byte, not 0x7f, so a lookup with one id
        * does not find a value stored under the other.
        */
       public static final int alpha=0x7f04002b;
       public static final int alphabeticModifiers=0x7f04002c;
       public static final int animColumnCount=0x7f04002d;
       public static final int animColumnMargin=0x7f04002e;
       public static final int animInnerSize=0x7f04002f;
       public static final int animOuterSize=0x7f040030;
       public static final int animViewWidth=0x7f040031;
       public static final int animationSrc=0x7f040032;
       public static final int animationSrcColor=0x7f040033;
       public static final int animationStep=0x7f040034;
       public static final int antiAlias=0x7f040035;
       public static final int arcNormalColor=0x7f040036;
       public static final int arrowHeadLength=0x7f040037;
       public static final int arrowShaftLength=0x7f040038;
       public static final int autoCompleteTextViewStyle=0x7f040039;
       public static final int autoPlay=0x7f04003a;
       public static final int autoSizeMaxTextSize=0x7f04003b;
       public static final int autoSizeMinTextSize=0x7f04003c;
       public static final int autoSizePresetSizes=0x7f04003d;
       public static final int autoSizeStepGranularity=0x7f04003e;
       public static final int autoSizeTextType=0x7f04003f;
       /**
        * This field and kgui_auto_set_bg are separate attributes with separate ids, even though
        * their names end the same way. This one is 0x7f040040, entry 64, and the other is
        * 0x7f0401b3, entry 435. They are 371 entries apart, so code that reads one does not see a
        * value set through the other.
        */
       public static final int auto_set_bg=0x7f040040;
       public static final int background=0x7f040041;
       public static final int backgroundColor=0x7f040042;
       public static final int backgroundImage=0x7f040043;
       public static final int backgroundSplit=0x7f040044;
       public static final int backgroundStacked=0x7f040045;
       public static final int backgroundTint=0x7f040046;
       public static final int backgroundTintMode=0x7f040047;
       public static final int barLength=0x7f040048;
       public static final int barrierAllowsGoneWidgets=0x7f040049;
       public static final int barrierDirection=0x7f04004a;
       public static final int behavior_autoHide=0x7f04004b;
       public static final int behavior_hideable=0x7f04004c;
       public static final int behavior_overlapTop=0x7f04004d;
       public static final int behavior_peekHeight=0x7f04004e;
       public static final int behavior_skipCollapsed=0x7f04004f;
       public static final int behindOffset=0x7f040050;
       public static final int behindScrollScale=0x7f040051;
       public static final int behindWidth=0x7f040052;
       /**
        * bgColor (0x7f040053) comes one entry before bg_color (0x7f040054) because 'C', 0x43,
        * sorts below '_', 0x5f. Java names are case-sensitive and match character by character, so
        * the two spellings are two fields with two different ids.
        */
       public static final int bgColor=0x7f040053;
       public static final int bg_color=0x7f040054;
       public static final int blurRadius=0x7f040055;
       public static final int borderWidth=0x7f040056;
       public static final int borderless=0x7f040057;
       public static final int borderlessButtonStyle=0x7f040058;
       public static final int bottomLeftRadius=0x7f040059;
       public static final int bottomRightRadius=0x7f04005a;
       public static final int bottomSheetDialogTheme=0x7f04005b;
       public static final int bottomSheetStyle=0x7f04005c;
       public static final int bottom_line_visibility=0x7f04005d;
       public static final int bubble_backgroundColor=0x7f04005e;
       public static final int bubble_cornerRadius=0x7f04005f;
       public static final int bubble_halfBaseOfLeg=0x7f040060;
       public static final int bubble_padding=0x7f040061;
       public static final int bubble_shadowColor=0x7f040062;
       public static final int bubble_strokeWidth=0x7f040063;
       public static final int buttonBarButtonStyle=0x7f040064;
       public static final int buttonBarNegativeButtonStyle=0x7f040065;
       public static final int buttonBarNeutralButtonStyle=0x7f040066;
       public static final int buttonBarPositiveButtonStyle=0x7f040067;
       public static final int buttonBarStyle=0x7f040068;
       public static final int buttonGravity=0x7f040069;
       public static final int buttonPanelSideLayout=0x7f04006a;
       public static final int buttonStyle=0x7f04006b;
       public static final int buttonStyleSmall=0x7f04006c;
       public static final int buttonTint=0x7f04006d;
       public static final int buttonTintMode=0x7f04006e;
       /**
        * Three names share the can prefix and take consecutive ids. canAlpha is 0x7f04006f,
        * canMove is 0x7f040070 and can_alpha is 0x7f040071. The order follows ASCII: 'A' 0x41
        * comes before 'M' 0x4d, which comes before '_' 0x5f. So canAlpha and can_alpha are
        * distinct attributes, two entries apart.
        */
       public static final int canAlpha=0x7f04006f;
       public static final int canMove=0x7f040070;
       public static final int can_alpha=0x7f040071;
       public static final int chainUseRtl=0x7f040072;
       public static final int changeColor=0x7f040073;
       public static final int checkboxStyle=0x7f040074;
       public static final int checkedTextViewStyle=0x7f040075;
       public static final int circle_color=0x7f040076;
       public static final int circle_immerse=0x7f040077;
       public static final int circle_width=0x7f040078;
       public static final int civ_border_color=0x7f040079;
       public static final int civ_border_overlay=0x7f04007a;
       public static final int civ_border_width=0x7f04007b;
       public static final int civ_circle_background_color=0x7f04007c;
       public static final int civ_fill_color=0x7f04007d;
       public static final int clearsAfterDetached=0x7f04007e;
       public static final int clearsAfterStop=0x7f04007f;
       /**
        * The value here is 0x7f040080, entry 128, so this is the 129th field. At this point the
        * low byte reaches its top bit for the first time, but the entry part has 16 bits. The
        * value grows normally from here and nothing carries into the type byte.
        */
       public static final int click_remove_id=0x7f040080;
       public static final int closeIcon=0x7f040081;
       public static final int closeItemLayout=0x7f040082;
       public static final int collapseContentDescription=0x7f040083;
       public static final int collapseIcon=0x7f040084;
       public static final int collapsedTitleGravity=0x7f040085;
       public static final int collapsedTitleTextAppearance=0x7f040086;
       public static final int collapsed_height=0x7f040087;
       /**
        * A name that is the prefix of longer names sorts ahead of them. So color at 0x7f040088
        * comes directly before colorAccent at 0x7f040089 and the rest of the color names. Each of
        * those longer names is its own field, and none shares an id with color.
        */
       public static final int color=0x7f040088;
       public static final int colorAccent=0x7f040089;
       public static final int colorBackgroundFloating=0x7f04008a;
       public static final int colorButtonNormal=0x7f04008b;
       public static final int colorControlActivated=0x7f04008c;
       public static final int colorControlHighlight=0x7f04008d;
       public static final int colorControlNormal=0x7f04008e;
       public static final int colorError=0x7f04008f;
       public static final int colorPrimary=0x7f040090;
       public static final int colorPrimaryDark=0x7f040091;
       public static final int colorSwitchThumbNormal=0x7f040092;
       public static final int commBgAlpha=0x7f040093;
       public static final int commBgCornerRadius=0x7f040094;
       public static final int comm_background=0x7f040095;
       public static final int comm_border_color=0x7f040096;
       public static final int comm_border_thickness=0x7f040097;
       public static final int comm_centered=0x7f040098;
       public static final int comm_gapWidth=0x7f040099;
       public static final int comm_orientation=0x7f04009a;
       public static final int comm_radius=0x7f04009b;
       public static final int comm_selectedColor=0x7f04009c;
       public static final int comm_snap=0x7f04009d;
       public static final int comm_strokeColor=0x7f04009e;
       public static final int comm_strokeWidth=0x7f04009f;
       public static final int comm_unSelectedColor=0x7f0400a0;
       public static final int commitIcon=0x7f0400a1;
       /**
        * Several corner-radius fields with different prefixes each hold their own id.
        * common_corner_radius is 0x7f0400a4, corner_radius is 0x7f0400be, kgui_corner_radius is
        * 0x7f0401c1 and riv_corner_radius is 0x7f0402f6. A value set under one of these names is
        * read only through that name's id.
        */
       public static final int common_alpha_in_normal_state=0x7f0400a2;
       public static final int common_alpha_in_pressed_state=0x7f0400a3;
       public static final int common_corner_radius=0x7f0400a4;
       public static final int common_corner_radius_bottom_left=0x7f0400a5;
       public static final int common_corner_radius_bottom_right=0x7f0400a6;
       public static final int common_corner_radius_clip=0x7f0400a7;
       public static final int common_corner_radius_top_left=0x7f0400a8;
       public static final int common_corner_radius_top_right=0x7f0400a9;
       public static final int common_corner_solid_color=0x7f0400aa;
       public static final int common_corner_stroke_color=0x7f0400ab;
       public static final int common_corner_style_full=0x7f0400ac;
       public static final int common_skin_color=0x7f0400ad;
       public static final int constraintSet=0x7f0400ae;
       public static final int constraint_referenced_ids=0x7f0400af;
       public static final int content=0x7f0400b0;
       public static final int contentDescription=0x7f0400b1;
       public static final int contentInsetEnd=0x7f0400b2;
       public static final int contentInsetEndWithActions=0x7f0400b3;
       public static final int contentInsetLeft=0x7f0400b4;
       public static final int contentInsetRight=0x7f0400b5;
       public static final int contentInsetStart=0x7f0400b6;
       public static final int contentInsetStartWithNavigation=0x7f0400b7;
       public static final int contentScrim=0x7f0400b8;
       public static final int controlBackground=0x7f0400b9;
       public static final int cornerSolidColor=0x7f0400ba;
       public static final int cornerStrokeColor=0x7f0400bb;
       public static final int cornerStrokeWidth=0x7f0400bc;
       public static final int cornerViewRadius=0x7f0400bd;
       public static final int corner_radius=0x7f0400be;
       public static final int corner_type=0x7f0400bf;
       public static final int counterEnabled=0x7f0400c0;
       public static final int counterMaxLength=0x7f0400c1;
       public static final int counterOverflowTextAppearance=0x7f0400c2;
       public static final int counterTextAppearance=0x7f0400c3;
       /**
        * The fields named with the crop prefix run without a gap from 0x7f0400c4 to 0x7f0400e3.
        * That span is 0xe3 minus 0xc4, which is 31, so there are 32 fields. Because ids equal list
        * positions, adding one more field inside this run with the same stepping would push every
        * later value up by one. A single value edited by hand therefore leaves the list
        * inconsistent with its positions.
        */
       public static final int cropAspectRatioX=0x7f0400c4;
       public static final int cropAspectRatioY=0x7f0400c5;
       public static final int cropAutoZoomEnabled=0x7f0400c6;
       public static final int cropBackgroundColor=0x7f0400c7;
       public static final int cropBorderCornerColor=0x7f0400c8;
       public static final int cropBorderCornerLength=0x7f0400c9;
       public static final int cropBorderCornerOffset=0x7f0400ca;
       public static final int cropBorderCornerThickness=0x7f0400cb;
       public static final int cropBorderLineColor=0x7f0400cc;
       public static final int cropBorderLineThickness=0x7f0400cd;
       public static final int cropFixAspectRatio=0x7f0400ce;
       public static final int cropFlipHorizontally=0x7f0400cf;
       public static final int cropFlipVertically=0x7f0400d0;
       public static final int cropGuidelines=0x7f0400d1;
       public static final int cropGuidelinesColor=0x7f0400d2;
       public static final int cropGuidelinesThickness=0x7f0400d3;
       public static final int cropInitialCropWindowPaddingRatio=0x7f0400d4;
       public static final int cropMaxCropResultHeightPX=0x7f0400d5;
       public static final int cropMaxCropResultWidthPX=0x7f0400d6;
       public static final int cropMaxZoom=0x7f0400d7;
       public static final int cropMinCropResultHeightPX=0x7f0400d8;
       public static final int cropMinCropResultWidthPX=0x7f0400d9;
       public static final int cropMinCropWindowHeight=0x7f0400da;
       public static final int cropMinCropWindowWidth=0x7f0400db;
       public static final int cropMultiTouchEnabled=0x7f0400dc;
       public static final int cropSaveBitmapToInstanceState=0x7f0400dd;
       public static final int cropScaleType=0x7f0400de;
       public static final int cropShape=0x7f0400df;
       public static final int cropShowCropOverlay=0x7f0400e0;
       public static final int cropShowProgressBar=0x7f0400e1;
       public static final int cropSnapRadius=0x7f0400e2;
       public static final int cropTouchRadius=0x7f0400e3;
       public static final int customNavigationLayout=0x7f0400e4;
       public static final int defaultQueryHint=0x7f0400e5;
       public static final int defaultSrcDrawable=0x7f0400e6;
       public static final int default_btn_alpha=0x7f0400e7;
       public static final int dialogPreferredPadding=0x7f0400e8;
       public static final int dialogTheme=0x7f0400e9;
       public static final int disableBackgroundColor=0x7f0400ea;
       public static final int disableTextColor=0x7f0400eb;
       public static final int displayHeight=0x7f0400ec;
       public static final int displayOptions=0x7f0400ed;
       public static final int divideColor=0x7f0400ee;
       public static final int dividePadding=0x7f0400ef;
       public static final int divideWidth=0x7f0400f0;
       public static final int divider=0x7f0400f1;
       public static final int dividerHorizontal=0x7f0400f2;
       public static final int dividerPadding=0x7f0400f3;
       public static final int dividerVertical=0x7f0400f4;
       public static final int downsampleFactor=0x7f0400f5;
       public static final int dragStr=0x7f0400f6;
       public static final int drag_enabled=0x7f0400f7;
       public static final int drag_handle_id=0x7f0400f8;
       public static final int drag_indicator=0x7f0400f9;
       public static final int drag_scroll_start=0x7f0400fa;
       public static final int drag_scroll_start_bottom_height=0x7f0400fb;
       public static final int drag_start_mode=0x7f0400fc;
       public static final int drawPadding=0x7f0400fd;
       public static final int drawableSize=0x7f0400fe;
       /**
        * This value, 0x7f0400ff, is entry 255, the last entry that fits in one low byte. The next
        * field goes to 0x100.
        */
       public static final int drawable_change_enable=0x7f0400ff;
       /**
        * The value is 0x7f040100, entry 256, so this is the 257th field and the first whose entry
        * needs three hex digits. The carry stays inside the 16-bit entry part, so the 0x04 type
        * byte above it does not change.
        */
       public static final int drawerArrowStyle=0x7f040100;
       public static final int dropDownListViewStyle=0x7f040101;
       public static final int drop_animation_duration=0x7f040102;
       public static final int dropdownListPreferredItemHeight=0x7f040103;
       public static final int editTextBackground=0x7f040104;
       public static final int editTextColor=0x7f040105;
       public static final int editTextStyle=0x7f040106;
       public static final int elevation=0x7f040107;
       public static final int emptyVisibility=0x7f040108;
       public static final int empty_button_text=0x7f040109;
       public static final int empty_click_id=0x7f04010a;
       public static final int empty_icon=0x7f04010b;
       public static final int empty_layout=0x7f04010c;
       public static final int empty_text_tip=0x7f04010d;
       public static final int enableBackgroundColor=0x7f04010e;
       public static final int enableChangeColor=0x7f04010f;
       public static final int enableTextColor=0x7f040110;
       public static final int enable_click_alpha=0x7f040111;
       public static final int end_angle=0x7f040112;
       public static final int errorEnabled=0x7f040113;
       public static final int errorTextAppearance=0x7f040114;
       public static final int error_button_text=0x7f040115;
       public static final int error_click_id=0x7f040116;
       public static final int error_icon=0x7f040117;
       public static final int error_layout=0x7f040118;
       public static final int error_text_tip=0x7f040119;
       public static final int expandActivityOverflowButtonDrawable=0x7f04011a;
       public static final int expanded=0x7f04011b;
       public static final int expandedTitleGravity=0x7f04011c;
       public static final int expandedTitleMargin=0x7f04011d;
       public static final int expandedTitleMarginBottom=0x7f04011e;
       public static final int expandedTitleMarginEnd=0x7f04011f;
       public static final int expandedTitleMarginStart=0x7f040120;
       public static final int expandedTitleMarginTop=0x7f040121;
       public static final int expandedTitleTextAppearance=0x7f040122;
       public static final int fabSize=0x7f040123;
       public static final int fadeDegree=0x7f040124;
       public static final int fadeDuration=0x7f040125;
       public static final int fadeEnabled=0x7f040126;
       public static final int failureImage=0x7f040127;
       public static final int failureImageScaleType=0x7f040128;
       public static final int fastScrollEnabled=0x7f040129;
       public static final int fastScrollHorizontalThumbDrawable=0x7f04012a;
       public static final int fastScrollHorizontalTrackDrawable=0x7f04012b;
       public static final int fastScrollVerticalThumbDrawable=0x7f04012c;
       public static final int fastScrollVerticalTrackDrawable=0x7f04012d;
       public static final int fillMode=0x7f04012e;
       public static final int filterColor=0x7f04012f;
       public static final int fit_scale=0x7f040130;
       public static final int fling_handle_id=0x7f040131;
       public static final int float_alpha=0x7f040132;
       public static final int float_background_color=0x7f040133;
       public static final int flow_item_gravity=0x7f040134;
       public static final int fontFamily=0x7f040135;
       /**
        * This field is 0x7f040136 and kgui_forbidden_set_bg is 0x7f0401d2. They are 0x9c, or 156,
        * entries apart, so they are two independent attributes despite the shared ending.
        */
       public static final int forbidden_set_bg=0x7f040136;
       public static final int foregroundInsidePadding=0x7f040137;
       public static final int frameDuraion=0x7f040138;
       public static final int frontColor=0x7f040139;
       public static final int gapBetweenBars=0x7f04013a;
       public static final int goIcon=0x7f04013b;
       public static final int group_battle_progress_bg_color=0x7f04013c;
       public static final int group_battle_progress_color=0x7f04013d;
       public static final int group_battle_progress_direction=0x7f04013e;
       public static final int group_battle_progress_padding_bottom=0x7f04013f;
       public static final int group_battle_progress_padding_left=0x7f040140;
       public static final int group_battle_progress_padding_right=0x7f040141;
       public static final int group_battle_progress_padding_top=0x7f040142;
       public static final int h_fit_scale=0x7f040143;
       public static final int hasfavoriteimg=0x7f040144;
       public static final int headerLayout=0x7f040145;
       public static final int height=0x7f040146;
       public static final int hideOnContentScroll=0x7f040147;
       public static final int hintAnimationEnabled=0x7f040148;
       public static final int hintEnabled=0x7f040149;
       public static final int hintTextAppearance=0x7f04014a;
       /**
        * The hl_ names take ten consecutive ids, 0x7f04014b through 0x7f040154, because 0x154
        * minus 0x14b is 9. They are placed among the h names by their spelling, so hl_bottomShow
        * comes after height and before homeAsUpIndicator.
        */
       public static final int hl_bottomShow=0x7f04014b;
       public static final int hl_cornerRadius=0x7f04014c;
       public static final int hl_dx=0x7f04014d;
       public static final int hl_dy=0x7f04014e;
       public static final int hl_leftShow=0x7f04014f;
       public static final int hl_rightShow=0x7f040150;
       public static final int hl_shadowBackColor=0x7f040151;
       public static final int hl_shadowColor=0x7f040152;
       public static final int hl_shadowLimit=0x7f040153;
       public static final int hl_topShow=0x7f040154;
       public static final int homeAsUpIndicator=0x7f040155;
       public static final int homeLayout=0x7f040156;
       public static final int icon=0x7f040157;
       public static final int iconBg=0x7f040158;
       public static final int iconLoading=0x7f040159;
       public static final int iconLogo=0x7f04015a;
       public static final int iconNormalColor=0x7f04015b;
       public static final int iconPrimaryColor=0x7f04015c;
       public static final int iconSecondaryColor=0x7f04015d;
       public static final int iconTextPadding=0x7f04015e;
       public static final int iconTint=0x7f04015f;
       public static final int iconTintMode=0x7f040160;
       public static final int iconifiedByDefault=0x7f040161;
       public static final int imageButtonStyle=0x7f040162;
       public static final int img_name=0x7f040163;
       public static final int indeterminateProgressStyle=0x7f040164;
       public static final int indicatorEndColor=0x7f040165;
       public static final int indicatorFlexible=0x7f040166;
       public static final int indicatorMarginBottom=0x7f040167;
       public static final int indicatorMarginEnd=0x7f040168;
       public static final int indicatorMarginStart=0x7f040169;
       public static final int indicatorStartColor=0x7f04016a;
       public static final int indicatorWidth=0x7f04016b;
       public static final int indicator_color=0x7f04016c;
       public static final int indicator_visible_by_user=0x7f04016d;
       public static final int inflateLayoutId=0x7f04016e;
       public static final int initialActivityCount=0x7f04016f;
       public static final int insetForeground=0x7f040170;
       public static final int inverseBgCanAlpha=0x7f040171;
       public static final int inverseBgCornerRadius=0x7f040172;
       public static final int inverseBgPressAlpha=0x7f040173;
       public static final int isLightTheme=0x7f040174;
       public static final int isShow=0x7f040175;
       public static final int isSupportSkinColor=0x7f040176;
       public static final int is_checked=0x7f040177;
       public static final int is_msgcenter_style=0x7f040178;
       public static final int itemBackground=0x7f040179;
       public static final int itemIconSize=0x7f04017a;
       public static final int itemIconTint=0x7f04017b;
       public static final int itemPadding=0x7f04017c;
       public static final int itemTextAppearance=0x7f04017d;
       public static final int itemTextColor=0x7f04017e;
       public static final int keylines=0x7f04017f;
       /**
        * The kgCommonButton names come before kg_added_space because 'C' is 0x43 and '_' is 0x5f.
        * Within the kg names, every camel-case continuation therefore gets a lower id than every
        * underscore continuation.
        */
       public static final int kgCommonButtonDisableStyle=0x7f040180;
       public static final int kgCommonButtonDrawableColor=0x7f040181;
       public static final int kgCommonButtonDrawableSkin=0x7f040182;
       public static final int kgCommonButtonSize=0x7f040183;
       public static final int kgCommonButtonStyle=0x7f040184;
       public static final int kgCommonButtonWidth=0x7f040185;
       public static final int kgCommonButtonWithSkin=0x7f040186;
       public static final int kg_added_space=0x7f040187;
       public static final int kg_default_text=0x7f040188;
       public static final int kg_edge_flag=0x7f040189;
       public static final int kg_edge_size=0x7f04018a;
       public static final int kg_includeFontPadding=0x7f04018b;
       public static final int kg_max_font_scale=0x7f04018c;
       public static final int kg_ptrAdapterViewBackground=0x7f04018d;
       public static final int kg_ptrAnimationStyle=0x7f04018e;
       public static final int kg_ptrAnimationStyleUseType=0x7f04018f;
       public static final int kg_ptrDrawable=0x7f040190;
       public static final int kg_ptrDrawableBottom=0x7f040191;
       public static final int kg_ptrDrawableEnd=0x7f040192;
       public static final int kg_ptrDrawableStart=0x7f040193;
       public static final int kg_ptrDrawableTop=0x7f040194;
       public static final int kg_ptrHeadLoadingShowPositionCustom=0x7f040195;
       public static final int kg_ptrHeaderBackground=0x7f040196;
       public static final int kg_ptrHeaderSubTextColor=0x7f040197;
       public static final int kg_ptrHeaderTextAppearance=0x7f040198;
       public static final int kg_ptrHeaderTextColor=0x7f040199;
       public static final int kg_ptrListViewExtrasEnabled=0x7f04019a;
       /**
        * kg_ptrMode is 0x7f04019b and kgui_ptrMode is 0x7f0401f4. They are 0x59, or 89, entries
        * apart. The two ptr families repeat the same endings under different prefixes, and each
        * name in them has its own id, so the kg_ and kgui_ forms of one setting are never the same
        * attribute.
        */
       public static final int kg_ptrMode=0x7f04019b;
       public static final int kg_ptrOverScroll=0x7f04019c;
       public static final int kg_ptrRefreshableViewBackground=0x7f04019d;
       public static final int kg_ptrRotateDrawableWhilePulling=0x7f04019e;
       public static final int kg_ptrScrollingWhileRefreshingEnabled=0x7f04019f;
       public static final int kg_ptrShowIndicator=0x7f0401a0;
       public static final int kg_ptrSubHeaderTextAppearance=0x7f0401a1;
       public static final int kg_skin_enable=0x7f0401a2;
       public static final int kg_textcolor=0x7f0401a3;
       public static final int kg_textcolor_str=0x7f0401a4;
       public static final int kg_textsize=0x7f0401a5;
       public static final int kg_tib_alpha_def=0x7f0401a6;
       /**
        * Inside the kgui_ run, the names that continue with a capital come first and take the ten
        * ids 0x7f0401a7 through 0x7f0401b0. The lowercase kgui_added_space only follows at
        * 0x7f0401b1, because capitals sort below lowercase letters.
        */
       public static final int kgui_EllipsisHint=0x7f0401a7;
       public static final int kgui_EnableToggle=0x7f0401a8;
       public static final int kgui_GapToExpandHint=0x7f0401a9;
       public static final int kgui_GapToShrinkHint=0x7f0401aa;
       public static final int kgui_InitState=0x7f0401ab;
       public static final int kgui_MaxLinesOnShrink=0x7f0401ac;
       public static final int kgui_ToExpandHint=0x7f0401ad;
       public static final int kgui_ToExpandHintShow=0x7f0401ae;
       public static final int kgui_ToShrinkHint=0x7f0401af;
       public static final int kgui_ToShrinkHintShow=0x7f0401b0;
       public static final int kgui_added_space=0x7f0401b1;
       public static final int kgui_all_state_alpha=0x7f0401b2;
       public static final int kgui_auto_set_bg=0x7f0401b3;
       public static final int kgui_background_alpha=0x7f0401b4;
       public static final int kgui_border_color=0x7f0401b5;
       public static final int kgui_border_width=0x7f0401b6;
       public static final int kgui_bottom_line_visibility=0x7f0401b7;
       public static final int kgui_cb_check_color=0x7f0401b8;
       public static final int kgui_cb_check_press_color=0x7f0401b9;
       public static final int kgui_cb_circle_style=0x7f0401ba;
       public static final int kgui_cb_uncheck_color=0x7f0401bb;
       public static final int kgui_compound_drawable=0x7f0401bc;
       public static final int kgui_compound_drawable_pivotX=0x7f0401bd;
       public static final int kgui_compound_drawable_pivotX_self=0x7f0401be;
       public static final int kgui_compound_drawable_pivotY=0x7f0401bf;
       public static final int kgui_compound_drawable_pivotY_self=0x7f0401c0;
       public static final int kgui_corner_radius=0x7f0401c1;
       public static final int kgui_corner_radius_bottom_left=0x7f0401c2;
       public static final int kgui_corner_radius_bottom_right=0x7f0401c3;
       public static final int kgui_corner_radius_top_left=0x7f0401c4;
       public static final int kgui_corner_radius_top_right=0x7f0401c5;
       public static final int kgui_custom_font=0x7f0401c6;
       public static final int kgui_default_bg_id=0x7f0401c7;
       public static final int kgui_default_layout_id=0x7f0401c8;
       public static final int kgui_default_src_id=0x7f0401c9;
       public static final int kgui_default_text=0x7f0401ca;
       public static final int kgui_direction_compact_enable=0x7f0401cb;
       public static final int kgui_disable_alpha=0x7f0401cc;
       public static final int kgui_drag_indicator=0x7f0401cd;
       public static final int kgui_enable_default_res=0x7f0401ce;
       public static final int kgui_enable_mask=0x7f0401cf;
       public static final int kgui_enable_rounded=0x7f0401d0;
       public static final int kgui_enable_state_color_filter=0x7f0401d1;
       public static final int kgui_forbidden_set_bg=0x7f0401d2;
       public static final int kgui_head_collapsed_color=0x7f0401d3;
       public static final int kgui_header_layout=0x7f0401d4;
       public static final int kgui_hor_nest_scroll_enable=0x7f0401d5;
       public static final int kgui_includeFontPadding=0x7f0401d6;
       public static final int kgui_indicator_color=0x7f0401d7;
       public static final int kgui_indicator_visible_by_user=0x7f0401d8;
       public static final int kgui_is_msgcenter_style=0x7f0401d9;
       public static final int kgui_line_space_min_line_count=0x7f0401da;
       public static final int kgui_line_space_mult=0x7f0401db;
       public static final int kgui_main_layout=0x7f0401dc;
       public static final int kgui_mask_color=0x7f0401dd;
       public static final int kgui_max_font_scale=0x7f0401de;
       public static final int kgui_max_line_show_fold=0x7f0401df;
       public static final int kgui_mutate_background=0x7f0401e0;
       public static final int kgui_normal_alpha=0x7f0401e1;
       public static final int kgui_oval=0x7f0401e2;
       public static final int kgui_press_alpha=0x7f0401e3;
       public static final int kgui_press_chain_enable=0x7f0401e4;
       public static final int kgui_press_color=0x7f0401e5;
       public static final int kgui_press_scale_anim_ratio=0x7f0401e6;
       public static final int kgui_ptrAdapterViewBackground=0x7f0401e7;
       public static final int kgui_ptrAnimationStyle=0x7f0401e8;
       public static final int kgui_ptrDrawable=0x7f0401e9;
       public static final int kgui_ptrDrawableBottom=0x7f0401ea;
       public static final int kgui_ptrDrawableEnd=0x7f0401eb;
       public static final int kgui_ptrDrawableStart=0x7f0401ec;
       public static final int kgui_ptrDrawableTop=0x7f0401ed;
       public static final int kgui_ptrHeadLoadingShowPositionCustom=0x7f0401ee;
       public static final int kgui_ptrHeaderBackground=0x7f0401ef;
       public static final int kgui_ptrHeaderSubTextColor=0x7f0401f0;
       public static final int kgui_ptrHeaderTextAppearance=0x7f0401f1;
       public static final int kgui_ptrHeaderTextColor=0x7f0401f2;
       public static final int kgui_ptrListViewExtrasEnabled=0x7f0401f3;
       public static final int kgui_ptrMode=0x7f0401f4;
       public static final int kgui_ptrOverScroll=0x7f0401f5;
       public static final int kgui_ptrRefreshableViewBackground=0x7f0401f6;
       public static final int kgui_ptrRotateDrawableWhilePulling=0x7f0401f7;
       public static final int kgui_ptrScrollingWhileRefreshingEnabled=0x7f0401f8;
       public static final int kgui_ptrShowIndicator=0x7f0401f9;
       public static final int kgui_ptrSubHeaderTextAppearance=0x7f0401fa;
       public static final int kgui_ptr_loadingLayout_factory=0x7f0401fb;
       public static final int kgui_ratio_wh=0x7f0401fc;
       public static final int kgui_ripple_color=0x7f0401fd;
       public static final int kgui_scroll_character=0x7f0401fe;
       public static final int kgui_scrollable_layout=0x7f0401ff;
       /**
        * The value is 0x7f040200, entry 512, so this is the 513th field. A second hex carry
        * happens here: 0x1ff plus one becomes 0x200, and the change stays in the low 16 bits.
        */
       public static final int kgui_skin_delegate=0x7f040200;
       public static final int kgui_skin_enable=0x7f040201;
       public static final int kgui_snap_helper_enable=0x7f040202;
       public static final int kgui_span_at_enable=0x7f040203;
       public static final int kgui_span_emoji_enable=0x7f040204;
       public static final int kgui_span_link_enable=0x7f040205;
       public static final int kgui_span_normal_bg_color=0x7f040206;
       public static final int kgui_span_normal_text_color=0x7f040207;
       public static final int kgui_span_pressed_bg_color=0x7f040208;
       public static final int kgui_span_pressed_text_color=0x7f040209;
       public static final int kgui_span_topic_enable=0x7f04020a;
       public static final int kgui_src_alpha=0x7f04020b;
       public static final int kgui_start_marquee_delay_time=0x7f04020c;
       public static final int kgui_stv_default_item=0x7f04020d;
       public static final int kgui_sw_thumb_check_color=0x7f04020e;
       public static final int kgui_sw_thumb_uncheck_color=0x7f04020f;
       public static final int kgui_sw_track_check_color=0x7f040210;
       public static final int kgui_sw_track_uncheck_color=0x7f040211;
       public static final int kgui_text_alpha=0x7f040212;
       public static final int kgui_textcolor=0x7f040213;
       public static final int kgui_textcolor_str=0x7f040214;
       public static final int kgui_textsize=0x7f040215;
       public static final int kgui_textview_bottomdrawable_height=0x7f040216;
       public static final int kgui_textview_bottomdrawable_width=0x7f040217;
       public static final int kgui_textview_is_vertical_mode=0x7f040218;
       public static final int kgui_textview_last_line_no_bottom=0x7f040219;
       public static final int kgui_textview_leftdrawable_center=0x7f04021a;
       public static final int kgui_textview_leftdrawable_height=0x7f04021b;
       public static final int kgui_textview_leftdrawable_width=0x7f04021c;
       public static final int kgui_textview_marquee_focused=0x7f04021d;
       public static final int kgui_textview_rightdrawable_height=0x7f04021e;
       public static final int kgui_textview_rightdrawable_width=0x7f04021f;
       public static final int kgui_textview_stroke_color=0x7f040220;
       public static final int kgui_textview_stroke_width=0x7f040221;
       public static final int kgui_textview_topdrawable_height=0x7f040222;
       public static final int kgui_textview_topdrawable_width=0x7f040223;
       public static final int kgui_tile_mode=0x7f040224;
       public static final int kgui_tile_mode_x=0x7f040225;
       public static final int kgui_tile_mode_y=0x7f040226;
       public static final int kgui_top_space=0x7f040227;
       public static final int kgui_view_bg_color=0x7f040228;
       public static final int kgui_warp_content_enable=0x7f040229;
       public static final int kui_skin_enable=0x7f04022a;
       /**
        * This id is 0x7f04022b, one above kui_skin_enable and one below labelResource. The name
        * sits between k and l names that it does not sort with. Ids follow a field's place in this
        * list, not the spelling of its name. So finding a field's value means reading its own
        * line, not working it out from alphabetical rank.
        */
       public static final int priribex_giftType=0x7f04022b;
       public static final int labelResource=0x7f04022c;
       public static final int label_size=0x7f04022d;
       public static final int label_size_mode=0x7f04022e;
       /**
        * layout is 0x7f04022f and layoutManager is 0x7f040230, both placed before every layout_
        * name. Two rules set this order: a bare prefix sorts before its extensions, and 'M' at
        * 0x4d sorts before '_' at 0x5f.
        */
       public static final int layout=0x7f04022f;
       public static final int layoutManager=0x7f040230;
       public static final int layout_anchor=0x7f040231;
       public static final int layout_anchorGravity=0x7f040232;
       public static final int layout_aspectRatio=0x7f040233;
       public static final int layout_behavior=0x7f040234;
       public static final int layout_collapseMode=0x7f040235;
       public static final int layout_collapseParallaxMultiplier=0x7f040236;
       public static final int layout_constrainedHeight=0x7f040237;
       public static final int layout_constrainedWidth=0x7f040238;
       /**
        * The layout_constraint names run without a gap from 0x7f040239 to 0x7f04025f. That span is
        * 0x26, or 38, so there are 39 fields. Paired names such as the _creator and _toTopOf forms
        * of one edge are separate attributes, each with its own entry.
        */
       public static final int layout_constraintBaseline_creator=0x7f040239;
       public static final int layout_constraintBaseline_toBaselineOf=0x7f04023a;
       public static final int layout_constraintBottom_creator=0x7f04023b;
       public static final int layout_constraintBottom_toBottomOf=0x7f04023c;
       public static final int layout_constraintBottom_toTopOf=0x7f04023d;
       public static final int layout_constraintCircle=0x7f04023e;
       public static final int layout_constraintCircleAngle=0x7f04023f;
       public static final int layout_constraintCircleRadius=0x7f040240;
       public static final int layout_constraintDimensionRatio=0x7f040241;
       public static final int layout_constraintEnd_toEndOf=0x7f040242;
       public static final int layout_constraintEnd_toStartOf=0x7f040243;
       public static final int layout_constraintGuide_begin=0x7f040244;
       public static final int layout_constraintGuide_end=0x7f040245;
       public static final int layout_constraintGuide_percent=0x7f040246;
       public static final int layout_constraintHeight_default=0x7f040247;
       public static final int layout_constraintHeight_max=0x7f040248;
       public static final int layout_constraintHeight_min=0x7f040249;
       public static final int layout_constraintHeight_percent=0x7f04024a;
       public static final int layout_constraintHorizontal_bias=0x7f04024b;
       public static final int layout_constraintHorizontal_chainStyle=0x7f04024c;
       public static final int layout_constraintHorizontal_weight=0x7f04024d;
       public static final int layout_constraintLeft_creator=0x7f04024e;
       public static final int layout_constraintLeft_toLeftOf=0x7f04024f;
       public static final int layout_constraintLeft_toRightOf=0x7f040250;
       public static final int layout_constraintRight_creator=0x7f040251;
       public static final int layout_constraintRight_toLeftOf=0x7f040252;
       public static final int layout_constraintRight_toRightOf=0x7f040253;
       public static final int layout_constraintStart_toEndOf=0x7f040254;
       public static final int layout_constraintStart_toStartOf=0x7f040255;
       public static final int layout_constraintTop_creator=0x7f040256;
       public static final int layout_constraintTop_toBottomOf=0x7f040257;
       public static final int layout_constraintTop_toTopOf=0x7f040258;
       public static final int layout_constraintVertical_bias=0x7f040259;
       public static final int layout_constraintVertical_chainStyle=0x7f04025a;
       public static final int layout_constraintVertical_weight=0x7f04025b;
       public static final int layout_constraintWidth_default=0x7f04025c;
       public static final int layout_constraintWidth_max=0x7f04025d;
       public static final int layout_constraintWidth_min=0x7f04025e;
       public static final int layout_constraintWidth_percent=0x7f04025f;
       public static final int layout_dodgeInsetEdges=0x7f040260;
       public static final int layout_editor_absoluteX=0x7f040261;
       public static final int layout_editor_absoluteY=0x7f040262;
       public static final int layout_goneMarginBottom=0x7f040263;
       public static final int layout_goneMarginEnd=0x7f040264;
       public static final int layout_goneMarginLeft=0x7f040265;
       public static final int layout_goneMarginRight=0x7f040266;
       public static final int layout_goneMarginStart=0x7f040267;
       public static final int layout_goneMarginTop=0x7f040268;
       public static final int layout_heightPercent=0x7f040269;
       public static final int layout_insetEdge=0x7f04026a;
       public static final int layout_keyline=0x7f04026b;
       public static final int layout_marginBottomPercent=0x7f04026c;
       public static final int layout_marginEndPercent=0x7f04026d;
       public static final int layout_marginLeftPercent=0x7f04026e;
       public static final int layout_marginPercent=0x7f04026f;
       public static final int layout_marginRightPercent=0x7f040270;
       public static final int layout_marginStartPercent=0x7f040271;
       public static final int layout_marginTopPercent=0x7f040272;
       public static final int layout_optimizationLevel=0x7f040273;
       public static final int layout_scrollFlags=0x7f040274;
       public static final int layout_scrollInterpolator=0x7f040275;
       public static final int layout_srlBackgroundColor=0x7f040276;
       public static final int layout_srlSpinnerStyle=0x7f040277;
       public static final int layout_widthPercent=0x7f040278;
       public static final int listChoiceBackgroundIndicator=0x7f040279;
       public static final int listDividerAlertDialog=0x7f04027a;
       public static final int listItemLayout=0x7f04027b;
       public static final int listLayout=0x7f04027c;
       public static final int listMenuViewStyle=0x7f04027d;
       public static final int listPopupWindowStyle=0x7f04027e;
       public static final int listPreferredItemHeight=0x7f04027f;
       public static final int listPreferredItemHeightLarge=0x7f040280;
       public static final int listPreferredItemHeightSmall=0x7f040281;
       public static final int listPreferredItemPaddingLeft=0x7f040282;
       public static final int listPreferredItemPaddingRight=0x7f040283;
       public static final int loadingBgDrawable=0x7f040284;
       public static final int loadingPosition=0x7f040285;
       public static final int loadingPrimaryText=0x7f040286;
       public static final int loadingSecondStr=0x7f040287;
       public static final int loadingSecondaryText=0x7f040288;
       public static final int loadingStr=0x7f040289;
       public static final int loadingTextColor=0x7f04028a;
       public static final int loadingTextMode=0x7f04028b;
       public static final int loadingTextSize=0x7f04028c;
       public static final int loading_layout=0x7f04028d;
       public static final int loading_tip_text=0x7f04028e;
       public static final int logo=0x7f04028f;
       public static final int logoDescription=0x7f040290;
       public static final int long_press_drag_id=0x7f040291;
       public static final int loopCount=0x7f040292;
       /**
        * Twelve fields sharing the lottie_ prefix take the consecutive ids 0x7f040293 through
        * 0x7f04029e, because 0x29e minus 0x293 is 11.
        */
       public static final int lottie_autoPlay=0x7f040293;
       public static final int lottie_colorFilter=0x7f040294;
       public static final int lottie_enableMergePathsForKitKatAndAbove=0x7f040295;
       public static final int lottie_fileName=0x7f040296;
       public static final int lottie_imageAssetsFolder=0x7f040297;
       public static final int lottie_loop=0x7f040298;
       public static final int lottie_progress=0x7f040299;
       public static final int lottie_rawRes=0x7f04029a;
       public static final int lottie_repeatCount=0x7f04029b;
       public static final int lottie_repeatMode=0x7f04029c;
       public static final int lottie_scale=0x7f04029d;
       public static final int lottie_url=0x7f04029e;
       public static final int max=0x7f04029f;
       public static final int maxActionInlineWidth=0x7f0402a0;
       public static final int maxBgAplha=0x7f0402a1;
       public static final int maxButtonHeight=0x7f0402a2;
       public static final int maxRow=0x7f0402a3;
       public static final int maxTextAplha=0x7f0402a4;
       public static final int max_drag_scroll_speed=0x7f0402a5;
       public static final int max_lines=0x7f0402a6;
       public static final int measureWithLargestChild=0x7f0402a7;
       public static final int menu=0x7f0402a8;
       public static final int middleLineColor=0x7f0402a9;
       public static final int mode=0x7f0402aa;
       public static final int multiChoiceItemLayout=0x7f0402ab;
       public static final int navigationContentDescription=0x7f0402ac;
       public static final int navigationIcon=0x7f0402ad;
       public static final int navigationMode=0x7f0402ae;
       public static final int need_speak=0x7f0402af;
       public static final int normal_status_alpha=0x7f0402b0;
       public static final int notfavoritecolor=0x7f0402b1;
       public static final int notfavoriteimg=0x7f0402b2;
       public static final int numericModifiers=0x7f0402b3;
       public static final int overlapAnchor=0x7f0402b4;
       public static final int overlayColor=0x7f0402b5;
       public static final int overlayImage=0x7f0402b6;
       public static final int paddingBottomNoButtons=0x7f0402b7;
       public static final int paddingEnd=0x7f0402b8;
       public static final int paddingLeft=0x7f0402b9;
       public static final int paddingRight=0x7f0402ba;
       public static final int paddingStart=0x7f0402bb;
       public static final int paddingTopNoTitle=0x7f0402bc;
       public static final int panelBackground=0x7f0402bd;
       public static final int panelMenuListTheme=0x7f0402be;
       public static final int panelMenuListWidth=0x7f0402bf;
       public static final int passwordToggleContentDescription=0x7f0402c0;
       public static final int passwordToggleDrawable=0x7f0402c1;
       public static final int passwordToggleEnabled=0x7f0402c2;
       public static final int passwordToggleTint=0x7f0402c3;
       public static final int passwordToggleTintMode=0x7f0402c4;
       public static final int percentage=0x7f0402c5;
       public static final int picker_selected_text_color=0x7f0402c6;
       public static final int picker_text_color=0x7f0402c7;
       public static final int picker_text_min_alpha=0x7f0402c8;
       public static final int pkLeftEndColor=0x7f0402c9;
       public static final int pkLeftScoreColor=0x7f0402ca;
       public static final int pkLeftStartColor=0x7f0402cb;
       public static final int pkProgressCursorIcon=0x7f0402cc;
       public static final int pkProgressHeight=0x7f0402cd;
       public static final int pkProgressValueIcon=0x7f0402ce;
       public static final int pkRightEndColor=0x7f0402cf;
       public static final int pkRightScoreColor=0x7f0402d0;
       public static final int pkRightStartColor=0x7f0402d1;
       public static final int placeholderImage=0x7f0402d2;
       public static final int placeholderImageScaleType=0x7f0402d3;
       public static final int popupMenuStyle=0x7f0402d4;
       public static final int popupTheme=0x7f0402d5;
       public static final int popupWindowStyle=0x7f0402d6;
       public static final int preserveIconSpacing=0x7f0402d7;
       public static final int pressedStateOverlayImage=0x7f0402d8;
       public static final int pressedTranslationZ=0x7f0402d9;
       public static final int pressed_status_alpha=0x7f0402da;
       public static final int progressBarAutoRotateInterval=0x7f0402db;
       public static final int progressBarImage=0x7f0402dc;
       public static final int progressBarImageScaleType=0x7f0402dd;
       public static final int progressBarPadding=0x7f0402de;
       public static final int progressBarStyle=0x7f0402df;
       public static final int queryBackground=0x7f0402e0;
       public static final int queryHint=0x7f0402e1;
       public static final int radioButtonStyle=0x7f0402e2;
       public static final int radius=0x7f0402e3;
       public static final int radius_height=0x7f0402e4;
       public static final int radius_width=0x7f0402e5;
       public static final int ratingBarStyle=0x7f0402e6;
       public static final int ratingBarStyleIndicator=0x7f0402e7;
       public static final int ratingBarStyleSmall=0x7f0402e8;
       public static final int releaseStr=0x7f0402e9;
       public static final int remark=0x7f0402ea;
       public static final int remove_animation_duration=0x7f0402eb;
       public static final int remove_enabled=0x7f0402ec;
       public static final int remove_mode=0x7f0402ed;
       public static final int retryImage=0x7f0402ee;
       public static final int retryImageScaleType=0x7f0402ef;
       public static final int reverseLayout=0x7f0402f0;
       public static final int ringColor=0x7f0402f1;
       public static final int ringWidth=0x7f0402f2;
       public static final int rippleColor=0x7f0402f3;
       public static final int riv_border_color=0x7f0402f4;
       public static final int riv_border_width=0x7f0402f5;
       public static final int riv_corner_radius=0x7f0402f6;
       public static final int riv_corner_radius_bottom_left=0x7f0402f7;
       public static final int riv_corner_radius_bottom_right=0x7f0402f8;
       public static final int riv_corner_radius_top_left=0x7f0402f9;
       public static final int riv_corner_radius_top_right=0x7f0402fa;
       public static final int riv_mutate_background=0x7f0402fb;
       public static final int riv_oval=0x7f0402fc;
       public static final int riv_press_effect=0x7f0402fd;
       public static final int riv_shape=0x7f0402fe;
       public static final int riv_tile_mode=0x7f0402ff;
       /**
        * The value is 0x7f040300, entry 768, where a third hex carry happens. Its counterpart
        * kgui_tile_mode_x is 0x7f040225, which is 0xdb, or 219, entries earlier. The riv_ and
        * kgui_ tile fields are two separate groups of ids.
        */
       public static final int riv_tile_mode_x=0x7f040300;
       public static final int riv_tile_mode_y=0x7f040301;
       public static final int round=0x7f040302;
       public static final int roundAsCircle=0x7f040303;
       public static final int roundBorderColor=0x7f040304;
       public static final int roundBorderWidth=0x7f040305;
       public static final int roundBottomLeft=0x7f040306;
       public static final int roundBottomRight=0x7f040307;
       public static final int roundColor=0x7f040308;
       public static final int roundCornerHardwareAccelerate=0x7f040309;
       public static final int roundProgressColor=0x7f04030a;
       public static final int roundRadius=0x7f04030b;
       public static final int roundRectBackgroundColor=0x7f04030c;
       public static final int roundRectProgressColor=0x7f04030d;
       public static final int roundTopLeft=0x7f04030e;
       public static final int roundTopRight=0x7f04030f;
       public static final int roundWidth=0x7f040310;
       public static final int roundWithOverlayColor=0x7f040311;
       public static final int round_color=0x7f040312;
       public static final int roundedCornerRadius=0x7f040313;
       public static final int roundingBorderColor=0x7f040314;
       public static final int roundingBorderPadding=0x7f040315;
       public static final int roundingBorderWidth=0x7f040316;
       public static final int rowMargin=0x7f040317;
       /**
        * The rv_ radius fields, 0x7f040318 to 0x7f04031c, are distinct from the riv_ corner fields
        * that end at 0x7f0402fa. They are also distinct from the round names just before them.
        * Java matches the whole name, so a near-identical prefix still refers to a different id.
        */
       public static final int rv_leftBottomRadius=0x7f040318;
       public static final int rv_leftTopRadius=0x7f040319;
       public static final int rv_radius=0x7f04031a;
       public static final int rv_rightBottomRadius=0x7f04031b;
       public static final int rv_rightTopRadius=0x7f04031c;
       public static final int scrimAnimationDuration=0x7f04031d;
       public static final int scrimVisibleHeightTrigger=0x7f04031e;
       public static final int searchHintIcon=0x7f04031f;
       public static final int searchIcon=0x7f040320;
       public static final int searchViewStyle=0x7f040321;
       public static final int seekBarStyle=0x7f040322;
       public static final int selectableItemBackground=0x7f040323;
       public static final int selectableItemBackgroundBorderless=0x7f040324;
       public static final int selectorDrawable=0x7f040325;
       public static final int selectorEnabled=0x7f040326;
       public static final int settingItemIcon=0x7f040327;
       public static final int settingItemRight=0x7f040328;
       public static final int settingItemSubTitle=0x7f040329;
       public static final int settingItemTitle=0x7f04032a;
       public static final int settingItemTitleShowArrow=0x7f04032b;
       public static final int shadowDrawable=0x7f04032c;
       public static final int shadowWidth=0x7f04032d;
       public static final int showAsAction=0x7f04032e;
       public static final int showDividers=0x7f04032f;
       public static final int showStar=0x7f040330;
       public static final int showText=0x7f040331;
       public static final int showTitle=0x7f040332;
       public static final int show_detail_btn=0x7f040333;
       public static final int show_state=0x7f040334;
       public static final int singleChoiceItemLayout=0x7f040335;
       public static final int skin_color_background=0x7f040336;
       public static final int skin_color_background_alpha=0x7f040337;
       public static final int skin_color_background_porterduff_mode=0x7f040338;
       public static final int skin_color_compound_src=0x7f040339;
       public static final int skin_color_compound_src_alpha=0x7f04033a;
       public static final int skin_color_compound_src_porterduff_mode=0x7f04033b;
       public static final int skin_color_src=0x7f04033c;
       public static final int skin_color_src_alpha=0x7f04033d;
       public static final int skin_color_src_porterduff_mode=0x7f04033e;
       public static final int skin_enable=0x7f04033f;
       public static final int slide_shuffle_speed=0x7f040340;
       public static final int sort_enabled=0x7f040341;
       public static final int source=0x7f040342;
       public static final int spanCount=0x7f040343;
       public static final int spinBars=0x7f040344;
       public static final int spinnerDropDownItemStyle=0x7f040345;
       public static final int spinnerStyle=0x7f040346;
       public static final int splitTrack=0x7f040347;
       public static final int srcCompat=0x7f040348;
       /**
        * The srl names run without a gap from 0x7f040349 to 0x7f04038c. That span is 0x43, or 67,
        * so there are 68 fields, the longest run with one prefix in the list.
        */
       public static final int srlAccentColor=0x7f040349;
       public static final int srlAnimatingColor=0x7f04034a;
       public static final int srlClassicsSpinnerStyle=0x7f04034b;
       public static final int srlDisableContentWhenLoading=0x7f04034c;
       public static final int srlDisableContentWhenRefresh=0x7f04034d;
       public static final int srlDragRate=0x7f04034e;
       public static final int srlDrawableArrow=0x7f04034f;
       public static final int srlDrawableArrowSize=0x7f040350;
       public static final int srlDrawableMarginRight=0x7f040351;
       public static final int srlDrawableProgress=0x7f040352;
       public static final int srlDrawableProgressSize=0x7f040353;
       public static final int srlDrawableSize=0x7f040354;
       public static final int srlEnableAutoLoadMore=0x7f040355;
       public static final int srlEnableClipFooterWhenFixedBehind=0x7f040356;
       public static final int srlEnableClipHeaderWhenFixedBehind=0x7f040357;
       public static final int srlEnableFooterFollowWhenLoadFinished=0x7f040358;
       public static final int srlEnableFooterFollowWhenNoMoreData=0x7f040359;
       public static final int srlEnableFooterTranslationContent=0x7f04035a;
       public static final int srlEnableHeaderTranslationContent=0x7f04035b;
       public static final int srlEnableHorizontalDrag=0x7f04035c;
       public static final int srlEnableLastTime=0x7f04035d;
       public static final int srlEnableLoadMore=0x7f04035e;
       public static final int srlEnableLoadMoreWhenContentNotFull=0x7f04035f;
       public static final int srlEnableNestedScrolling=0x7f040360;
       public static final int srlEnableOverScrollBounce=0x7f040361;
       public static final int srlEnableOverScrollDrag=0x7f040362;
       public static final int srlEnablePreviewInEditMode=0x7f040363;
       public static final int srlEnablePullToCloseTwoLevel=0x7f040364;
       public static final int srlEnablePureScrollMode=0x7f040365;
       public static final int srlEnableRefresh=0x7f040366;
       public static final int srlEnableScrollContentWhenLoaded=0x7f040367;
       public static final int srlEnableScrollContentWhenRefreshed=0x7f040368;
       public static final int srlEnableTwoLevel=0x7f040369;
       public static final int srlFinishDuration=0x7f04036a;
       public static final int srlFixedFooterViewId=0x7f04036b;
       public static final int srlFixedHeaderViewId=0x7f04036c;
       public static final int srlFloorDuration=0x7f04036d;
       /**
        * srlFloorRage (0x7f04036e) and srlFloorRate (0x7f04036f) are adjacent because 'g' sorts
        * before 't'. They are two different fields, and each resolves only its own attribute.
        */
       public static final int srlFloorRage=0x7f04036e;
       public static final int srlFloorRate=0x7f04036f;
       public static final int srlFooterHeight=0x7f040370;
       public static final int srlFooterInsetStart=0x7f040371;
       public static final int srlFooterMaxDragRate=0x7f040372;
       public static final int srlFooterTranslationViewId=0x7f040373;
       public static final int srlFooterTriggerRate=0x7f040374;
       public static final int srlHeaderHeight=0x7f040375;
       public static final int srlHeaderInsetStart=0x7f040376;
       public static final int srlHeaderMaxDragRate=0x7f040377;
       public static final int srlHeaderTranslationViewId=0x7f040378;
       public static final int srlHeaderTriggerRate=0x7f040379;
       /**
        * srlMaxRage (0x7f04037a) and srlMaxRate (0x7f04037b) follow the same pattern, as do
        * srlRefreshRage and srlRefreshRate further down. Each pair holds two separate ids one
        * apart.
        */
       public static final int srlMaxRage=0x7f04037a;
       public static final int srlMaxRate=0x7f04037b;
       public static final int srlNormalColor=0x7f04037c;
       public static final int srlPrimaryColor=0x7f04037d;
       public static final int srlReboundDuration=0x7f04037e;
       public static final int srlRefreshRage=0x7f04037f;
       public static final int srlRefreshRate=0x7f040380;
       public static final int srlTextFailed=0x7f040381;
       public static final int srlTextFinish=0x7f040382;
       public static final int srlTextLoading=0x7f040383;
       public static final int srlTextNothing=0x7f040384;
       public static final int srlTextPulling=0x7f040385;
       public static final int srlTextRefreshing=0x7f040386;
       public static final int srlTextRelease=0x7f040387;
       public static final int srlTextSecondary=0x7f040388;
       public static final int srlTextSizeTime=0x7f040389;
       public static final int srlTextSizeTitle=0x7f04038a;
       public static final int srlTextTimeMarginTop=0x7f04038b;
       public static final int srlTextUpdate=0x7f04038c;
       public static final int stackFromEnd=0x7f04038d;
       public static final int start_angle=0x7f04038e;
       public static final int start_marquee_delay_time=0x7f04038f;
       public static final int state_above_anchor=0x7f040390;
       public static final int state_collapsed=0x7f040391;
       public static final int state_collapsible=0x7f040392;
       public static final int state_text=0x7f040393;
       public static final int statusBarBackground=0x7f040394;
       public static final int statusBarScrim=0x7f040395;
       /**
        * The stl_ names take 31 consecutive ids, 0x7f040396 through 0x7f0403b4, because 0x3b4
        * minus 0x396 is 0x1e, or 30.
        */
       public static final int stl_clickable=0x7f040396;
       public static final int stl_customTabTextLayoutId=0x7f040397;
       public static final int stl_customTabTextViewId=0x7f040398;
       public static final int stl_defaultTabBackground=0x7f040399;
       public static final int stl_defaultTabTextAllCaps=0x7f04039a;
       public static final int stl_defaultTabTextColor=0x7f04039b;
       public static final int stl_defaultTabTextHorizontalPadding=0x7f04039c;
       public static final int stl_defaultTabTextMinWidth=0x7f04039d;
       public static final int stl_defaultTabTextSize=0x7f04039e;
       public static final int stl_distributeEvenly=0x7f04039f;
       public static final int stl_dividerColor=0x7f0403a0;
       public static final int stl_dividerColors=0x7f0403a1;
       public static final int stl_dividerThickness=0x7f0403a2;
       public static final int stl_drawDecorationAfterTab=0x7f0403a3;
       public static final int stl_indicatorAlwaysInCenter=0x7f0403a4;
       public static final int stl_indicatorColor=0x7f0403a5;
       public static final int stl_indicatorColors=0x7f0403a6;
       public static final int stl_indicatorCornerRadius=0x7f0403a7;
       public static final int stl_indicatorGravity=0x7f0403a8;
       public static final int stl_indicatorInFront=0x7f0403a9;
       public static final int stl_indicatorInterpolation=0x7f0403aa;
       public static final int stl_indicatorPaddingBottom=0x7f0403ab;
       public static final int stl_indicatorThickness=0x7f0403ac;
       public static final int stl_indicatorWidth=0x7f0403ad;
       public static final int stl_indicatorWithoutPadding=0x7f0403ae;
       public static final int stl_overlineColor=0x7f0403af;
       public static final int stl_overlineThickness=0x7f0403b0;
       public static final int stl_selectedTabTextSize=0x7f0403b1;
       public static final int stl_titleOffset=0x7f0403b2;
       public static final int stl_underlineColor=0x7f0403b3;
       public static final int stl_underlineThickness=0x7f0403b4;
       public static final int stv_default_item=0x7f0403b5;
       public static final int style=0x7f0403b6;
       public static final int subMenuArrow=0x7f0403b7;
       public static final int sub_title=0x7f0403b8;
       public static final int sub_title_visible=0x7f0403b9;
       public static final int submitBackground=0x7f0403ba;
       public static final int subtitle=0x7f0403bb;
       public static final int subtitleTextAppearance=0x7f0403bc;
       public static final int subtitleTextColor=0x7f0403bd;
       public static final int subtitleTextStyle=0x7f0403be;
       public static final int suggestionRowLayout=0x7f0403bf;
       public static final int supportskinchange=0x7f0403c0;
       public static final int switchMinWidth=0x7f0403c1;
       public static final int switchPadding=0x7f0403c2;
       public static final int switchStyle=0x7f0403c3;
       public static final int switchTextAppearance=0x7f0403c4;
       public static final int tabBackground=0x7f0403c5;
       public static final int tabContentStart=0x7f0403c6;
       public static final int tabGravity=0x7f0403c7;
       public static final int tabIndicatorColor=0x7f0403c8;
       public static final int tabIndicatorHeight=0x7f0403c9;
       public static final int tabMaxWidth=0x7f0403ca;
       public static final int tabMinWidth=0x7f0403cb;
       public static final int tabMode=0x7f0403cc;
       public static final int tabPadding=0x7f0403cd;
       public static final int tabPaddingBottom=0x7f0403ce;
       public static final int tabPaddingEnd=0x7f0403cf;
       public static final int tabPaddingStart=0x7f0403d0;
       public static final int tabPaddingTop=0x7f0403d1;
       public static final int tabSelectedTextColor=0x7f0403d2;
       public static final int tabSelectedTextSizes=0x7f0403d3;
       public static final int tabSelectedTextType=0x7f0403d4;
       public static final int tabTextAppearance=0x7f0403d5;
       public static final int tabTextColor=0x7f0403d6;
       public static final int tabTextPaintScale=0x7f0403d7;
       public static final int tabTextSizes=0x7f0403d8;
       public static final int textAllCaps=0x7f0403d9;
       public static final int textAppearanceLargePopupMenu=0x7f0403da;
       public static final int textAppearanceListItem=0x7f0403db;
       public static final int textAppearanceListItemSecondary=0x7f0403dc;
       public static final int textAppearanceListItemSmall=0x7f0403dd;
       public static final int textAppearancePopupMenuHeader=0x7f0403de;
       public static final int textAppearanceSearchResultSubtitle=0x7f0403df;
       public static final int textAppearanceSearchResultTitle=0x7f0403e0;
       public static final int textAppearanceSmallPopupMenu=0x7f0403e1;
       /**
        * These are compile-time constants with values that all differ, so any set of them can
        * serve as case labels in one switch. If two values were equal, the switch would fail to
        * compile with a duplicate label. A class compiled against this field holds 0x7f0403e2
        * itself, not a reference back here.
        */
       public static final int textColor=0x7f0403e2;
       public static final int textColorAlertDialogListItem=0x7f0403e3;
       public static final int textColorError=0x7f0403e4;
       public static final int textColorSearchUrl=0x7f0403e5;
       public static final int textIsDisplayable=0x7f0403e6;
       public static final int textMode=0x7f0403e7;
       /**
        * textSize is 0x7f0403e8, entry 1000 exactly, so it is the 1001st field. It is followed by
        * text_Size (0x7f0403e9), textpaddingLeft, textpaddingTop and textsize (0x7f0403ec). That
        * order is ASCII: 'S' 0x53, then '_' 0x5f, then 'p' 0x70, then 's' 0x73. All three size
        * spellings are separate attributes.
        */
       public static final int textSize=0x7f0403e8;
       public static final int text_Size=0x7f0403e9;
       public static final int textpaddingLeft=0x7f0403ea;
       public static final int textpaddingTop=0x7f0403eb;
       public static final int textsize=0x7f0403ec;
       public static final int theme=0x7f0403ed;
       public static final int thickness=0x7f0403ee;
       public static final int thumbTextPadding=0x7f0403ef;
       public static final int thumbTint=0x7f0403f0;
       public static final int thumbTintMode=0x7f0403f1;
       public static final int tickMark=0x7f0403f2;
       public static final int tickMarkTint=0x7f0403f3;
       public static final int tickMarkTintMode=0x7f0403f4;
       public static final int tint=0x7f0403f5;
       public static final int tintMode=0x7f0403f6;
       public static final int title=0x7f0403f7;
       public static final int titleEnabled=0x7f0403f8;
       public static final int titleMargin=0x7f0403f9;
       public static final int titleMarginBottom=0x7f0403fa;
       public static final int titleMarginEnd=0x7f0403fb;
       public static final int titleMarginStart=0x7f0403fc;
       public static final int titleMarginTop=0x7f0403fd;
       public static final int titleMargins=0x7f0403fe;
       public static final int titleTextAppearance=0x7f0403ff;
       /**
        * The value is 0x7f040400, entry 1024, the fourth hex carry in the list.
        */
       public static final int titleTextColor=0x7f040400;
       public static final int titleTextStyle=0x7f040401;
       public static final int toolbarId=0x7f040402;
       public static final int toolbarNavigationButtonStyle=0x7f040403;
       public static final int toolbarStyle=0x7f040404;
       public static final int tooltipForegroundColor=0x7f040405;
       public static final int tooltipFrameBackground=0x7f040406;
       public static final int tooltipText=0x7f040407;
       public static final int topLeftRadius=0x7f040408;
       public static final int topRightRadius=0x7f040409;
       public static final int touchModeAbove=0x7f04040a;
       public static final int touchModeBehind=0x7f04040b;
       public static final int track=0x7f04040c;
       public static final int trackTint=0x7f04040d;
       public static final int trackTintMode=0x7f04040e;
       public static final int track_drag_sort=0x7f04040f;
       public static final int trapezoidBottomWidth=0x7f040410;
       public static final int trapezoidColor=0x7f040411;
       public static final int trapezoidHeight=0x7f040412;
       public static final int trapezoidTopWidth=0x7f040413;
       public static final int uitem_content=0x7f040414;
       public static final int uitem_showArrow=0x7f040415;
       public static final int uitem_title=0x7f040416;
       public static final int unit=0x7f040417;
       public static final int useCompatPadding=0x7f040418;
       public static final int use_default_controller=0x7f040419;
       public static final int usealpha=0x7f04041a;
       public static final int usespecialcolor=0x7f04041b;
       public static final int valueTextSize=0x7f04041c;
       public static final int viewAbove=0x7f04041d;
       public static final int viewAspectRatio=0x7f04041e;
       public static final int viewBehind=0x7f04041f;
       public static final int viewColor=0x7f040420;
       public static final int viewSize=0x7f040421;
       public static final int viewpage_fit_scale=0x7f040422;
       public static final int voiceIcon=0x7f040423;
       public static final int windowActionBar=0x7f040424;
       public static final int windowActionBarOverlay=0x7f040425;
       public static final int windowActionModeOverlay=0x7f040426;
       public static final int windowFixedHeightMajor=0x7f040427;
       public static final int windowFixedHeightMinor=0x7f040428;
       public static final int windowFixedWidthMajor=0x7f040429;
       public static final int windowFixedWidthMinor=0x7f04042a;
       public static final int windowMinWidthMajor=0x7f04042b;
       public static final int windowMinWidthMinor=0x7f04042c;
       /**
        * This last field is 0x7f04042d, entry 1069, so there are 1070 fields in all. In decimal it
        * is 2130968576 plus 1069, which gives 2130969645. The highest entry is far below the
        * 16-bit limit of 0xffff, or 65535, so every id here keeps the same 0x7f04 upper half.
        */
       public static final int windowNoTitle=0x7f04042d;
 }
