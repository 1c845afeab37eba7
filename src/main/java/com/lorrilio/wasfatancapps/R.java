package com.lorrilio.wasfatancapps;

public final class R {
    private R() {}

    public static final class anim {
        public static int button_scale = 2130771992;
        public static int forwardrotate = 2130771997;
        public static int grow_from_middle = 2130771999;
        public static int shrink_to_middle = 2130772015;

        private anim() {}
    }

    public static final class animator {
        public static int flipping_fav = 2130837507;
        public static int flipping_unfav = 2130837508;

        private animator() {}
    }

    public static final class color {
        public static int bg = 2131034145;
        public static int black = 2131034146;
        public static int cat_text_color = 2131034165;
        public static int colorAccent = 2131034166;
        public static int colorCount = 2131034167;
        public static int colorPrimary = 2131034168;
        public static int colorPrimaryDark = 2131034169;
        public static int colorPrimaryDarkOpicity = 2131034170;
        public static int colorhint = 2131034171;
        public static int detail_text_color = 2131034221;
        public static int divider_color = 2131034226;
        public static int fav_button = 2131034229;
        public static int gray = 2131034232;
        public static int icon_color = 2131034235;
        public static int message_text_color = 2131034835;
        public static int white = 2131034915;
        public static int white_color = 2131034916;
        public static int window_background = 2131034917;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int card_margin = 2131099734;
        public static int card_padding = 2131099735;
        public static int detail_backdrop_height = 2131099796;
        public static int fab_margin = 2131099799;
        public static int list_item_avatar_size = 2131099813;

        private dimen() {}
    }

    public static final class drawable {
        public static int border_bottom = 2131165308;
        public static int btncorner_dialog = 2131165317;
        public static int circle_bg = 2131165318;
        public static int confirm_button = 2131165338;
        public static int confirm_button_disabled = 2131165339;
        public static int confirm_button_enabled = 2131165340;
        public static int confirm_button_pressed = 2131165341;
        public static int count_bg = 2131165342;
        public static int fav_button_corner = 2131165348;
        public static int fav_button_corner2 = 2131165349;
        public static int ic_action_back = 2131165352;
        public static int ic_action_brush = 2131165353;
        public static int ic_action_cat = 2131165354;
        public static int ic_action_cats = 2131165355;
        public static int ic_action_check = 2131165356;
        public static int ic_action_check_all = 2131165357;
        public static int ic_action_clear = 2131165358;
        public static int ic_action_close = 2131165359;
        public static int ic_action_contact_us = 2131165360;
        public static int ic_action_copy = 2131165361;
        public static int ic_action_edit = 2131165362;
        public static int ic_action_facebook = 2131165363;
        public static int ic_action_fav = 2131165364;
        public static int ic_action_fbook = 2131165365;
        public static int ic_action_font_size = 2131165366;
        public static int ic_action_goto = 2131165367;
        public static int ic_action_invite = 2131165368;
        public static int ic_action_like = 2131165369;
        public static int ic_action_msg_o = 2131165370;
        public static int ic_action_msgs = 2131165371;
        public static int ic_action_new_w = 2131165372;
        public static int ic_action_rate = 2131165373;
        public static int ic_action_search = 2131165374;
        public static int ic_action_setting_w = 2131165375;
        public static int ic_action_share2 = 2131165376;
        public static int ic_action_theme = 2131165377;
        public static int ic_action_whats = 2131165378;
        public static int ic_clock = 2131165387;
        public static int ic_dashboard = 2131165389;
        public static int ic_discuss = 2131165390;
        public static int ic_done = 2131165391;
        public static int ic_event = 2131165392;
        public static int ic_font_decsize = 2131165393;
        public static int ic_font_incsize = 2131165394;
        public static int ic_forum = 2131165395;
        public static int ic_headset = 2131165396;
        public static int ic_home = 2131165397;
        public static int ic_launcher_background = 2131165399;
        public static int ic_loading = 2131165400;
        public static int ic_menu = 2131165404;
        public static int ic_privacy = 2131165409;
        public static int icon_dark_edit = 2131165411;
        public static int icon_dark_exit = 2131165412;
        public static int icon_dark_info = 2131165413;
        public static int icon_dark_redo = 2131165414;
        public static int icon_dark_refresh = 2131165415;
        public static int icon_dark_save = 2131165416;
        public static int icon_dark_share = 2131165417;
        public static int icon_dark_undo = 2131165418;
        public static int icon_home = 2131165419;
        public static int icon_light_edit = 2131165420;
        public static int icon_light_exit = 2131165421;
        public static int icon_light_info = 2131165422;
        public static int icon_light_redo = 2131165423;
        public static int icon_light_refresh = 2131165424;
        public static int icon_light_save = 2131165425;
        public static int icon_light_share = 2131165426;
        public static int icon_light_undo = 2131165427;
        public static int icon_star = 2131165428;
        public static int image_018 = 2131165429;
        public static int image_021 = 2131165430;
        public static int image_025 = 2131165431;
        public static int image_046 = 2131165432;
        public static int image_067 = 2131165433;
        public static int image_071 = 2131165434;
        public static int image_084 = 2131165435;
        public static int image_090 = 2131165436;
        public static int image_091 = 2131165437;
        public static int image_092 = 2131165438;
        public static int image_093 = 2131165439;
        public static int image_094 = 2131165440;
        public static int image_095 = 2131165441;
        public static int image_096 = 2131165442;
        public static int image_preview = 2131165443;
        public static int like_ico = 2131165445;
        public static int logo = 2131165446;
        public static int meal_gradiant = 2131165468;
        public static int meal_gradiant2 = 2131165469;
        public static int search = 2131165523;

