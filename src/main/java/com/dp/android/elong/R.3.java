package com.dp.android.elong;

public final class R {
	public static final class string {
		public static final int activity_clip_square_image_title = 2131492864;

		public static final int add_address = 2131492865;

		public static final int android_checkinfeedbackurl = 2131492866;

		public static final int android_daoliuurl = 2131492867;

		public static final int apk_download_error = 2131492868;

		public static final int app_name = 2131492869;

		public static final int app_update = 2131492870;

		public static final int app_update_newestversion = 2131492871;

		public static final int area_from_title = 2131492872;

		public static final int authorize_web_login = 2131492875;

		public static final int button_ok = 2131492887;

		public static final int cancel = 2131492888;

		public static final int cash_account_auth_code_send = 2131492893;

		public static final int change_password = 2131492894;

		public static final int check_in_feed = 2131492895;

		public static final int city_select_common_header = 2131492898;

		public static final int citysug_no_result = 2131492900;

		public static final int complaint_comfirm_cancel_no = 2131492911;

		public static final int complaint_comfirm_cancel_yes = 2131492912;

		public static final int confirm = 2131492913;

		public static final int confirm_pay = 2131492914;

		public static final int continue_ = 2131492916;

		public static final int customer_state2 = 2131492917;

		public static final int date_uncheck = 2131492918;

		public static final int debug_server = 2131492919;

		public static final int delete_warning = 2131492922;

		public static final int deny_permission_camera = 2131492923;

		public static final int deny_permission_storage = 2131492924;

		public static final int dial = 2131492925;

		public static final int dialog_cancel = 2131492926;

		public static final int dialog_confirm = 2131492927;

		public static final int dialog_title_default = 2131492928;

		public static final int diff_warning = 2131492929;

		public static final int edit = 2131492933;

		public static final int errcode_cancel = 2131492936;

		public static final int errcode_deny = 2131492937;

		public static final int errcode_success = 2131492938;

		public static final int errcode_unknown = 2131492939;

		public static final int exit_note = 2131492940;

		public static final int finish = 2131492944;

		public static final int folder_all = 2131492947;

		public static final int get_checkcode_failed = 2131492948;

		public static final int go_on = 2131492950;

		public static final int go_on_dial_message = 2131492951;

		public static final int gonglue_info = 2131492952;

		public static final int gonglue_title = 2131492953;

		public static final int goon_fillin = 2131492954;

		public static final int goto_register = 2131492955;

		public static final int groupon_product_overdue = 2131492957;

		public static final int hangban = 2131492958;

		public static final int hangban_info = 2131492959;

		public static final int hotel_city_select_hit = 2131492962;

		public static final int hotel_city_select_mixsug = 2131492963;

		public static final int hotel_global_city_select_hit = 2131492964;

		public static final int hotel_search_midnight_tips = 2131492966;

		public static final int hotelfaverite_no_results = 2131492967;

		public static final int huilv = 2131492968;

		public static final int huilv_info = 2131492969;

		public static final int input_verify_code = 2131492973;

		public static final int last_update_time = 2131492974;

		public static final int lengthlimit_warning = 2131492978;

		public static final int limitwords = 2131492979;

		public static final int loadingDynamicTips10 = 2131492981;

		public static final int location_fail_tip = 2131492983;

		public static final int login_account_warning = 2131492987;

		public static final int login_by_international_mobile_title = 2131492988;

		public static final int login_dynamic_checkcode_warning = 2131492989;

		public static final int login_dynamic_code_hint = 2131492990;

		public static final int login_dynamic_get_code = 2131492991;

		public static final int login_dynamic_phone_warning = 2131492992;

		public static final int login_dynamic_reget_code = 2131492993;

		public static final int login_forgetpassword_code_empty_tip = 2131492994;

		public static final int login_forgetpassword_code_length_tip = 2131492996;

		public static final int login_forgetpassword_modify_success = 2131492997;

		public static final int login_forgetpassword_new_pwd_empty_tip = 2131492998;

		public static final int login_forgetpassword_phone_code_empty_tip = 2131493000;

		public static final int login_forgetpassword_phone_code_length_tip = 2131493002;

		public static final int login_forgetpassword_phone_empty_tip = 2131493003;

		public static final int login_forgetpassword_phone_useless_tip = 2131493004;

		public static final int login_international_warning = 2131493006;

		public static final int login_modify_phoneno_success_hint = 2131493007;

		public static final int login_phone_hint = 2131493008;

		public static final int login_pwd_warning = 2131493009;

		public static final int login_vupbook_toast = 2131493013;

		public static final int loginregister_password_hint = 2131493014;

		public static final int lvxingqingdan = 2131493018;

