package com.dp.android.elong;

public final class R {

	public static final class drawable {

		public static final int app_start_1 = 0x7f020002;

		public static final int app_start_2 = 0x7f020003;

		public static final int bgd_relatly_line = 0x7f020011;

		public static final int btn_common_blue_bg = 0x7f020023;

		public static final int custom_edit_phone_by_call = 0x7f020055;

		public static final int custom_fly = 0x7f020056;

		public static final int custom_hotel = 0x7f020057;

		public static final int custom_internl = 0x7f020058;

		public static final int custom_tuan = 0x7f020059;

		public static final int customer_service_global_hotel = 0x7f02005a;

		public static final int default_error = 0x7f020061;

		public static final int discovery_hotel_bg = 0x7f02006a;

		public static final int discovery_hotel_webview_has_collect = 0x7f02006b;

		public static final int discovery_hotel_webview_no_collect = 0x7f02006c;

		public static final int edit_edit_phone_in_app = 0x7f02006e;

		public static final int elongshare_icon_copy = 0x7f020075;

		public static final int elongshare_icon_qq = 0x7f020076;

		public static final int elongshare_icon_sms = 0x7f020077;

		public static final int elongshare_icon_weixin = 0x7f020078;

		public static final int elongshare_icon_weixinfriendzone = 0x7f020079;

		public static final int elongtip0 = 0x7f02007b;

		public static final int hotel_list_hearbar_clear_icon = 0x7f0200c6;

		public static final int hotel_photo_selsected_big = 0x7f0200d3;

		public static final int hotel_photo_unselsected_big = 0x7f0200d4;

		public static final int ic_action_map = 0x7f0200d9;

		public static final int icon_addpic_unfocused = 0x7f0200e3;

		public static final int icon_data_select = 0x7f0200e7;

		public static final int icon_delete = 0x7f0200e8;

		public static final int icon_email = 0x7f0200e9;

		public static final int icon_hotel = 0x7f0200eb;

		public static final int icon_sms = 0x7f0200f1;

		public static final int icon_trans = 0x7f0200f3;

		public static final int icon_travel = 0x7f0200f4;

		public static final int icon_weibo = 0x7f0200f6;

		public static final int icon_weixin = 0x7f0200f7;

		public static final int icon_weixinfriendzone = 0x7f0200f8;

		public static final int loading_elongbaby = 0x7f0200fe;

		public static final int loading_logo_rectangle = 0x7f020100;

		public static final int loading_logo_square = 0x7f020101;

		public static final int no_hotelpic = 0x7f020128;

		public static final int no_verify_code = 0x7f02012a;

		public static final int payment_counter_emergency_head_switch_normal = 0x7f020192;

		public static final int payment_counter_emergency_head_switch_pressed = 0x7f020193;

		public static final int photo_loading = 0x7f0201cc;

		public static final int pos_h = 0x7f0201ce;

		public static final int pos_n = 0x7f0201cf;

		public static final int pricefilter_flip = 0x7f0201d0;

		public static final int pricefilter_flip_pressed = 0x7f0201d1;

		public static final int pulldown_arrow_down = 0x7f0201e6;

		public static final int push = 0x7f0201e7;

		public static final int reapal_pay_wait = 0x7f02021b;

		public static final int reapal_popwindow_close = 0x7f02021c;

		public static final int reapal_protype = 0x7f02021d;

		public static final int reapal_selected_bind = 0x7f02021e;

		public static final int reapal_step_one = 0x7f02021f;

		public static final int reapal_step_two = 0x7f020220;

		public static final int reapal_voice_n = 0x7f020221;

		public static final int reapal_voice_y = 0x7f020222;

		public static final int refresh_button_normal = 0x7f02022b;

		public static final int refresh_button_yellow = 0x7f02022c;

		public static final int scan = 0x7f02022d;

		public static final int scan_blue_line = 0x7f02022e;

