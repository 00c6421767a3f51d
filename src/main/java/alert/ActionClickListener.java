/*
 * Handles taps on the incoming-call screen's buttons. Action 0 rejects the call through the
 * activity. Any other action copies the launching intent's extras into an answer intent, starts it
 * and closes the activity.
 */
package alert;

import android.content.Intent;

import com.obrilin.app.IncomingCallActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {
    @org.jetbrains.annotations.NotNull()
    public final com.obrilin.app.IncomingCallActivity activity;
    
    public ActionClickListener(@org.jetbrains.annotations.NotNull()
    com.obrilin.app.IncomingCallActivity activity, int action) {
        super();
        // Only 0 is treated as reject; every other value, including negatives, answers.
        this.action = action;
        this.activity = activity;
    }
    
    public final int action;
    
    @java.lang.Override()
    public final void onClick(@org.jetbrains.annotations.Nullable()
    android.view.View view) {
        IncomingCallActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.rejectCall();
                return;
            default:
                activity.responded = true;
                // The answer intent is built from the extras of the intent that opened this
                // screen, so the call's details carry over.
                Intent intent = activity.getIntent();
                activity.startActivity(CallNotifications.buildAnswerIntent(activity, CallNotifications.extractIntentExtras(intent)));
                activity.finish();
                return;
        }
    }
}