		public static final int lvxingqingdan_info = 2131493019;

		public static final int message_center_title = 2131493020;

		public static final int message_content_title = 2131493021;

		public static final int min_length_warning = 2131493023;

		public static final int modify_phone_no_by_call_info = 2131493024;

		public static final int modify_phoneno_title = 2131493026;

		public static final int msg_amount_limit = 2131493027;

		public static final int msg_camera_framework_bug = 2131493028;

		public static final int msg_no_camera = 2131493029;

		public static final int msgboxlist = 2131493030;

		public static final int my_packet = 2131493033;

		public static final int name_warning_addcreditcard = 2131493038;

		public static final int net_error_message = 2131493039;

		public static final int neterrortip = 2131493040;

		public static final int network_error = 2131493041;

		public static final int network_setting = 2131493042;

		public static final int network_timeout_prompt = 2131493043;

		public static final int network_unavailable = 2131493044;

		public static final int network_unavailable_prompt = 2131493045;

		public static final int news = 2131493047;

		public static final int no = 2131493048;

		public static final int nonempty_warning = 2131493050;

		public static final int nonselect_warning = 2131493051;

		public static final int np_number_picker_increment_scroll_action = 2131493055;

		public static final int np_number_picker_increment_scroll_mode = 2131493056;

		public static final int ok = 2131493057;

		public static final int order_is_exception = 2131493058;

		public static final int order_manage = 2131493065;

		public static final int password_error_character = 2131493066;

		public static final int password_error_email = 2131493067;

		public static final int password_error_length = 2131493068;

		public static final int password_error_null = 2131493069;

		public static final int password_error_phone = 2131493070;

		public static final int payment_rci_province_empty = 2131493317;

		public static final int payment_rci_province_hint = 2131493318;

		public static final int payment_rci_province_illegal = 2131493319;

		public static final int payment_rci_province_tip = 2131493320;

		public static final int payment_rci_registdate_empty = 2131493321;

		public static final int payment_rci_registdate_hint = 2131493322;

		public static final int payment_rci_registdate_tip = 2131493323;

		public static final int payment_rci_support_foreigncard = 2131493324;

		public static final int payment_reget_identifying_code = 2131493325;

		public static final int payment_same_card_eror = 2131493326;

		public static final int payment_select_paper_type = 2131493327;

		public static final int payment_select_paymethod_type = 2131493328;

		public static final int payment_select_quickpay_card = 2131493329;

		public static final int payment_server_link_error = 2131493330;

		public static final int payment_still_need_pay = 2131493331;

		public static final int payment_still_need_pay_pro = 2131493332;

		public static final int payment_support_bankcard = 2131493333;

		public static final int payment_tel_null = 2131493334;

		public static final int payment_tel_warning = 2131493335;

		public static final int payment_tip = 2131493336;

		public static final int payment_try_get_paymethod = 2131493337;

		public static final int payment_try_get_trade_token = 2131493338;

		public static final int payment_unknow_error = 2131493339;

		public static final int payment_unknown_error = 2131493340;

		public static final int payment_use_new_card_pay = 2131493341;

		public static final int payment_validate_ca_password_error = 2131493342;

		public static final int payment_validity_expired = 2131493343;

		public static final int payment_verify_code = 2131493344;

		public static final int payment_view_order = 2131493345;

		public static final int payment_vup_commit = 2131493346;

		public static final int payment_weinxin_share_pay_description = 2131493347;

		public static final int payment_weinxin_share_pay_result_cancel = 2131493348;

		public static final int payment_weinxin_share_pay_result_fail = 2131493349;

		public static final int payment_weinxin_share_pay_result_success = 2131493350;

		public static final int payment_weinxin_share_pay_title = 2131493351;

		public static final int payment_weixin_install_warning = 2131493352;

		public static final int payment_weixin_version_warning = 2131493353;

		public static final int payment_yes = 2131493354;

		public static final int personal_center_my_cash_detail_all = 2131493356;

		public static final int personal_center_my_cash_detail_expenses = 2131493357;

		public static final int personal_center_my_cash_detail_income = 2131493358;

		public static final int personal_feedback_hotel = 2131493359;

		public static final int personal_feedback_hotel_nodata = 2131493360;

		public static final int personal_feedback_hotel_null = 2131493361;

		public static final int planet_prompt_log = 2131493362;

		public static final int please_chanage_for_orderdetail = 2131493363;

		public static final int please_chanage_for_pay = 2131493364;

		public static final int please_login_for_orderdetail = 2131493365;

		public static final int please_login_for_pay = 2131493366;

		public static final int plugin_start_error = 2131493367;

