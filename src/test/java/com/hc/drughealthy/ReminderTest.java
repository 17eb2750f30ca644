/*
 * Robolectric tests of the medicine reminder flow. The set screen collects a name, dates and
 * times, and the time screen sends its times back as an activity result. Saving stores the
 * reminder and schedules a daily alarm per time, and a fired alarm starts the sound service and
 * the stop screen. Before each test the default time zone is moved so that the current instant is
 * noon there, and DrugAlarmManager's static instance is cleared, so alarm times can be asserted as
 * offsets from that day's midnight. The original zone is restored after each test.
 */
package com.hc.drughealthy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.hc.drughealthy.activity.MainFragmentActivity;
import com.hc.drughealthy.activity.MusicActivity;
import com.hc.drughealthy.activity.TakeDrugReminderActivity;
import com.hc.drughealthy.activity.TakeDrugSetActivity;
import com.hc.drughealthy.activity.TakeDrugTimeActivity;
import com.hc.drughealthy.alarm.DrugAlarmManager;
import com.hc.drughealthy.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class ReminderTest extends ServerTest {
    /**
     * Milliseconds in a day and in a minute; alarm trigger times are checked as midnight plus
     * multiples of these.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;
    private static final long MINUTE = 60 * 1000;

    /**
     * The zone in force before the test, restored in machineZone().
     */
    private TimeZone machineZone;
    /**
     * Epoch milliseconds of today's start in the noon zone.
     */
    private long midnight;

    /** The test's day is at noon in its time zone, whenever it runs: 23:58 and 23:59 lie ahead, 0:00 has passed. */
    @Before
    public void noon() {
        machineZone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // Offset that puts now at noon. Example: with now % DAY at 9h, offset = 12h − 9h = +3h.
        // Integer division cuts the result toward zero to whole minutes, and it ranges from just
        // above −12h to +12h.
        long offset = (DAY / 2 - now % DAY) / MINUTE * MINUTE;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "noon"));
        // (now + offset) % DAY is the local time of day, close to noon; subtracting it from now
        // gives local midnight. With offset +3h and now at 9:00 UTC, local time is 12:00 and
        // midnight = now − 12h.
        midnight = now - (now + offset) % DAY;
    }

    @After
    public void machineZone() {
        TimeZone.setDefault(machineZone);
    }

    /** DrugAlarmManager keeps the first context for the life of the process: each test is a new process. */
    @Before
    public void newProcess() throws Exception {
        // The static field named instance is cleared by reflection, so the next use builds a fresh
        // manager with this test's application.
        Field instance = DrugAlarmManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // Alarms recorded by Robolectric's shadow of the application's AlarmManager.
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(manager).getScheduledAlarms();
    }

    private static void confirm(DialogInterface dialog, int button) {
        ((android.app.AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addTime(TakeDrugTimeActivity screen, int hour, int minute) {
        // Opens the time picker through the add button, sets the time and confirms it, as a user
        // adding one time would.
        screen.findViewById(R.id.btn_takedrug_time_add).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        confirm(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static void pickDate(TakeDrugSetActivity set, int dayViewId, Calendar day) {
        // Opens the date dialog from the given day view, sets the calendar's year, month and day,
        // and confirms.
        set.findViewById(dayViewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        confirm(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Hands the set screen the times as the time screen's back icon returns them. */
    private static void returnTimes(TakeDrugSetActivity set, String... times) {
        // The request intent comes from the edit-alarm click so that the result matches it; 20 is
        // the result code it is delivered with.
        set.findViewById(R.id.tv_takedrug_set_edit_alarm).performClick();
        Intent request = shadowOf(set).getNextStartedActivity();
        Intent data = new Intent().putStringArrayListExtra("time", new ArrayList<>(Arrays.asList(times)));
        shadowOf(set).receiveResult(request, 20, data);
    }

    private static TakeDrugSetActivity setScreen(String name) {
        TakeDrugSetActivity set = Robolectric.buildActivity(TakeDrugSetActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.name)).setText(name);
        return set;
    }

    @Test
    public void remindersAreAddedListedAndDeleted() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // The home page's reminder entry opens the reminder list, which starts empty: the empty
        // layout shows and the list is hidden.
        main.findViewById(R.id.fragment_home_takedrug_remind).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<TakeDrugReminderActivity> controller = Robolectric.buildActivity(TakeDrugReminderActivity.class, open).setup();
        TakeDrugReminderActivity reminders = controller.get();
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.relativeLayout1).getVisibility());
        assertEquals(View.GONE, reminders.findViewById(R.id.listViewRelative).getVisibility());

        reminders.findViewById(R.id.iv_medicine_reminder_add).performClick();
        TakeDrugSetActivity set = startNext(reminders);
        set.findViewById(R.id.tv_takedrug_set_edit_alarm).performClick();
        Intent request = shadowOf(set).getNextStartedActivity();
        TakeDrugTimeActivity times = Robolectric.buildActivity(TakeDrugTimeActivity.class, request).setup().get();
        addTime(times, 23, 59);
        addTime(times, 23, 58);
        // Adding 23:59 a second time still leaves two entries, so a repeated time is dropped. The
        // kept order, 23:59 then 23:58, appears in the row text later.
        addTime(times, 23, 59);
        assertEquals(2, ((ListView) times.findViewById(R.id.listView_takedrug_time)).getAdapter().getCount());
        times.findViewById(R.id.iv_takedrug_time_back).performClick();
        // The back icon sets the result, and delivering it to the set screen fills the set
        // screen's time list.
        shadowOf(set).receiveResult(request, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        assertEquals(2, ((ListView) set.findViewById(R.id.remindlist)).getAdapter().getCount());

        ((EditText) set.findViewById(R.id.name)).setText("阿莫西林");
        ((EditText) set.findViewById(R.id.et_every_take)).setText("2");
        ((Spinner) set.findViewById(R.id.take_drug_spinner)).setSelection(1);
        // Idling lets the spinner's selection reach its listener before saving; index 1 appears
        // later as the unit text.
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.bt_save_take_drug).performClick();
        assertTrue(set.isFinishing());

        // Pausing and resuming the list screen makes it show the saved reminder: name, times in
        // entry order, start and end both today by default, dose and unit.
        controller.pause().resume();
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.listViewRelative).getVisibility());
        ListView list = (ListView) reminders.findViewById(R.id.contentList);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(midnight));
        assertEquals(Arrays.asList("阿莫西林", "23:59,23:58", today, today, "2", "颗"), Arrays.asList(text(row, R.id.tv_drugname),
                text(row, R.id.tv_drugtime), text(row, R.id.tv_drugdate), text(row, R.id.tv_drugend),
                text(row, R.id.tv_drugnumber), text(row, R.id.tv_drugclass)));

        // The row's editor view opens a delete dialog; confirming it empties the list and shows
        // the empty layout again.
        row.findViewById(R.id.tv_editor).performClick();
        confirm(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.relativeLayout1).getVisibility());

        TakeDrugSetActivity next = setScreen("维生素");
        next.findViewById(R.id.tv_takedrug_set_edit_alarm).performClick();
        Intent again = shadowOf(next).getNextStartedActivity();
        TakeDrugTimeActivity one = Robolectric.buildActivity(TakeDrugTimeActivity.class, again).setup().get();
        addTime(one, 23, 57);
        // A back press returns the times just as the back icon does.
        one.onBackPressed();
        shadowOf(next).receiveResult(again, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());
        assertEquals(1, ((ListView) next.findViewById(R.id.remindlist)).getAdapter().getCount());
        next.findViewById(R.id.bt_save_take_drug).performClick();
        assertEquals(1, alarms().size());
        // The single alarm fires at 23:57 today, that is midnight plus 1437 minutes.
        assertEquals(midnight + (23 * 60 + 57) * MINUTE, alarms().get(0).triggerAtTime);
    }

    @Test
    public void aReminderNeedsANameAndAnEndNotBeforeItsStart() {
        TakeDrugSetActivity set = setScreen("");
        // An empty name blocks saving with a toast and keeps the screen open.
        set.findViewById(R.id.bt_save_take_drug).performClick();
        assertEquals("请您输入", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Choosing tomorrow as the start day moves the end day to the same date.
        pickDate(set, R.id.tv_start_day, tomorrow);
        assertEquals(text(set.getWindow().getDecorView(), R.id.tv_start_day), text(set.getWindow().getDecorView(), R.id.tv_end_day));
        // An end day before the start day is refused with a toast.
        pickDate(set, R.id.tv_end_day, Calendar.getInstance());
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingSetsADailyAlarmForEachTimeOfCurrentReminders() {
        TakeDrugSetActivity later = setScreen("维生素");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(later, R.id.tv_start_day, tomorrow);
        returnTimes(later, "23:59");
        later.findViewById(R.id.bt_save_take_drug).performClick();
        // A reminder that starts tomorrow schedules no alarm yet.
        assertTrue(alarms().isEmpty());

        TakeDrugSetActivity now = setScreen("阿莫西林");
        // Times are given as the time screen writes them, so midnight is "0:0" without padding.
        returnTimes(now, "0:0", "23:58", "23:59");
        now.findViewById(R.id.bt_save_take_drug).performClick();
        List<Long> triggers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            // Each alarm uses RTC and repeats every DAY.
            assertEquals(AlarmManager.RTC, alarm.type);
            assertEquals(DAY, alarm.interval);
            triggers.add(alarm.triggerAtTime);
        }
        // The alarms are sorted by trigger time, so the check does not depend on the order they
        // were scheduled in.
        Collections.sort(triggers);
        // 0:00 has passed today: its daily alarm starts tomorrow.
        assertEquals(Arrays.asList(midnight + (23 * 60 + 58) * MINUTE, midnight + (23 * 60 + 59) * MINUTE, midnight + DAY), triggers);
    }

    @Test
    public void anAlarmPlaysTheSoundUntilStopped() throws Exception {
        TakeDrugSetActivity set = setScreen("阿莫西林");
        returnTimes(set, "23:59");
        set.findViewById(R.id.bt_save_take_drug).performClick();
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Firing the next scheduled alarm by hand and idling the main looper runs its handler,
        // which starts both MusicService and MusicActivity.
        shadowOf(manager).fireAlarm(shadowOf(manager).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicService.class.getName(), service.getComponent().getClassName());
        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), screen.getComponent().getClassName());

        // Giving every data source a 500 ms duration and no preparation delay lets the shadow
        // MediaPlayer prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class, service).create().startCommand(0, 1);
        // The private player field is read by reflection to check playback directly.
        Field playerField = MusicService.class.getDeclaredField("player");
        playerField.setAccessible(true);
        MediaPlayer player = (MediaPlayer) playerField.get(music.get());
        assertTrue(player.isPlaying());

        MusicActivity stop = Robolectric.buildActivity(MusicActivity.class, screen).setup().get();
        // Stop finishes the screen and asks to stop MusicService. Destroying the service then
        // stops playback and sets the field to null.
        stop.findViewById(R.id.stop_music).performClick();
        assertTrue(stop.isFinishing());
        assertEquals(MusicService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        music.destroy();
        assertFalse(player.isPlaying());
        assertNull(playerField.get(music.get()));
    }
}
