package com.dp.android.elong;

public final class R {

    public static final class anim {
        public static final int activity_down_out = 0x7f040001;
        public static final int activity_down_in = 0x7f040000;
        public static final int cmbkb_push_bottom_in = 0x7f040002;
        public static final int cmbkb_push_bottom_out = 0x7f040003;
        public static final int discover_loading = 0x7f040004;
        public static final int elongshare_fadein = 0x7f040005;
        public static final int elongshare_fadeout = 0x7f040006;

        /** 渐入动画 */
        public static final int fadein = 0x7f040007;
        /** 渐出动画 */
        public static final int fadeout = 0x7f040008;
        public static final int loading = 0x7f040009;
        public static final int payment_fadein = 0x7f04000a;
        public static final int payment_fadeout = 0x7f04000b;
        public static final int payment_keyboard_enter = 0x7f04000c;
        public static final int payment_keyboard_exit = 0x7f04000d;
        public static final int payment_pay_loading = 0x7f04000e;
        public static final int payment_push_left_in = 0x7f04000f;
        public static final int payment_push_left_out = 0x7f040010;
        public static final int payment_push_right_out = 0x7f040011;
        public static final int progressbar_loading = 0x7f040012;
        public static final int push_left_out = 0x7f040014;
        public static final int push_right_out = 0x7f040015;
        public static final int push_left_in = 0x7f040013;
        public static final int reapal_loading_anim = 0x7f040016;
        public static final int reapal_push_bottom_in1 = 0x7f040017;
        public static final int reapal_push_bottom_out2 = 0x7f040018;
        public static final int reapal_scale_anim_in = 0x7f040019;
        public static final int slide_down_out = 0x7f04001e;
        public static final int slide_up_in = 0x7f040024;
    }

    public static final class array {
    	public static final int payment_bank_type_forcreditcard = 0x7f070001;
		public static final int payment_calendar_text = 0x7f070002;
		public static final int payment_month_text = 0x7f070003;
		public static final int payment_monthmode_text = 0x7f070004;
		public static final int payment_papers_type_forcreditcard = 0x7f070005;
        public static final int monthmode_text = 0x7f070000;
        public static final int planets_array_log = 0x7f070006;
        public static final int reapal_support = 0x7f070007;
    }

    public static final class attr {
        public static final int mHasOrderNum = 0x7f01009a;
        public static final int mOrderIconDrawable = 0x7f01009b;
        public static final int mThemeIconDrawable = 0x7f010098;
        public static final int mThemeOrderContentText = 0x7f010099;
        public static final int mHasThemeLine = 0x7f010096;
        public static final int mThemeNumText = 0x7f010094;
        public static final int mHasThemeNum = 0x7f010097;
        public static final int mThemeDescText = 0x7f010095;
        public static final int mThemeInfoText = 0x7f010093;

        public static final int headerView = 0x7f0100a2;
        public static final int zoomView = 0x7f0100a3;
        
        public static final int home_big_module_view_content = 0x7f010048;
        public static final int home_big_module_view_detail = 0x7f010049;
        public static final int home_big_module_view_icon = 0x7f010046;
        public static final int home_big_module_view_title = 0x7f010047;
        public static final int home_small_module_view_icon = 0x7f01004a;
        public static final int home_small_module_view_title = 0x7f01004b;
        public static final int layoutAscend = 0x7f01004e;
        public static final int layoutBody = 0x7f01004d;
        public static final int layoutDescend = 0x7f01004c;
        
        public static final int defaultValue = 0x7f01004f;
        public static final int maxValue = 0x7f010051;
        public static final int minValue = 0x7f010050;
        public static final int stepValue = 0x7f010052;
        public static final int editable = 0x7f010053;
        public static final int flingable = 0x7f010057;
        public static final int solidColor = 0x7f010056;

        public static final int circleColor = 0x7f010089;
        public static final int optionName = 0x7f01005e;
        public static final int optionContent = 0x7f01005f;
        public static final int optionHint = 0x7f010060;
        public static final int optionIcon = 0x7f010061;
        public static final int strokeWidth = 0x7f010088;
        public static final int radius = 0x7f010087;
        public static final int ringColor = 0x7f01008a;
        public static final int offset = 0x7f01007b;
        public static final int progressIndicator = 0x7f010076;
        public static final int textSize = 0x7f010077;
        public static final int textColor = 0x7f010078;
        public static final int textStyle = 0x7f010079;
        public static final int textAlign = 0x7f01007a;
        public static final int roundColor = 0x7f010062;
        public static final int roundProgressColor = 0x7f010063;
        public static final int roundWidth = 0x7f010064;
        public static final int progressTextColor = 0x7f010065;
        public static final int progressTextSize = 0x7f010066;
        public static final int max = 0x7f010067;
        public static final int style = 0x7f010069;
        public static final int textIsDisplayable = 0x7f010068;