        private drawable() {}
    }

    public static final class font {
        public static int frutigerltarabic = 2131230720;

        private font() {}
    }

    public static final class id {
        public static int SearchTextLayout = 2131296268;
        public static int SearchTxt = 2131296269;
        public static int Title = 2131296272;
        public static int action_more = 2131296326;
        public static int action_rate = 2131296327;
        public static int action_share = 2131296328;
        public static int adView = 2131296332;
        public static int adsPanel = 2131296336;
        public static int app_bar = 2131296347;
        public static int avloadingIndicatorView = 2131296355;
        public static int bg5 = 2131296362;
        public static int btn_home = 2131296376;
        public static int btn_search = 2131296377;
        public static int category_component = 2131296385;
        public static int cock_time = 2131296404;
        public static int dates = 2131296424;
        public static int decFont = 2131296425;
        public static int directions_txt = 2131296441;
        public static int divid = 2131296447;
        public static int drawer_layout = 2131296456;
        public static int drawer_layout1 = 2131296457;
        public static int fav_text_panel = 2131296477;
        public static int fragment_MainContent = 2131296491;
        public static int header = 2131296503;
        public static int imageView = 2131296521;
        public static int imageView2 = 2131296522;
        public static int img_container = 2131296523;
        public static int incFont = 2131296525;
        public static int ingredients_txt = 2131296529;
        public static int isFav = 2131296532;
        public static int listView = 2131296548;
        public static int main_parent_view = 2131296553;
        public static int meal_directions = 2131296580;
        public static int meal_img = 2131296581;
        public static int meal_ingredients = 2131296582;
        public static int meal_name = 2131296583;
        public static int meal_summery = 2131296584;
        public static int meal_time = 2131296585;
        public static int meal_title = 2131296586;
        public static int name_txt = 2131296624;
        public static int navCount = 2131296625;
        public static int navImage = 2131296626;
        public static int navTitle = 2131296627;
        public static int nav_view = 2131296628;
        public static int pre_time = 2131296686;
        public static int recyclerview = 2131296695;
        public static int result_panel = 2131296697;
        public static int search_btn = 2131296719;
        public static int search_result = 2131296726;
        public static int share_meal = 2131296732;
        public static int sms_tool_layout = 2131296744;
        public static int summery_txt = 2131296772;
        public static int textViewTitle = 2131296795;
        public static int toolbar = 2131296810;
        public static int txtPrice = 2131296826;
        public static int view = 2131296834;
        public static int webViewPrivacyPolicy = 2131296844;

        private id() {}
    }

    public static final class layout {
        public static int activity_act = 2131492892;
        public static int activity_fav_meals = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_meal_info = 2131492895;
        public static int activity_privacy_policy = 2131492896;
        public static int activity_search = 2131492897;
        public static int activity_splash__screen = 2131492898;
        public static int fragment_category_list = 2131492918;
        public static int item_meal_info = 2131492921;
        public static int meal_full_item = 2131492941;
        public static int meal_full_item2 = 2131492942;
        public static int meal_full_item3 = 2131492943;
        public static int nav_list = 2131492976;
        public static int nav_list_item = 2131492977;
        public static int toolbar = 2131492989;

        private layout() {}
    }

    public static final class menu {
        public static int drawer_view = 2131623936;
        public static int main_menu = 2131623937;

        private menu() {}
    }

    public static final class mipmap {
        public static int button_share = 2131689472;
        public static int ic_launcher = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {}
    }

    public static final class string {
        public static int Banar_Ads = 2131820544;
        public static int action_about = 2131820572;
        public static int action_cat_control = 2131820573;
        public static int action_contact_us = 2131820574;
        public static int action_facebook = 2131820575;
        public static int action_more = 2131820576;
        public static int action_rate = 2131820577;
        public static int action_send_us_sms = 2131820578;
        public static int action_settings = 2131820579;
        public static int action_share = 2131820580;
        public static int app_ads = 2131820582;
        public static int app_name = 2131820583;
        public static int apps_count = 2131820585;
        public static int facebook_url = 2131820627;
        public static int full_Ads = 2131820631;
        public static int market_url = 2131820651;
        public static int privacy_url = 2131820755;
        public static int send_to = 2131820767;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131886091;
        public static int AppTheme_AppBarOverlay = 2131886092;
        public static int AppTheme_NoActionBar = 2131886093;
        public static int AppTheme_PopupOverlay = 2131886094;
        public static int Theme_Material3_Light_NoActionBar_FullScreen = 2131886734;
        public static int Theme_RemoveSplashScreenTheme = 2131886783;
        public static int Widget_CardContent = 2131886971;

        private style() {}
    }

    public static final class xml {
        public static int rotate = 2132017155;

        private xml() {}
    }
}
