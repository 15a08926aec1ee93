// Stand-in for the video SDK's BatteryMonitor: started once, it follows
// the battery level through the sticky battery broadcast.
package com.brameren.environment.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

final class BatteryMonitor extends BroadcastReceiver {

    private static BatteryMonitor instance_ = null;

    private volatile int level_ = -1;

    static synchronized void ensureInstanceStarted() {
        if (instance_ == null) {
            instance_ = new BatteryMonitor();
            AndroidContext.getContext().registerReceiver(instance_, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        level_ = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }
}
