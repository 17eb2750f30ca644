/*
 * Reacts to each alarm broadcast that DrugAlarmManager schedules: starts MusicService, brings up
 * MusicActivity and shows a long toast, all from the receiver's context.
 */
package com.hc.drughealthy.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.hc.drughealthy.activity.MusicActivity;
import com.hc.drughealthy.service.MusicService;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String action = "com.hc.MY_MUSIC";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startIntent = new Intent(context, MusicService.class);
        context.startService(startIntent);

        Intent it = new Intent(context, MusicActivity.class);
        // The receiver's context is not an Activity, so the activity needs FLAG_ACTIVITY_NEW_TASK
        // to start.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
        Log.d("test", "---onReceive  ");
        Toast.makeText(context, "闹铃时间到.....", Toast.LENGTH_LONG).show();
    }
}