		public static final int scan_ico_flash = 0x7f02022f;

		public static final int scan_ico_help = 0x7f020230;

		public static final int scrollbar_bg = 0x7f020231;

		public static final int select_item_brand = 0x7f02023a;

		public static final int select_item_business = 0x7f02023b;

		public static final int select_item_city = 0x7f02023c;

		public static final int select_item_district = 0x7f02023d;

		public static final int select_item_group = 0x7f02023e;

		public static final int select_item_hospital = 0x7f02023f;

		public static final int select_item_hotel = 0x7f020240;

		public static final int select_item_poi = 0x7f020241;

		public static final int select_item_scenic = 0x7f020242;

		public static final int select_item_school = 0x7f020243;

		public static final int select_item_spots = 0x7f020244;

		public static final int select_item_station = 0x7f020245;

		public static final int select_item_subway = 0x7f020246;

		public static final int selector_iv_check = 0x7f020247;

		public static final int selector_withdraw_pop_item = 0x7f020248;

		public static final int share_selector = 0x7f02024e;

		public static final int shape_city_keyword_edittext_bg = 0x7f020249;

		public static final int shape_count_donw_time = 0x7f02024b;

		public static final int shape_red_rect = 0x7f02024d;

		public static final int shared_icon = 0x7f02024f;

		public static final int small_loading = 0x7f020250;

		public static final int small_loading_center = 0x7f020251;

		public static final int snow_earth = 0x7f020252;

		public static final int snow_earth_tree = 0x7f020253;

		public static final int snow_hill = 0x7f020254;

		public static final int snow_house = 0x7f020255;

		public static final int snow_man = 0x7f020256;

		public static final int snow_shine = 0x7f020257;

		public static final int snow_start_christmas = 0x7f020258;

		public static final int snowcolored = 0x7f020259;

		public static final int snowdriftdown = 0x7f02025a;

		public static final int snowdriftup = 0x7f02025b;

		public static final int snowflower = 0x7f02025c;

		public static final int snowgift = 0x7f02025d;

		public static final int snowsnatagroup = 0x7f02025e;

		public static final int split_line = 0x7f020260;

		public static final int suprise = 0x7f020261;

		public static final int tabhome_dialog_bottom_shape = 0x7f020262;

		public static final int tabhome_dialog_button_shape = 0x7f020263;

		public static final int tabhome_dialog_close = 0x7f020264;

		public static final int tabhome_dialog_moon = 0x7f020265;

		public static final int tabhome_dialog_rocket = 0x7f020266;

		public static final int tabhome_dialog_shadow = 0x7f020267;

		public static final int tabhome_dialog_top_shape = 0x7f020268;

		public static final int tencent_weixin = 0x7f020269;

		public static final int tencent_weixin_friend = 0x7f02026a;

		public static final int text_indicator = 0x7f02026b;

		public static final int text_view_bg = 0x7f02026c;

		public static final int top_bar_bg = 0x7f020270;

		public static final int update_icon = 0x7f020271;

		public static final int vupbook_button_bg_selecter = 0x7f020272;

		public static final int webview404 = 0x7f020273;

		public static final int webview_progressbar = 0x7f020274;

		public static final int webview_refresh = 0x7f020275;

		public static final int webviewcustomer = 0x7f020276;

		public static final int xc_home = 0x7f020277;

		public static final int xc_order = 0x7f020278;

		public static final int xc_refresh = 0x7f020279;

		public static final int xialakuang_bg = 0x7f02027a;

	}

	public static final class dimen {

		public static final int add_channel_item_height = 0x7f090000;

		public static final int add_channel_item_state_margin_left = 0x7f090001;

		public static final int car_tip_margin_top = 0x7f090002;

		public static final int circletimer_circle_size = 0x7f090003;

		public static final int circletimer_dot_size = 0x7f090004;

		public static final int circletimer_marker_size = 0x7f090005;