		public static final int prepay_total_money2 = 2131493368;

		public static final int preview = 2131493369;

		public static final int price = 2131493370;

		public static final int priceStar = 2131493371;

		public static final int price_pattern = 2131493372;

		public static final int price_pattern_str = 2131493373;

		public static final int price_symbol = 2131493374;

		public static final int protocol_agree = 2131493375;

		public static final int pull_down = 2131493376;

		public static final int qrcode_illegal = 2131493377;

		public static final int qrcode_invalidate = 2131493378;

		public static final int rangelimit_warning = 2131493379;

		public static final int reapal_addcard_tip = 2131493380;

		public static final int reapal_avoid_light = 2131493381;

		public static final int reapal_bankname = 2131493382;

		public static final int reapal_cancel = 2131493383;

		public static final int reapal_card_get_failed = 2131493384;

		public static final int reapal_choosebankcard = 2131493385;

		public static final int reapal_code_10101_tip = 2131493386;

		public static final int reapal_code_10103_tip = 2131493387;

		public static final int reapal_code_10104_tip = 2131493388;

		public static final int reapal_debetcard = 2131493389;

		public static final int reapal_dialog_tip = 2131493390;

		public static final int reapal_empty_bind_card_str = 2131493391;

		public static final int reapal_ensure = 2131493392;

		public static final int reapal_expdate = 2131493393;

		public static final int reapal_face_failedthree = 2131493394;

		public static final int reapal_face_verify_failed = 2131493395;

		public static final int reapal_fast_more = 2131493396;

		public static final int reapal_fee = 2131493397;

		public static final int reapal_fufee = 2131493398;

		public static final int reapal_grant_failed = 2131493399;

		public static final int reapal_hint_bindcard = 2131493400;

		public static final int reapal_hint_card = 2131493401;

		public static final int reapal_hint_expdate = 2131493402;

		public static final int reapal_hint_idcard = 2131493403;

		public static final int reapal_hint_msgcode = 2131493404;

		public static final int reapal_hint_phone = 2131493405;

		public static final int reapal_hint_securitycode = 2131493406;

		public static final int reapal_hint_username = 2131493407;

		public static final int reapal_idcardnum = 2131493408;

		public static final int reapal_is_abord_trading = 2131493409;

		public static final int reapal_json_exception = 2131493410;

		public static final int reapal_keep_face_in = 2131493411;

		public static final int reapal_light_black = 2131493412;

		public static final int reapal_light_bright = 2131493413;

		public static final int reapal_liveness_detection_failed_timeout = 2131493414;

		public static final int reapal_merchantname = 2131493415;

		public static final int reapal_msgcode = 2131493416;

		public static final int reapal_msgcode_error = 2131493417;

		public static final int reapal_msgcode_tip = 2131493418;

		public static final int reapal_near_more = 2131493419;

		public static final int reapal_net_error = 2131493420;

		public static final int reapal_next_tip = 2131493421;

		public static final int reapal_novalidframe = 2131493422;

		public static final int reapal_occlusion_eye = 2131493423;

		public static final int reapal_occlusion_mouth = 2131493424;

		public static final int reapal_ok_tradingTips = 2131493425;

		public static final int reapal_pay_failed = 2131493426;

		public static final int reapal_pay_result = 2131493427;

		public static final int reapal_pay_success = 2131493428;

		public static final int reapal_pay_wait = 2131493429;

		public static final int reapal_payconfirm = 2131493430;

		public static final int reapal_payinfo_illegal = 2131493431;

		public static final int reapal_payresult_error = 2131493432;

		public static final int reapal_paytype = 2131493433;

		public static final int reapal_permission_denial = 2131493434;

		public static final int reapal_phonnum = 2131493435;

		public static final int reapal_real_fee = 2131493436;

		public static final int reapal_reapal__preferential_fee = 2131493437;

		public static final int reapal_reobtain = 2131493438;

		public static final int reapal_result_fee = 2131493439;

		public static final int reapal_result_preferential = 2131493440;

		public static final int reapal_result_reason = 2131493441;

		public static final int reapal_result_timesmap = 2131493442;

		public static final int reapal_result_tradeno = 2131493443;

		public static final int reapal_see_face = 2131493444;

		public static final int reapal_system_detect_excpt = 2131493445;

		public static final int reapal_text_support = 2131493446;

		public static final int reapal_timer_down = 2131493447;

		public static final int reapal_title_bc = 2131493448;

		public static final int reapal_title_entry = 2131493449;

		public static final int reapal_title_input = 2131493450;

		public static final int reapal_title_msgcode = 2131493451;

		public static final int reapal_title_pay_result = 2131493452;

		public static final int reapal_title_protocol = 2131493453;

