/*
 * Converts a millisecond span into a label in the largest unit that divides it exactly.
 */
package utils;

public class DateUnits {

	static final public long SECOND = 1000;
	static final public long MINUTE = 60000;
	static final public long HOUR = 3600000;
	static final public long DAY = 86400000;
	static final public long WEEK = 604800000;
	
	/**
	 * Checks run from weeks downward: 7200000 gives "2 Hours", 90000 gives "90 Seconds", and 0
	 * gives "0 Week". Leftover milliseconds are truncated.
	 */
	public static String getUnitsString(long time) {
		
		if (time % WEEK == 0) {
			long weeks = time / WEEK;
			return weeks + " Week"+(weeks > 1 ? "s" : ""); 
		}
		if (time % DAY == 0) {
			long days = time / DAY;
			return days + " Day"+(days > 1 ? "s" : ""); 
		}
		if (time % HOUR == 0) {
			long hours = time / HOUR;
			return hours + " Hour"+(hours > 1 ? "s" : ""); 
		}
		if (time % MINUTE == 0) {
			long minutes = time / MINUTE;
			return minutes + " Minute"+(minutes > 1 ? "s" : ""); 
		}
			long seconds = time / SECOND;
		return seconds + " Second"+(seconds > 1 ? "s" : ""); 
	}
}
