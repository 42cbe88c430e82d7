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
        public static final int authorize_web_login_cancel=0x7f0c000c;
        public static final int authorize_web_login_confirm=0x7f0c000d;
        public static final int authorize_web_login_confirm_operate=0x7f0c000e;
        public static final int authorize_web_login_tip=0x7f0c000f;
        public static final int bank_card_num_desc=0x7f0c0010;
        public static final int bank_of_card=0x7f0c0011;
        public static final int bottombar_from_0=0x7f0c0012;
        public static final int bottombar_from_150=0x7f0c0013;
        public static final int bottombar_from_300=0x7f0c0014;
        public static final int bottombar_from_500=0x7f0c0015;
        public static final int bottombar_from_nolimit=0x7f0c0016;
        public static final int cancel_order=0x7f0c0019;
        public static final int cancel_popup=0x7f0c001a;
        public static final int cancel_rule=0x7f0c001b;
        public static final int card_no=0x7f0c001c;
        public static final int checkin_time=0x7f0c0020;
        public static final int checkout_time=0x7f0c0021;
        public static final int citysearch_hint6=0x7f0c0023;
        public static final int cmbkb_back=0x7f0c0025;
        public static final int cmbkb_caption=0x7f0c0026;
        public static final int cmbkb_finish=0x7f0c0027;
        public static final int cmbkb_more=0x7f0c0028;
        public static final int cmbkb_please_input=0x7f0c0029;
        public static final int cmbkb_publickey=0x7f0c002a;
        public static final int cmbkb_safe_input=0x7f0c002b;
        public static final int collateral_title=0x7f0c002c;
        public static final int discount=0x7f0c0043;
        public static final int done=0x7f0c0044;
        public static final int entirely=0x7f0c0046;
        public static final int entrance_ticket_ordermanage=0x7f0c0047;
        public static final int field_address=0x7f0c004d;
        public static final int field_postcode=0x7f0c004e;
        public static final int flight_country_ordermanage=0x7f0c0051;
        public static final int flight_global_ordermanage=0x7f0c0052;
        public static final int global_hotel_ordermanage=0x7f0c0055;
        public static final int groupon_order=0x7f0c005c;
        public static final int hotel_ordermanage=0x7f0c0065;
        public static final int identifier=0x7f0c006a;
        public static final int input_check_code=0x7f0c006b;
        public static final int input_current_password=0x7f0c006c;
        public static final int left_pay_time_title=0x7f0c0071;
        public static final int loading=0x7f0c0074;
        public static final int loading_more=0x7f0c0076;
        public static final int login=0x7f0c0079;
        public static final int login_account_hint2=0x7f0c007a;
        public static final int login_forgetpassword_code_hint=0x7f0c0083;
        public static final int login_forgetpassword_password_hint=0x7f0c0087;
        public static final int login_forgetpassword_phone_code_hint=0x7f0c0089;
        public static final int login_forgetpassword_tip=0x7f0c008d;
        public static final int login_register_dynamic_code_hint=0x7f0c0092;
        public static final int login_register_refresh_check_code_hint=0x7f0c0093;
        public static final int login_vupbook=0x7f0c0094;
        public static final int loginregister_phone_hint2=0x7f0c0097;
        public static final int loginregister_phone_hint_code=0x7f0c0098;
        public static final int logout=0x7f0c0099;
        public static final int messagebox_noresults=0x7f0c009e;
        public static final int modify_phoneno_phone_hint=0x7f0c00a1;
        public static final int my_fav_list=0x7f0c00a7;
        public static final int my_fav_order_list=0x7f0c00a8;
        public static final int myelong_bus_order_title=0x7f0c00aa;
        public static final int myelong_register_is_send_msg=0x7f0c00ab;
        public static final int myelong_train_order_title=0x7f0c00ac;
        public static final int name=0x7f0c00ad;
        public static final int new_booking_defult_desc=0x7f0c00b6;
        public static final int nosupport_visacard=0x7f0c00bc;
        public static final int np_number_picker_decrement_button=0x7f0c00bd;
        public static final int np_number_picker_increment_button=0x7f0c00be;
        public static final int payemnt_add_new_bankcard_errmsg=0x7f0c00cf;
        public static final int payemnt_add_new_bankcard_internationalCard=0x7f0c00d0;
        public static final int payemnt_add_new_bankcard_txt_hint=0x7f0c00d1;
        public static final int payment_add_bank=0x7f0c00d2;
        public static final int payment_add_creditcard=0x7f0c00d3;
        public static final int payment_add_creditcard_title_for_xyz=0x7f0c00d4;
        public static final int payment_add_new_bankcard_next_btn=0x7f0c00d5;
        public static final int payment_add_new_bankcard_txt_supportcard=0x7f0c00d6;
        public static final int payment_add_new_bankcard_txt_tag=0x7f0c00d7;
        public static final int payment_add_new_creditcard_title=0x7f0c00d8;
        public static final int payment_add_new_debitcard_title=0x7f0c00d9;
        public static final int payment_add_new_quickpaycark=0x7f0c00da;
        public static final int payment_alidity=0x7f0c00db;
        public static final int payment_alipay_pay=0x7f0c00dc;
        public static final int payment_alipay_status_account_binderror=0x7f0c00dd;
        public static final int payment_alipay_status_account_invalid=0x7f0c00de;
        public static final int payment_alipay_status_account_unbind=0x7f0c00df;
        public static final int payment_alipay_status_dataformate_error=0x7f0c00e0;
        public static final int payment_alipay_status_network_error=0x7f0c00e1;
        public static final int payment_alipay_status_pay_failure=0x7f0c00e2;
        public static final int payment_alipay_status_payment_interrupt=0x7f0c00e3;
        public static final int payment_alipay_status_rebind_account=0x7f0c00e4;
        public static final int payment_alipay_status_success=0x7f0c00e5;
        public static final int payment_alipay_status_system_error=0x7f0c00e6;
        public static final int payment_alipay_status_system_updating=0x7f0c00e7;
        public static final int payment_bank_no=0x7f0c00e8;
        public static final int payment_bank_phone=0x7f0c00e9;
        public static final int payment_booking_banklist_empty=0x7f0c00ea;
        public static final int payment_booking_callbackurl_empty=0x7f0c00eb;
        public static final int payment_booking_parseproduct_error=0x7f0c00ec;
        public static final int payment_booking_payamount_empty=0x7f0c00ed;
        public static final int payment_booking_totalprice=0x7f0c00ee;
        public static final int payment_business_type=0x7f0c00ef;
        public static final int payment_ca_cant_support=0x7f0c00f0;
        public static final int payment_ca_cant_use_curr_creditcard=0x7f0c00f1;
        public static final int payment_ca_cant_use_curr_paymethod=0x7f0c00f2;
        public static final int payment_cancel=0x7f0c00f3;
        public static final int payment_cannot_get_myelong_resetpassword=0x7f0c00f4;
        public static final int payment_cannot_mix_ca_and_alipay=0x7f0c00f5;
        public static final int payment_cannot_mix_ca_and_cmbpay=0x7f0c00f6;
        public static final int payment_cannot_mix_ca_and_qqpay=0x7f0c00f7;
        public static final int payment_cannot_mix_ca_and_reapalpay=0x7f0c00f8;
        public static final int payment_cannot_mix_ca_and_weixin=0x7f0c00f9;
        public static final int payment_cannot_mix_ca_and_wxsharepay=0x7f0c00fa;
        public static final int payment_cant_get_paymentpage=0x7f0c00fb;
        public static final int payment_capwd_error=0x7f0c00fc;
        public static final int payment_card_id=0x7f0c00fd;
        public static final int payment_card_in_blacklist=0x7f0c00fe;
        public static final int payment_card_is_not_valid=0x7f0c00ff;
        public static final int payment_card_issuer=0x7f0c0100;
        public static final int payment_card_last_fourno_hint=0x7f0c0101;
        public static final int payment_card_last_fourno_tip=0x7f0c0102;
        public static final int payment_card_safe_verify_code_hint=0x7f0c0103;
        public static final int payment_card_safe_verify_code_tip=0x7f0c0104;
        public static final int payment_cardholder=0x7f0c0105;
        public static final int payment_cardnum_error=0x7f0c0106;
        public static final int payment_cardnum_illegal=0x7f0c0107;
        public static final int payment_cardnum_null=0x7f0c0108;
        public static final int payment_cash_pay=0x7f0c0109;
        public static final int payment_cash_set_pwd_error=0x7f0c010a;
        public static final int payment_cash_set_pwd_noinput=0x7f0c010b;
        public static final int payment_cash_set_pwd_noset=0x7f0c010c;
        public static final int payment_certificate_no_illegal=0x7f0c010d;
        public static final int payment_check_quick_pay_Agreement=0x7f0c010e;
        public static final int payment_choose_validity=0x7f0c010f;
        public static final int payment_chose_other_paymethod=0x7f0c0110;
        public static final int payment_comment_card_protocol_desc_1=0x7f0c0111;
        public static final int payment_comment_card_protocol_desc_2=0x7f0c0112;
        public static final int payment_comment_card_protocol_desc_3=0x7f0c0113;
        public static final int payment_comment_card_protocol_desc_4=0x7f0c0114;
        public static final int payment_comment_card_protocol_desc_5=0x7f0c0115;
        public static final int payment_comment_card_protocol_desc_6=0x7f0c0116;
        public static final int payment_comment_card_protocol_desc_7=0x7f0c0117;
        public static final int payment_comment_card_protocol_title_1=0x7f0c0118;
        public static final int payment_comment_card_protocol_title_2=0x7f0c0119;
        public static final int payment_comment_card_protocol_title_3=0x7f0c011a;
        public static final int payment_comment_card_protocol_title_4=0x7f0c011b;
        public static final int payment_comment_card_protocol_title_5=0x7f0c011c;
        public static final int payment_comment_card_protocol_title_6=0x7f0c011d;
        public static final int payment_comment_card_protocol_title_7=0x7f0c011e;
        public static final int payment_confirm=0x7f0c011f;
        public static final int payment_confirm_next=0x7f0c0120;
        public static final int payment_confirm_pay=0x7f0c0121;
        public static final int payment_confirm_use_ca=0x7f0c0122;
        public static final int payment_credit_card=0x7f0c0123;
        public static final int payment_credit_pay_error=0x7f0c0124;
        public static final int payment_credit_type_hint=0x7f0c0125;
        public static final int payment_creditcard_can_not_use=0x7f0c0126;
        public static final int payment_creditcard_expire_tip=0x7f0c0127;
        public static final int payment_creditcard_holder_cardno_tip=0x7f0c0128;
        public static final int payment_creditcard_holdername_tip=0x7f0c0129;
        public static final int payment_creditcard_last=0x7f0c012a;
        public static final int payment_creditcard_no_tip=0x7f0c012b;
        public static final int payment_creditcard_pay=0x7f0c012c;
        public static final int payment_creditcard_rci_holdername_tip=0x7f0c012d;
        public static final int payment_creditcard_security=0x7f0c012e;
        public static final int payment_creditcard_unselect=0x7f0c012f;
        public static final int payment_creditcard_verifycode_warning=0x7f0c0130;
        public static final int payment_creditcard_verifyno_tip=0x7f0c0131;
        public static final int payment_creditcardfail=0x7f0c0132;
        public static final int payment_creditcardlastnumberfail=0x7f0c0133;
        public static final int payment_creditcardlist_is_empty=0x7f0c0134;
        public static final int payment_debit_card=0x7f0c0135;
        public static final int payment_detail=0x7f0c0136;
        public static final int payment_detail_guidance_confirm=0x7f0c0137;
        public static final int payment_detail_guidance_cvv_msg=0x7f0c0138;
        public static final int payment_detail_guidance_cvv_title=0x7f0c0139;
        public static final int payment_detail_guidance_expire_msg=0x7f0c013a;
        public static final int payment_detail_guidance_expire_title=0x7f0c013b;
        public static final int payment_detail_guidance_holdername_msg=0x7f0c013c;
        public static final int payment_detail_guidance_holdername_title=0x7f0c013d;
        public static final int payment_dial=0x7f0c013e;
        public static final int payment_dialog_confirm=0x7f0c013f;
        public static final int payment_edit_creditcard=0x7f0c0140;
        public static final int payment_fillin_creditcard=0x7f0c0141;
        public static final int payment_gangao=0x7f0c0142;
        public static final int payment_get_addcard_error=0x7f0c0143;
        public static final int payment_get_banklist_error=0x7f0c0144;
        public static final int payment_get_ca_count_error=0x7f0c0145;
        public static final int payment_get_cardlist_error=0x7f0c0146;
        public static final int payment_get_editcard_error=0x7f0c0147;
        public static final int payment_get_paymethod_error=0x7f0c0148;
        public static final int payment_get_payprod_error=0x7f0c0149;
        public static final int payment_get_paytype_error=0x7f0c014a;
        public static final int payment_get_verifycard_error=0x7f0c014b;
        public static final int payment_get_verifycode_error=0x7f0c014c;
        public static final int payment_go_on=0x7f0c014d;
        public static final int payment_goon_fillin=0x7f0c014e;
        public static final int payment_goon_pay=0x7f0c014f;
        public static final int payment_holdername_format=0x7f0c0150;
        public static final int payment_holdername_illegal=0x7f0c0151;
        public static final int payment_hotel_search_midnight_tips=0x7f0c0152;
        public static final int payment_idcard=0x7f0c0153;
        public static final int payment_idcard_format_error=0x7f0c0154;
        public static final int payment_identifier=0x7f0c0155;
        public static final int payment_identifying_code_liiegal=0x7f0c0156;
        public static final int payment_idnum_error=0x7f0c0157;
        public static final int payment_input_identifying_code=0x7f0c0158;
        public static final int payment_insurance_type=0x7f0c0159;
        public static final int payment_junguan=0x7f0c015a;
        public static final int payment_limitwords=0x7f0c015b;
        public static final int payment_more_order_detailinfo=0x7f0c015c;
        public static final int payment_msg_code_empty=0x7f0c015d;
        public static final int payment_name_warning_addcreditcard=0x7f0c015e;
        public static final int payment_network_error=0x7f0c015f;
        public static final int payment_network_link_error=0x7f0c0160;
        public static final int payment_next_step=0x7f0c0161;
        public static final int payment_no=0x7f0c0162;
        public static final int payment_no_support_bankcard=0x7f0c0163;
        public static final int payment_no_support_the_order=0x7f0c0164;
        public static final int payment_nosupport_ca_with_credit=0x7f0c0165;
        public static final int payment_nosupport_ca_with_debit=0x7f0c0166;
        public static final int payment_order_pay=0x7f0c0167;
        public static final int payment_order_state_change=0x7f0c0168;
        public static final int payment_order_totalprice_error=0x7f0c0169;
        public static final int payment_other_id=0x7f0c016a;
        public static final int payment_other_type=0x7f0c016b;
        public static final int payment_paper_num=0x7f0c016c;
        public static final int payment_paper_type=0x7f0c016d;
        public static final int payment_passport=0x7f0c016e;
        public static final int payment_pay_fillin_order_back=0x7f0c016f;
        public static final int payment_pay_verify=0x7f0c0170;
        public static final int payment_paymethod_more=0x7f0c0171;
        public static final int payment_pciauth_tips=0x7f0c0172;
        public static final int payment_phone_num=0x7f0c0173;
        public static final int payment_pl_input_holder_name=0x7f0c0174;
        public static final int payment_pls_enter_last_fournum=0x7f0c0175;
        public static final int payment_pls_enter_safe_verify_code=0x7f0c0176;
        public static final int payment_pls_get_msgcode_again=0x7f0c0177;
        public static final int payment_pls_get_msgcode_first=0x7f0c0178;
        public static final int payment_pls_input_idcode=0x7f0c0179;
        public static final int payment_pls_use_available_card=0x7f0c017a;
        public static final int payment_pls_use_un_overdue_card=0x7f0c017b;
        public static final int payment_price_detail=0x7f0c017c;
        public static final int payment_price_pattern=0x7f0c017d;
        public static final int payment_price_pattern_str=0x7f0c017e;
        public static final int payment_price_symbol=0x7f0c017f;
        public static final int payment_qq_pay_error=0x7f0c0180;
        public static final int payment_qq_pay_exception=0x7f0c0181;
        public static final int payment_qq_pay_freeze=0x7f0c0182;
        public static final int payment_qq_pay_friend_help=0x7f0c0183;
        public static final int payment_qq_pay_giveup=0x7f0c0184;
        public static final int payment_qq_pay_inconsistent=0x7f0c0185;
        public static final int payment_qq_pay_redundance=0x7f0c0186;
        public static final int payment_qq_pay_repeat=0x7f0c0187;
        public static final int payment_qq_pay_success=0x7f0c0188;
        public static final int payment_qq_pay_timeout=0x7f0c0189;
        public static final int payment_qq_pay_unknow=0x7f0c018a;
        public static final int payment_qqclient_install_warning=0x7f0c018b;
        public static final int payment_qqclient_version_warning=0x7f0c018c;
        public static final int payment_quick_card_input_tip=0x7f0c018d;
        public static final int payment_quick_pay_add_creditcard=0x7f0c018e;
        public static final int payment_quick_pay_creditcard_unsupport_tips=0x7f0c018f;
        public static final int payment_quick_pay_debitcard_unsupport_tips=0x7f0c0190;
        public static final int payment_quick_pay_fill_creditcard=0x7f0c0191;
        public static final int payment_quick_pay_fill_unicard=0x7f0c0192;
        public static final int payment_quick_pay_unicard_will_use_tips=0x7f0c0193;
        public static final int payment_quick_repay_title=0x7f0c0194;
        public static final int payment_quickpay_card_invalid=0x7f0c0195;
        public static final int payment_quit_cmbpay=0x7f0c0196;
        public static final int payment_rci_address_chinese_illegal=0x7f0c0197;
        public static final int payment_rci_address_empty=0x7f0c0198;
        public static final int payment_rci_address_hint=0x7f0c0199;
        public static final int payment_rci_address_illegal=0x7f0c019a;
        public static final int payment_rci_address_tip=0x7f0c019b;
        public static final int payment_rci_bank_chinese_illegal=0x7f0c019c;
        public static final int payment_rci_bank_empty=0x7f0c019d;
        public static final int payment_rci_bank_hint=0x7f0c019e;
        public static final int payment_rci_bank_illegal=0x7f0c019f;
        public static final int payment_rci_bank_tip=0x7f0c01a0;
        public static final int payment_rci_birthday_empty=0x7f0c01a1;
        public static final int payment_rci_birthday_hint=0x7f0c01a2;
        public static final int payment_rci_birthday_tip=0x7f0c01a3;
        public static final int payment_rci_canton_empty=0x7f0c01a4;
        public static final int payment_rci_canton_hint=0x7f0c01a5;
        public static final int payment_rci_canton_tip=0x7f0c01a6;
        public static final int payment_rci_city_chinese_illegal=0x7f0c01a7;
        public static final int payment_rci_city_empty=0x7f0c01a8;
        public static final int payment_rci_city_hint=0x7f0c01a9;
        public static final int payment_rci_city_illegal=0x7f0c01aa;
        public static final int payment_rci_city_tip=0x7f0c01ab;
        public static final int payment_rci_email_empty=0x7f0c01ac;
        public static final int payment_rci_email_format_illegal=0x7f0c01ad;
        public static final int payment_rci_email_hint=0x7f0c01ae;
        public static final int payment_rci_email_illegal=0x7f0c01af;
        public static final int payment_rci_email_tip=0x7f0c01b0;
        public static final int payment_rci_gender_empty=0x7f0c01b1;
        public static final int payment_rci_gender_hint=0x7f0c01b2;
        public static final int payment_rci_gender_tip=0x7f0c01b3;
        public static final int payment_rci_holdername_word_format=0x7f0c01b4;
        public static final int payment_rci_holdername_word_illegal=0x7f0c01b5;
        public static final int payment_rci_holdername_word_limit=0x7f0c01b6;
        public static final int payment_rci_issuestate_empty=0x7f0c01b7;
        public static final int payment_rci_issuestate_hint=0x7f0c01b8;
        public static final int payment_rci_issuestate_tip=0x7f0c01b9;
        public static final int payment_rci_nationality_empty=0x7f0c01ba;
        public static final int payment_rci_nationality_hint=0x7f0c01bb;
        public static final int payment_rci_nationality_tip=0x7f0c01bc;
        public static final int payment_rci_phone_empty=0x7f0c01bd;
        public static final int payment_rci_phone_hint=0x7f0c01be;
        public static final int payment_rci_phone_tip=0x7f0c01bf;
        public static final int payment_rci_postcode_empty=0x7f0c01c0;
        public static final int payment_rci_postcode_hint=0x7f0c01c1;
        public static final int payment_rci_postcode_illegal=0x7f0c01c2;
        public static final int payment_rci_postcode_tip=0x7f0c01c3;
        public static final int payment_rci_province_chinese_illegal=0x7f0c01c4;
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
        public static final int html_url_test_hint = 0x7f0c8000;
        public static final int html_url_test_open = 0x7f0c8001;
        public static final int guess_like_toast = 0x7f0cc000;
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

    public static final class id {
        public static final int view_debet=0x7f0a037b;
        public static final int view_credit=0x7f0a037c;

        public static final int payment_stillneedpay_container=0x7f0a02b5;
        public static final int payment_use_point_tip_container=0x7f0a02c2;
        public static final int payment_useca_tip_tag=0x7f0a02c3;
        public static final int payment_useca_tip_container=0x7f0a02c8;
        public static final int right_arrow=0x7f0a02dd;

        public static final int payment_riskinfo_head_container=0x7f0a0310;
        public static final int payment_riskinfo_head_title=0x7f0a0312;
        public static final int payment_riskcontrol_container=0x7f0a0313;
        public static final int payment_riskcontrolinfo_page_viewstub=0x7f0a0272;
        public static final int payment_riskinfo_button=0x7f0a0317;

        public static final int payment_rci_personalinfo_container=0x7f0a0319;

        public static final int payment_rci_pci_textview=0x7f0a0047;
        public static final int payment_rci_pci_split=0x7f0a0046;
        public static final int payment_rci_phone_container=0x7f0a0048;
        public static final int payment_rci_phone_field=0x7f0a0049;
        public static final int payment_rci_phone_tip=0x7f0a004a;
        public static final int payment_rci_postcode_container=0x7f0a004b;
        public static final int payment_rci_postcode_field=0x7f0a004c;
        public static final int payment_rci_postcode_tip=0x7f0a004d;
        public static final int payment_rci_province_container=0x7f0a004e;
        public static final int payment_rci_province_tip=0x7f0a0050;
        public static final int payment_rci_registdate_container=0x7f0a0051;
        public static final int payment_rci_registdate_field=0x7f0a0052;
        public static final int payment_rci_registdate_tip=0x7f0a0053;
        public static final int payment_rci_personalinfo_item2_container=0x7f0a031a;
        public static final int payment_rci_personalinfo_item_container=0x7f0a031b;
        public static final int payment_rci_personalinfo_item_tip=0x7f0a031c;
        public static final int payment_rci_personalinfo_item_et_field=0x7f0a031d;
        public static final int payment_rci_personalinfo_item_tv_field=0x7f0a031e;
        public static final int payment_rci_scrollview=0x7f0a0318;
        public static final int payment_rci_province_field=0x7f0a004f;

        public static final int payment_riskinfo_price_container=0x7f0a031f;
        public static final int payment_riskinfo_price_tag=0x7f0a0320;
        public static final int payment_riskinfo_price=0x7f0a0321;

        public static final int payment_say_img=0x7f0a02c1;
        public static final int payment_say_title_tv_dialog=0x7f0a0322;
        public static final int payment_say_content_tv_dialog=0x7f0a0323;
        public static final int payment_say_config_tv=0x7f0a0324;

        public static final int payment_return_scan_result=0x7f0a0055;
        public static final int payment_restart_preview=0x7f0a0054;

        public static final int webview_content=0x7f0a0325;

        public static final int pb_webview_loading = 0x7f0a0000;
        public static final int refreshnet = 0x7f0a0002;

        public static final int tv_merchant_name=0x7f0a0390;
        public static final int v_line = 0x7f0a00f6;

        public static final int payment_select_paymethod_type=0x7f0a027c;
        public static final int payment_select_paymethod_type_layout=0x7f0a027b;
        public static final int payment_tv_cancel=0x7f0a02ec;
        public static final int payment_tv_ok=0x7f0a02ed;
        public static final int payment_useca_container=0x7f0a02d8;
        public static final int pb_areacode_progress = 0x7f0a0003;
        public static final int pb_timeBar=0x7f0a035c;
        public static final int pcet_booking_pay_input=0x7f0a01b5;
        public static final int pcet_input_bankcard_num=0x7f0a00a1;
        public static final int person_event_webview_view = 0x7f0a0004;
        public static final int phone = 0x7f0a0005;
        public static final int phone_number=0x7f0a02ae;
        public static final int phone_number_select=0x7f0a0278;
        public static final int photo_album_gridview = 0x7f0a0006;
        public static final int pop_dialog_close_button=0x7f0a03e0;
        public static final int popup_multicheck_close = 0x7f0a0300;
        public static final int popup_multicheck_list = 0x7f0a0115;
        public static final int popup_multicheck_list_window = 0x7f0a02f9;
        public static final int preview = 0x7f0a0007;
        public static final int preview_view = 0x7f0a0008;
        public static final int progressBar=0x7f0a0356;
        public static final int progressBar_loading = 0x7f0a0009;
        public static final int push_big_defaultView=0x7f0a034a;
        public static final int push_big_notification_date=0x7f0a034c;
        public static final int push_big_notification_icon=0x7f0a034b;
        public static final int push_big_notification_title=0x7f0a034d;
        public static final int push_box_item_arrow=0x7f0a0342;
        public static final int push_box_item_con = 0x7f0a000a;
        public static final int push_box_item_content = 0x7f0a000b;
        public static final int push_box_item_new = 0x7f0a000c;
        public static final int push_box_item_time = 0x7f0a000d;
        public static final int push_box_item_title = 0x7f0a000e;
        public static final int push_content_content = 0x7f0a000f;
        public static final int push_content_time = 0x7f0a0010;
        public static final int push_content_title = 0x7f0a0011;
        public static final int push_list = 0x7f0a0012;
        public static final int qrcode_authorize_web_login = 0x7f0a0013;
        public static final int qrcode_authorize_web_login_cancel = 0x7f0a0014;
        public static final int quick_pay_instruction=0x7f0a02b1;
        public static final int quit = 0x7f0a0015;
        public static final int register_dynamic_checkcode = 0x7f0a0016;
        public static final int register_dynamic_checkcode_image = 0x7f0a0017;
        public static final int register_dynamic_checkcode_progress = 0x7f0a0018;
        public static final int register_dynamic_password = 0x7f0a0019;
        public static final int register_dynamic_phone = 0x7f0a001a;
        public static final int register_dynamic_submit = 0x7f0a001b;
        public static final int restart_preview = 0x7f0a001c;
        public static final int return_scan_result = 0x7f0a001d;
        public static final int right=0x7f0a0071;
        public static final int rightline = 0x7f0a001e;
        public static final int rl_bankInfo=0x7f0a0380;
        public static final int rl_collateral_container=0x7f0a00a5;
        public static final int rl_switch_container = 0x7f0a001f;
        public static final int round=0x7f0a005d;
        public static final int scan_result = 0x7f0a0020;
        public static final int scrollView_content=0x7f0a0397;
        public static final int search_dropdown_list = 0x7f0a0021;
        public static final int second_page = 0x7f0a0022;
        public static final int share_list_item_icon = 0x7f0a0056;
        public static final int share_list_item_icon1=0x7f0a03b8;
        public static final int share_list_item_textview = 0x7f0a0057;
        public static final int showView = 0x7f0a0058;
        public static final int single_tel_list=0x7f0a033e;
        public static final int single_tel_title=0x7f0a033d;
        public static final int size = 0x7f0a0059;
        public static final int sll=0x7f0a039d;
        public static final int snow_view_gift = 0x7f0a005a;
        public static final int snow_view_gift_ll = 0x7f0a005c;
        public static final int snow_view_island = 0x7f0a0060;
        public static final int snow_view_island_lefttree = 0x7f0a0061;
        public static final int snow_view_island_righttree = 0x7f0a0062;
        public static final int snow_view_island_snow_hill = 0x7f0a0063;
        public static final int snow_view_island_snow_house = 0x7f0a0064;
        public static final int snow_view_island_snow_man = 0x7f0a0065;
        public static final int snow_view_snow_shine = 0x7f0a0067;
        public static final int snow_view_start_christmas = 0x7f0a0068;
        public static final int statusbarutil_fake_status_bar_view = 0x7f0a0069;
        public static final int statusbarutil_translucent_view = 0x7f0a006a;
        public static final int tabhome_dialog_close = 0x7f0a006b;
        public static final int tabhome_dialog_item_content = 0x7f0a006c;
        public static final int tabhome_dialog_item_index = 0x7f0a006d;
        public static final int tabhome_dialog_layout = 0x7f0a006e;
        public static final int tabhome_dialog_list = 0x7f0a006f;
        public static final int tabhome_dialog_upgrade = 0x7f0a0070;
        public static final int taxi_ordermanage_link = 0x7f0a0072;
        public static final int taxi_ordermanage_link_line = 0x7f0a0073;
        public static final int text=0x7f0a03a2;
        public static final int text_content = 0x7f0a0074;
        public static final int text_content_1 = 0x7f0a0075;
        public static final int text_notuse = 0x7f0a0076;
        public static final int third_page = 0x7f0a0077;
        public static final int timeline_area = 0x7f0a0078;
        public static final int tip_imagetip = 0x7f0a0079;
        public static final int train_ordermanage_link = 0x7f0a007a;
        public static final int train_ordermanage_link_line = 0x7f0a007b;
        public static final int train_search_input_keyword = 0x7f0a007c;
        public static final int trip_tools = 0x7f0a007d;
        public static final int tvTitle = 0x7f0a007e;
        public static final int tv_addcard=0x7f0a03a7;
        public static final int tv_area_code = 0x7f0a007f;
        public static final int tv_areacode = 0x7f0a0080;
        public static final int tv_areacode_desc = 0x7f0a0081;
        public static final int tv_bank_card_name=0x7f0a009f;
        public static final int tv_bank_info=0x7f0a0382;
        public static final int tv_bankcard_holdername=0x7f0a0291;
        public static final int tv_bankcard_name=0x7f0a028d;
        public static final int tv_bankcard_number=0x7f0a0290;
        public static final int tv_bankcard_type=0x7f0a028e;
        public static final int tv_bankcode=0x7f0a03a0;
        public static final int tv_bind_phone = 0x7f0a0082;
        public static final int tv_bind_phone_title = 0x7f0a0083;
        public static final int tv_bind_phone_verify_code = 0x7f0a0084;
        public static final int tv_booking_bankcard_name=0x7f0a01b1;
        public static final int tv_booking_bankcard_num=0x7f0a01b3;
        public static final int tv_booking_bankcard_type=0x7f0a01b2;
        public static final int tv_booking_pay_name_title=0x7f0a01b4;
        public static final int tv_ca_balance=0x7f0a0260;
        public static final int tv_cancel=0x7f0a03a4;
        public static final int tv_card_no=0x7f0a0383;
        public static final int tv_card_number=0x7f0a0395;
        public static final int tv_card_select=0x7f0a039f;
        public static final int tv_card_state_desc=0x7f0a0268;
        public static final int tv_cash_pay_tips_splite=0x7f0a0248;
        public static final int tv_center_title=0x7f0a034f;
        public static final int tv_check_code_refresh_hint = 0x7f0a0085;
        public static final int tv_collateral_value=0x7f0a00a7;
        public static final int tv_content=0x7f0a0372;
        public static final int tv_count_down_title=0x7f0a0196;
        public static final int tv_crad_no_title=0x7f0a00a0;
        public static final int tv_delete=0x7f0a03a1;
        public static final int tv_fee=0x7f0a0391;
        public static final int tv_finish=0x7f0a036e;
        public static final int tv_footer_special=0x7f0a0271;
        public static final int tv_footer_title=0x7f0a026e;
        public static final int tv_forget_pwd = 0x7f0a0086;
        public static final int tv_forgetpwd_dynamic_code = 0x7f0a0087;
        public static final int tv_get_register_dynamic_code = 0x7f0a0088;
        public static final int tv_get_sms_code = 0x7f0a008b;
        public static final int tv_get_verify_code = 0x7f0a008c;
        public static final int tv_get_wxbind_dynamic_code = 0x7f0a0090;
        public static final int tv_get_xmbind_dynamic_code = 0x7f0a0091;
        public static final int tv_history_bankcard_holdername=0x7f0a0267;
        public static final int tv_history_bankcard_name=0x7f0a0264;
        public static final int tv_history_bankcard_number=0x7f0a0266;
        public static final int tv_history_bankcard_type=0x7f0a0265;
        public static final int tv_home_unfinished_order_num=0x7f0a017d;
        public static final int tv_hotel_detail=0x7f0a01ac;
        public static final int tv_idtype_tip=0x7f0a02a8;
        public static final int tv_is_clauses_hint = 0x7f0a0093;
        public static final int tv_is_send_msg_hint = 0x7f0a0094;
        public static final int tv_login = 0x7f0a0095;
        public static final int tv_modify_phoneno_by_call = 0x7f0a0096;
        public static final int tv_modify_phoneno_submit = 0x7f0a0097;
        public static final int tv_month=0x7f0a03aa;
        public static final int tv_msgtip=0x7f0a0399;
        public static final int tv_myelong_red_message_num=0x7f0a0181;
        public static final int tv_new_booking_collateral_title=0x7f0a00a6;
        public static final int tv_new_booking_footer_desc=0x7f0a01ae;
        public static final int tv_new_booking_footer_sub_desc=0x7f0a01af;
        public static final int tv_new_booking_footer_title=0x7f0a01ad;
        public static final int tv_new_booking_support_bank_icon=0x7f0a01c0;
        public static final int tv_new_cash_desk_bank_card_holder=0x7f0a01ca;
        public static final int tv_new_cash_desk_bank_card_num=0x7f0a01c9;
        public static final int tv_new_cash_desk_bank_card_state=0x7f0a01c6;
        public static final int tv_new_cash_desk_bank_card_type=0x7f0a01c8;
        public static final int tv_new_cash_desk_bank_name=0x7f0a01c7;
        public static final int tv_new_cash_desk_countdown_desc=0x7f0a027d;
        public static final int tv_new_cash_desk_paymethod_name=0x7f0a01c3;
        public static final int tv_new_cash_desk_paymethod_promotion=0x7f0a01c4;
        public static final int tv_order_search_confirm = 0x7f0a009d;
        public static final int tv_pay_status=0x7f0a0361;
        public static final int tv_payment_common_card=0x7f0a02b4;
        public static final int tv_pop_withdraw_content = 0x7f0a01cb;
        public static final int tv_pop_withdraw_title = 0x7f0a0337;
        public static final int tv_protocol=0x7f0a038f;
        public static final int tv_rci_bankcard_holdername=0x7f0a030e;
        public static final int tv_rci_bankcard_name=0x7f0a030a;
        public static final int tv_rci_bankcard_number=0x7f0a030d;
        public static final int tv_rci_bankcard_type=0x7f0a030b;
        public static final int tv_register = 0x7f0a008e;
        public static final int tv_result_fee=0x7f0a0362;
        public static final int tv_result_fee_noactivity=0x7f0a036a;
        public static final int tv_result_nererror=0x7f0a0364;
        public static final int tv_result_preferential_fee=0x7f0a0367;
        public static final int tv_result_real_fee=0x7f0a0363;
        public static final int tv_result_reason=0x7f0a036d;
        public static final int tv_result_timesmap=0x7f0a036b;
        public static final int tv_result_tradeno=0x7f0a0368;
        public static final int tv_right_title=0x7f0a0350;
        public static final int tv_sended_phone_no = 0x7f0a01a4;
        public static final int tv_show_areacode_pop = 0x7f0a0167;
        public static final int tv_sms_verfication_desc = 0x7f0a010c;
        public static final int tv_sms_verfication_second = 0x7f0a010e;
        public static final int tv_supprot_list=0x7f0a0396;
        public static final int tv_switch_login_way = 0x7f0a0092;
        public static final int tv_tab_unread=0x7f0a005b;
        public static final int tv_tens_minute=0x7f0a0197;
        public static final int tv_tens_second=0x7f0a0199;
        public static final int tv_theme_content = 0x7f0a00f4;
        public static final int tv_timer=0x7f0a035d;
        public static final int tv_tip=0x7f0a03a3;
        public static final int tv_tip_text=0x7f0a035b;
        public static final int tv_units_minute=0x7f0a0198;
        public static final int tv_units_second=0x7f0a019a;
        public static final int tv_visa_expDate=0x7f0a038b;
        public static final int tv_wxbind_check_code_refresh_hint = 0x7f0a03f3;
        public static final int tv_xmbind_check_code_refresh_hint = 0x7f0a0400;
        public static final int tv_year=0x7f0a03ac;
        public static final int txtFstDate = 0x7f0a00f9;
        public static final int txtFstTitle = 0x7f0a00f8;
        public static final int txtSndDate = 0x7f0a00fc;
        public static final int txtSndTitle = 0x7f0a00fb;
        public static final int update_imageview = 0x7f0a03d9;
        public static final int update_progressbar = 0x7f0a03db;
        public static final int update_textview = 0x7f0a03da;
        public static final int verify_code=0x7f0a0297;
        public static final int verify_code_image=0x7f0a03dc;
        public static final int verify_code_input=0x7f0a03de;
        public static final int verify_code_refresh=0x7f0a03dd;
        public static final int verifycode_layout=0x7f0a0296;
        public static final int view_bank_line=0x7f0a01c1;
        public static final int view_bottom_line=0x7f0a02c7;
        public static final int view_cvv_separator=0x7f0a02e3;
        public static final int view_divider=0x7f0a0375;
        public static final int view_line=0x7f0a01a9;
        public static final int view_quickpay_expire_line=0x7f0a029f;
        public static final int view_splite_line=0x7f0a01b7;
        public static final int view_title_bar=0x7f0a0254;
        public static final int viewfinder_view = 0x7f0a01cd;
        public static final int vp_container = 0x7f0a008f;
        public static final int webview=0x7f0a037e;
        public static final int webview_error = 0x7f0a008a;
        public static final int webview_head = 0x7f0a03e2;
        public static final int webview_view = 0x7f0a0089;
        public static final int weinxin_bind_progress=0x7f0a03f7;
        public static final int weinxin_bind_progress_con = 0x7f0a03f6;
        public static final int weixin_bind_newuser_checkbox = 0x7f0a03f4;
        public static final int weixin_bind_olduser_checkbox = 0x7f0a03f5;
        public static final int weixin_friend = 0x7f0a03b7;
        public static final int weixin_friend_circle = 0x7f0a03b6;
        public static final int wl_month=0x7f0a03a9;
        public static final int wl_year=0x7f0a03ab;
        public static final int wxbind_dynamic_checkcode = 0x7f0a03f0;
        public static final int wxbind_dynamic_checkcode_image = 0x7f0a03f2;
        public static final int wxbind_dynamic_checkcode_progress = 0x7f0a03f1;
        public static final int xiaomi_bind_newuser_checkbox = 0x7f0a0401;
        public static final int xiaomi_bind_olduser_checkbox = 0x7f0a0402;
        public static final int xiaomi_bind_progress=0x7f0a0404;
        public static final int xiaomi_bind_progress_con = 0x7f0a0403;
        public static final int xmbind_dynamic_checkcode = 0x7f0a03fd;
        public static final int xmbind_dynamic_checkcode_image = 0x7f0a03ff;
        public static final int xmbind_dynamic_checkcode_progress = 0x7f0a03fe;
        public static final int lLayout_cancel_order_bg = 0x7f0a0098;
        public static final int dialog_title = 0x7f0a00ff;
        public static final int dialog_apply_button = 0x7f0a0099;
        public static final int dialog_positive_button = 0x7f0a0106;
        public static final int dialog_close_button = 0x7f0a0108;
        public static final int holder_checkbox = 0x7f0a02da;
        public static final int iv_global_hotel_icon = 0x7f0a009a;
        public static final int iv_right_light = 0x7f0a009b;
        public static final int llLeft = 0x7f0a009c;
        public static final int llCenter = 0x7f0a00b2;
        public static final int llTitleRight = 0x7f0a00b3;
        public static final int llRight = 0x7f0a00b4;
        public static final int dialog_message = 0x7f0a0101;
        public static final int dialog_negative_button = 0x7f0a0104;
        public static final int login_account = 0x7f0a1000;
        public static final int login_submit = 0x7f0a1001;
        public static final int common_head_back = 0x7f0a0001;
        public static final int common_head_home = 0x7f0a4000;
        public static final int common_head_title = 0x7f0a4001;
        public static final int menu_container = 0x7f0a7000;
        public static final int menuitem_title = 0x7f0a7001;
        public static final int menuitem_icon = 0x7f0a7002;
        public static final int common_head_call = 0x7f0a7003;
        public static final int common_head_ok = 0x7f0a4003;
        public static final int common_head_cancel = 0x7f0a6000;
        public static final int common_title_container = 0x7f0a6002;
        public static final int close = 0x7f0a6003;
        public static final int common_head_close_btn = 0x7f0a6004;
        public static final int ordermanager_hotel_detail_share = 0x7f0a6006;
        public static final int kefu_img = 0x7f0a6007;
        public static final int myelong_personal_center_head_ok = 0x7f0a6008;
        public static final int common_head_refresh_xc = 0x7f0a6009;
        public static final int common_head_order_xc = 0x7f0a600a;
        public static final int common_head_home_xc = 0x7f0a600b;
        public static final int clock_hotel_back = 0x7f0a600c;
        public static final int loading_error = 0x7f0a600d;
        public static final int cancel = 0x7f0a600e;
        public static final int checklist_item_text = 0x7f0a00ce;
        public static final int lon_text = 0x7f0a8000;
        public static final int lat_text = 0x7f0a8001;
        public static final int click_pack_up = 0x7f0a8002;
        public static final int home_debug_server = 0x7f0a8003;
        public static final int home_debug_show_log = 0x7f0a8004;
        public static final int home_debug_goto_h5 = 0x7f0a8005;
        public static final int home_debug_virtual_location = 0x7f0a8006;
        public static final int log_network_text = 0x7f0a8007;
        public static final int html_url_input = 0x7f0a8008;
        public static final int html_url_open = 0x7f0a8009;
        public static final int tab_content = 0x7f0ac000;
        public static final int layout_toast_guess = 0x7f0ac001;
    }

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

    public static final class layout {
        public static final int dialog_cancel_order = 0x7f030000;
        public static final int view_elongtip = 0x7f030001;
        public static final int customer_service_common_layout_item = 0x7f030002;
        public static final int title_bar = 0x7f030003;
        public static final int zbug_float_layout = 0x7f030004;
        public static final int custom_dialog = 0x7f031000;
        public static final int loading_dialog = 0x7f031001;
        public static final int activity_login = 0x7f031002;
        public static final int act_tab_home = 0x7f037000;
        public static final int menu = 0x7f037001;
        public static final int menuitem = 0x7f037002;
        public static final int webview = 0x7f036000;
        public static final int checklist_item = 0x7f038000;
        public static final int log_network_debug = 0x7f038001;
        public static final int pop_virtual_location = 0x7f038002;
        public static final int html_url_test = 0x7f038004;
    }

    public static final class raw {
        public static final int preferences = 0x7f061000;
    }
}
