package com.dp.android.elong;

/**
 * <p>
 * ClassName: R
 * </p>
 */
public final class R {
    public static final class xml {
        public static final int cmbkb_number = 0x7f050000;
        public static final int cmbkb_number_symbols = 0x7f050001;
        public static final int cmbkb_number_with_change = 0x7f050002;
        public static final int cmbkb_number_with_dot = 0x7f050003;
        public static final int cmbkb_number_with_x = 0x7f050004;
        public static final int cmbkb_qwerty = 0x7f050005;
        public static final int cmbkb_symbols = 0x7f050006;
        public static final int payment_keyboard_id = 0x7f050007;
        public static final int payment_keyboard_number = 0x7f050008;
        public static final int reapal_keyboardnumber = 0x7f050009;
    }


    public static final class style {
        public static final int AlertDialogStyle = 0x7f0d0000;
        public static final int CMBAnimBottom = 0x7f0d0001;
        public static final int ChannelItemCustomCheckboxTheme = 0x7f0d0002;
        public static final int CmbDialogStyle = 0x7f0d0003;
        public static final int CmbDialogStyleBottom = 0x7f0d0004;
        public static final int CmbDialogStyleBottomDark = 0x7f0d0005;
        public static final int CustomProgressStyle = 0x7f0d0006;
        public static final int CustomRadioBtn = 0x7f0d0007;
        public static final int ElongThemeTranslucent = 0x7f0d0008;
        public static final int MyLoadingDialogStyle = 0x7f0d000a;
        public static final int NPWidget = 0x7f0d000b;
        public static final int NPWidget_EditText = 0x7f0d000c;
        public static final int NPWidget_Holo_EditText = 0x7f0d000d;
        public static final int NPWidget_Holo_EditText_NumberPickerInputText = 0x7f0d000e;
        public static final int NPWidget_Holo_ImageButton = 0x7f0d000f;
        public static final int NPWidget_Holo_ImageButton_NumberPickerDownButton = 0x7f0d0010;
        public static final int NPWidget_Holo_ImageButton_NumberPickerUpButton = 0x7f0d0011;
        public static final int NPWidget_ImageButton = 0x7f0d0012;
        public static final int PaymentKeyboardAnim = 0x7f0d0013;
        public static final int Reapal_AnimBottom = 0x7f0d0014;
        public static final int Reapal_EditTextStyle = 0x7f0d0015;
        public static final int Reapal_LinearLayoutStyle = 0x7f0d0016;
        public static final int Reapal_MyDialogStyle = 0x7f0d0017;
        public static final int Reapal_TextViewStyle = 0x7f0d0018;
        public static final int WhiteHugeText = 0x7f0d0019;
        public static final int accountTablistItemTextStyle = 0x7f0d001a;
        public static final int arrCon_txt = 0x7f0d001b;
        public static final int button_style_blue = 0x7f0d001c;
        public static final int button_style_login_gray = 0x7f0d001d;
        public static final int common_back_buttom = 0x7f0d001e;
        public static final int common_edittext = 0x7f0d001f;
        public static final int common_head_bg = 0x7f0d0020;
        public static final int common_horizontal_separator = 0x7f0d0021;
        public static final int common_separator = 0x7f0d0022;
        public static final int common_separator_gray = 0x7f0d0023;
        public static final int common_separator_gray_vertical = 0x7f0d0024;
        public static final int common_separator_small = 0x7f0d0025;
        public static final int common_separator_vertical_header = 0x7f0d0026;
        public static final int common_text_blackbold = 0x7f0d0027;
        public static final int common_text_blackbold_normal = 0x7f0d0028;
        public static final int common_text_title = 0x7f0d0029;
        public static final int creditcard_field_text = 0x7f0d002b;
        public static final int discover_loading = 0x7f0d002c;
        public static final int elongshare_popoutwindow_animation = 0x7f0d002d;
        public static final int hotel_item_tip = 0x7f0d002f;
        public static final int hotel_search_tabview_item = 0x7f0d0030;
        public static final int no_results_tip = 0x7f0d0031;
        public static final int payment_CustomProgressStyle = 0x7f0d0032;
        public static final int payment_LaunchActivityTheme = 0x7f0d0033;
        public static final int payment_apartment_details_facility_icon = 0x7f0d0034;
        public static final int payment_arrCon_txt = 0x7f0d0035;
        public static final int payment_blue_separator = 0x7f0d0036;
        public static final int payment_bottom_banner_buttom = 0x7f0d0037;
        public static final int payment_button_style_red = 0x7f0d0038;
        public static final int payment_common_bg = 0x7f0d0039;
        public static final int payment_common_edittext_nobg = 0x7f0d003a;
        public static final int payment_common_head_bg = 0x7f0d003b;
        public static final int payment_common_item_bg = 0x7f0d003c;
        public static final int payment_common_list = 0x7f0d003d;
        public static final int payment_common_photo_head_bg = 0x7f0d003e;
        public static final int payment_common_secondbar_bg = 0x7f0d003f;
        public static final int payment_common_separator_gray = 0x7f0d0040;
        public static final int payment_common_separator_gray_horizon_withspace = 0x7f0d0041;
        public static final int payment_common_separator_gray_vertical = 0x7f0d0042;
        public static final int payment_common_separator_gray_vertical_withspace_updown = 0x7f0d0043;
        public static final int payment_common_separator_small = 0x7f0d0044;
        public static final int payment_common_separator_vertical_header = 0x7f0d0045;
        public static final int payment_common_separator_white_gray = 0x7f0d0046;
        public static final int payment_common_separator_white_gray_2 = 0x7f0d0047;
        public static final int payment_common_separatorblack = 0x7f0d0048;
        public static final int payment_common_text_black = 0x7f0d0049;
        public static final int payment_common_text_black_normal = 0x7f0d004a;
        public static final int payment_common_text_blackbold = 0x7f0d004b;
        public static final int payment_common_text_blackbold_normal = 0x7f0d004c;
        public static final int payment_common_text_blackboldbig = 0x7f0d004d;
        public static final int payment_common_text_blacknormal = 0x7f0d004e;
        public static final int payment_common_text_blacksmall = 0x7f0d004f;
        public static final int payment_common_text_graybig = 0x7f0d0050;
        public static final int payment_common_text_graynormal = 0x7f0d0051;
        public static final int payment_common_text_graysmall = 0x7f0d0052;
        public static final int payment_common_text_lab = 0x7f0d0053;
        public static final int payment_common_text_large = 0x7f0d0054;
        public static final int payment_common_text_padding = 0x7f0d0055;
        public static final int payment_common_text_redsmall = 0x7f0d0056;
        public static final int payment_common_text_title = 0x7f0d0057;
        public static final int payment_common_text_white = 0x7f0d0058;
        public static final int payment_common_text_whitebold = 0x7f0d0059;
        public static final int payment_confirm_button_text = 0x7f0d005a;
        public static final int payment_confirm_button_text_normal = 0x7f0d005b;
        public static final int payment_country_item_style_bold = 0x7f0d005c;
        public static final int payment_country_item_style_normal = 0x7f0d005d;
        public static final int payment_coupon_rule_text = 0x7f0d005e;
        public static final int payment_creditcard_field_text = 0x7f0d005f;
        public static final int payment_creditcard_field_text_tip = 0x7f0d0060;
        public static final int payment_field_key = 0x7f0d0061;
        public static final int payment_flights_text_listitem = 0x7f0d0062;
        public static final int payment_global_hotel_order_text_hint_blackbold_normal = 0x7f0d0063;
        public static final int payment_groupon_city_title = 0x7f0d0064;
        public static final int payment_groupon_table_splite_h = 0x7f0d0065;
        public static final int payment_hotel_details_facility_icon = 0x7f0d0066;
        public static final int payment_hotel_list_facility_icon = 0x7f0d0067;
        public static final int payment_hotel_room_details_facility_icon = 0x7f0d0068;
        public static final int payment_paymethod_promotion_text = 0x7f0d0069;
        public static final int payment_paymethod_text = 0x7f0d006a;
        public static final int payment_popoutwindow_animation = 0x7f0d006b;
        public static final int payment_progress_loading = 0x7f0d006c;
        public static final int payment_radio = 0x7f0d006d;
        public static final int payment_railway_login_seperator = 0x7f0d006e;
        public static final int payment_railway_text_listitem = 0x7f0d006f;
        public static final int payment_switch = 0x7f0d0070;
        public static final int payment_table_splite_h = 0x7f0d0071;
        public static final int payment_vertical_seprator = 0x7f0d0072;
        public static final int payment_vertical_seprator2 = 0x7f0d0073;
        public static final int payment_vertical_seprator3 = 0x7f0d0074;
        public static final int popoutwindow_animation = 0x7f0d0075;
        public static final int popupwindow_animation = 0x7f0d0076;
        public static final int progress_loading = 0x7f0d0077;
        public static final int reapal_dialogAnimaation = 0x7f0d0078;
        public static final int reapal_msgcode_tip = 0x7f0d0079;
        public static final int reapal_text_time = 0x7f0d007a;
        public static final int reapal_text_tip = 0x7f0d007b;
        public static final int tabhome_dialog_dialog = 0x7f0d007c;
        public static final int transparent = 0x7f0d007d;
    }
    

