/*
 * Schedules one daily repeating alarm per dose time for each medication record whose date range
 * covers today. startAlarm takes the times from ListTimes, which reads all records through
 * DataBaseManage, and registers an AlarmReceiver broadcast for each time under request codes 0, 1,
 * 2 and on. A later call reuses those codes, so it replaces alarms instead of doubling them, and
 * it cancels codes left over from a longer earlier list.
 */
package com.hc.drughealthy.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hc.drughealthy.db.DataBaseManage;
import com.hc.drughealthy.domain.Information;
import com.melteto.base.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DrugAlarmManager {
    public static final String TAG = DrugAlarmManager.class.getSimpleName();


    /**
     * Holds the instance bound to the first context passed; later getDrugAlarmManager calls return
     * it and ignore their argument.
     */
    private static DrugAlarmManager instance = null;

    private Context context;
    private PendingIntent pendingIntent;
    private Intent intent;
    AlarmManager am;


    private DrugAlarmManager(Context context) {
        this.context = context;
    }

    public static DrugAlarmManager getDrugAlarmManager(Context context) {
        if (instance == null) {
            instance = new DrugAlarmManager(context);
        }
        return instance;
    }


    public void startAlarm() {
        int i = 0;
        ArrayList<String> listTimes = ListTimes();

        for (String alarmTime : listTimes) {

            intent = new Intent(context, AlarmReceiver.class);
            // The request code i keeps each time's PendingIntent distinct, since the Intents
            // themselves are equal; the same code on a later run matches and replaces the old
            // alarm.
            pendingIntent = PendingIntent.getBroadcast(context, i, intent, 0);
            i++;

            am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            try {

                long currentTime = System.currentTimeMillis() / 1000;
                long time = AlarmUtils.getTodayMillisByTime(alarmTime) / 1000;
                Log.d("test", "currentTime = " + currentTime);
                Log.d("test", "time = " + time);

                if (time < currentTime) {
                    // A time already past today starts tomorrow.
                    time += 24 * 60 * 60;
                }
                am.setRepeating(AlarmManager.RTC, time * 1000, AlarmManager.INTERVAL_DAY, pendingIntent);
            } catch (Exception e) {
                Log.i("Alarme", e.getMessage() + alarmTime);
            }
        }
        // Alarms left from an earlier call with more times hold the next request codes: cancel them.
        PendingIntent old;
        // FLAG_NO_CREATE returns null once no PendingIntent exists for code i; example: five times
        // before and three now leaves codes 3 and 4 to cancel, and the loop stops at 5.
        while ((old = PendingIntent.getBroadcast(context, i, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE)) != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(old);
            old.cancel();
            i++;
        }
    }


    /**
     * Collects the trimmed dose times of records that pass both AlarmUtils.DateCompare checks,
     * today against the start date and the end date against today. Each record's TakeDrugTime is
     * split on commas, and an empty entry stops that record, so "08:00,,12:00" yields only 08:00.
     */
    private ArrayList<String> ListTimes() {
        ArrayList<String> arrList = new ArrayList<String>();
        DataBaseManage db = new DataBaseManage(context);
        ArrayList<Information> datas = db.queryAllMemo();

        Log.i("hh--", "datas.size()" + datas.size());
        // getBack data
        for (Information infor : datas) {

            String strDate = infor.getTakeDrugDateStart();
            String endDateStr = infor.getTakeDrugDateEnd();
            String currentDate = AlarmUtils.getTodayDate();
            if (AlarmUtils.DateCompare(currentDate, strDate)) {

                if (AlarmUtils.DateCompare(endDateStr, currentDate)) {
                    String alarmTimes = infor.getTakeDrugTime();
                    String alramtimeArry[] = (alarmTimes.split(","));
                    for (int i = 0; i < alramtimeArry.length; i++) {
                        String line2 = alramtimeArry[i];


                        if ((line2 != null) && (!"".equals(line2))) {
                            CalendarUtil.CalendarToStr(Calendar.getInstance(), "yyyy年MM月dd日");
                            arrList.add(line2.trim());

                            Log.i("hhtime", line2.trim());


                        } else {
                            break;
                        }
                    }

                }

            }


        }

        return arrList;
    }


}
