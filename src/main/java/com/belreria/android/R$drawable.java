/*
 * Maps each drawable name onto a fixed int resource identifier, which Android resource lookups
 * resolve to the matching image, shape or selector at run time. The class has no state and no
 * methods, so there is no call order to respect. Values run without gaps from 2130837504 to
 * 2130837780, one per field and 277 in all, each used exactly once. Apart from the last field,
 * each ID follows the alphabetical order of its name. Java copies these compile-time constants
 * into every class that reads them, so a changed value takes effect only in callers that are
 * recompiled.
 */
package com.belreria.android;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and needs no instance;
 * the constants are its whole interface.
 */
public final class R$drawable {
    /**
     * Android resource IDs pack three parts into one int as 0xPPTTEEEE. This value is 0x7F020000:
     * package byte 0x7F, type byte 0x02 shared by every field here, and entry 0. Each later field
     * adds one to the entry.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2130837504;
    public static final int abc_btn_borderless_material=2130837505;
    public static final int abc_btn_check_material=2130837506;
    /**
     * The _000 and _015 frames of the check animation get neighbouring IDs 2130837507 and
     * 2130837508 because their names sort next to each other, not because of their frame numbers.
     */
    public static final int abc_btn_check_to_on_mtrl_000=2130837507;
    public static final int abc_btn_check_to_on_mtrl_015=2130837508;
    public static final int abc_btn_default_mtrl_shape=2130837509;
    public static final int abc_btn_radio_material=2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000=2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015=2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha=2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha=2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001=2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012=2130837516;
    public static final int abc_cab_background_internal_bg=2130837517;
    public static final int abc_cab_background_top_material=2130837518;
    public static final int abc_cab_background_top_mtrl_alpha=2130837519;
    public static final int abc_dialog_material_background_dark=2130837520;
    public static final int abc_dialog_material_background_light=2130837521;
    public static final int abc_edit_text_material=2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha=2130837523;
    public static final int abc_ic_clear_mtrl_alpha=2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha=2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha=2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha=2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha=2130837532;
    public static final int abc_ic_search_api_mtrl_alpha=2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha=2130837534;
    public static final int abc_item_background_holo_dark=2130837535;
    public static final int abc_item_background_holo_light=2130837536;
    public static final int abc_list_divider_mtrl_alpha=2130837537;
    public static final int abc_list_focused_holo=2130837538;
    public static final int abc_list_longpressed_holo=2130837539;
    public static final int abc_list_pressed_holo_dark=2130837540;
    public static final int abc_list_pressed_holo_light=2130837541;
    public static final int abc_list_selector_background_transition_holo_dark=2130837542;
    public static final int abc_list_selector_background_transition_holo_light=2130837543;
    public static final int abc_list_selector_disabled_holo_dark=2130837544;
    public static final int abc_list_selector_disabled_holo_light=2130837545;
    public static final int abc_list_selector_holo_dark=2130837546;
    public static final int abc_list_selector_holo_light=2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2130837548;
    public static final int abc_popup_background_mtrl_mult=2130837549;
    public static final int abc_ratingbar_full_material=2130837550;
    public static final int abc_spinner_mtrl_am_alpha=2130837551;
    public static final int abc_spinner_textfield_background_material=2130837552;
    public static final int abc_switch_thumb_material=2130837553;
    public static final int abc_switch_track_mtrl_alpha=2130837554;
    public static final int abc_tab_indicator_material=2130837555;
    public static final int abc_tab_indicator_mtrl_alpha=2130837556;
    public static final int abc_text_cursor_mtrl_alpha=2130837557;
    public static final int abc_textfield_activated_mtrl_alpha=2130837558;
    public static final int abc_textfield_default_mtrl_alpha=2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha=2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha=2130837561;
    public static final int abc_textfield_search_material=2130837562;
    /**
     * First name without the abc_ prefix. Its ID 2130837563 directly follows 2130837562 for
     * abc_textfield_search_material, so prefixed and unprefixed drawables share one continuous
     * range ordered by name.
     */
    public static final int add=2130837563;
    public static final int add_btn=2130837564;
    public static final int add_white=2130837565;
    /**
     * The normal and pressed states take 2130837566 and 2130837567. add_withtranslucent_button
     * comes after them at 2130837568 because '_' sorts before 't'.
     */
    public static final int add_with_translucent_button_normal=2130837566;
    public static final int add_with_translucent_button_pressed=2130837567;
    public static final int add_withtranslucent_button=2130837568;
    public static final int array_blue_left=2130837569;
    public static final int arrow_left_blue_honor=2130837570;
    public static final int arrow_left_blue_nor=2130837571;
    public static final int arrow_right_grey=2130837572;
    public static final int audio_release_cancel_hint_bg=2130837573;
    /**
     * The plain name sorts before its _hover and _nor variants because a name that is a prefix of
     * another comes first. It gets 2130837574, and the variants get 2130837575 and 2130837576.
     */
    public static final int back_btn_black=2130837574;
    public static final int back_btn_black_hover=2130837575;
    public static final int back_btn_black_nor=2130837576;
    public static final int bg_bottom_line=2130837577;
    public static final int bg_top_line=2130837578;
    public static final int border_bottom_transparent=2130837579;
    public static final int border_circle_grey=2130837580;
    public static final int border_circle_grey_white_bg=2130837581;
    public static final int border_grey=2130837582;
    public static final int border_grey_white_bg=2130837583;
    public static final int border_top_bg_grey_light=2130837584;
    /**
     *  上下边框
     */
    public static final int border_top_bottom_grey=2130837585;
    /**
     * Light, red and white background variants of the top-and-bottom border follow the plain entry
     * in name order, at 2130837586 to 2130837588.
     */
    public static final int border_top_bottom_grey_lignt_bg=2130837586;
    public static final int border_top_bottom_grey_red_bg=2130837587;
    public static final int border_top_bottom_grey_white_bg=2130837588;
    public static final int bubble=2130837589;
    public static final int button_blue=2130837590;
    /**
     *  蓝色按钮
     */
    public static final int button_blue_radius=2130837591;
    /**
     * The hover and normal states of the blue rounded button follow the plain entry at 2130837592
     * and 2130837593. button_red_radius takes the next ID.
     */
    public static final int button_blue_radius_hover=2130837592;
    public static final int button_blue_radius_nor=2130837593;
    public static final int button_red_radius=2130837594;
    public static final int chat_add_send_btn_bg=2130837595;
    public static final int chat_addition_normal=2130837596;
    public static final int chat_addition_press=2130837597;
    public static final int chat_attachment_title_bg=2130837598;
    /**
     * chat_audio_anim_leftN equals chat_audio_anim_left (2130837599) plus N for N from 1 to 3, so
     * the frames run 2130837600 to 2130837602. The right-hand set repeats this pattern from
     * 2130837603.
     */
    public static final int chat_audio_anim_left=2130837599;
    public static final int chat_audio_anim_left1=2130837600;
    public static final int chat_audio_anim_left2=2130837601;
    public static final int chat_audio_anim_left3=2130837602;
    public static final int chat_audio_anim_right=2130837603;
    public static final int chat_audio_anim_right1=2130837604;
    public static final int chat_audio_anim_right2=2130837605;
    public static final int chat_audio_anim_right3=2130837606;
    public static final int chat_audio_cancel=2130837607;
    /**
     * The left icons come before the right ones because 'left' sorts before 'right'. This gives
     * grey and red left at 2130837608 and 2130837609, then grey and red right at 2130837610 and
     * 2130837611.
     */
    public static final int chat_audio_icon_left_gray_26=2130837608;
    public static final int chat_audio_icon_left_red_26=2130837609;
    public static final int chat_audio_icon_right_gray_26=2130837610;
    public static final int chat_audio_icon_right_red_26=2130837611;
    public static final int chat_audio_too_short=2130837612;
    /**
     *  会话Bar
     */
    public static final int chat_bottom_bar_bg=2130837613;
    public static final int chat_bottom_bar_btn_add_hover=2130837614;
    public static final int chat_bottom_bar_btn_add_nor=2130837615;
    public static final int chat_bottom_bar_input_emotion=2130837616;
    public static final int chat_bottom_btn_speech=2130837617;
    public static final int chat_bottom_btn_text=2130837618;
    /**
     *  输入框
     */
    public static final int chat_bottom_input_layout_bg=2130837619;
    /**
     * Each chat bubble background has a base name, with _hover and _nor at the next two IDs. The
     * left set runs 2130837620 to 2130837622 and the right set 2130837623 to 2130837625.
     */
    public static final int chat_common_left_bg=2130837620;
    public static final int chat_common_left_bg_hover=2130837621;
    public static final int chat_common_left_bg_nor=2130837622;
    public static final int chat_common_right_bg=2130837623;
    public static final int chat_common_right_bg_hover=2130837624;
    public static final int chat_common_right_bg_nor=2130837625;
    public static final int chat_emotion_normal=2130837626;
    public static final int chat_emotion_pop=2130837627;
    public static final int chat_in_msg_bg=2130837628;
    public static final int chat_out_msg_bg=2130837629;
    public static final int chat_switch_keyboard=2130837630;
    public static final int chat_switch_mic=2130837631;
    public static final int chat_sys_msg_bg=2130837632;
    public static final int chat_volume_bg=2130837633;
    public static final int chat_wallpaper_belreria=2130837634;
    /**
     * Sorts just ahead of the common_ group at 2130837635. The unselected and selected circle
     * checkboxes that follow take 2130837636 and 2130837637, because 'no_selected' sorts before
     * 'selected'.
     */
    public static final int checkbox_circle_blue=2130837635;
    /**
     *  通用蓝色圆圈选择框
     */
    public static final int common_circle_blue_checkbox_no_selected=2130837636;
    public static final int common_circle_blue_checkbox_selected=2130837637;
    public static final int common_full_open_on_phone=2130837638;
    public static final int common_ic_googleplayservices=2130837639;
    /**
     * Twenty-four sign-in button drawables follow, split evenly. Icon variants run 2130837640 to
     * 2130837651 and text variants 2130837652 to 2130837663.
     */
    public static final int common_signin_btn_icon_dark=2130837640;
    public static final int common_signin_btn_icon_disabled_dark=2130837641;
    public static final int common_signin_btn_icon_disabled_focus_dark=2130837642;
    public static final int common_signin_btn_icon_disabled_focus_light=2130837643;
    public static final int common_signin_btn_icon_disabled_light=2130837644;
    public static final int common_signin_btn_icon_focus_dark=2130837645;
    public static final int common_signin_btn_icon_focus_light=2130837646;
    public static final int common_signin_btn_icon_light=2130837647;
    public static final int common_signin_btn_icon_normal_dark=2130837648;
    public static final int common_signin_btn_icon_normal_light=2130837649;
    public static final int common_signin_btn_icon_pressed_dark=2130837650;
    public static final int common_signin_btn_icon_pressed_light=2130837651;
    public static final int common_signin_btn_text_dark=2130837652;
    public static final int common_signin_btn_text_disabled_dark=2130837653;
    public static final int common_signin_btn_text_disabled_focus_dark=2130837654;
    public static final int common_signin_btn_text_disabled_focus_light=2130837655;
    public static final int common_signin_btn_text_disabled_light=2130837656;
    public static final int common_signin_btn_text_focus_dark=2130837657;
    public static final int common_signin_btn_text_focus_light=2130837658;
    public static final int common_signin_btn_text_light=2130837659;
    public static final int common_signin_btn_text_normal_dark=2130837660;
    public static final int common_signin_btn_text_normal_light=2130837661;
    public static final int common_signin_btn_text_pressed_dark=2130837662;
    public static final int common_signin_btn_text_pressed_light=2130837663;
    public static final int contact_viewer_suggest_border=2130837664;
    /**
     * The hover and normal conversation backgrounds sit at 2130837665 and 2130837666.
     * conversation_item_bg lands at 2130837668 because conversation_drafts_flag sorts between them
     * and takes 2130837667.
     */
    public static final int conversation_bg_hover=2130837665;
    public static final int conversation_bg_nor=2130837666;
    public static final int conversation_drafts_flag=2130837667;
    public static final int conversation_item_bg=2130837668;
    public static final int conversation_top_bg_nor=2130837669;
    public static final int conversation_top_item_bg=2130837670;
    public static final int conversation_unread_grey_bg=2130837671;
    public static final int conversation_unread_red_gb=2130837672;
    /**
     * The double underscore in crop__ still sorts by character code. As a result these six entries
     * fall between the conversation_ names and default_image, at 2130837673 to 2130837678.
     */
    public static final int crop__divider=2130837673;
    public static final int crop__ic_cancel=2130837674;
    public static final int crop__ic_done=2130837675;
    public static final int crop__selectable_background=2130837676;
    public static final int crop__texture=2130837677;
    public static final int crop__tile=2130837678;
    public static final int default_image=2130837679;
    public static final int delete_selector=2130837680;
    /**
     * Device status and type icons run from 2130837681 to 2130837689. The two status entries come
     * first because 'status' sorts before 'type'.
     */
    public static final int device_status_offline=2130837681;
    public static final int device_status_online=2130837682;
    public static final int device_type_android=2130837683;
    public static final int device_type_desktop=2130837684;
    public static final int device_type_email=2130837685;
    public static final int device_type_ipad=2130837686;
    public static final int device_type_iphone=2130837687;
    public static final int device_type_notebook=2130837688;
    public static final int device_type_web=2130837689;
    public static final int divider_grey_line_slim=2130837690;
    public static final int dropdown_arrow=2130837691;
    /**
     * The five emoji category icons are consecutive, from 2130837692 for cars to 2130837696 for
     * punctuation, in name order.
     */
    public static final int emoji_category_cars=2130837692;
    public static final int emoji_category_nature=2130837693;
    public static final int emoji_category_objects=2130837694;
    public static final int emoji_category_people=2130837695;
    public static final int emoji_category_punctuation=2130837696;
    public static final int emotion_item=2130837697;
    public static final int emotion_tab_item=2130837698;
    public static final int fab_background=2130837699;
    public static final int fab_label_background=2130837700;
    public static final int filter_bar_icon=2130837701;
    public static final int floating_action_button=2130837702;
    public static final int grey_circle_bg_60=2130837703;
    public static final int group_avatar_default=2130837704;
    public static final int horizontal_progressbar=2130837705;
    public static final int ic_notification=2130837706;
    public static final int ic_reply_close=2130837707;
    public static final int icon_camera=2130837708;
    public static final int icon_del=2130837709;
    public static final int icon_file=2130837710;
    public static final int icon_loaction=2130837711;
    public static final int icon_photo=2130837712;
    public static final int icon_point=2130837713;
    public static final int icon_point_hover=2130837714;
    public static final int icon_softkeyboard_nomal=2130837715;
    public static final int icon_softkeyboard_press=2130837716;
    public static final int icon_system_notice=2130837717;
    public static final int icon_voice_nomal=2130837718;
    public static final int icon_voice_press=2130837719;
    public static final int icon_warning=2130837720;
    public static final int indicator_arrow=2130837721;
    /**
     * The normal and selected indicator dots take 2130837722 and 2130837723, right after
     * indicator_arrow at 2130837721.
     */
    public static final int indicator_point_nomal=2130837722;
    public static final int indicator_point_select=2130837723;
    public static final int input_bar_flat=2130837724;
    public static final int input_bg=2130837725;
    public static final int input_bg_gray=2130837726;
    public static final int input_bg_green=2130837727;
    public static final int input_blue_bottom_bg_hover=2130837728;
    public static final int input_blue_bottom_bg_nor=2130837729;
    public static final int input_blue_input_bg=2130837730;
    public static final int iv_face_pressed=2130837731;
    public static final int loading=2130837732;
    public static final int login_icon=2130837733;
    public static final int main_nav_tab_item_text=2130837734;
    public static final int map=2130837735;
    public static final int mipush_small_notification=2130837736;
    public static final int more=2130837737;
    public static final int nav_icon_add=2130837738;
    public static final int nav_icon_favorite=2130837739;
    public static final int nav_icon_file=2130837740;
    public static final int nav_icon_help=2130837741;
    public static final int nav_icon_search=2130837742;
    public static final int nav_icon_setting=2130837743;
    public static final int nav_invite_new_user=2130837744;
    public static final int nav_new_conversation=2130837745;
    public static final int new_message_notify_bg=2130837746;
    public static final int oval_translucence_bg=2130837747;
    public static final int play=2130837748;
    public static final int private_icon=2130837749;
    public static final int progressbar=2130837750;
    public static final int search_bar_icon_normal=2130837751;
    /**
     * The normal and pressed states of the search clear button are neighbours at 2130837752 and
     * 2130837753.
     */
    public static final int search_clear_normal=2130837752;
    public static final int search_clear_pressed=2130837753;
    public static final int search_history_bg=2130837754;
    public static final int search_input_bg=2130837755;
    public static final int sender_plane_black=2130837756;
    public static final int shadow_bottom=2130837757;
    public static final int shadow_left=2130837758;
    public static final int shadow_right=2130837759;
    public static final int show_head_toast_bg=2130837760;
    public static final int sidebar_background=2130837761;
    public static final int snackbar_background=2130837762;
    public static final int stat_sys_certificate_info=2130837763;
    public static final int text_blue=2130837764;
    public static final int unread_message_notify_bg=2130837765;
    public static final int user_avatar_default=2130837766;
    /**
     * The vol_ names are ordered as text, not as numbers. vol_1 is 2130837767, vol_10 to vol_12
     * take 2130837768 to 2130837770, and vol_2 comes only at 2130837771. Adding one to vol_1's ID
     * therefore does not give the next volume level.
     */
    public static final int vol_1=2130837767;
    public static final int vol_10=2130837768;
    public static final int vol_11=2130837769;
    public static final int vol_12=2130837770;
    /**
     * From vol_2 the digits are single, so vol_2 to vol_9 are consecutive and vol_N equals
     * 2130837769 plus N. For example, vol_5 is 2130837774 and vol_9 is 2130837778.
     */
    public static final int vol_2=2130837771;
    public static final int vol_3=2130837772;
    public static final int vol_4=2130837773;
    public static final int vol_5=2130837774;
    public static final int vol_6=2130837775;
    public static final int vol_7=2130837776;
    public static final int vol_8=2130837777;
    public static final int vol_9=2130837778;
    /**
     * Sorts after every vol_ name because 'u' comes after '_' in character order, which gives it
     * 2130837779.
     */
    public static final int volume=2130837779;
    /**
     * The final entry, 2130837780 or entry 276, breaks the alphabetical order that the rest of the
     * fields follow. An ID here cannot be assumed to sort with its name.
     */
    public static final int notification_template_icon_bg=2130837780;
}
