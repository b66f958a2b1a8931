package com.melvirex.hero.an.resources;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131492894;
        public static final int default_web_client_id = 2131492956;
        public static final int firebase_database_url = 2131492957;
        public static final int gcm_defaultSenderId = 2131492959;
        public static final int google_api_key = 2131492960;
        public static final int google_app_id = 2131492961;
        public static final int google_crash_reporting_api_key = 2131492962;
        public static final int google_storage_bucket = 2131492963;
        public static final int project_id = 2131492964;

        private string() {}
    }
}
