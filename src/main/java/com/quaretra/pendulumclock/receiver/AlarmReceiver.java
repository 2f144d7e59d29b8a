/*
 * Receives the scheduled alarm broadcast and passes its alarm id on to AlarmService, holding a
 * wake lock until the service reports that it is done.
 */
package com.quaretra.pendulumclock.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.quaretra.pendulumclock.services.AlarmService;

public class AlarmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("TB", "Start Alarm Receiver");		
		// Reads 0 if the extra is absent.
		int alarmID = intent.getIntExtra("AlarmCode", 0);
		Intent service = new Intent(context, AlarmService.class);
		service.putExtra("AlarmCode", alarmID);
		startWakefulService(context, service);		
	}
}
