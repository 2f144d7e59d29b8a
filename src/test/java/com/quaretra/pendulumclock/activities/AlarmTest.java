/*
 * Exercises the alarm flow under Robolectric. AlarmActivity creates alarms, and
 * AlarmManagerActivity lists them, switches them off and deletes them. A fired alarm starts
 * AlarmService, which rings and posts a notification whose delete intent stops the ringing.
 * Scheduled alarms are checked through ShadowAlarmManager and stored alarms through
 * AlarmObjectManager's list.
 */
package com.quaretra.pendulumclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.manager.AlarmObjectManager;
import com.quaretra.pendulumclock.manager.AlarmUtilsManager;
import com.quaretra.pendulumclock.object.AlarmObject;
import com.quaretra.pendulumclock.services.AlarmService;
import com.quaretra.pendulumclock.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private Application app;
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() {
        // The store is a process-wide singleton; each test gets its own application.
        AlarmObjectManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every media source is reported as lasting 100 ms with no preparation delay, so the
        // ringing player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Fills in the real new-alarm screen and taps Save; the screen must then be finishing, which
     * shows the click handler ran to its end.
     */
    private void addAlarm(int hour, int minute, boolean repeated) {
        AlarmActivity screen = Robolectric.setupActivity(AlarmActivity.class);
        TimePicker picker = screen.findViewById(R.id.time_picker);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        ((CheckBox) screen.findViewById(R.id.cb_repeated)).setChecked(repeated);
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(screen.isFinishing());
    }

    private List<AlarmObject> stored() {
        return AlarmObjectManager.getInstance(app).getListAlarm();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void alarmsAreAddedListedSwitchedOffAndDeleted() {
        AlarmManagerActivity list = Robolectric.setupActivity(AlarmManagerActivity.class);
        list.findViewById(R.id.new_alarm).performClick();
        // The list's New button opens AlarmActivity; addAlarm then drives that screen itself.
        assertEquals(AlarmActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        addAlarm(7, 5, false);
        addAlarm(6, 30, true);
        assertEquals(AlarmUtilsManager.dateCreated(Calendar.getInstance()), stored().get(0).getDate());
        assertTrue(stored().get(0).isTurnedOn());
        // The repeated alarm is scheduled with an interval of one day.
        assertTrue(alarmManager.getScheduledAlarms().stream().anyMatch(alarm -> alarm.interval == DateUtils.DAY_IN_MILLIS));

        // A fresh list activity is built so that it loads both stored alarms.
        list = Robolectric.setupActivity(AlarmManagerActivity.class);
        ListView rows = list.findViewById(R.id.list_alarm);
        // Idling the main looper lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        // Rows are sorted by time of day, so 06:30 sits above 07:05 even though 07:05 was added
        // first, and minutes are zero-padded.
        assertEquals("06:30", text(rows.getChildAt(0), R.id.tv_time));
        assertEquals("Alarm, Repeated", text(rows.getChildAt(0), R.id.tv_repeated));
        assertEquals("07:05", text(rows.getChildAt(1), R.id.tv_time));
        assertEquals("Alarm", text(rows.getChildAt(1), R.id.tv_repeated));
        // There is one scheduled entry for each alarm that is switched on.
        assertEquals(2, alarmManager.getScheduledAlarms().size());

        // Switching an alarm off cancels its schedule but keeps it stored.
        rows.getChildAt(1).findViewById(R.id.btn_on_off_alarm).performClick();
        assertFalse(stored().get(1).isTurnedOn());
        assertEquals(1, alarmManager.getScheduledAlarms().size());

        // Deleting the repeated alarm removes its row, its stored entry and its schedule; no
        // schedule is left because 07:05 is off.
        rows.getChildAt(0).findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("07:05", text(rows.getChildAt(0), R.id.tv_time));
        assertEquals(1, stored().size());
        assertEquals(0, alarmManager.getScheduledAlarms().size());

        // Switching on an alarm whose stored date is three days old must still schedule it for a
        // time after now.
        Calendar threeDaysAgo = Calendar.getInstance();
        threeDaysAgo.add(Calendar.DATE, -3);
        ((AlarmObject) rows.getAdapter().getItem(0)).setDate(AlarmUtilsManager.dateCreated(threeDaysAgo));
        rows.getChildAt(0).findViewById(R.id.btn_on_off_alarm).performClick();
        assertTrue(alarmManager.getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void firedAlarmRingsWithANotificationThatSilencesIt() throws Exception {
        // With alert choice 3 the ringing is expected to use raw sound s03.
        app.getSharedPreferences("preferences", 0).edit().putInt("key_alert", 3).commit();
        addAlarm(8, 0, false);
        int id = stored().get(0).getId();

        // Firing the scheduled PendingIntent must start AlarmService.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // The service is started twice, and the wake lock taken on the first start must still be
        // held after the second.
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        service.startCommand(0, 2);
        // Every looper is idled so that work posted on any thread runs before the checks.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }

        assertTrue(wakeLock.isHeld());
        assertEquals(R.raw.s03, shadowOf(Constants.MEDIA_PLAYER).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Constants.MEDIA_PLAYER).getState());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under the alarm's id.
        Notification notification = shadowOf(notifications).getNotification(id);
        assertNotNull(notification);

        // Dismissing the notification sends its delete intent, which releases the player and so
        // puts it in the END state.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(Constants.MEDIA_PLAYER).getState());
        // Destroying the service releases the wake lock.
        service.destroy();
        assertFalse(wakeLock.isHeld());
    }
}
