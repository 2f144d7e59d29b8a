/*
 * Handles the delete intent of the alarm notification, stopping and releasing the shared player if
 * it is still playing.
 */
package com.quaretra.pendulumclock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaretra.pendulumclock.utils.Constants;

public class NotificationDismissedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getExtras().getInt("turn.off.alarm");
		// A player that has already finished is left as it is.
		if (Constants.MEDIA_PLAYER.isPlaying()) {
			Constants.MEDIA_PLAYER.stop();
			Constants.MEDIA_PLAYER.release();
		}
	}
}