		public static final int cmbkb_key_height = 0x7f090006;

		public static final int cmbkb_key_height_qwerty = 0x7f090007;

		public static final int common_head_height = 0x7f090008;

		public static final int dimens_10_dp = 0x7f090009;

		public static final int dimens_11_sp = 0x7f09000a;

		public static final int dimens_12_dp = 0x7f09000b;

		public static final int dimens_12_sp = 0x7f09000c;

		public static final int dimens_13_sp = 0x7f09000d;

		public static final int dimens_14_dp = 0x7f09000e;

		public static final int dimens_14_sp = 0x7f09000f;

		public static final int dimens_15_dp = 0x7f090010;

		public static final int dimens_15_sp = 0x7f090011;

		public static final int dimens_16_dp = 0x7f090012;

		public static final int dimens_16_sp = 0x7f090013;

		public static final int dimens_17_dp = 0x7f090014;

		public static final int dimens_17_sp = 0x7f090015;

		public static final int dimens_18_dp = 0x7f090016;

		public static final int dimens_1_px = 0x7f090017;

		public static final int dimens_20_dp = 0x7f090018;

		public static final int dimens_24_dp = 0x7f090019;

		public static final int dimens_250_dp = 0x7f09001a;

		public static final int dimens_30_dp = 0x7f09001b;

		public static final int dimens_30_sp = 0x7f09001c;

		public static final int dimens_32_dp = 0x7f09001d;

		public static final int dimens_35_dp = 0x7f09001e;

		public static final int dimens_3_dp = 0x7f09001f;

		public static final int dimens_40_dp = 0x7f090020;

		public static final int dimens_44_dp = 0x7f090021;

		public static final int dimens_48_dp = 0x7f090022;

		public static final int dimens_4_dp = 0x7f090023;

		public static final int dimens_50_dp = 0x7f090024;

		public static final int dimens_5_dp = 0x7f090025;

		public static final int dimens_60_dp = 0x7f090026;

		public static final int dimens_6_dp = 0x7f090027;

		public static final int dimens_8_dp = 0x7f090028;

		public static final int diments_16_sp = 0x7f090029;

		public static final int diments_18_dp = 0x7f09002a;

		public static final int diments_30_dp = 0x7f09002b;

		public static final int diments_70_dp = 0x7f09002c;

		public static final int diments_80_dp = 0x7f09002d;

		public static final int dot_margin = 0x7f09002e;

		public static final int folder_cover_size = 0x7f090030;

		public static final int payment_common_head_height = 0x7f090031;

		public static final int reapal_commom_height = 0x7f090032;

		public static final int reapal_common_divider_height = 0x7f090033;

		public static final int reapal_common_list_height = 0x7f090034;

		public static final int reapal_common_margin_top = 0x7f090035;

		public static final int reapal_common_margin_top_narrow = 0x7f090036;

		public static final int reapal_common_margin_top_narrow_double = 0x7f090037;

		public static final int reapal_common_title_height = 0x7f090038;

		public static final int reapal_common_title_size = 0x7f090039;

		public static final int reapal_horizontal_margin = 0x7f09003a;

		public static final int reapal_horizontal_margin_checkbox = 0x7f09003b;

		public static final int reapal_pay_result_big_size = 0x7f09003c;

		public static final int reapal_pay_result_content_top = 0x7f09003d;

		public static final int reapal_pay_result_margin_top = 0x7f09003e;

		public static final int reapal_pay_result_size = 0x7f09003f;

		public static final int reapal_pay_result_spacing = 0x7f090040;

		public static final int reapal_pay_result_text = 0x7f090041;

		public static final int reapal_text_size_14 = 0x7f090042;

		public static final int reapal_text_size_bank_name = 0x7f090043;

		public static final int reapal_vertical_margin = 0x7f090044;

		public static final int space_size = 0x7f090045;

		public static final int time_remain_margin_top = 0x7f090046;

	}

