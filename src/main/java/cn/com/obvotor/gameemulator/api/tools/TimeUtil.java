/*
 * Turns a number of seconds into an HH:MM:SS string with two digits per part.
 */
package cn.com.obvotor.gameemulator.api.tools;

public class TimeUtil {
	public static String formatTime(long time) {
		String timeStr;
		// At 360000 seconds (100 hours) the hours would need three digits, so "00:00:00" is
		// returned instead.
		if (time >= 360000) {
			timeStr = "00:00:00";
		} else {
			// Each part gets a leading "0" and keeps its last two characters; 3725 gives hours 1,
			// measure 125, minutes 2 and seconds 5, so "01:02:05".
			String s1 = "0" + time / 3600;
			String h = s1.substring(s1.length() - 2, s1.length());
			long measure = time - time / 3600 * 3600;
			s1 = "0" + measure / 60;
			String mi = s1.substring(s1.length() - 2, s1.length());
			s1 = "0"
					+ (time - (time / 3600) * 3600 - (measure / 60) * 60);
			String s = s1.substring(s1.length() - 2, s1.length());
			timeStr = h + ":" + mi + ":" + s;
		}
		return timeStr;
	}
}
