/*
 * Full-screen incoming-call screen that shows over the lock screen, lets the user answer or
 * decline, and arranges for the call surface to be shown again when it is hidden while the call
 * still rings. buildUi reads the call from the launching intent and either builds the view tree or
 * finishes at once; onNewIntent reruns it and clears the per-call flags only when the call id
 * changes. The responded and dismissed flags, together with retry preferences shared with
 * CallNotifications under its instance lock, decide in onStop whether a delayed PendingTask is
 * posted. onUserLeaveHint records in those preferences that the user left, which stops later
 * retries for that call.
 */
package com.obrilin.app;

import images.BitmapConsumer;

import app.tasks.AudioCompat;
import app.tasks.WindowInsetsHelper;

import theme.PaletteFactory;

import alert.ActionClickListener;
import alert.CallNotifications;
import alert.CallReceiptReporter;
import alert.DispatchTask2;
import alert.IncomingCallRegistry;
import alert.MultiReceiver;
import alert.PendingTask;
import alert.Palette;
import alert.Platform;
import alert.Reservation;

import app.background.IconRenderer;

import core.Lazy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class IncomingCallActivity extends Activity {
    /**
     * Static main-thread handler; retries posted from onStop run on it and can outlive this
     * activity.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Elapsed-realtime stamp of the last onResume, zero before then; in this class it only feeds
     * the elapsed time logged in onStop.
     */
    public long resumedAtMillis;
    /**
     * Set by rejectCall; while true, onStop schedules no retry and onUserLeaveHint records
     * nothing.
     */
    public boolean responded;
    /**
     * Set when buildUi decides the call should not be shown; it blocks retries and leave-hint
     * bookkeeping just as responded does.
     */
    public boolean dismissed;
    /**
     * Empty until buildUi reads the call_id extra; a blank id makes buildUi finish the activity.
     */
    public String callId = "";
    /**
     * Receiver for the dismiss broadcast, registered in onCreate and unregistered in onDestroy.
     */
    public final MultiReceiver dismissReceiver = new MultiReceiver(0, this);
    /**
     * The palette is built on the first getPalette call, once the activity has resources to read.
     */
    public final Lazy palette = new Lazy(new PaletteFactory(1, this));

    public final void rejectCall() {
        // Marked before the service starts, so the onStop that follows finish does not schedule a
        // retry.
        responded = true;
        Intent intent = new Intent(this, IncomingCallService.class);
        intent.setAction("com.obrilin.app.REJECT_INCOMING_CALL");
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            Iterable<String> keys = extras.keySet();
            if (keys != null) {
                // Each extra is copied as its string form so the service sees the same keys as the
                // call intent; an extra whose value is null is copied as a null string.
                for (String key : keys) {
                    BaseBundle currentExtras = getIntent().getExtras();
                    Object value;
                    String text;
                    if (currentExtras != null && (value = currentExtras.get(key)) != null) {
                        text = value.toString();
                    } else {
                        text = null;
                    }
                    intent.putExtra(key, text);
                }
            }
        }
        startService(intent);
        // Finishing also makes isFinishing true in the following onStop, a second reason no retry
        // is scheduled.
        finish();
    }

    public final Palette getPalette() {
        return (Palette) palette.getValue();
    }

    public final int dpToPx(int dp) {
        // Scales by screen density and rounds to the nearest pixel: at density 2.75, 24dp gives 66
        // and 72dp gives 198.
        float px = dp * getResources().getDisplayMetrics().density;
        if (Float.isNaN(px)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(px);
    }

    public final void buildUi(Intent intent) {
        String stringExtra = intent.getStringExtra("call_id");
        // A missing call_id becomes empty, which then fails the blank check below.
        callId = stringExtra == null ? "" : stringExtra;
        // The screen is built only for a non-blank id that CallNotifications still wants shown;
        // otherwise control falls through to the dismissed branch at the end.
        if (!StringsKt.isBlank(callId) && CallNotifications.shouldShowIncomingCall(this, CallNotifications.extractIntentExtras(intent))) {
            String title = intent.getStringExtra("title");
            if (title == null) {
                title = "";
            }
            if (StringsKt.isBlank(title)) {
                // A missing or blank title falls back to the default call title.
                title = getString(R.string.call_default_title);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            }
            String stringExtra2 = intent.getStringExtra("kind");
            // Any kind other than "video", including none, uses the audio wording.
            String string = getString(Intrinsics.areEqual(stringExtra2, "video") ? R.string.call_video_body : R.string.call_audio_body);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            LinearLayout linearLayout = new LinearLayout(this);
            // Orientation 1 is vertical and gravity 17 centres the children; the larger bottom
            // padding leaves room under the button row.
            linearLayout.setOrientation(1);
            linearLayout.setGravity(17);
            linearLayout.setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(36));
            linearLayout.setBackgroundColor(getPalette().background);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // imageView2 shows a generated placeholder icon; imageView is added after it in the
            // same 72dp frame and so draws on top.
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageBitmap(IconRenderer.createIcon(dpToPx(72), getPalette().isDark, true));
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.addView(imageView2, new FrameLayout.LayoutParams(dpToPx(72), dpToPx(72)));
            frameLayout.addView(imageView, new FrameLayout.LayoutParams(dpToPx(72), dpToPx(72)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(72), dpToPx(72));
            layoutParams.gravity = 1;
            linearLayout.addView(frameLayout, layoutParams);
            String avatarCallId = callId;
            BitmapConsumer bitmapConsumer = new BitmapConsumer(this, imageView, imageView2, 1);
            if (StringsKt.isBlank(avatarCallId)) {
                bitmapConsumer.accept(null);
            } else {
                Context applicationContext = getApplicationContext();
                // The picture is fetched on the shared background executor using the application
                // context, and the result goes to bitmapConsumer, which holds both image views.
                CallReceiptReporter.backgroundExecutor.execute(new DispatchTask2(1, applicationContext, bitmapConsumer, avatarCallId));
            }
            TextView textView = new TextView(this);
            textView.setText(title);
            textView.setGravity(17);
            textView.setTextColor(getPalette().primaryText);
            textView.setTextSize(28.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            // -1 and -2 are match_parent width and wrap_content height.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.topMargin = dpToPx(14);
            textView.setLayoutParams(layoutParams2);
            linearLayout.addView(textView);
            TextView textView2 = new TextView(this);
            textView2.setText(string);
            textView2.setGravity(17);
            textView2.setTextColor(getPalette().secondaryText);
            textView2.setTextSize(18.0f);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams3.topMargin = dpToPx(6);
            layoutParams3.bottomMargin = dpToPx(34);
            textView2.setLayoutParams(layoutParams3);
            linearLayout.addView(textView2);
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setGravity(17);
            linearLayout2.setOrientation(0);
            Button button = new Button(this);
            button.setText(getString(R.string.call_decline));
            button.setTextColor(-1);
            // Decline is red and answer green; both buttons drop default padding and minimum
            // height so their 140×56dp layout params set the real size.
            button.setBackgroundColor(Color.rgb(218, 67, 67));
            button.setGravity(17);
            button.setAllCaps(false);
            button.setPadding(0, 0, 0, 0);
            button.setMinHeight(0);
            button.setMinimumHeight(0);
            button.setIncludeFontPadding(false);
            // Decline uses ActionClickListener mode 0 and answer uses mode 1.
            button.setOnClickListener(new ActionClickListener(this, 0));
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(dpToPx(140), dpToPx(56));
            // Only the first button gets an end margin, so the pair is separated by 18dp.
            layoutParams4.setMarginEnd(dpToPx(18));
            linearLayout2.addView(button, layoutParams4);
            Button button2 = new Button(this);
            button2.setText(getString(R.string.call_answer));
            button2.setTextColor(-1);
            button2.setBackgroundColor(Color.rgb(7, 193, 96));
            button2.setGravity(17);
            button2.setAllCaps(false);
            button2.setPadding(0, 0, 0, 0);
            button2.setMinHeight(0);
            button2.setMinimumHeight(0);
            button2.setIncludeFontPadding(false);
            button2.setOnClickListener(new ActionClickListener(this, 1));
            linearLayout2.addView(button2, new LinearLayout.LayoutParams(dpToPx(140), dpToPx(56)));
            linearLayout.addView(linearLayout2);
            setContentView(linearLayout);
            // The window background and both system bars take the palette background so they match
            // the layout.
            int backgroundColor = getPalette().background;
            getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            getWindow().setStatusBarColor(backgroundColor);
            getWindow().setNavigationBarColor(backgroundColor);
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
                if (insetsController != null) {
                    // On API 30 and above, 24 is the light status bar plus light navigation bar
                    // appearance, used for a light palette, and 0 clears both for a dark one; a
                    // null controller leaves the bars unchanged.
                    WindowInsetsHelper.setAppearance(insetsController, getPalette().isDark ? 0 : 24);
                    return;
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 to 29, 8208 is the light status bar and light navigation bar
                // visibility flags together (8192 plus 16), cleared for a dark palette and set for
                // a light one; below API 26 the bars stay as they are.
                getWindow().getDecorView().setSystemUiVisibility(getPalette().isDark
                        ? getWindow().getDecorView().getSystemUiVisibility() & ~8208
                        : getWindow().getDecorView().getSystemUiVisibility() | 8208);
                return;
            }
            return;
        }
        // Marked dismissed so the onStop that follows finish schedules no retry.
        dismissed = true;
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Pressing back is handled as declining the call.
        rejectCall();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Lets the screen appear over the keyguard and wake the display; window flag 128 keeps the
        // screen on while it is shown.
        Platform.showWhenLocked(this);
        Platform.turnScreenOn(this);
        getWindow().addFlags(128);
        IntentFilter intentFilter = new IntentFilter("com.obrilin.app.DISMISS_INCOMING_CALL_ACTIVITY");
        if (Build.VERSION.SDK_INT >= 33) {
            AudioCompat.registerReceiverCompat(this, dismissReceiver, intentFilter);
        } else {
            registerReceiver(dismissReceiver, intentFilter);
        }
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        // The receiver is registered before buildUi, so it is in place even when buildUi finishes
        // at once, and onDestroy unregisters it in either case.
        buildUi(intent);
    }

    @Override
    public final void onDestroy() {
        unregisterReceiver(dismissReceiver);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        setIntent(intent);
        // Compared before buildUi replaces callId: a different call clears the per-call flags,
        // while a repeat intent for the same call keeps them.
        if (!Intrinsics.areEqual(intent.getStringExtra("call_id"), callId)) {
            resumedAtMillis = 0L;
            responded = false;
            dismissed = false;
        }
        buildUi(intent);
    }

    @Override
    public final void onPause() {
        Log.i("NorvixIncomingCallUI", "onPause callId=" + callId
                + " finishing=" + isFinishing()
                + " changingConfig=" + isChangingConfigurations()
                + " responded=" + responded
                + " dismissed=" + dismissed);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the start of the visible period whose length onStop logs.
        resumedAtMillis = SystemClock.elapsedRealtime();
        Log.i("NorvixIncomingCallUI", "onResume callId=" + callId
                + " orientation=" + getResources().getConfiguration().orientation);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        Map extras = CallNotifications.extractIntentExtras(intent);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // ringing needs three sources to agree: the registry still ringing this call, the retry
        // preferences naming it as the active, uncancelled call, and CallNotifications still
        // willing to show it.
        boolean registeredRinging = IncomingCallRegistry.isCallRinging(callId);
        boolean ringing = false;
        if (registeredRinging) {
            String currentCallId = callId;
            Intrinsics.checkNotNullParameter(currentCallId, "callID");
            SharedPreferences sharedPreferences = getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
            ringing = Intrinsics.areEqual(sharedPreferences.getString("active_call_id", null), currentCallId)
                    && !sharedPreferences.getBoolean("cancelled", false)
                    && CallNotifications.shouldShowIncomingCall(this, extras);
        }
        CallNotifications lock = CallNotifications.INSTANCE;
        boolean userLeft = CallNotifications.isUserLeftCall(this, callId);
        // A retry is considered only when the call was neither declined nor dismissed, the
        // activity is neither finishing nor changing configuration, the call still rings, the user
        // is not recorded as having left, and the is_group extra is not exactly "true".
        boolean eligible = !dismissed && !responded && !isFinishing() && !isChangingConfigurations() && ringing && !userLeft && !Intrinsics.areEqual(extras.get("is_group"), "true");
        Log.i("NorvixIncomingCallUI", "onStop callId=" + callId
                + " finishing=" + isFinishing()
                + " changingConfig=" + isChangingConfigurations()
                + " responded=" + responded
                + " userLeft=" + userLeft
                + " dismissed=" + dismissed
                + " ringing=" + ringing
                + " elapsedMs=" + (elapsedRealtime - resumedAtMillis)
                + " eligible=" + eligible);
        if (eligible) {
            String pendingCallId = callId;
            Reservation reservation = null;
            // The check and write of pending_at happen under the CallNotifications instance lock,
            // the same lock onUserLeaveHint takes, so the two cannot interleave.
            synchronized (lock) {
                Intrinsics.checkNotNullParameter(pendingCallId, "callID");
                SharedPreferences sharedPreferences2 = getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
                // A reservation is made only if the surface is still pending, the user has not
                // left, and no reservation lies in the future; pending_at defaults to -1, so the
                // first one passes, while a pending_at later than now blocks a second.
                if (CallNotifications.isCallSurfacePending(this, pendingCallId)
                        && !sharedPreferences2.getBoolean("user_left", false)
                        && sharedPreferences2.getLong("pending_at", -1L) < elapsedRealtime) {
                    Number number = sharedPreferences2.contains("last_dispatch_at")
                            ? Long.valueOf(sharedPreferences2.getLong("last_dispatch_at", 0L))
                            : null;
                    // Keeps at least 1500ms after the last dispatch: now=10000 with
                    // last_dispatch_at=9200 gives 1500-800=700ms, last_dispatch_at=8000 gives -500
                    // clamped to 0, and with no last dispatch the full 1500ms applies.
                    long delayMs = 1500L;
                    long clampedDelay = 0;
                    if (number != null) {
                        long remaining = 1500 - ((elapsedRealtime) - ((Number) number).longValue());
                        if (remaining >= 0) {
                            clampedDelay = remaining;
                        }
                        delayMs = clampedDelay;
                    }
                    long pendingAt = elapsedRealtime + delayMs;
                    // commit writes synchronously, so the new pending_at is stored before the lock
                    // is released.
                    sharedPreferences2.edit().putLong("pending_at", pendingAt).commit();
                    reservation = new Reservation(pendingAt, delayMs);
                }
            }
            if (reservation != null) {
                Log.i("NorvixIncomingCallUI", "retry scheduled callId=" + callId
                        + " delayMs=" + reservation.delayMs);
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                // The task receives the application context, the extras and the reservation rather
                // than this activity, and runs on the main handler after the reserved delay.
                MAIN_HANDLER.postDelayed(new PendingTask(applicationContext, callId, extras, reservation, 0), reservation.delayMs);
            }
        }
    }

    @Override
    public final void onUserLeaveHint() {
        CallNotifications lock = CallNotifications.INSTANCE;
        String currentCallId = callId;
        Intrinsics.checkNotNullParameter(currentCallId, "callID");
        SharedPreferences sharedPreferences = getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
        // A call that began while the screen was off or locked has started_while_away set for it,
        // and leaving such a call is not recorded as the user walking away.
        boolean startedWhileAway = Intrinsics.areEqual(sharedPreferences.getString("active_call_id", null), currentCallId)
                && sharedPreferences.getBoolean("started_while_away", false);
        if (!responded && !dismissed && !StringsKt.isBlank(callId) && !startedWhileAway) {
            String pendingCallId = callId;
            synchronized (lock) {
                Intrinsics.checkNotNullParameter(pendingCallId, "callID");
                SharedPreferences sharedPreferences2 = getSharedPreferences("obrilin_incoming_call_surface_retry", 0);
                // Only the active, uncancelled call is marked: user_left makes later onStop
                // reservation checks fail, and removing pending_at drops any reserved retry time.
                if (Intrinsics.areEqual(sharedPreferences2.getString("active_call_id", null), pendingCallId)
                        && !sharedPreferences2.getBoolean("cancelled", false)) {
                    sharedPreferences2.edit().putBoolean("user_left", true).remove("pending_at").commit();
                }
            }
            Log.i("NorvixIncomingCallUI", "user left call surface callId=" + callId);
        } else if (startedWhileAway) {
            Log.i("NorvixIncomingCallUI", "ignored user leave hint for call that began while screen was off or locked callId=" + callId);
        }
        super.onUserLeaveHint();
    }
}