	public static final class color {

		public static final int background_new = 0x7f080000;

		public static final int black = 0x7f080001;

		public static final int btn_common_blue_pressed = 0x7f080002;

		public static final int calendar_datecell_text = 0x7f0800b8;

		public static final int circle_gray = 0x7f080003;

		public static final int city_tab_text_selecter = 0x7f0800b9;

		public static final int cmbkb_black = 0x7f080004;

		public static final int cmbkb_blue = 0x7f080005;

		public static final int cmbkb_category_divider_color = 0x7f080006;

		public static final int cmbkb_category_list_bg = 0x7f080007;

		public static final int cmbkb_category_name_gray = 0x7f080008;

		public static final int cmbkb_category_text_color = 0x7f080009;

		public static final int cmbkb_category_vertival_line = 0x7f08000a;

		public static final int cmbkb_choose_text_color = 0x7f08000b;

		public static final int cmbkb_contents_text = 0x7f08000c;

		public static final int cmbkb_crimson = 0x7f08000d;

		public static final int cmbkb_dark_red = 0x7f08000e;

		public static final int cmbkb_encode_view = 0x7f08000f;

		public static final int cmbkb_font_gray = 0x7f080010;

		public static final int cmbkb_font_red = 0x7f080011;

		public static final int cmbkb_gray = 0x7f080012;

		public static final int cmbkb_help_button_view = 0x7f080013;

		public static final int cmbkb_help_view = 0x7f080014;

		public static final int cmbkb_light_gray = 0x7f080015;

		public static final int cmbkb_lightblack = 0x7f080016;

		public static final int cmbkb_limit_buy_border_bg = 0x7f080017;

		public static final int cmbkb_limit_buy_green = 0x7f080018;

		public static final int cmbkb_limit_buy_text_bg = 0x7f080019;

		public static final int cmbkb_limit_buy_title_bg = 0x7f08001a;

		public static final int cmbkb_limit_buy_title_border_bg = 0x7f08001b;

		public static final int cmbkb_orange_line = 0x7f08001c;

		public static final int cmbkb_possible_result_points = 0x7f08001d;

		public static final int cmbkb_product_even_row = 0x7f08001e;

		public static final int cmbkb_product_odd_row = 0x7f08001f;

		public static final int cmbkb_product_options_active = 0x7f080020;

		public static final int cmbkb_product_options_passive = 0x7f080021;

		public static final int cmbkb_red = 0x7f080022;

		public static final int cmbkb_result_image_border = 0x7f080023;

		public static final int cmbkb_result_minor_text = 0x7f080024;

		public static final int cmbkb_result_points = 0x7f080025;

		public static final int cmbkb_result_text = 0x7f080026;

		public static final int cmbkb_result_view = 0x7f080027;

		public static final int cmbkb_sbc_header_text = 0x7f080028;

		public static final int cmbkb_sbc_header_view = 0x7f080029;

		public static final int cmbkb_sbc_layout_view = 0x7f08002a;

		public static final int cmbkb_sbc_list_item = 0x7f08002b;

		public static final int cmbkb_sbc_page_number_text = 0x7f08002c;

		public static final int cmbkb_sbc_snippet_text = 0x7f08002d;

		public static final int cmbkb_share_text = 0x7f08002e;

		public static final int cmbkb_status_text = 0x7f08002f;

		public static final int cmbkb_status_view = 0x7f080030;

		public static final int cmbkb_transparent = 0x7f080031;

		public static final int cmbkb_unchoose_text_color = 0x7f080032;

		public static final int cmbkb_viewfinder_frame = 0x7f080033;

		public static final int cmbkb_viewfinder_laser = 0x7f080034;

		public static final int cmbkb_viewfinder_mask = 0x7f080035;

		public static final int cmbkb_white = 0x7f080036;

		public static final int color_000000 = 0x7f080037;

		public static final int color_333333 = 0x7f080038;