        public static final int KeyBoardType = 0x7f010016;
        public static final int Length = 0x7f010017;
        public static final int payment_padding = 0x7f01005d;
        public static final int selectionDividerHeight = 0x7f010059;
        public static final int swi_switchStyle = 0x7f01003e;
        public static final int drag_start_mode = 0x7f01002b;
        /** flingHandle ID标识 */
        public static final int fling_handle_id = 0x7f01002d;
        public static final int swi_switchPadding = 0x7f01003d;
        public static final int swi_switchMinWidth = 0x7f01003c;

        public static final int swi_switchTextAppearance = 0x7f01003b;
        public static final int use_default_controller = 0x7f01002f;
        public static final int swi_textOn = 0x7f010038;
        public static final int swi_textOff = 0x7f010039;
        public static final int swi_thumb = 0x7f010036;
        public static final int swi_thumbTextPadding = 0x7f01003a;
        public static final int swi_track = 0x7f010037;
        public static final int dtlOpen = 0x7f010032;
        public static final int dtlDragContentView = 0x7f010034;
        public static final int dtlTopView = 0x7f010033;
        public static final int dtlCollapseOffset = 0x7f010030;
        public static final int dtlOverDrag = 0x7f010031;
        public static final int dtlCaptureTop = 0x7f010035;
        public static final int click_remove_id = 0x7f01002e;

        /** 是否启用拖动排序功能 */
        public static final int drag_enabled = 0x7f010028;
        public static final int drag_handle_id = 0x7f01002c;
        /** 是否启用排序功能 */
        public static final int sort_enabled = 0x7f010029;
        /** 下落动画时间 */
        public static final int drop_animation_duration = 0x7f010027;
        /** 删除动画时间 */
        public static final int remove_animation_duration = 0x7f010026;
        /** 移除item的模式 */
        public static final int remove_mode = 0x7f010022;
        /** 是否启用删除功能 */
        public static final int remove_enabled = 0x7f01002a;
        public static final int track_drag_sort = 0x7f010023;

        public static final int slide_shuffle_speed = 0x7f010025;
        public static final int max_drag_scroll_speed = 0x7f010020;
        public static final int float_alpha = 0x7f010024;
        public static final int float_background_color = 0x7f010021;
        public static final int collapsed_height = 0x7f01001e;
        public static final int drag_scroll_start = 0x7f01001f;

        public static final int isResizeOnce = 0x7f01000d;
        public static final int minTextSize = 0x7f01000b;
        public static final int maxTextSize = 0x7f01000c;
        public static final int snap = 0x7f010011;
        public static final int pageColor = 0x7f01000f;
        public static final int fillColor = 0x7f01000e;
        public static final int strokeColor = 0x7f010012;
        public static final int radius_ = 0x7f010010;
        public static final int strokeWidth_ = 0x7f010007;

        public static final int centered = 0x7f010001;
        /** 圆角半径 */
        public static final int borderRadius = 0x7f010000;
        public static final int numberPickerStyle = 0x7f010004;
        public static final int selectedColor = 0x7f010006;
        public static final int numberPickerUpButtonStyle = 0x7f010005;
        public static final int numberPickerInputTextStyle = 0x7f010003;
        public static final int numberPickerDownButtonStyle = 0x7f010002;

        public static final int crt_strokeWidth = 0x7f010013;
        public static final int crt_strokeColor = 0x7f010014;
        public static final int crt_solidColor = 0x7f010015;
        public static final int contentText = 0x7f010019;
        public static final int isPassword = 0x7f010018;
        public static final int isChangeHeight = 0x7f01000a;
        public static final int hasDividingLine = 0x7f01001b;
        public static final int iconDrawable = 0x7f01001a;
        public static final int fstTitle = 0x7f01001c;
        public static final int sndTitle = 0x7f01001d;

        public static final int unselectedColor = 0x7f010009;
        public static final int type = 0x7f010008;
        public static final int payment_switch_default_attr = 0x7f01005a;
        public static final int payment_thumb = 0x7f01005b;
        public static final int payment_track = 0x7f01005c;

        public static final int selectionDivider = 0x7f010058;

        public static final int vpiCirclePageIndicatorStyle = 0x7f01009c;
        public static final int vpiIconPageIndicatorStyle = 0x7f01009d;
        public static final int vpiLinePageIndicatorStyle = 0x7f01009e;
        public static final int vpiTabPageIndicatorStyle = 0x7f0100a0;
        public static final int vpiTitlePageIndicatorStyle = 0x7f01009f;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f0100a1;
    }
}
