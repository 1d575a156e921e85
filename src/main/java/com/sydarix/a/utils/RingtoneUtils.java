/*
 * Plays the device's current default notification sound, not the phone ringtone, by resolving its
 * URI through RingtoneManager and starting playback.
 */
package com.sydarix.a.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingtoneUtils {

	public static void playDefaultRingtone(Context context) {
		Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
		ringtone.play();
	}
	
}