		public static final int color_4499ff = 0x7f080039;

		public static final int color_555555 = 0x7f08003a;

		public static final int color_78AAF9 = 0x7f08003b;

		public static final int color_888888 = 0x7f08003c;

		public static final int color_99000000 = 0x7f08003d;

		public static final int color_E0E0E0 = 0x7f08003e;

		public static final int color_F4F4F4 = 0x7f08003f;

		public static final int color_FF5555 = 0x7f080040;

		public static final int color_FF724C = 0x7f080041;

		public static final int color_album_description = 0x7f080042;

		public static final int color_b2b2b2 = 0x7f080043;

		public static final int color_cccccc = 0x7f080044;

		public static final int color_confirm_text = 0x7f080045;

		public static final int color_e0e0e0 = 0x7f080046;

		public static final int color_e1f0fa = 0x7f080047;

		public static final int color_f4f4f4 = 0x7f080048;

		public static final int color_ffe7e7 = 0x7f080049;

		public static final int color_text_register = 0x7f08004a;

		public static final int common_black = 0x7f08004b;

		public static final int common_blue = 0x7f08004c;

		public static final int common_dark_gray = 0x7f08004d;

		public static final int common_gray = 0x7f08004f;

		public static final int common_gray_888 = 0x7f080050;

		public static final int common_gray_b2 = 0x7f080051;

		public static final int common_gray_light = 0x7f080052;

		public static final int common_headbuttom_textcolor = 0x7f080053;

		public static final int common_light_black = 0x7f080054;

		public static final int common_light_blue = 0x7f080055;

		public static final int common_red = 0x7f080058;

		public static final int common_search_bg = 0x7f080059;

		public static final int common_transparent = 0x7f08005b;

		public static final int common_white = 0x7f08005c;

		public static final int content_solid_color = 0x7f08005d;

		public static final int dark_red = 0x7f08005e;

		public static final int default_text_color = 0x7f0800ba;

		public static final int dynamiccode_back_pressed = 0x7f08005f;

		public static final int eighth_transparent_black = 0x7f080060;

		public static final int flight_background = 0x7f080061;

		public static final int flight_list_block_pressed = 0x7f080062;

		public static final int flight_order_gray_color = 0x7f080063;

		public static final int folder_text_color = 0x7f0800bb;

		public static final int fourth_percent_transparent_black = 0x7f080064;

		public static final int gray = 0x7f080065;

		public static final int gray_white = 0x7f080066;

		public static final int half_transparent_white = 0x7f080067;

		public static final int help_body_content = 0x7f080069;

		public static final int home_center_bg_def = 0x7f08006a;

		public static final int home_center_bg_press = 0x7f08006b;

		public static final int home_tabs_textcolor = 0x7f0800bc;

		public static final int hotel_detail_gray_sp_new = 0x7f08006c;

		public static final int hotel_list_bg = 0x7f08006d;

		public static final int hotel_list_text_blue = 0x7f08006e;

		public static final int hotel_order_success_text_gray = 0x7f08006f;

		public static final int item_search_bg_def = 0x7f080070;

		public static final int listblack = 0x7f080071;

		public static final int modify_phoneno_text_blue = 0x7f080072;

		public static final int myelong_tablist_pressed = 0x7f080073;

		public static final int new_item_text_color = 0x7f080074;

		public static final int payment_add_new_bankcard_info_color = 0x7f080075;

		public static final int payment_add_new_bankcard_support_color = 0x7f080076;

		public static final int payment_add_new_bankcard_txt_color = 0x7f080077;

		public static final int payment_alert_dialog_botton_text_selecter = 0x7f0800bd;

		public static final int payment_banktype_hint_color = 0x7f080078;

		public static final int payment_black = 0x7f080079;

		public static final int payment_bright_gray = 0x7f08007a;

		public static final int payment_buttom_text_selecter_red = 0x7f0800be;

