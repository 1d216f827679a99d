package com.obnerel.mobilelistener;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_jog_dial_unlock=0x7f010000;
        public static final int ic_launcher=0x7f010001;
        public static final int splash=0x7f010002;
    }
    public static final class id {
        public static final int btnCancel=0x7f020000;
        public static final int btnSubmit=0x7f020001;
        public static final int logoutMenuItem=0x7f020002;
        public static final int textView2=0x7f020003;
        public static final int txtPassword1=0x7f020004;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int cancel_panic_dialog=0x7f030001;
    }
    public static final class menu {
        public static final int activity_main=0x7f040000;
        public static final int listener=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int logout=0x7f050002;
        public static final int menu_settings=0x7f050003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class xml {
        public static final int config=0x7f070000;
    }
}
