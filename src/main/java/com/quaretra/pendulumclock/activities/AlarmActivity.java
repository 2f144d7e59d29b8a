/*
 * Builds a new alarm from the time picker and the repeat checkbox when Save is tapped, stores it
 * through AlarmObjectManager, schedules it and closes the screen. The id is worked out from the
 * stored list before the new object is added. The alarm is stored before AlarmUtilsManager
 * schedules it. The repeat flag chooses between the daily scheduling call and the one-off one.
 */
package com.quaretra.pendulumclock.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TimePicker;

import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.manager.AlarmObjectManager;
import com.quaretra.pendulumclock.manager.AlarmUtilsManager;
import com.quaretra.pendulumclock.object.AlarmObject;

import java.util.Calendar;

/**
 * New-alarm screen: the chosen time and repeat flag are stored as a new alarm, turned on, and
 * scheduled; the alarm list shows it when it resumes.
 */
public class AlarmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        final TimePicker timePicker = findViewById(R.id.time_picker);
        final CheckBox repeated = findViewById(R.id.cb_repeated);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again on each click: with no stored alarms the id stays 1, and
                // with stored ids 1 and 4 the loop gives 5, so ids freed by deletion are not
                // reused.
                AlarmObjectManager manager = AlarmObjectManager.getInstance(getApplicationContext());
                // Ids are supplied by the caller: one past the highest stored id is free.
                int id = 1;
                for (AlarmObject stored : manager.getListAlarm()) {
                    id = Math.max(id, stored.getId() + 1);
                }
                AlarmObject alarmObject = new AlarmObject();
                alarmObject.setId(id);
                alarmObject.setDate(AlarmUtilsManager.dateCreated(Calendar.getInstance()));
                alarmObject.setHour(timePicker.getCurrentHour());
                alarmObject.setMinute(timePicker.getCurrentMinute());
                alarmObject.setIsRepeated(repeated.isChecked());
                // New alarms start switched on, which matches the scheduling call made just below.
                alarmObject.setIsTurnedOn(true);
                manager.addAlarm(alarmObject);
                // Scheduling runs after addAlarm, so the alarm is already stored when
                // AlarmUtilsManager is called.
                if (alarmObject.isRepeated()) {
                    AlarmUtilsManager.startRepeatedAlarm(getApplicationContext(), alarmObject);
                } else {
                    AlarmUtilsManager.startNewAlarm(getApplicationContext(), alarmObject);
                }
                finish();
            }
        });
    }
}
