// Stand-in for androidx.core.R (made from androidx.core's resources, which Debian's aapt can't link): the call style's buttons use the app's and the platform's resources.
package androidx.core;

public final class R {
    public static final class color {
        public static int call_notification_answer_color = android.R.color.holo_green_dark;
        public static int call_notification_decline_color = android.R.color.holo_red_dark;
    }

    public static final class drawable {
        public static int ic_call_answer = android.R.drawable.sym_action_call;
        public static int ic_call_answer_low = android.R.drawable.sym_action_call;
        public static int ic_call_answer_video = android.R.drawable.presence_video_online;
        public static int ic_call_answer_video_low = android.R.drawable.presence_video_online;
        public static int ic_call_decline = android.R.drawable.ic_menu_close_clear_cancel;
        public static int ic_call_decline_low = android.R.drawable.ic_menu_close_clear_cancel;
    }

    public static final class string {
        public static int call_notification_answer_action = com.obrilin.app.R.string.call_answer;
        public static int call_notification_answer_video_action = com.obrilin.app.R.string.call_answer;
        public static int call_notification_decline_action = com.obrilin.app.R.string.call_decline;
        public static int call_notification_hang_up_action = com.obrilin.app.R.string.call_decline;
        public static int call_notification_incoming_text = com.obrilin.app.R.string.call_default_title;
    }
}
