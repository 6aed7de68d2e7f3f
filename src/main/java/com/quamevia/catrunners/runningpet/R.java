package com.quamevia.catrunners.runningpet;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int app_banner = 2131230905;
        public static final int app_icon = 2131230906;
        public static final int icon_background = 2131231144;
        public static final int icon_foreground = 2131231145;
        public static final int icon_round = 2131231149;

        private drawable() {
        }
    }

    public static final class id {
        public static final int unitySurfaceView = 2131362726;

        private id() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 2131689472;
        public static final int app_icon_round = 2131689473;
        public static final int icon_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int FreeformWindowOrientation_landscape = 2131886081;
        public static final int FreeformWindowOrientation_portrait = 2131886082;
        public static final int FreeformWindowSize_maximize = 2131886083;
        public static final int FreeformWindowSize_phone = 2131886084;
        public static final int FreeformWindowSize_tablet = 2131886085;
        public static final int app_name = 2131886192;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886220;
        public static final int default_web_client_id = 2131886305;
        public static final int game_view_content_description = 2131886384;
        public static final int gcm_defaultSenderId = 2131886385;
        public static final int google_api_key = 2131886388;
        public static final int google_app_id = 2131886389;
        public static final int google_crash_reporting_api_key = 2131886390;
        public static final int google_storage_bucket = 2131886395;
        public static final int project_id = 2131886517;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131951780;
        public static final int UnityThemeSelector = 2131952010;
        public static final int UnityThemeSelector_Translucent = 2131952011;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132082697;

        private xml() {
        }
    }
}