		public static final int reapal_tv_security_code = 2131493454;

		public static final int reapal_unbind_card_str = 2131493455;

		public static final int reapal_usenewcardpay = 2131493456;

		public static final int reapal_username = 2131493457;

		public static final int reapal_vertical_phone = 2131493458;

		public static final int reapal_visacard = 2131493459;

		public static final int reflash_done = 2131493460;

		public static final int reflasing = 2131493461;

		public static final int regetcodeaftertips = 2131493462;

		public static final int register_and_login = 2131493463;

		public static final int register_title = 2131493464;

		public static final int remind_pull = 2131493465;

		public static final int request_permission_storage = 2131493466;

		public static final int sale = 2131493467;

		public static final int same_warning = 2131493468;

		public static final int save = 2131493469;

		public static final int save_to_camera = 2131493470;

		public static final int scan_browser_button = 2131493471;

		public static final int scan_camera = 2131493472;

		public static final int scan_content_illegal_url = 2131493473;

		public static final int scan_content_prompt = 2131493474;

		public static final int scan_content_safe = 2131493475;

		public static final int scan_content_tishi = 2131493476;

		public static final int scan_content_title = 2131493477;

		public static final int scan_help_pre1 = 2131493478;

		public static final int scan_help_pre1_content = 2131493479;

		public static final int scan_help_pre2 = 2131493480;

		public static final int scan_help_pre2_content = 2131493481;

		public static final int scan_help_title = 2131493482;

		public static final int scan_qrcode = 2131493483;

		public static final int scan_title = 2131493484;

		public static final int select_bedtype_tips = 2131493485;

		public static final int send_msg_to_tip = 2131493486;

		public static final int server_error = 2131493487;

		public static final int setting = 2131493488;

		public static final int setting_negative_btn = 2131493489;

		public static final int setting_positive_btn = 2131493490;

		public static final int sort = 2131493491;

		public static final int split_flag = 2131493492;

		public static final int string_goto_h5_button = 2131493493;

		public static final int string_set_deviceid = 2131493494;

		public static final int string_set_rn_dev_off = 2131493495;

		public static final int string_set_rn_dev_on = 2131493496;

		public static final int string_show_log_button = 2131493497;

		public static final int string_virtual_location_button = 2131493498;

		public static final int string_virtual_location_canel = 2131493499;

		public static final int string_virtual_location_lat = 2131493500;

		public static final int string_virtual_location_lon = 2131493501;

		public static final int string_virtual_location_set = 2131493502;

		public static final int tab_home = 2131493503;

		public static final int taxi_car_notice = 2131493504;

		public static final int taxi_info = 2131493505;

		public static final int taxi_input_password_hint = 2131493506;

		public static final int taxi_order_title = 2131493507;

		public static final int taxi_time_paidan_remain = 2131493508;

		public static final int taxi_title = 2131493509;

		public static final int tel = 2131493510;

		public static final int tel_book = 2131493511;

		public static final int tel_phone = 2131493512;

		public static final int teltype_warning = 2131493513;

		public static final int today_lab = 2131493515;

		public static final int tool_info = 2131493517;

		public static final int unknown_error = 2131493518;

		public static final int unregister_hint = 2131493519;

		public static final int update_cancel = 2131493520;

		public static final int update_confirm = 2131493521;

		public static final int update_userinfo_hint = 2131493522;

		public static final int update_userinfo_xiaomi_hint = 2131493523;

		public static final int userinfo_confirm_update_password_hint = 2131493524;

		public static final int userinfo_update_password_hint = 2131493525;

		public static final int userinfo_update_phone_call = 2131493526;

		public static final int userinfo_update_phone_cancel = 2131493527;

		public static final int verify = 2131493528;

		public static final int verify_neterror_dialog_left_button = 2131493529;

		public static final int verify_neterror_dialog_right_button = 2131493530;

		public static final int verify_phone_dialog_left_button = 2131493531;

		public static final int verify_phone_dialog_message = 2131493532;

		public static final int verify_phone_dialog_right_button = 2131493533;

		public static final int verify_phone_dialog_title = 2131493534;

		public static final int version_pattern = 2131493535;

		public static final int vouch_total_money = 2131493536;

		public static final int weixin_bind_header = 2131493537;

		public static final int weixin_code_warning = 2131493538;

		public static final int weixin_install_login_warning = 2131493539;

		public static final int weixin_login_header = 2131493540;

		public static final int weixin_send_bounds_promote = 2131493541;

		public static final int xiaomi_code_warning = 2131493542;

		public static final int xiaomi_login_header = 2131493543;

		public static final int yes = 2131493544;
	}
}