    public static final class string {
        public static final int activity_clip_square_image_title;
        public static final int add_address;
    }
    
    
    public static final class styleable {
        public static final int AutoTextView_isChangeHeight = 0x00000000;
        public static final int AutoTextView_minTextSize = 0x00000001;
        public static final int AutoTextView_maxTextSize = 0x00000002;
        public static final int AutoTextView_isResizeOnce = 0x00000003;
        public static final int[] AutoTextView = {
                0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };

        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeWidth_ = 3;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius_ = 6;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int[] CirclePageIndicator = {
                android.R.attr.orientation, android.R.attr.background,
                0x7f010001, 0x7f010007, 0x7f01000e,
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
        };

        public static final int CircleRectangleTextView_crt_strokeWidth = 0;
        public static final int CircleRectangleTextView_crt_strokeColor = 1;
        public static final int CircleRectangleTextView_crt_solidColor = 2;
        public static final int[] CircleRectangleTextView = {
                0x7f010013, 0x7f010014, 0x7f010015
        };

        public static final int CmbEditText_KeyBoardType = 0;
        public static final int CmbEditText_Length = 1;
        public static final int CmbEditText_isPassword = 2;
        public static final int[] CmbEditText = {
                0x7f010016, 0x7f010017, 0x7f010018
        };