		public static final int payment_calendar_datecell_text = 0x7f0800bf;

		public static final int payment_common_black = 0x7f08007b;

		public static final int payment_common_blue = 0x7f08007c;

		public static final int payment_common_gray = 0x7f08007d;

		public static final int payment_common_headbuttom_textcolor = 0x7f08007e;

		public static final int payment_common_hint = 0x7f08007f;

		public static final int payment_common_orange = 0x7f080080;

		public static final int payment_common_pink = 0x7f080081;

		public static final int payment_common_red = 0x7f080082;

		public static final int payment_common_transparent = 0x7f080083;

		public static final int payment_common_white = 0x7f080084;

		public static final int payment_creditcard_edit_hint_color = 0x7f080085;

		public static final int payment_dynamiccode_back_pressed = 0x7f080086;

		public static final int payment_flight_background = 0x7f080087;

		public static final int payment_flight_list_block_pressed = 0x7f080088;

		public static final int payment_gray_transparent = 0x7f080089;

		public static final int payment_gray_white = 0x7f08008a;

		public static final int payment_guidance_confirm_blue_color = 0x7f08008b;

		public static final int payment_header_bg_color = 0x7f08008c;

		public static final int payment_header_bg_color_red = 0x7f08008d;

		public static final int payment_line_gray = 0x7f08008e;

		public static final int payment_pay_price_show_color = 0x7f08008f;

		public static final int payment_pay_price_show_color_change = 0x7f080090;

		public static final int payment_quickpay_card_background_color = 0x7f080091;

		public static final int payment_quickpay_card_frame_color = 0x7f080092;

		public static final int payment_quickpay_card_number_color = 0x7f080093;

		public static final int payment_sea_red = 0x7f080094;

		public static final int payment_title_back_pressed = 0x7f080095;

		public static final int payment_transparent = 0x7f080096;

		public static final int payment_white = 0x7f080097;

		public static final int possible_result_points = 0x7f080098;

		public static final int price = 0x7f080099;

		public static final int reapal_btn_msg_unclick = 0x7f08009a;

		public static final int reapal_btn_text_next = 0x7f08009b;

		public static final int reapal_common_button_color = 0x7f08009c;

		public static final int reapal_common_button_unenabled = 0x7f08009d;

		public static final int reapal_common_divider_color = 0x7f08009e;

		public static final int reapal_common_hint = 0x7f08009f;

		public static final int reapal_common_layout_bg = 0x7f0800a0;

		public static final int reapal_common_text = 0x7f0800a1;

		public static final int reapal_common_theme = 0x7f0800a2;

		public static final int reapal_common_title_bg = 0x7f0800a3;

		public static final int reapal_empty_bind_card_color = 0x7f0800a4;

		public static final int reapal_failed_color = 0x7f0800a5;

		public static final int reapal_livenesstip_color = 0x7f0800a6;

		public static final int reapal_preferential_text = 0x7f0800a7;

		public static final int reapal_success_color = 0x7f0800a8;

		public static final int red = 0x7f0800a9;

		public static final int repal_color_frame = 0x7f0800aa;

		public static final int result_view = 0x7f0800ab;

		public static final int sea_red = 0x7f0800ac;

		public static final int seventy_percent_transparent_white = 0x7f0800ad;

		public static final int sixty_percent_transparent_black = 0x7f0800ae;

		public static final int tab_list_choose_selector = 0x7f0800c1;

		public static final int taxi_notice_text = 0x7f0800b0;

		public static final int title_back_pressed = 0x7f0800b1;

		public static final int title_bg = 0x7f0800b2;

		public static final int transparent = 0x7f0800b3;

		public static final int twenty_percent_transparent_white = 0x7f0800b4;

		public static final int viewfinder_mask = 0x7f0800b5;

		public static final int vupbook_button_text_selector = 0x7f0800c2;

		public static final int white = 0x7f0800b6;

	}

}
