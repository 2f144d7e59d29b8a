/*
 * Shows stored alarms as list rows, each with its time, a repeat label, an on/off box and a delete
 * button. getView fills a row from the AlarmObject at its position and wires both controls to the
 * managers: AlarmObjectManager keeps the stored copy and AlarmUtilsManager schedules or cancels
 * the alarm. Toggling a box saves the new state and starts or stops the alarm. Deleting stops the
 * alarm, removes it from storage and removes it from the list given to the constructor, so the
 * caller's list shrinks too.
 */
package com.quaretra.pendulumclock.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.manager.AlarmObjectManager;
import com.quaretra.pendulumclock.manager.AlarmUtilsManager;
import com.quaretra.pendulumclock.object.AlarmObject;

import java.util.List;

public class AlarmAdapter extends BaseAdapter {

    private List<AlarmObject> listAlarm;
    private Context context;
    /**
     * Holds the state of whichever row was bound or toggled last; getView sets it and reads it
     * within the same binding, so it never carries one row's state into another.
     */
    private boolean isOn;

    @Override
    public int getCount() {
        return listAlarm.size();
    }

    @Override
    public Object getItem(int position) {
        return listAlarm == null ? 0 : listAlarm.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts down by one when an earlier alarm is deleted.
        return position;
    }

    public AlarmAdapter(List<AlarmObject> listAlarm, Context context) {
        this.listAlarm = listAlarm;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // A recycled row keeps its old views and listeners; each listener and text is overwritten
        // below, so nothing of the previous alarm survives the rebind.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
            convertView = inflater.inflate(R.layout.item_alarm, parent, false);

        }
        final AlarmObject alarmObject = listAlarm.get(position);
        isOn = alarmObject.isTurnedOn();
        final TextView tvRepeat = convertView.findViewById(R.id.tv_repeated);
        final TextView tvTime = convertView.findViewById(R.id.tv_time);
        ImageView btnCancel = convertView.findViewById(R.id.btnCancel);
        final CheckBox btnOnOff = convertView.findViewById(R.id.btn_on_off_alarm);
        tvRepeat.setText("Alarm");
        if (alarmObject.isRepeated()) {
            tvRepeat.append(", Repeated");
        }
        // Pads hour and minute to two digits: hour 7 and minute 5 give "07:05", hour 14 and minute
        // 30 give "14:30".
        String time = "";
        if (alarmObject.getHour() < 10) {
            time += "0" + alarmObject.getHour();
        } else {
            time += alarmObject.getHour();
        }
        time += ":";
        if (alarmObject.getMinute() < 10) {
            time += "0" + alarmObject.getMinute();
        } else {
            time += alarmObject.getMinute();
        }
        tvTime.setText(time);
        // event cancel alarm from adapter
        btnCancel.setOnClickListener(new View.OnClickListener() {
            // Unschedules, deletes from storage, then removes by the position captured when this
            // row was bound; notifyDataSetChanged rebinds every visible row, so later taps see
            // up-to-date positions.
            @Override
            public void onClick(View v) {
                // stop a alarm
                AlarmUtilsManager.stopAlarm(context, alarmObject);
                //delete from storage
                AlarmObjectManager.getInstance(context).deleteAlarm(alarmObject);
                // remove from adapter
                listAlarm.remove(position);
                //update adapter
                notifyDataSetChanged();
            }
        });
        //event on the on/off switch
        btnOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Binding the row sets the box to the stored state, which is no change to act on.
                if (isChecked == alarmObject.isTurnedOn()) {
                    return;
                }
                // Text colour, the stored flag and the scheduled alarm change together, so the
                // row, storage and the alarm service stay in agreement.
                if (isChecked) {
                    tvRepeat.setTextColor(context.getResources().getColorStateList(R.color.black_txt));
                    tvTime.setTextColor(context.getResources().getColorStateList(R.color.black_txt));
                    // Kept in step with the box so the shared field reflects this row's latest
                    // state.
                    isOn = true;
                    alarmObject.setIsTurnedOn(true);
                    // save updated alarm
                    AlarmObjectManager.getInstance(context).updateAlarm(alarmObject);
                    //start the alarm
                    AlarmUtilsManager.startNewAlarm(context, alarmObject);
                } else {
                    tvRepeat.setTextColor(context.getResources().getColorStateList(R.color.grey_txt));
                    tvTime.setTextColor(context.getResources().getColorStateList(R.color.grey_txt));
                    isOn = false;
                    alarmObject.setIsTurnedOn(false);
                    // save updated alarm
                    AlarmObjectManager.getInstance(context).updateAlarm(alarmObject);
                    // stop a alarm has been set
                    AlarmUtilsManager.stopAlarm(context, alarmObject);
                }
                // The box already shows isChecked and alarmObject now matches it, so any callback
                // this call raises stops at the guard above.
                btnOnOff.setChecked(isChecked);
            }
        });

        // The listener is attached before setChecked, so binding a row whose box changes state runs
        // onCheckedChanged, which returns as the box matches the alarm.
        if (isOn) {
            tvRepeat.setTextColor(context.getResources().getColorStateList(R.color.black_txt));
            tvTime.setTextColor(context.getResources().getColorStateList(R.color.black_txt));
            btnOnOff.setChecked(true);
        } else {
            tvRepeat.setTextColor(context.getResources().getColorStateList(R.color.grey_txt));
            tvTime.setTextColor(context.getResources().getColorStateList(R.color.grey_txt));
            btnOnOff.setChecked(false);
        }
        // Logs every bound alarm under the tag "TB", once per getView call.
        Log.i("TB", alarmObject.toString());

        return convertView;

    }

}
