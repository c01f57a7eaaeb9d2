package com.zenvario.appack.mobile.android.ui;

public final class R {
    public static final class anim {
        public static final int grow_from_bottom=0x7f040000;
        public static final int grow_from_bottomleft_to_topright=0x7f040001;
        public static final int grow_from_bottomright_to_topleft=0x7f040002;
        public static final int grow_from_top=0x7f040003;
        public static final int grow_from_topleft_to_bottomright=0x7f040004;
        public static final int grow_from_topright_to_bottomleft=0x7f040005;
        public static final int rail=0x7f040006;
        public static final int shrink_from_bottom=0x7f040007;
        public static final int shrink_from_bottomleft_to_topright=0x7f040008;
        public static final int shrink_from_bottomright_to_topleft=0x7f040009;
        public static final int shrink_from_top=0x7f04000a;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000b;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000c;
    }
    public static final class array {
        public static final int app_search_platform_options=0x7f070008;
        public static final int country_codes=0x7f070000;
        public static final int interval_options_int=0x7f07000b;
        public static final int interval_options_string=0x7f07000c;
        public static final int menu_packslist_action=0x7f070005;
        public static final int packs_list_actions=0x7f070003;
        public static final int packs_list_labels=0x7f070004;
        public static final int packs_list_sort=0x7f070006;
        public static final int preferences_front_light_options=0x7f070002;
        public static final int preferences_front_light_values=0x7f070001;
        public static final int settings_frequency=0x7f070007;
        public static final int url_type=0x7f070009;
        public static final int url_type_image=0x7f07000a;
    }
    public static final class attr {
        public static final int confirm_logout=0x7f01000c;
        public static final int done_button_background=0x7f010006;
        public static final int done_button_text=0x7f010004;
        public static final int extra_fields=0x7f010001;
        public static final int fetch_user_info=0x7f01000d;
        public static final int is_cropped=0x7f010011;
        public static final int login_text=0x7f01000e;
        public static final int logout_text=0x7f01000f;
        public static final int multi_select=0x7f010007;
        public static final int onClick=0x7f010014;
        public static final int preset_size=0x7f010010;
        public static final int radius_in_meters=0x7f010008;
        public static final int results_limit=0x7f010009;
        public static final int search_text=0x7f01000a;
        public static final int show_search_box=0x7f01000b;
        public static final int show_pictures=0x7f010000;
        public static final int show_title_bar=0x7f010002;
        public static final int src=0x7f010012;
        public static final int text=0x7f010013;
        public static final int title_bar_background=0x7f010005;
        public static final int title_text=0x7f010003;
    }
    public static final class color {
        public static final int activity_background_default=0x7f08001a;
        public static final int aboutappbackground=0x7f08003a;
        public static final int aboutapptext=0x7f08003d;
        public static final int aboutapptextbackground=0x7f08003c;
        public static final int aboutapptitle=0x7f08003b;
        public static final int aboutpubbackground=0x7f08003e;
        public static final int aboutpubcompany=0x7f080043;
        public static final int aboutpubname=0x7f080042;
        public static final int aboutpubtext=0x7f080041;
        public static final int aboutpubtextbackground=0x7f080040;
        public static final int aboutpubtitle=0x7f08003f;
        public static final int appk_primary_color=0x7f080012;
        public static final int appk_primary_color_light=0x7f080016;
        public static final int appk_quaternary_color=0x7f080015;
        public static final int appk_secondary_color=0x7f080013;
        public static final int appk_tertiary_color=0x7f080014;
        public static final int appk_tertiary_color_light=0x7f080017;
        public static final int apptitlebarbackground=0x7f080045;
        public static final int background=0x7f080035;
        public static final int beige=0x7f08001b;
        public static final int black=0x7f080024;
        public static final int bottombarbackground=0x7f080044;
        public static final int brown=0x7f080022;
        public static final int color1=0x7f08002b;
        public static final int color2=0x7f08002c;
        public static final int color3=0x7f08002d;
        public static final int color4=0x7f08002e;
        public static final int com_facebook_blue=0x7f08000d;
        public static final int com_facebook_loginview_text_color=0x7f080011;
        public static final int com_facebook_picker_search_bar_background=0x7f08000b;
        public static final int com_facebook_picker_search_bar_text=0x7f08000c;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f08000f;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f08000e;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f080010;
        public static final int contents_text=0x7f080000;
        public static final int dashboard_label=0x7f080021;
        public static final int deep_sky_blue=0x7f080019;
        public static final int encode_view=0x7f080001;
        public static final int greendark=0x7f080026;
        public static final int greendarkguber=0x7f080029;
        public static final int greenlight=0x7f080025;
        public static final int greenlightguber=0x7f080028;
        public static final int greenneon=0x7f080027;
        public static final int grey=0x7f08002a;
        public static final int header_background=0x7f08001e;
        public static final int header_separator=0x7f080020;
        public static final int header_text=0x7f08001f;
        public static final int hyperlink=0x7f08001d;
        public static final int line=0x7f08002f;
        public static final int link=0x7f080030;
        public static final int pack_toolbar_button=0x7f080046;
        public static final int peru=0x7f08001c;
        public static final int possible_result_points=0x7f080002;
        public static final int result_minor_text=0x7f080003;
        public static final int result_points=0x7f080004;
        public static final int result_text=0x7f080005;
        public static final int result_view=0x7f080006;
        public static final int sharebarbackground=0x7f080036;
        public static final int sharebartext=0x7f080037;
        public static final int status_text=0x7f080007;
        public static final int steel_blue=0x7f080018;
        public static final int text=0x7f080031;
        public static final int textbutton=0x7f080033;
        public static final int textsection=0x7f080034;
        public static final int texttitle=0x7f080032;
        public static final int titlebarbackground=0x7f080038;
        public static final int titlebartext=0x7f080039;
        public static final int transparent=0x7f080008;
        public static final int viewfinder_laser=0x7f080009;
        public static final int viewfinder_mask=0x7f08000a;
        public static final int white=0x7f080023;
    }
    public static final class dimen {
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f09000a;
        public static final int com_facebook_loginview_padding_bottom=0x7f090009;
        public static final int com_facebook_loginview_padding_left=0x7f090006;
        public static final int com_facebook_loginview_padding_right=0x7f090007;
        public static final int com_facebook_loginview_padding_top=0x7f090008;
        public static final int com_facebook_loginview_text_size=0x7f09000b;
        public static final int com_facebook_picker_divider_width=0x7f090003;
        public static final int com_facebook_picker_place_image_size=0x7f090002;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f09000e;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f09000d;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f09000c;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f090005;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f090004;
        public static final int half_padding=0x7f090001;
        public static final int icon_title=0x7f090013;
        public static final int standard_padding=0x7f090000;
        public static final int text_size_huge=0x7f090012;
        public static final int text_size_large=0x7f090011;
        public static final int text_size_medium=0x7f090010;
        public static final int text_size_small=0x7f09000f;
    }
    public static final class drawable {
        public static final int audio_equalizer_20=0x7f020000;
        public static final int audio_equalizer_30=0x7f020001;
        public static final int button_segmented_bg=0x7f020002;
        public static final int button_segmented_text_color=0x7f020003;
        public static final int button_shape=0x7f020004;
        public static final int com_facebook_button_blue=0x7f020005;
        public static final int com_facebook_button_blue_focused=0x7f020006;
        public static final int com_facebook_button_blue_normal=0x7f020007;
        public static final int com_facebook_button_blue_pressed=0x7f020008;
        public static final int com_facebook_button_check=0x7f020009;
        public static final int com_facebook_button_check_off=0x7f02000a;
        public static final int com_facebook_button_check_on=0x7f02000b;
        public static final int com_facebook_button_grey_focused=0x7f02000c;
        public static final int com_facebook_button_grey_normal=0x7f02000d;
        public static final int com_facebook_button_grey_pressed=0x7f02000e;
        public static final int com_facebook_close=0x7f02000f;
        public static final int com_facebook_inverse_icon=0x7f020010;
        public static final int com_facebook_list_divider=0x7f020011;
        public static final int com_facebook_list_section_header_background=0x7f020012;
        public static final int com_facebook_loginbutton_silver=0x7f020013;
        public static final int com_facebook_logo=0x7f020014;
        public static final int com_facebook_picker_default_separator_color=0x7f020079;
        public static final int com_facebook_picker_item_background=0x7f020015;
        public static final int com_facebook_picker_list_focused=0x7f020016;
        public static final int com_facebook_picker_list_longpressed=0x7f020017;
        public static final int com_facebook_picker_list_pressed=0x7f020018;
        public static final int com_facebook_picker_list_selector=0x7f020019;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02001a;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02001b;
        public static final int com_facebook_picker_magnifier=0x7f02001c;
        public static final int com_facebook_picker_top_button=0x7f02001d;
        public static final int com_facebook_place_default_icon=0x7f02001e;
        public static final int com_facebook_profile_default_icon=0x7f02001f;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020020;
        public static final int com_facebook_profile_picture_blank_square=0x7f020021;
        public static final int com_facebook_top_background=0x7f020022;
        public static final int com_facebook_top_button=0x7f020023;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020024;
        public static final int company_logo=0x7f020025;
        public static final int download_30=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int ic_menu_back=0x7f020028;
        public static final int ic_menu_block=0x7f020029;
        public static final int ic_menu_preferences=0x7f02002a;
        public static final int icon=0x7f02002b;
        public static final int icon_create=0x7f02002c;
        public static final int icon_created=0x7f02002d;
        public static final int icon_download=0x7f02002e;
        public static final int icon_download_brown_48=0x7f02002f;
        public static final int icon_fb=0x7f020030;
        public static final int icon_globe=0x7f020031;
        public static final int icon_globe_normal=0x7f020032;
        public static final int icon_gplus=0x7f020033;
        public static final int icon_ignore_brown_48=0x7f020034;
        public static final int icon_launcher=0x7f020035;
        public static final int icon_linkedin=0x7f020036;
        public static final int icon_mail=0x7f020037;
        public static final int icon_mail_normal=0x7f020038;
        public static final int icon_map=0x7f020039;
        public static final int icon_map_normal=0x7f02003a;
        public static final int icon_phone=0x7f02003b;
        public static final int icon_phone_normal=0x7f02003c;
        public static final int icon_plus=0x7f02003d;
        public static final int icon_plus_brown_48=0x7f02003e;
        public static final int icon_plus_pressed=0x7f02003f;
        public static final int icon_quick=0x7f020040;
        public static final int icon_saved=0x7f020041;
        public static final int icon_scan=0x7f020042;
        public static final int icon_twitter=0x7f020043;
        public static final int icon_type=0x7f020044;
        public static final int icon_x=0x7f020045;
        public static final int icon_x_brown_48=0x7f020046;
        public static final int launcher_icon=0x7f020047;
        public static final int pack_add=0x7f020048;
        public static final int pack_add_normal=0x7f020049;
        public static final int pack_create=0x7f02004a;
        public static final int pack_create_normal=0x7f02004b;
        public static final int pack_edit=0x7f02004c;
        public static final int pack_edit_normal=0x7f02004d;
        public static final int popup_shape=0x7f02004e;
        public static final int publisher_photo=0x7f02004f;
        public static final int push_image_button=0x7f020050;
        public static final int push_image_button_normal=0x7f020051;
        public static final int push_image_button_pressed=0x7f020052;
        public static final int quickaction_arrow_down=0x7f020053;
        public static final int quickaction_arrow_up=0x7f020054;
        public static final int quickaction_bottom_frame=0x7f020055;
        public static final int quickaction_slider_background=0x7f020056;
        public static final int quickaction_slider_btn=0x7f020057;
        public static final int quickaction_slider_btn_normal=0x7f020058;
        public static final int quickaction_slider_btn_on=0x7f020059;
        public static final int quickaction_slider_btn_pressed=0x7f02005a;
        public static final int quickaction_slider_btn_selected=0x7f02005b;
        public static final int quickaction_slider_grip_left=0x7f02005c;
        public static final int quickaction_slider_grip_right=0x7f02005d;
        public static final int quickaction_top_frame=0x7f02005e;
        public static final int rounded_button_primary=0x7f02005f;
        public static final int rounded_button_secondary=0x7f020060;
        public static final int rounded_quaternary=0x7f020061;
        public static final int rounded_tertiary=0x7f020062;
        public static final int settings=0x7f020063;
        public static final int settings_normal=0x7f020064;
        public static final int share_email=0x7f020065;
        public static final int share_email_normal=0x7f020066;
        public static final int share_fb=0x7f020067;
        public static final int share_fb_normal=0x7f020068;
        public static final int share_gplus1=0x7f020069;
        public static final int share_gplus1_normal=0x7f02006a;
        public static final int share_link=0x7f02006b;
        public static final int share_link_normal=0x7f02006c;
        public static final int share_linkedin=0x7f02006d;
        public static final int share_linkedin_normal=0x7f02006e;
        public static final int share_sms=0x7f02006f;
        public static final int share_sms_normal=0x7f020070;
        public static final int share_tweet=0x7f020071;
        public static final int share_tweet_normal=0x7f020072;
        public static final int share_via_barcode=0x7f020073;
        public static final int tab_created_29=0x7f020074;
        public static final int tab_download_29=0x7f020075;
        public static final int tab_ignore_29=0x7f020076;
        public static final int uber_pressed=0x7f020077;
        public static final int video_normal=0x7f020078;
    }
    public static final class id {
        public static final int app_picker_list_item_icon=0x7f0a0019;
        public static final int app_picker_list_item_label=0x7f0a001a;
        public static final int arrow_down=0x7f0a00a8;
        public static final int arrow_up=0x7f0a00a4;
        public static final int barcode_image_view=0x7f0a0022;
        public static final int bookmark_title=0x7f0a001d;
        public static final int bookmark_url=0x7f0a001e;
        public static final int btnAction=0x7f0a0066;
        public static final int btnActionButton=0x7f0a001b;
        public static final int btnActionButton2=0x7f0a001c;
        public static final int btnAllPlatform=0x7f0a00b8;
        public static final int btnAndriodPlatform=0x7f0a00b6;
        public static final int btnAppSettings=0x7f0a010e;
        public static final int btnApps=0x7f0a0139;
        public static final int btnAuthorDetails=0x7f0a0133;
        public static final int btnAuthorSettings=0x7f0a0110;
        public static final int btnBack=0x7f0a0062;
        public static final int btnCall=0x7f0a0042;
        public static final int btnCompanySettings=0x7f0a0111;
        public static final int btnContact=0x7f0a0130;
        public static final int btnDownloadAppPack=0x7f0a0014;
        public static final int btnEmail=0x7f0a0045;
        public static final int btnFacebook=0x7f0a004e;
        public static final int btnGooglePlus=0x7f0a0054;
        public static final int btnHome=0x7f0a0063;
        public static final int btnIOSPlatform=0x7f0a00b7;
        public static final int btnLinkedIn=0x7f0a0057;
        public static final int btnLinks=0x7f0a013d;
        public static final int btnLogin=0x7f0a010d;
        public static final int btnMap=0x7f0a0048;
        public static final int btnMenu=0x7f0a0067;
        public static final int btnPackApps=0x7f0a0079;
        public static final int btnPackDetails=0x7f0a0137;
        public static final int btnPackDownload=0x7f0a005b;
        public static final int btnPackLinks=0x7f0a007a;
        public static final int btnPackNew=0x7f0a005f;
        public static final int btnPackScan=0x7f0a005a;
        public static final int btnPacksAll=0x7f0a005c;
        public static final int btnPacksMine=0x7f0a005d;
        public static final int btnPeople=0x7f0a013b;
        public static final int btnQuickShare=0x7f0a005e;
        public static final int btnRegister=0x7f0a010b;
        public static final int btnResetEmailOrPhone=0x7f0a0126;
        public static final int btnSearchApps=0x7f0a00b4;
        public static final int btnSearchLocalPack=0x7f0a0096;
        public static final int btnSearchLocalPackClear=0x7f0a0097;
        public static final int btnShare=0x7f0a009f;
        public static final int btnShareEmail=0x7f0a00aa;
        public static final int btnShareFacebook=0x7f0a00ac;
        public static final int btnShareGooglePlus1=0x7f0a00ab;
        public static final int btnShareLink=0x7f0a00ae;
        public static final int btnShareSms=0x7f0a00a9;
        public static final int btnShareTwitter=0x7f0a00ad;
        public static final int btnTwitter=0x7f0a0051;
        public static final int btnUserSettings=0x7f0a010f;
        public static final int btnVideo=0x7f0a013e;
        public static final int btnWebsite=0x7f0a004b;
        public static final int btn_delete_account=0x7f0a0117;
        public static final int button=0x7f0a006b;
        public static final int button4=0x7f0a0112;
        public static final int button_stopScanning=0x7f0a00b1;
        public static final int checkAuthorAbout=0x7f0a00df;
        public static final int checkAuthorAddress=0x7f0a00c9;
        public static final int checkAuthorEmail=0x7f0a00c5;
        public static final int checkAuthorFacebook=0x7f0a00cd;
        public static final int checkAuthorGoogleplus=0x7f0a00d1;
        public static final int checkAuthorImage=0x7f0a00dd;
        public static final int checkAuthorLinkedin=0x7f0a00d3;
        public static final int checkAuthorName=0x7f0a00c3;
        public static final int checkAuthorPhone=0x7f0a00c7;
        public static final int checkAuthorProfession=0x7f0a00db;
        public static final int checkAuthorTwitter=0x7f0a00cf;
        public static final int checkAuthorVideo=0x7f0a00d9;
        public static final int checkAuthorWebcustom1=0x7f0a00d5;
        public static final int checkAuthorWebcustom2=0x7f0a00d7;
        public static final int checkAuthorWebsite=0x7f0a00cb;
        public static final int checkBox_enableDateExpire=0x7f0a008e;
        public static final int checkCompanyAddress=0x7f0a00e7;
        public static final int checkCompanyEmail=0x7f0a00e3;
        public static final int checkCompanyFacebook=0x7f0a00eb;
        public static final int checkCompanyGoogleplus=0x7f0a00ef;
        public static final int checkCompanyImage=0x7f0a00fb;
        public static final int checkCompanyLinkedin=0x7f0a00f1;
        public static final int checkCompanyName=0x7f0a00e1;
        public static final int checkCompanyPhone=0x7f0a00e5;
        public static final int checkCompanyProfession=0x7f0a00f9;
        public static final int checkCompanyTwitter=0x7f0a00ed;
        public static final int checkCompanyVideo=0x7f0a00f7;
        public static final int checkCompanyWebcustom1=0x7f0a00f3;
        public static final int checkCompanyWebcustom2=0x7f0a00f5;
        public static final int checkCompanyWebsite=0x7f0a00e9;
        public static final int checkGeneralDonation_choice=0x7f0a010a;
        public static final int checkGeneralDonations=0x7f0a00ff;
        public static final int checkGeneralGoogle=0x7f0a0106;
        public static final int checkGeneralPaypal=0x7f0a0104;
        public static final int checkGeneralRecommendations=0x7f0a00fe;
        public static final int checkGeneralShare=0x7f0a0101;
        public static final int checkGeneralStore=0x7f0a0108;
        public static final int checkSelect=0x7f0a0018;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a002e;
        public static final int com_facebook_picker_activity_circle=0x7f0a002d;
        public static final int com_facebook_picker_checkbox=0x7f0a0030;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a0034;
        public static final int com_facebook_picker_divider=0x7f0a0038;
        public static final int com_facebook_picker_done_button=0x7f0a0037;
        public static final int com_facebook_picker_image=0x7f0a0031;
        public static final int com_facebook_picker_list_section_header=0x7f0a0035;
        public static final int com_facebook_picker_list_view=0x7f0a002c;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a0032;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a002f;
        public static final int com_facebook_picker_title=0x7f0a0033;
        public static final int com_facebook_picker_title_bar=0x7f0a003a;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a0039;
        public static final int com_facebook_picker_top_bar=0x7f0a0036;
        public static final int com_facebook_picker_search_text=0x7f0a003d;
        public static final int com_facebook_search_bar_view=0x7f0a003c;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a003e;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a0040;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a003f;
        public static final int contents_supplement_text_view=0x7f0a0029;
        public static final int contents_text_view=0x7f0a0028;
        public static final int decode=0x7f0a0000;
        public static final int decode_failed=0x7f0a0001;
        public static final int decode_succeeded=0x7f0a0002;
        public static final int editAppPackId=0x7f0a0012;
        public static final int editAuthorAbout=0x7f0a00de;
        public static final int editAuthorAddress=0x7f0a00c8;
        public static final int editAuthorEmail=0x7f0a00c4;
        public static final int editAuthorFacebook=0x7f0a00cc;
        public static final int editAuthorGoogleplus=0x7f0a00d0;
        public static final int editAuthorImage=0x7f0a00dc;
        public static final int editAuthorLinkedin=0x7f0a00d2;
        public static final int editAuthorName=0x7f0a00c2;
        public static final int editAuthorPhone=0x7f0a00c6;
        public static final int editAuthorProfession=0x7f0a00da;
        public static final int editAuthorTwitter=0x7f0a00ce;
        public static final int editAuthorVideo=0x7f0a00d8;
        public static final int editAuthorWebcustom1=0x7f0a00d4;
        public static final int editAuthorWebcustom2=0x7f0a00d6;
        public static final int editAuthorWebsite=0x7f0a00ca;
        public static final int editCompanyAddress=0x7f0a00e6;
        public static final int editCompanyEmail=0x7f0a00e2;
        public static final int editCompanyFacebook=0x7f0a00ea;
        public static final int editCompanyGoogleplus=0x7f0a00ee;
        public static final int editCompanyImage=0x7f0a00fa;
        public static final int editCompanyLinkedin=0x7f0a00f0;
        public static final int editCompanyName=0x7f0a00e0;
        public static final int editCompanyPhone=0x7f0a00e4;
        public static final int editCompanyProfession=0x7f0a00f8;
        public static final int editCompanyTwitter=0x7f0a00ec;
        public static final int editCompanyVideo=0x7f0a00f6;
        public static final int editCompanyWebcustom1=0x7f0a00f2;
        public static final int editCompanyWebcustom2=0x7f0a00f4;
        public static final int editCompanyWebsite=0x7f0a00e8;
        public static final int editConfirmNewPassword=0x7f0a011c;
        public static final int editCurrentPassword=0x7f0a011a;
        public static final int editDescription=0x7f0a008a;
        public static final int editEmailOrPhone=0x7f0a0125;
        public static final int editField=0x7f0a0128;
        public static final int editFilter=0x7f0a00c0;
        public static final int editFullName=0x7f0a012a;
        public static final int editGeneralDonation_choice=0x7f0a0109;
        public static final int editGeneralDonations=0x7f0a0103;
        public static final int editGeneralGoogle=0x7f0a0105;
        public static final int editGeneralPaypal=0x7f0a0100;
        public static final int editGeneralRecommendations=0x7f0a0102;
        public static final int editGeneralShare=0x7f0a00fc;
        public static final int editGeneralStore=0x7f0a0107;
        public static final int editImage=0x7f0a0089;
        public static final int editNewPassword=0x7f0a011b;
        public static final int editPassword=0x7f0a012e;
        public static final int editTextSearchApps=0x7f0a00b3;
        public static final int editTextSearchLocalPack=0x7f0a0095;
        public static final int editTitle=0x7f0a0075;
        public static final int editType=0x7f0a0088;
        public static final int editUrl=0x7f0a0087;
        public static final int editUserEmail=0x7f0a0119;
        public static final int editUserFullName=0x7f0a0118;
        public static final int editUsername=0x7f0a012c;
        public static final int editVideo=0x7f0a0078;
        public static final int fieldName=0x7f0a0127;
        public static final int footer=0x7f0a00a7;
        public static final int format_text_view=0x7f0a0023;
        public static final int header=0x7f0a000d;
        public static final int header2=0x7f0a00a3;
        public static final int help=0x7f0a0113;
        public static final int help_contents=0x7f0a0068;
        public static final int history_detail=0x7f0a006a;
        public static final int history_title=0x7f0a0069;
        public static final int image_view=0x7f0a0060;
        public static final int imgAppIcon=0x7f0a0015;
        public static final int imgAuthorPortrait=0x7f0a012f;
        public static final int imgCompanyLogo=0x7f0a0134;
        public static final int imgPackIcon=0x7f0a0083;
        public static final int imgQr=0x7f0a0122;
        public static final int imgUrl=0x7f0a0091;
        public static final int index_bottom_layout=0x7f0a0142;
        public static final int index_header=0x7f0a0141;
        public static final int index_main_layout=0x7f0a013f;
        public static final int index_main_web_view=0x7f0a0140;
        public static final int iv_icon=0x7f0a000a;
        public static final int label=0x7f0a006c;
        public static final int large=0x7f0a0009;
        public static final int launch_product_query=0x7f0a0003;
        public static final int layoutButtons=0x7f0a00b5;
        public static final int layoutDateExpire=0x7f0a008b;
        public static final int layoutSearchApps=0x7f0a00b2;
        public static final int layoutSearchBar=0x7f0a0094;
        public static final int lblAppName=0x7f0a0016;
        public static final int lblAppPackIdError=0x7f0a0013;
        public static final int lblApps=0x7f0a0138;
        public static final int lblAuthorName=0x7f0a0131;
        public static final int lblCall=0x7f0a0043;
        public static final int lblCompanyName=0x7f0a0135;
        public static final int lblDescription=0x7f0a00a2;
        public static final int lblEmail=0x7f0a0046;
        public static final int lblEmptyPackApps=0x7f0a007c;
        public static final int lblEmptySearchedApps=0x7f0a00ba;
        public static final int lblFacebook=0x7f0a004f;
        public static final int lblFullName=0x7f0a0129;
        public static final int lblGooglePlus=0x7f0a0055;
        public static final int lblLastUpdated=0x7f0a0082;
        public static final int lblLinkedIn=0x7f0a0058;
        public static final int lblLinks=0x7f0a013c;
        public static final int lblMap=0x7f0a0049;
        public static final int lblMessage=0x7f0a0123;
        public static final int lblPackAuthor=0x7f0a0086;
        public static final int lblPackCode=0x7f0a0124;
        public static final int lblPackCompany=0x7f0a0085;
        public static final int lblPackName=0x7f0a0084;
        public static final int lblPassword=0x7f0a012d;
        public static final int lblPeople=0x7f0a013a;
        public static final int lblPlatform=0x7f0a0017;
        public static final int lblTitle=0x7f0a00a1;
        public static final int lblTwitter=0x7f0a0052;
        public static final int lblUsername=0x7f0a012b;
        public static final int lblVideo=0x7f0a0077;
        public static final int lblWebsite=0x7f0a004c;
        public static final int legal=0x7f0a0115;
        public static final int listApps=0x7f0a00b0;
        public static final int listAppsIgnored=0x7f0a0072;
        public static final int listAppsInstallable=0x7f0a006e;
        public static final int listAppsInstalled=0x7f0a0070;
        public static final int listAppsUninstalled=0x7f0a0074;
        public static final int listPackApps=0x7f0a007b;
        public static final int listPackUrls=0x7f0a007d;
        public static final int listPacksAll=0x7f0a0098;
        public static final int listPacksIgnored=0x7f0a0099;
        public static final int listPacksLocal=0x7f0a009b;
        public static final int listPacksMy=0x7f0a009a;
        public static final int listSearchApps=0x7f0a00b9;
        public static final int menu_edit_link=0x7f0a0148;
        public static final int menu_encode=0x7f0a014a;
        public static final int menu_help=0x7f0a0146;
        public static final int menu_history=0x7f0a0144;
        public static final int menu_history_clear_text=0x7f0a014c;
        public static final int menu_history_send=0x7f0a014b;
        public static final int menu_ignore=0x7f0a014d;
        public static final int menu_ignore_pack=0x7f0a0150;
        public static final int menu_remove_app=0x7f0a0147;
        public static final int menu_remove_link=0x7f0a0149;
        public static final int menu_remove_pack=0x7f0a014f;
        public static final int menu_settings=0x7f0a0145;
        public static final int menu_share=0x7f0a0143;
        public static final int menu_unignore=0x7f0a014e;
        public static final int menu_unignore_pack=0x7f0a0151;
        public static final int meta_text_view=0x7f0a0027;
        public static final int meta_text_view_label=0x7f0a0026;
        public static final int normal=0x7f0a0008;
        public static final int pack_url_row_root_layout=0x7f0a008f;
        public static final int page_number_view=0x7f0a00be;
        public static final int panelActivity=0x7f0a0011;
        public static final int panelApplications=0x7f0a00af;
        public static final int panelApplicationsIgnored=0x7f0a0071;
        public static final int panelApplicationsInstallable=0x7f0a006d;
        public static final int panelApplicationsInstalled=0x7f0a006f;
        public static final int panelApplicationsUninstalled=0x7f0a0073;
        public static final int panelCall=0x7f0a0041;
        public static final int panelDetailsContainer=0x7f0a0080;
        public static final int panelEmail=0x7f0a0044;
        public static final int panelFacebook=0x7f0a004d;
        public static final int panelGoogle=0x7f0a0053;
        public static final int panelHeader=0x7f0a000c;
        public static final int panelIconLeft=0x7f0a0061;
        public static final int panelIconRight=0x7f0a0065;
        public static final int panelLinkedIn=0x7f0a0056;
        public static final int panelMap=0x7f0a0047;
        public static final int panelPackDetails=0x7f0a007f;
        public static final int panelPlayVideo=0x7f0a009c;
        public static final int panelSharingBar=0x7f0a009e;
        public static final int panelTitleBar=0x7f0a009d;
        public static final int panelTwitter=0x7f0a0050;
        public static final int panelWebsite=0x7f0a004a;
        public static final int pickerDateExpire=0x7f0a008c;
        public static final int picker_subtitle=0x7f0a003b;
        public static final int preview_view=0x7f0a001f;
        public static final int privacy=0x7f0a0114;
        public static final int query_button=0x7f0a00bc;
        public static final int query_text_view=0x7f0a00bb;
        public static final int quit=0x7f0a0004;
        public static final int restart_preview=0x7f0a0005;
        public static final int result_button_view=0x7f0a002a;
        public static final int result_list_view=0x7f0a00bd;
        public static final int result_view=0x7f0a0021;
        public static final int return_scan_result=0x7f0a0006;
        public static final int revisions=0x7f0a0116;
        public static final int root=0x7f0a007e;
        public static final int scroll=0x7f0a00a5;
        public static final int share_app_button=0x7f0a011d;
        public static final int share_bookmark_button=0x7f0a011e;
        public static final int share_clipboard_button=0x7f0a0120;
        public static final int share_contact_button=0x7f0a011f;
        public static final int share_text_view=0x7f0a0121;
        public static final int small=0x7f0a0007;
        public static final int snippet_view=0x7f0a00bf;
        public static final int spinner1=0x7f0a00fd;
        public static final int spinnerInterval=0x7f0a00c1;
        public static final int status_view=0x7f0a002b;
        public static final int tabHost=0x7f0a0059;
        public static final int textView1=0x7f0a010c;
        public static final int timeExpire=0x7f0a008d;
        public static final int time_text_view=0x7f0a0025;
        public static final int tracks=0x7f0a00a6;
        public static final int tv_title=0x7f0a000b;
        public static final int txtAuthorDescription=0x7f0a0132;
        public static final int txtDescription=0x7f0a0076;
        public static final int txtHeading=0x7f0a0064;
        public static final int txtName=0x7f0a0092;
        public static final int txtPackDescription=0x7f0a0136;
        public static final int txtType=0x7f0a0090;
        public static final int txtUrl=0x7f0a0093;
        public static final int type_text_view=0x7f0a0024;
        public static final int videoPlayer=0x7f0a00a0;
        public static final int viewAuthor=0x7f0a000e;
        public static final int viewCompany=0x7f0a0081;
        public static final int viewPack=0x7f0a0010;
        public static final int viewPackToolbar=0x7f0a000f;
        public static final int viewfinder_view=0x7f0a0020;
    }
    public static final class layout {
        public static final int action_item=0x7f030000;
        public static final int activity_author_viewer=0x7f030001;
        public static final int activity_pack_viewer=0x7f030002;
        public static final int add_pack=0x7f030003;
        public static final int app_add_to_pack_row=0x7f030004;
        public static final int app_picker_list_item=0x7f030005;
        public static final int app_row=0x7f030006;
        public static final int bookmark_picker_list_item=0x7f030007;
        public static final int capture=0x7f030008;
        public static final int com_facebook_friendpickerfragment=0x7f030009;
        public static final int com_facebook_login_activity_layout=0x7f03000a;
        public static final int com_facebook_picker_activity_circle_row=0x7f03000b;
        public static final int com_facebook_picker_checkbox=0x7f03000c;
        public static final int com_facebook_picker_image=0x7f03000d;
        public static final int com_facebook_picker_list_row=0x7f03000e;
        public static final int com_facebook_picker_list_section_header=0x7f03000f;
        public static final int com_facebook_picker_search_box=0x7f030010;
        public static final int com_facebook_picker_title_bar=0x7f030011;
        public static final int com_facebook_picker_title_bar_stub=0x7f030012;
        public static final int com_facebook_placepickerfragment=0x7f030013;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030014;
        public static final int com_facebook_search_bar_layout=0x7f030015;
        public static final int com_facebook_usersettingsfragment=0x7f030016;
        public static final int contact_publisher=0x7f030017;
        public static final int dashboard=0x7f030018;
        public static final int encode=0x7f030019;
        public static final int header=0x7f03001a;
        public static final int help=0x7f03001b;
        public static final int history_list_item=0x7f03001c;
        public static final int image_label_button=0x7f03001d;
        public static final int pack_apps=0x7f03001e;
        public static final int pack_create=0x7f03001f;
        public static final int pack_details=0x7f030020;
        public static final int pack_row=0x7f030021;
        public static final int pack_url_create=0x7f030022;
        public static final int pack_url_row=0x7f030023;
        public static final int pack_urls=0x7f030024;
        public static final int packs_list=0x7f030025;
        public static final int play_video=0x7f030026;
        public static final int popup_description=0x7f030027;
        public static final int quickaction=0x7f030028;
        public static final int recommend_app=0x7f030029;
        public static final int scan_pack_code=0x7f03002a;
        public static final int search_apps=0x7f03002b;
        public static final int search_book_contents=0x7f03002c;
        public static final int search_book_contents_header=0x7f03002d;
        public static final int search_book_contents_list_item=0x7f03002e;
        public static final int select_apps=0x7f03002f;
        public static final int settings_app=0x7f030030;
        public static final int settings_author=0x7f030031;
        public static final int settings_company=0x7f030032;
        public static final int settings_device=0x7f030033;
        public static final int settings_general_list=0x7f030034;
        public static final int settings_main=0x7f030035;
        public static final int settings_user=0x7f030036;
        public static final int share=0x7f030037;
        public static final int share_by_qr=0x7f030038;
        public static final int text_editor=0x7f030039;
        public static final int user_authentication=0x7f03003a;
        public static final int view_author=0x7f03003b;
        public static final int view_company=0x7f03003c;
        public static final int view_pack=0x7f03003d;
        public static final int view_pack_toolbar=0x7f03003e;
        public static final int view_url=0x7f03003f;
    }
    public static final class menu {
        public static final int capture=0x7f0d0000;
        public static final int context_menu_edit_apps=0x7f0d0001;
        public static final int context_menu_edit_links=0x7f0d0002;
        public static final int encode=0x7f0d0003;
        public static final int history=0x7f0d0004;
        public static final int menu_pack_apps=0x7f0d0005;
        public static final int menu_packs_list=0x7f0d0006;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
    }
    public static final class string {
        public static final int about_pack=0x7f0b00ab;
        public static final int about_pack_last_updated=0x7f0b00ac;
        public static final int about_publisher=0x7f0b00aa;
        public static final int action_apps_add=0x7f0b012b;
        public static final int action_call=0x7f0b00c8;
        public static final int action_create_link=0x7f0b013f;
        public static final int action_create_pack=0x7f0b00d0;
        public static final int action_email=0x7f0b00c9;
        public static final int action_facebook=0x7f0b00cc;
        public static final int action_gplus=0x7f0b00ce;
        public static final int action_link_add=0x7f0b012c;
        public static final int action_linkedin=0x7f0b00cf;
        public static final int action_map=0x7f0b00ca;
        public static final int action_popup_header_label=0x7f0b00d1;
        public static final int action_settings=0x7f0b00d2;
        public static final int action_twitter=0x7f0b00cd;
        public static final int action_video_about_company=0x7f0b00c0;
        public static final int action_video_about_me=0x7f0b00bf;
        public static final int action_video_apppack=0x7f0b00be;
        public static final int action_website=0x7f0b00cb;
        public static final int add_pack=0x7f0b0090;
        public static final int add_pack_label_enable_scan=0x7f0b01d1;
        public static final int app_name=0x7f0b0000;
        public static final int app_pack_download=0x7f0b00a9;
        public static final int app_pack_id=0x7f0b00a7;
        public static final int app_pack_id_label=0x7f0b00a8;
        public static final int app_picker_name=0x7f0b0001;
        public static final int applications_ignored=0x7f0b00b3;
        public static final int applications_ignored_label=0x7f0b00b7;
        public static final int applications_installable=0x7f0b00b1;
        public static final int applications_installable_label=0x7f0b00b5;
        public static final int applications_installed=0x7f0b00b2;
        public static final int applications_installed_label=0x7f0b00b6;
        public static final int applications_uninstalled=0x7f0b00b4;
        public static final int applications_uninstalled_label=0x7f0b00b8;
        public static final int apps=0x7f0b00d5;
        public static final int author_viewer_title=0x7f0b00a1;
        public static final int back=0x7f0b00c6;
        public static final int bookmark_picker_name=0x7f0b0002;
        public static final int button_add_calendar=0x7f0b0003;
        public static final int button_add_contact=0x7f0b0004;
        public static final int button_book_search=0x7f0b0005;
        public static final int button_cancel=0x7f0b0006;
        public static final int button_custom_product_search=0x7f0b0007;
        public static final int button_dial=0x7f0b0008;
        public static final int button_email=0x7f0b0009;
        public static final int button_get_directions=0x7f0b000a;
        public static final int button_mms=0x7f0b000b;
        public static final int button_ok=0x7f0b000c;
        public static final int button_open_browser=0x7f0b000d;
        public static final int button_product_search=0x7f0b000e;
        public static final int button_search_book_contents=0x7f0b000f;
        public static final int button_share_app=0x7f0b0010;
        public static final int button_share_bookmark=0x7f0b0011;
        public static final int button_share_by_email=0x7f0b0012;
        public static final int button_share_by_sms=0x7f0b0013;
        public static final int button_share_clipboard=0x7f0b0014;
        public static final int button_share_contact=0x7f0b0015;
        public static final int button_show_map=0x7f0b0016;
        public static final int button_sms=0x7f0b0017;
        public static final int button_web_search=0x7f0b0018;
        public static final int button_wifi=0x7f0b0019;
        public static final int checkbox_enable_exp_date=0x7f0b0144;
        public static final int com_facebook_choose_friends=0x7f0b0085;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f0b0076;
        public static final int com_facebook_internet_permission_error_message=0x7f0b0089;
        public static final int com_facebook_internet_permission_error_title=0x7f0b0088;
        public static final int com_facebook_loading=0x7f0b0087;
        public static final int com_facebook_loginview_cancel_action=0x7f0b007c;
        public static final int com_facebook_loginview_log_in_button=0x7f0b0078;
        public static final int com_facebook_loginview_log_out_action=0x7f0b007b;
        public static final int com_facebook_loginview_log_out_button=0x7f0b0077;
        public static final int com_facebook_loginview_logged_in_as=0x7f0b0079;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f0b007a;
        public static final int com_facebook_logo_content_description=0x7f0b007d;
        public static final int com_facebook_nearby=0x7f0b0086;
        public static final int com_facebook_picker_done_button_text=0x7f0b0084;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f0b0082;
        public static final int com_facebook_placepicker_subtitle_format=0x7f0b0081;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f0b0083;
        public static final int com_facebook_requesterror_password_changed=0x7f0b008c;
        public static final int com_facebook_requesterror_permissions=0x7f0b008e;
        public static final int com_facebook_requesterror_reconnect=0x7f0b008d;
        public static final int com_facebook_requesterror_relogin=0x7f0b008b;
        public static final int com_facebook_requesterror_web_login=0x7f0b008a;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f0b007e;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f0b007f;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f0b0080;
        public static final int contact_email_author_body=0x7f0b0100;
        public static final int contact_email_author_subject=0x7f0b00ff;
        public static final int contact_email_company_body=0x7f0b0102;
        public static final int contact_email_company_subject=0x7f0b0101;
        public static final int contact_email_title=0x7f0b010c;
        public static final int contents_contact=0x7f0b001a;
        public static final int contents_email=0x7f0b001b;
        public static final int contents_location=0x7f0b001c;
        public static final int contents_phone=0x7f0b001d;
        public static final int contents_sms=0x7f0b001e;
        public static final int contents_text=0x7f0b001f;
        public static final int context_menu_delete_link=0x7f0b0131;
        public static final int context_menu_edit_link=0x7f0b0130;
        public static final int context_menu_remove_app=0x7f0b0132;
        public static final int create_pack_title=0x7f0b0124;
        public static final int dashboard_button_pack_create=0x7f0b009e;
        public static final int dashboard_button_pack_download=0x7f0b009a;
        public static final int dashboard_button_pack_scan=0x7f0b0099;
        public static final int dashboard_button_packs_list=0x7f0b009b;
        public static final int dashboard_button_packs_mine=0x7f0b009c;
        public static final int dashboard_button_quick_share=0x7f0b009d;
        public static final int dashboard_quick_share_login_message=0x7f0b00a0;
        public static final int dashboard_quick_share_login_title=0x7f0b009f;
        public static final int dashboard_title=0x7f0b0098;
        public static final int description_name=0x7f0b012e;
        public static final int dlg_body_discard_confirm=0x7f0b0121;
        public static final int dlg_enter_manually_when_pick_email=0x7f0b0123;
        public static final int dlg_title_discard_confirm=0x7f0b0120;
        public static final int dlg_title_pick_email=0x7f0b0122;
        public static final int download_title=0x7f0b0152;
        public static final int edit=0x7f0b00c7;
        public static final int edit_pack_title=0x7f0b012f;
        public static final int error_cannot_connect=0x7f0b00ef;
        public static final int error_change_refused=0x7f0b01db;
        public static final int error_empty_app_pack_id=0x7f0b00e6;
        public static final int error_field_invalid=0x7f0b00ec;
        public static final int error_field_missing=0x7f0b00eb;
        public static final int error_field_tooshort=0x7f0b00ed;
        public static final int error_install_app_no_marketplace=0x7f0b00ea;
        public static final int error_invalid_app_pack_code=0x7f0b00e7;
        public static final int error_invalid_app_pack_id=0x7f0b00e5;
        public static final int error_my_server_address_both_empty_and_checked=0x7f0b00f3;
        public static final int error_network_not_avaiable=0x7f0b00ee;
        public static final int error_no_mail_client=0x7f0b00e9;
        public static final int error_no_phone_app=0x7f0b01dc;
        public static final int error_not_equal_new_passwords=0x7f0b00f1;
        public static final int error_pack_not_found=0x7f0b00e8;
        public static final int error_scan_invalid_pack_code=0x7f0b00fa;
        public static final int error_title=0x7f0b00e4;
        public static final int error_unknown=0x7f0b00fd;
        public static final int error_wrong_current_password=0x7f0b00f2;
        public static final int error_wrong_protocol_version=0x7f0b00f0;
        public static final int facebook_app_id=0x7f0b0094;
        public static final int facebook_app_name=0x7f0b0095;
        public static final int field_confirmed_new_password=0x7f0b00f9;
        public static final int field_current_password=0x7f0b00f7;
        public static final int field_email=0x7f0b00f4;
        public static final int field_full_name=0x7f0b00f5;
        public static final int field_new_password=0x7f0b00f8;
        public static final int field_password=0x7f0b00f6;
        public static final int gen_loading=0x7f0b00a2;
        public static final int gen_loading_progress=0x7f0b00a3;
        public static final int gen_show_more=0x7f0b00a4;
        public static final int general_not_available=0x7f0b00fe;
        public static final int generic_cancel=0x7f0b011b;
        public static final int generic_contact=0x7f0b00d4;
        public static final int generic_delete=0x7f0b0118;
        public static final int generic_description=0x7f0b0117;
        public static final int generic_goback=0x7f0b0119;
        public static final int generic_link_description=0x7f0b013a;
        public static final int generic_link_image=0x7f0b013c;
        public static final int generic_link_title=0x7f0b0139;
        public static final int generic_link_type=0x7f0b013d;
        public static final int generic_link_url=0x7f0b013b;
        public static final int generic_no=0x7f0b011f;
        public static final int generic_ok=0x7f0b011a;
        public static final int generic_remove=0x7f0b0113;
        public static final int generic_save=0x7f0b0115;
        public static final int generic_search=0x7f0b011d;
        public static final int generic_shown=0x7f0b013e;
        public static final int generic_title=0x7f0b0114;
        public static final int generic_update=0x7f0b0116;
        public static final int generic_video=0x7f0b011c;
        public static final int generic_video_url=0x7f0b012d;
        public static final int generic_yes=0x7f0b011e;
        public static final int global_author_label=0x7f0b00d9;
        public static final int global_company_label=0x7f0b00da;
        public static final int help_add_pack=0x7f0b00db;
        public static final int help_create_pack=0x7f0b00dc;
        public static final int help_create_url=0x7f0b00de;
        public static final int help_taphold_to_delete=0x7f0b00df;
        public static final int help_urls_list=0x7f0b00dd;
        public static final int history_clear_one_history_text=0x7f0b0021;
        public static final int history_clear_text=0x7f0b0020;
        public static final int history_email_title=0x7f0b0022;
        public static final int history_empty=0x7f0b0023;
        public static final int history_empty_detail=0x7f0b0024;
        public static final int history_send=0x7f0b0025;
        public static final int history_title=0x7f0b0026;
        public static final int label_about_title=0x7f0b01d3;
        public static final int label_addPack=0x7f0b00a6;
        public static final int label_app_recommend=0x7f0b00b9;
        public static final int label_choose_app_to_recommend=0x7f0b00c2;
        public static final int label_close_popup=0x7f0b01d2;
        public static final int label_company_info=0x7f0b00bc;
        public static final int label_link_description=0x7f0b0134;
        public static final int label_link_expire=0x7f0b0136;
        public static final int label_link_image=0x7f0b0138;
        public static final int label_link_title=0x7f0b0133;
        public static final int label_link_type=0x7f0b0137;
        public static final int label_link_url=0x7f0b0135;
        public static final int label_links=0x7f0b00c1;
        public static final int label_pack_apps=0x7f0b0125;
        public static final int label_pack_links=0x7f0b0126;
        public static final int label_pack_video_message=0x7f0b00bd;
        public static final int label_publisher_donate=0x7f0b00ba;
        public static final int label_publisher_info=0x7f0b00bb;
        public static final int label_search_apps=0x7f0b0128;
        public static final int label_select_pack_apps=0x7f0b0127;
        public static final int label_tapToClose=0x7f0b00c3;
        public static final int link_help_legal=0x7f0b00e2;
        public static final int link_help_page=0x7f0b00e0;
        public static final int link_help_privacy=0x7f0b00e1;
        public static final int link_help_revisions=0x7f0b00e3;
        public static final int links=0x7f0b00d7;
        public static final int login_authenticate_label=0x7f0b0149;
        public static final int login_authenticating_label=0x7f0b014b;
        public static final int login_authentication_error=0x7f0b014a;
        public static final int login_confirm_to_delete=0x7f0b014d;
        public static final int login_fullname_label=0x7f0b0151;
        public static final int login_password_label=0x7f0b0146;
        public static final int login_reg_password_label=0x7f0b0148;
        public static final int login_reg_title=0x7f0b014e;
        public static final int login_reg_username_label=0x7f0b0147;
        public static final int login_register_label=0x7f0b014f;
        public static final int login_registration_error=0x7f0b0150;
        public static final int login_title=0x7f0b014c;
        public static final int login_username_label=0x7f0b0145;
        public static final int menu_encode_mecard=0x7f0b0027;
        public static final int menu_encode_vcard=0x7f0b0028;
        public static final int menu_help=0x7f0b0029;
        public static final int menu_history=0x7f0b002a;
        public static final int menu_ignore=0x7f0b010d;
        public static final int menu_settings=0x7f0b002b;
        public static final int menu_share=0x7f0b002c;
        public static final int menu_unignore=0x7f0b010e;
        public static final int message_touch=0x7f0b00fc;
        public static final int messaging_app_name=0x7f0b0097;
        public static final int msg_bulk_mode_scanned=0x7f0b002d;
        public static final int msg_camera_framework_bug=0x7f0b002e;
        public static final int msg_correct_invalid_input=0x7f0b0142;
        public static final int msg_correct_invalid_url_cancel=0x7f0b0143;
        public static final int msg_default_format=0x7f0b002f;
        public static final int msg_default_meta=0x7f0b0030;
        public static final int msg_default_mms_subject=0x7f0b0031;
        public static final int msg_default_status=0x7f0b0032;
        public static final int msg_default_time=0x7f0b0033;
        public static final int msg_default_type=0x7f0b0034;
        public static final int msg_donate_thanks=0x7f0b00c5;
        public static final int msg_encode_contents_failed=0x7f0b0035;
        public static final int msg_google_books=0x7f0b0036;
        public static final int msg_google_product=0x7f0b0037;
        public static final int msg_intent_failed=0x7f0b0038;
        public static final int msg_invalid_date=0x7f0b0141;
        public static final int msg_invalid_url=0x7f0b0140;
        public static final int msg_loading=0x7f0b00fb;
        public static final int msg_no_apps=0x7f0b0129;
        public static final int msg_no_links=0x7f0b012a;
        public static final int msg_recommend_app_thanks=0x7f0b00c4;
        public static final int msg_redirect=0x7f0b0039;
        public static final int msg_sbc_book_not_searchable=0x7f0b003a;
        public static final int msg_sbc_failed=0x7f0b003b;
        public static final int msg_sbc_no_page_returned=0x7f0b003c;
        public static final int msg_sbc_page=0x7f0b003d;
        public static final int msg_sbc_results=0x7f0b003e;
        public static final int msg_sbc_searching_book=0x7f0b003f;
        public static final int msg_sbc_snippet_unavailable=0x7f0b0040;
        public static final int msg_share_explanation=0x7f0b0041;
        public static final int msg_share_text=0x7f0b0042;
        public static final int msg_sure=0x7f0b0043;
        public static final int msg_unmount_usb=0x7f0b0044;
        public static final int pack_apps=0x7f0b0092;
        public static final int pack_info=0x7f0b00b0;
        public static final int pack_links=0x7f0b0093;
        public static final int pack_queued_for_download=0x7f0b008f;
        public static final int packs_created=0x7f0b00af;
        public static final int packs_ignored=0x7f0b00ae;
        public static final int packs_saved=0x7f0b00ad;
        public static final int packslist_sort_title=0x7f0b00a5;
        public static final int people=0x7f0b00d6;
        public static final int preferences_actions_title=0x7f0b0045;
        public static final int preferences_auto_focus_title=0x7f0b0046;
        public static final int preferences_bulk_mode_summary=0x7f0b0047;
        public static final int preferences_bulk_mode_title=0x7f0b0048;
        public static final int preferences_copy_to_clipboard_title=0x7f0b0049;
        public static final int preferences_custom_product_search_summary=0x7f0b004a;
        public static final int preferences_custom_product_search_title=0x7f0b004b;
        public static final int preferences_decode_1D_title=0x7f0b004c;
        public static final int preferences_decode_Data_Matrix_title=0x7f0b004d;
        public static final int preferences_decode_QR_title=0x7f0b004e;
        public static final int preferences_device_bug_workarounds_title=0x7f0b004f;
        public static final int preferences_disable_continuous_focus_summary=0x7f0b0050;
        public static final int preferences_disable_continuous_focus_title=0x7f0b0051;
        public static final int preferences_disable_exposure_title=0x7f0b0052;
        public static final int preferences_front_light_auto=0x7f0b0055;
        public static final int preferences_front_light_off=0x7f0b0056;
        public static final int preferences_front_light_on=0x7f0b0057;
        public static final int preferences_front_light_summary=0x7f0b0053;
        public static final int preferences_front_light_title=0x7f0b0054;
        public static final int preferences_general_title=0x7f0b0058;
        public static final int preferences_invert_scan_summary=0x7f0b005a;
        public static final int preferences_invert_scan_title=0x7f0b0059;
        public static final int preferences_name=0x7f0b005b;
        public static final int preferences_play_beep_title=0x7f0b005c;
        public static final int preferences_remember_duplicates_summary=0x7f0b005d;
        public static final int preferences_remember_duplicates_title=0x7f0b005e;
        public static final int preferences_result_title=0x7f0b005f;
        public static final int preferences_scanning_title=0x7f0b0060;
        public static final int preferences_search_country=0x7f0b0061;
        public static final int preferences_supplemental_summary=0x7f0b0064;
        public static final int preferences_supplemental_title=0x7f0b0065;
        public static final int preferences_try_bsplus=0x7f0b0062;
        public static final int preferences_try_bsplus_summary=0x7f0b0063;
        public static final int preferences_vibrate_title=0x7f0b0066;
        public static final int qr_share_quich_share_invalid_recipient_msg=0x7f0b0112;
        public static final int qr_share_quich_share_invalid_recipient_title=0x7f0b0111;
        public static final int qr_share_quick_share_hint=0x7f0b0110;
        public static final int qr_share_quick_share_label=0x7f0b010f;
        public static final int recommend_app=0x7f0b0091;
        public static final int result_address_book=0x7f0b0067;
        public static final int result_calendar=0x7f0b0068;
        public static final int result_email_address=0x7f0b0069;
        public static final int result_geo=0x7f0b006a;
        public static final int result_isbn=0x7f0b006b;
        public static final int result_product=0x7f0b006c;
        public static final int result_sms=0x7f0b006d;
        public static final int result_tel=0x7f0b006e;
        public static final int result_text=0x7f0b006f;
        public static final int result_uri=0x7f0b0070;
        public static final int result_wifi=0x7f0b0071;
        public static final int sbc_name=0x7f0b0072;
        public static final int searchLocalPack=0x7f0b01d7;
        public static final int searchLocalPackError=0x7f0b01d9;
        public static final int searchLocalPackHint=0x7f0b01d8;
        public static final int searchLocalPackNoResult=0x7f0b01da;
        public static final int search_app_no_apps_found=0x7f0b01d4;
        public static final int search_app_select_platform=0x7f0b01d6;
        public static final int search_app_validation_error=0x7f0b01d5;
        public static final int settings_delete_user_cancel=0x7f0b01b7;
        public static final int settings_delete_user_confirm=0x7f0b01b6;
        public static final int settings_delete_user_login_first=0x7f0b01b9;
        public static final int settings_delete_user_message_title=0x7f0b01b8;
        public static final int settings_disclaimer1=0x7f0b0153;
        public static final int settings_disclaimer2=0x7f0b0154;
        public static final int settings_disclaimer3=0x7f0b0155;
        public static final int settings_label_app_title=0x7f0b0194;
        public static final int settings_label_author_about=0x7f0b0174;
        public static final int settings_label_author_about_help=0x7f0b0175;
        public static final int settings_label_author_address=0x7f0b015e;
        public static final int settings_label_author_address_help=0x7f0b015f;
        public static final int settings_label_author_email=0x7f0b015a;
        public static final int settings_label_author_email_help=0x7f0b015b;
        public static final int settings_label_author_facebook=0x7f0b0162;
        public static final int settings_label_author_facebook_help=0x7f0b0163;
        public static final int settings_label_author_googleplus=0x7f0b0166;
        public static final int settings_label_author_googleplus_help=0x7f0b0167;
        public static final int settings_label_author_help=0x7f0b0157;
        public static final int settings_label_author_image=0x7f0b0172;
        public static final int settings_label_author_image_help=0x7f0b0173;
        public static final int settings_label_author_linkedin=0x7f0b0168;
        public static final int settings_label_author_linkedin_help=0x7f0b0169;
        public static final int settings_label_author_name=0x7f0b0158;
        public static final int settings_label_author_name_help=0x7f0b0159;
        public static final int settings_label_author_phone=0x7f0b015c;
        public static final int settings_label_author_phone_help=0x7f0b015d;
        public static final int settings_label_author_profession=0x7f0b0170;
        public static final int settings_label_author_profession_help=0x7f0b0171;
        public static final int settings_label_author_title=0x7f0b0156;
        public static final int settings_label_author_twitter=0x7f0b0164;
        public static final int settings_label_author_twitter_help=0x7f0b0165;
        public static final int settings_label_author_video=0x7f0b016e;
        public static final int settings_label_author_video_help=0x7f0b016f;
        public static final int settings_label_author_webcustom1=0x7f0b016a;
        public static final int settings_label_author_webcustom1_help=0x7f0b016b;
        public static final int settings_label_author_webcustom2=0x7f0b016c;
        public static final int settings_label_author_webcustom2_help=0x7f0b016d;
        public static final int settings_label_author_website=0x7f0b0160;
        public static final int settings_label_author_website_help=0x7f0b0161;
        public static final int settings_label_company_address=0x7f0b017e;
        public static final int settings_label_company_address_help=0x7f0b017f;
        public static final int settings_label_company_email=0x7f0b017a;
        public static final int settings_label_company_email_help=0x7f0b017b;
        public static final int settings_label_company_facebook=0x7f0b0182;
        public static final int settings_label_company_facebook_help=0x7f0b0183;
        public static final int settings_label_company_googleplus=0x7f0b0186;
        public static final int settings_label_company_googleplus_help=0x7f0b0187;
        public static final int settings_label_company_help=0x7f0b0177;
        public static final int settings_label_company_image=0x7f0b0192;
        public static final int settings_label_company_image_help=0x7f0b0193;
        public static final int settings_label_company_linkedin=0x7f0b0188;
        public static final int settings_label_company_linkedin_help=0x7f0b0189;
        public static final int settings_label_company_name=0x7f0b0178;
        public static final int settings_label_company_name_help=0x7f0b0179;
        public static final int settings_label_company_phone=0x7f0b017c;
        public static final int settings_label_company_phone_help=0x7f0b017d;
        public static final int settings_label_company_profession=0x7f0b0190;
        public static final int settings_label_company_profession_help=0x7f0b0191;
        public static final int settings_label_company_title=0x7f0b0176;
        public static final int settings_label_company_twitter=0x7f0b0184;
        public static final int settings_label_company_twitter_help=0x7f0b0185;
        public static final int settings_label_company_video=0x7f0b018e;
        public static final int settings_label_company_video_help=0x7f0b018f;
        public static final int settings_label_company_webcustom2=0x7f0b018c;
        public static final int settings_label_company_webcustom2_help=0x7f0b018d;
        public static final int settings_label_company_webscustom1=0x7f0b018a;
        public static final int settings_label_company_webscustom1_help=0x7f0b018b;
        public static final int settings_label_company_website=0x7f0b0180;
        public static final int settings_label_company_website_help=0x7f0b0181;
        public static final int settings_label_confirm_new_password=0x7f0b01a1;
        public static final int settings_label_confirm_new_password_help=0x7f0b01a2;
        public static final int settings_label_current_password=0x7f0b019d;
        public static final int settings_label_current_password_help=0x7f0b019e;
        public static final int settings_label_general_default=0x7f0b01b5;
        public static final int settings_label_general_donation_choice=0x7f0b01af;
        public static final int settings_label_general_donation_choice_help=0x7f0b01b0;
        public static final int settings_label_general_donations=0x7f0b01a7;
        public static final int settings_label_general_donations_help=0x7f0b01a8;
        public static final int settings_label_general_google=0x7f0b01ab;
        public static final int settings_label_general_google_help=0x7f0b01ac;
        public static final int settings_label_general_password=0x7f0b01b3;
        public static final int settings_label_general_password_help=0x7f0b01b4;
        public static final int settings_label_general_paypal=0x7f0b01a9;
        public static final int settings_label_general_paypal_help=0x7f0b01aa;
        public static final int settings_label_general_recommendations=0x7f0b01a5;
        public static final int settings_label_general_recommendations_help=0x7f0b01a6;
        public static final int settings_label_general_share=0x7f0b01a3;
        public static final int settings_label_general_share_help=0x7f0b01a4;
        public static final int settings_label_general_store=0x7f0b01ad;
        public static final int settings_label_general_store_help=0x7f0b01ae;
        public static final int settings_label_general_username=0x7f0b01b1;
        public static final int settings_label_general_username_help=0x7f0b01b2;
        public static final int settings_label_new_password=0x7f0b019f;
        public static final int settings_label_new_password_help=0x7f0b01a0;
        public static final int settings_label_password_title=0x7f0b019b;
        public static final int settings_label_password_title_help=0x7f0b019c;
        public static final int settings_label_user_email=0x7f0b0199;
        public static final int settings_label_user_email_help=0x7f0b019a;
        public static final int settings_label_user_full_name=0x7f0b0197;
        public static final int settings_label_user_full_name_help=0x7f0b0198;
        public static final int settings_label_user_title=0x7f0b0195;
        public static final int settings_label_user_title_help=0x7f0b0196;
        public static final int settings_main_app_settings=0x7f0b01ca;
        public static final int settings_main_author_details=0x7f0b01cc;
        public static final int settings_main_company_details=0x7f0b01cd;
        public static final int settings_main_delete_account=0x7f0b01cf;
        public static final int settings_main_device_settings=0x7f0b01ce;
        public static final int settings_main_help=0x7f0b01c7;
        public static final int settings_main_help_page=0x7f0b01bd;
        public static final int settings_main_legal=0x7f0b01bf;
        public static final int settings_main_login=0x7f0b01c9;
        public static final int settings_main_privacy=0x7f0b01be;
        public static final int settings_main_register=0x7f0b01c8;
        public static final int settings_main_revisions=0x7f0b01c0;
        public static final int settings_main_server_url=0x7f0b01d0;
        public static final int settings_main_title=0x7f0b01c6;
        public static final int settings_main_user_settings=0x7f0b01cb;
        public static final int settings_refresh_frequency=0x7f0b01c1;
        public static final int settings_refresh_frequency_help=0x7f0b01c2;
        public static final int settings_refresh_frequency_prompt=0x7f0b01c3;
        public static final int settings_user_deleted_succesfully=0x7f0b01ba;
        public static final int settings_user_not_authorized=0x7f0b01bb;
        public static final int settings_user_not_found_in_db=0x7f0b01bc;
        public static final int share_facebook_message_on_cancel=0x7f0b0109;
        public static final int share_facebook_message_on_error=0x7f0b010a;
        public static final int share_facebook_message_on_facebook_error=0x7f0b010b;
        public static final int share_facebook_message_on_success=0x7f0b0108;
        public static final int share_name=0x7f0b01c4;
        public static final int share_pack_bar_code_message=0x7f0b0103;
        public static final int share_pack_email_message=0x7f0b0106;
        public static final int share_pack_email_subject=0x7f0b0105;
        public static final int share_pack_sms_body=0x7f0b0107;
        public static final int share_pack_title=0x7f0b0104;
        public static final int toast_pack_is_invalid=0x7f0b01c5;
        public static final int twitter_app_name=0x7f0b0096;
        public static final int video=0x7f0b00d8;
        public static final int web_view=0x7f0b00d3;
        public static final int wifi_changing_network=0x7f0b0073;
        public static final int wifi_ssid_label=0x7f0b0074;
        public static final int wifi_type_label=0x7f0b0075;
    }
    public static final class style {
        public static final int Animations=0x7f0c000b;
        public static final int Animations_PopDownMenu=0x7f0c000c;
        public static final int Animations_PopDownMenu_Center=0x7f0c000f;
        public static final int Animations_PopDownMenu_Left=0x7f0c000d;
        public static final int Animations_PopDownMenu_Right=0x7f0c000e;
        public static final int Animations_PopUpMenu=0x7f0c0010;
        public static final int Animations_PopUpMenu_Center=0x7f0c0013;
        public static final int Animations_PopUpMenu_Left=0x7f0c0011;
        public static final int Animations_PopUpMenu_Right=0x7f0c0012;
        public static final int CaptureTheme=0x7f0c0002;
        public static final int ResultButton=0x7f0c0000;
        public static final int ShareButton=0x7f0c0001;
        public static final int Theme_Apppack=0x7f0c0017;
        public static final int animPopup=0x7f0c0005;
        public static final int animVideoPlayer=0x7f0c0006;
        public static final int buttonsSelected=0x7f0c0007;
        public static final int com_facebook_loginview_default_style=0x7f0c0003;
        public static final int com_facebook_loginview_silver_style=0x7f0c0004;
        public static final int counter_button=0x7f0c0014;
        public static final int dashboard_button_container=0x7f0c0009;
        public static final int dashboard_row=0x7f0c0008;
        public static final int dashboard_title=0x7f0c000a;
        public static final int pack_toolbar_button=0x7f0c0015;
        public static final int pack_toolbar_label=0x7f0c0016;
    }
    public static final class styleable {
    /** Attributes that can be used with a ImageLabelButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ImageLabelButton_onClick com.zenvario.appack.mobile.android.ui:onClick}</code></td><td></td></tr>
           <tr><td><code>{@link #ImageLabelButton_src com.zenvario.appack.mobile.android.ui:src}</code></td><td></td></tr>
           <tr><td><code>{@link #ImageLabelButton_text com.zenvario.appack.mobile.android.ui:text}</code></td><td></td></tr>
           </table>
           @see #ImageLabelButton_onClick
           @see #ImageLabelButton_src
           @see #ImageLabelButton_text
         */
        public static final int[] ImageLabelButton = {
            0x7f010012, 0x7f010013, 0x7f010014
        };
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#onClick}
          attribute's value can be found in the {@link #ImageLabelButton} array.
          @attr name com.zenvario.appack.mobile.android.ui:onClick
        */
        public static final int ImageLabelButton_onClick = 2;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#src}
          attribute's value can be found in the {@link #ImageLabelButton} array.
          @attr name com.zenvario.appack.mobile.android.ui:src
        */
        public static final int ImageLabelButton_src = 0;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#text}
          attribute's value can be found in the {@link #ImageLabelButton} array.
          @attr name com.zenvario.appack.mobile.android.ui:text
        */
        public static final int ImageLabelButton_text = 1;
        /** Attributes that can be used with a com_facebook_friend_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_friend_picker_fragment_multi_select com.zenvario.appack.mobile.android.ui:multi_select}</code></td><td> </td></tr>
           </table>
           @see #com_facebook_friend_picker_fragment_multi_select
         */
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#multi_select}
          attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:multi_select
        */
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        /** Attributes that can be used with a com_facebook_login_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_login_view_confirm_logout com.zenvario.appack.mobile.android.ui:confirm_logout}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_fetch_user_info com.zenvario.appack.mobile.android.ui:fetch_user_info}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_login_text com.zenvario.appack.mobile.android.ui:login_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_login_view_logout_text com.zenvario.appack.mobile.android.ui:logout_text}</code></td><td></td></tr>
           </table>
           @see #com_facebook_login_view_confirm_logout
           @see #com_facebook_login_view_fetch_user_info
           @see #com_facebook_login_view_login_text
           @see #com_facebook_login_view_logout_text
         */
        public static final int[] com_facebook_login_view = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.zenvario.appack.mobile.android.ui:confirm_logout
        */
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#fetch_user_info}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.zenvario.appack.mobile.android.ui:fetch_user_info
        */
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.zenvario.appack.mobile.android.ui:login_text
        */
        public static final int com_facebook_login_view_login_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.zenvario.appack.mobile.android.ui:logout_text
        */
        public static final int com_facebook_login_view_logout_text = 3;
        /** Attributes that can be used with a com_facebook_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_background com.zenvario.appack.mobile.android.ui:done_button_background}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_done_button_text com.zenvario.appack.mobile.android.ui:done_button_text}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_extra_fields com.zenvario.appack.mobile.android.ui:extra_fields}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_pictures com.zenvario.appack.mobile.android.ui:show_pictures}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_show_title_bar com.zenvario.appack.mobile.android.ui:show_title_bar}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_bar_background com.zenvario.appack.mobile.android.ui:title_bar_background}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_facebook_picker_fragment_title_text com.zenvario.appack.mobile.android.ui:title_text}</code></td><td> </td></tr>
           </table>
           @see #com_facebook_picker_fragment_done_button_background
           @see #com_facebook_picker_fragment_done_button_text
           @see #com_facebook_picker_fragment_extra_fields
           @see #com_facebook_picker_fragment_show_pictures
           @see #com_facebook_picker_fragment_show_title_bar
           @see #com_facebook_picker_fragment_title_bar_background
           @see #com_facebook_picker_fragment_title_text
         */
        public static final int[] com_facebook_picker_fragment = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#done_button_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:done_button_background
        */
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#done_button_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:done_button_text
        */
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#extra_fields}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:extra_fields
        */
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#show_pictures}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:show_pictures
        */
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#show_title_bar}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:show_title_bar
        */
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#title_bar_background}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:title_bar_background
        */
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#title_text}
          attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:title_text
        */
        public static final int com_facebook_picker_fragment_title_text = 3;
        /** Attributes that can be used with a com_facebook_place_picker_fragment.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_radius_in_meters com.zenvario.appack.mobile.android.ui:radius_in_meters}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_results_limit com.zenvario.appack.mobile.android.ui:results_limit}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_search_text com.zenvario.appack.mobile.android.ui:search_text}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_place_picker_fragment_show_search_box com.zenvario.appack.mobile.android.ui:show_search_box}</code></td><td></td></tr>
           </table>
           @see #com_facebook_place_picker_fragment_radius_in_meters
           @see #com_facebook_place_picker_fragment_results_limit
           @see #com_facebook_place_picker_fragment_search_text
           @see #com_facebook_place_picker_fragment_show_search_box
         */
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#radius_in_meters}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:radius_in_meters
        */
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#results_limit}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:results_limit
        */
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#search_text}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:search_text
        */
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#show_search_box}
          attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
          @attr name com.zenvario.appack.mobile.android.ui:show_search_box
        */
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        /** Attributes that can be used with a com_facebook_profile_picture_view.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_is_cropped com.zenvario.appack.mobile.android.ui:is_cropped}</code></td><td></td></tr>
           <tr><td><code>{@link #com_facebook_profile_picture_view_preset_size com.zenvario.appack.mobile.android.ui:preset_size}</code></td><td></td></tr>
           </table>
           @see #com_facebook_profile_picture_view_is_cropped
           @see #com_facebook_profile_picture_view_preset_size
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010010, 0x7f010011
        };
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.zenvario.appack.mobile.android.ui:is_cropped
        */
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.zenvario.appack.mobile.android.ui.R.attr#preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.zenvario.appack.mobile.android.ui:preset_size
        */
        public static final int com_facebook_profile_picture_view_preset_size = 0;
    }
    public static final class xml {
        public static final int global_google_tracker=0x7f050000;
        public static final int preferences=0x7f050001;
    }
}
