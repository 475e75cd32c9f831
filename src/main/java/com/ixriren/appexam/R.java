package com.ixriren.appexam;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}

        public static final int slide_in_left = 0x7f010036;
        public static final int slide_in_right = 0x7f010037;
        public static final int slide_out_left = 0x7f010038;
        public static final int slide_out_right = 0x7f010039;
    }
    public static final class color {
        private color() {}

        public static final int black = 0x7f050027;
        public static final int blue = 0x7f050028;
        public static final int colorAccent = 0x7f050036;
        public static final int colorPrimary = 0x7f050037;
        public static final int colorPrimaryDark = 0x7f050038;
        public static final int gray = 0x7f05006d;
        public static final int light_gray = 0x7f050070;
        public static final int purple_200 = 0x7f050256;
        public static final int purple_500 = 0x7f050257;
        public static final int purple_700 = 0x7f050258;
        public static final int teal_200 = 0x7f050266;
        public static final int teal_700 = 0x7f050267;
        public static final int transport = 0x7f05026d;
        public static final int white = 0x7f0502a9;
    }
    public static final class drawable {
        private drawable() {}

        public static final int back_black = 0x7f070059;
        public static final int back_white = 0x7f07005a;
        public static final int border_blue_button = 0x7f07005b;
        public static final int button_normal = 0x7f070064;
        public static final int check_net = 0x7f070067;
        public static final int ic_launcher = 0x7f070075;
        public static final int ic_launcher_background = 0x7f070076;
        public static final int ic_launcher_foreground = 0x7f070077;
        public static final int icon_camera = 0x7f07007f;
        public static final int icon_microphone = 0x7f070080;
        public static final int icon_moblie = 0x7f070081;
        public static final int icon_net = 0x7f070082;
        public static final int icon_speaker = 0x7f070083;
        public static final int logo = 0x7f070084;
        public static final int pause = 0x7f0700ae;
        public static final int play = 0x7f0700af;
        public static final int progress_bg = 0x7f0700b0;
        public static final int round_blue_button = 0x7f0700b1;
        public static final int round_grey_bg = 0x7f0700b2;
        public static final int shape_grey_bg = 0x7f0700b4;
        public static final int shape_version_dialog = 0x7f0700b5;
        public static final int shape_version_dialog_buttom = 0x7f0700b6;
        public static final int shape_white_bg = 0x7f0700b7;
        public static final int top_round_white_bg = 0x7f0700bc;
        public static final int web_error = 0x7f0700d3;
    }
    public static final class id {
        private id() {}

        public static final int btn_close = 0x7f08006c;
        public static final int btn_next = 0x7f080070;
        public static final int btn_no = 0x7f080071;
        public static final int btn_refresh = 0x7f080072;
        public static final int btn_switch = 0x7f080076;
        public static final int btn_yes = 0x7f080077;
        public static final int camera_view = 0x7f08007d;
        public static final int cancel_btn = 0x7f08007e;
        public static final int cancel_down_btn = 0x7f080080;
        public static final int down_btn = 0x7f0800c1;
        public static final int drag_view = 0x7f0800ca;
        public static final int install_btn = 0x7f080110;
        public static final int iv_camera = 0x7f080119;
        public static final int iv_microphone = 0x7f08011a;
        public static final int iv_net = 0x7f08011b;
        public static final int iv_play = 0x7f08011c;
        public static final int iv_speaker = 0x7f08011e;
        public static final int line = 0x7f080127;
        public static final int ll_camera = 0x7f08012d;
        public static final int ll_error = 0x7f08012e;
        public static final int ll_microphone = 0x7f08012f;
        public static final int ll_net = 0x7f080130;
        public static final int ll_speaker = 0x7f080131;
        public static final int ll_step = 0x7f080132;
        public static final int rl_camera = 0x7f0801ab;
        public static final int rl_center = 0x7f0801ac;
        public static final int rl_microphone = 0x7f0801ad;
        public static final int rl_net = 0x7f0801ae;
        public static final int rl_speaker = 0x7f0801af;
        public static final int rl_top = 0x7f0801b0;
        public static final int statusbarutil_fake_status_bar_view = 0x7f0801ee;
        public static final int statusbarutil_translucent_view = 0x7f0801ef;
        public static final int tv_back = 0x7f080238;
        public static final int tv_camera = 0x7f080239;
        public static final int tv_camera_status = 0x7f08023a;
        public static final int tv_change = 0x7f08023b;
        public static final int tv_channel = 0x7f08023c;
        public static final int tv_microphone = 0x7f08023d;
        public static final int tv_microphone_status = 0x7f08023e;
        public static final int tv_net = 0x7f08023f;
        public static final int tv_net_status = 0x7f080240;
        public static final int tv_permission = 0x7f080242;
        public static final int tv_speaker = 0x7f080244;
        public static final int tv_speaker_status = 0x7f080245;
        public static final int tv_switch = 0x7f080246;
        public static final int tv_tip = 0x7f080247;
        public static final int version_update_code = 0x7f080250;
        public static final int version_update_complete_scroll = 0x7f080251;
        public static final int version_update_content = 0x7f080252;
        public static final int version_update_content_layer = 0x7f080253;
        public static final int version_update_content_scroll = 0x7f080254;
        public static final int version_update_down_layer = 0x7f080255;
        public static final int version_update_down_scroll = 0x7f080256;
        public static final int version_update_down_tips = 0x7f080257;
        public static final int version_update_install_layer = 0x7f080258;
        public static final int version_update_title = 0x7f080259;
        public static final int version_update_title_layer = 0x7f08025a;
        public static final int version_update_to_down_layer = 0x7f08025b;
        public static final int vesion_update_down_progress = 0x7f08025d;
        public static final int video_view1 = 0x7f08025f;
        public static final int video_view2 = 0x7f080260;
        public static final int view_local = 0x7f080261;
        public static final int wave_view = 0x7f080269;
        public static final int web_view = 0x7f0802a0;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_audio_record_permission = 0x7f0b001c;
        public static final int activity_camera_permission = 0x7f0b001d;
        public static final int activity_device_permission = 0x7f0b001e;
        public static final int activity_live = 0x7f0b001f;
        public static final int activity_main = 0x7f0b0020;
        public static final int activity_network_permission = 0x7f0b0024;
        public static final int activity_permission = 0x7f0b0025;
        public static final int activity_speaker_permission = 0x7f0b0026;
        public static final int activity_splash = 0x7f0b0027;
        public static final int activity_system_error = 0x7f0b0028;
        public static final int dialog_version = 0x7f0b0040;
        public static final int layout_float = 0x7f0b0044;
    }
    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_round = 0x7f0d0001;
        public static final int progress_off_bg = 0x7f0d0002;
        public static final int progress_on_bg = 0x7f0d0003;
    }
    public static final class raw {
        private raw() {}

        public static final int demo = 0x7f0f0000;
        public static final int demo_1 = 0x7f0f0001;
        public static final int u = 0x7f0f0002;
    }
    public static final class string {
        private string() {}

        public static final int apk_update_download_failed = 0x7f10001c;
        public static final int apk_update_downloading_progress = 0x7f10001d;
        public static final int apk_update_no = 0x7f10001e;
        public static final int apk_update_tips_error_title = 0x7f10001f;
        public static final int apk_update_tips_title = 0x7f100020;
        public static final int apk_update_yes = 0x7f100021;
        public static final int app_name = 0x7f100026;
        public static final int download_cancel = 0x7f100050;
        public static final int download_failure_file_not_found = 0x7f100051;
        public static final int download_failure_net_deny = 0x7f100052;
        public static final int download_failure_storage_permission_deny = 0x7f100053;
        public static final int download_success = 0x7f100054;
        public static final int speaker_tip = 0x7f1000bb;
    }
    public static final class style {
        private style() {}

        public static final int AnimationActivity = 0x7f110008;
        public static final int AppBaseTheme = 0x7f110009;
        public static final int AppTheme = 0x7f11000a;
        public static final int Theme_Haitian_Exam = 0x7f1101f8;
    }
    public static final class xml {
        private xml() {}

        public static final int backup_rules = 0x7f130001;
        public static final int data_extraction_rules = 0x7f130002;
        public static final int file_paths = 0x7f130003;
        public static final int network_security_config = 0x7f130005;
    }
}