        public static final int CustomerSerivceCommonItem_contentText = 0;
        public static final int CustomerSerivceCommonItem_iconDrawable = 1;
        public static final int CustomerSerivceCommonItem_hasDividingLine = 2;
        public static final int[] CustomerSerivceCommonItem = {
                0x7f010019, 0x7f01001a, 0x7f01001b
        };

        public static final int DatepickTabView_fstTitle = 0;
        public static final int DatepickTabView_sndTitle = 1;
        public static final int[] DatepickTabView = {
                0x7f01001c, 0x7f01001d
        };

        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int[] DragSortListView = {
                0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
                0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
                0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
                0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
                0x7f01002e, 0x7f01002f
        };

        public static final int DragTopLayout_dtlCollapseOffset = 0;
        public static final int DragTopLayout_dtlOverDrag = 1;
        public static final int DragTopLayout_dtlOpen = 2;
        public static final int DragTopLayout_dtlTopView = 3;
        public static final int DragTopLayout_dtlDragContentView = 4;
        public static final int DragTopLayout_dtlCaptureTop = 5;
        public static final int[] DragTopLayout = {
                0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035
        };

        public static final int Elong_Switch_Style_swi_switchStyle = 0;
        public static final int[] Elong_Switch_Style = {
                0x7f01003e
        };

        public static final int ElongSwitch_swi_thumb = 0;
        public static final int ElongSwitch_swi_track = 1;
        public static final int ElongSwitch_swi_textOn = 2;
        public static final int ElongSwitch_swi_textOff = 3;
        public static final int ElongSwitch_swi_thumbTextPadding = 4;
        public static final int ElongSwitch_swi_switchTextAppearance = 5;
        public static final int ElongSwitch_swi_switchMinWidth = 6;
        public static final int ElongSwitch_swi_switchPadding = 7;
        public static final int[] ElongSwitch = {
                0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039,
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };

        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_type = 1;
        public static final int[] RoundImageView = {
                0x7f010000, 0x7f010008
        };

        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_progressTextColor = 3;
        public static final int RoundProgressBar_progressTextSize = 4;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_style = 7;
        public static final int[] RoundProgressBar = {
                0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
                0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069
        };


        public static final int view_headerView = 0;
        public static final int view_zoomView = 1;
        public static final int[] view = {
                0x7f0100a2, 0x7f0100a3
        };

        public static final int TasksCompletedView_circleColor = 2;
        public static final int TasksCompletedView_radius = 0;
        public static final int TasksCompletedView_strokeWidth = 1;
        public static final int TasksCompletedView_ringColor = 3;
        public static final int[] TasksCompletedView = {
                0x7f010087,
                0x7f010088,
                0x7f010089,
                0x7f01008a
        };

