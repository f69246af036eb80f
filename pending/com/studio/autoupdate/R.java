package com.studio.autoupdate;

public final class R {
    public static final class attr {
        public static final int alpha = 2130968619;
        public static final int keylines = 2130968959;
        public static final int layout_anchor = 2130969137;
        public static final int layout_anchorGravity = 2130969138;
        public static final int layout_behavior = 2130969140;
        public static final int layout_dodgeInsetEdges = 2130969184;
        public static final int layout_insetEdge = 2130969194;
        public static final int layout_keyline = 2130969195;
        public static final int statusBarBackground = 2130969492;
    }
    public static final class color {
        public static final int primary_text_default_material_dark = 2131099876;
        public static final int ripple_material_light = 2131099886;
        public static final int secondary_text_default_material_dark = 2131099887;
        public static final int secondary_text_default_material_light = 2131099888;
    }
    public static final class id {
        public static final int bottom = 2131362223;
        public static final int common_dialog_btn_cancel = 2131362809;
        public static final int common_dialog_btn_ok = 2131362812;
        public static final int dialog_mess = 2131363128;
        public static final int dialog_title = 2131363146;
        public static final int end = 2131363323;
        public static final int icon = 2131364161;
        public static final int info = 2131364292;
        public static final int layout = 2131366251;
        public static final int left = 2131366316;
        public static final int line1 = 2131366339;
        public static final int none = 2131367116;
        public static final int normal = 2131367117;
        public static final int right = 2131368118;
        public static final int right_icon = 2131368120;
        public static final int start = 2131368937;
        public static final int text = 2131369115;
        public static final int text2 = 2131369120;
        public static final int time = 2131369216;
        public static final int title = 2131369243;
        public static final int top = 2131369289;
        public static final int update_notificationImage = 2131369693;
        public static final int update_notificationPercent = 2131369694;
        public static final int update_notificationProgress = 2131369695;
        public static final int update_notificationTitle = 2131369696;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427334;
    }
    public static final class layout {
        public static final int dialog_update = 2131558522;
        public static final int notification_item = 2131558840;
    }
    public static final class string {
        public static final int android_auto_update_dialog_btn_cancel = 2131755129;
        public static final int android_auto_update_dialog_btn_download = 2131755130;
        public static final int android_auto_update_dialog_checking = 2131755131;
        public static final int android_auto_update_dialog_title = 2131755132;
        public static final int android_auto_update_download_progress = 2131755133;
        public static final int android_auto_update_notify_content = 2131755134;
        public static final int android_auto_update_notify_ticker = 2131755135;
        public static final int android_auto_update_toast_no_new_update = 2131755136;
        public static final int app_name = 2131755137;
        public static final int status_bar_notification_info_overflow = 2131756081;
    }
    public static final class styleable {
        public static final int[] ColorStateListItem = { 16843173, 16843551, 2130968619 };
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] CoordinatorLayout = { 2130968959, 2130969492 };
        public static final int[] CoordinatorLayout_Layout = { 16842931, 2130969137, 2130969138, 2130969140, 2130969184, 2130969194, 2130969195 };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
    }
    public static final class xml {
        public static final int file_paths = 2131951616;
    }
}
