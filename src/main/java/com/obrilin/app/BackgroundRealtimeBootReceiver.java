/*
 * Restarts the app's realtime background service after the device finishes booting, after the user
 * unlocks it, or after the app package is replaced. Each of those three broadcasts goes to
 * RealtimeServiceHelper.startServiceIfReady, and any other action, or none, is ignored.
 */
package com.obrilin.app;

import app.background.RealtimeServiceHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundRealtimeBootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        action = intent.getAction();
        if (action != null) {
            // The hash only picks a candidate action and equals confirms it, so an unrelated
            // action whose hash collides still does nothing.
            switch (action.hashCode()) {
                case 798292259:
                    if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                        RealtimeServiceHelper.startServiceIfReady(context);
                        break;
                    }
                    break;
                case 833559602:
                    if (action.equals("android.intent.action.USER_UNLOCKED")) {
                        RealtimeServiceHelper.startServiceIfReady(context);
                        break;
                    }
                    break;
                case 1737074039:
                    if (action.equals("android.intent.action.MY_PACKAGE_REPLACED")) {
                        RealtimeServiceHelper.startServiceIfReady(context);
                        break;
                    }
                    break;
            }
        }
    }
}