        public static final int SaundProgressBar_progressIndicator = 0x00000000;
        public static final int SaundProgressBar_textSize = 0x00000001;
        public static final int SaundProgressBar_textColor = 0x00000002;
        public static final int SaundProgressBar_textStyle = 0x00000003;
        public static final int SaundProgressBar_textAlign = 0x00000004;
        public static final int SaundProgressBar_offset = 0x00000005;
        public static final int[] SaundProgressBar = {
                0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
                0x7f01007b
        };

        public static final int IntValueEditor_layoutDescend = 0x00000000;
        public static final int IntValueEditor_layoutBody = 0x00000001;
        public static final int IntValueEditor_layoutAscend = 0x00000002;
        public static final int IntValueEditor_defaultValue = 0x00000003;
        public static final int IntValueEditor_minValue = 0x00000004;
        public static final int IntValueEditor_maxValue = 0x00000005;
        public static final int IntValueEditor_stepValue = 0x00000006;
        public static final int IntValueEditor_editable = 0x00000007;
        public static final int[] IntValueEditor = {
                0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
                0x7f010051, 0x7f010052, 0x7f010053
        };

        public static final int NumberPicker_android_orientation = 0;
        public static final int NumberPicker_android_fadingEdgeLength = 1;
        public static final int NumberPicker_android_minWidth = 4;
        public static final int NumberPicker_android_maxWidth = 2;
        public static final int NumberPicker_android_maxHeight = 3;
        public static final int NumberPicker_android_minHeight = 5;
        public static final int NumberPicker_solidColor = 6;
        public static final int NumberPicker_flingable = 7;
        public static final int NumberPicker_selectionDivider = 8;
        public static final int NumberPicker_selectionDividerHeight = 9;
        public static final int[] NumberPicker = {
                android.R.attr.orientation,
                android.R.attr.fadingEdgeLength,
                android.R.attr.maxWidth,
                android.R.attr.maxHeight,
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059
        };

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] ViewPagerIndicator = {
                0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0,
                0x7f0100a1
        };

        public static final int UserPersonalCenterItemView_mThemeInfoText = 0;
        public static final int UserPersonalCenterItemView_mThemeNumText = 1;
        public static final int UserPersonalCenterItemView_mThemeDescText = 2;
        public static final int UserPersonalCenterItemView_mHasThemeLine = 3;
        public static final int UserPersonalCenterItemView_mHasThemeNum = 4;
        public static final int UserPersonalCenterItemView_mThemeIconDrawable = 5;
        public static final int[] UserPersonalCenterItemView = {
                0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097,
                0x7f010098
        };

        public static final int UserPersonalCenterOrderItemView_mThemeOrderContentText = 0;
        public static final int UserPersonalCenterOrderItemView_mHasOrderNum = 1;
        public static final int UserPersonalCenterOrderItemView_mOrderIconDrawable = 2;
        public static final int[] UserPersonalCenterOrderItemView = {
                0x7f010099, 0x7f01009a, 0x7f01009b
        };

        public static final int RailwayCustomer_optionName = 0;
        public static final int RailwayCustomer_optionContent = 1;
        public static final int RailwayCustomer_optionHint = 2;
        public static final int RailwayCustomer_optionIcon = 3;
        public static final int[] RailwayCustomer = {
                0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061
        };

        public static final int HomeBigModuleView_home_big_module_view_icon = 0;
        public static final int HomeBigModuleView_home_big_module_view_title = 1;
        public static final int HomeBigModuleView_home_big_module_view_content = 2;
        public static final int HomeBigModuleView_home_big_module_view_detail = 3;
        public static final int[] HomeBigModuleView = {
                0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049
        };

        public static final int HomeSmallModuleView_home_small_module_view_icon = 0;
        public static final int HomeSmallModuleView_home_small_module_view_title = 1;
        public static final int[] HomeSmallModuleView = {
                0x7f01004a, 0x7f01004b
        };

        public static final int PaymentDefineSwitch_payment_switch_default_attr = 0;
        public static final int PaymentDefineSwitch_payment_thumb = 1;
        public static final int PaymentDefineSwitch_payment_track = 2;
        public static final int PaymentDefineSwitch_payment_padding = 3;
        public static final int[] PaymentDefineSwitch = {
                0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d
        };
    }
}
