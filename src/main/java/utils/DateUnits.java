package utils;

public class DateUnits {

	static final public long SECOND = 1000;
	static final public long MINUTE = 60000;
	static final public long HOUR = 3600000;
	static final public long DAY = 86400000;
	static final public long WEEK = 604800000;
	
	public static String getUnitsString(long time) {
		
		if (time % WEEK == 0) {
			long weeks = time / WEEK;
			return weeks + " Week"+(weeks > 1 ? "s" : ""); 
		}
		if (time % DAY == 0) {
			long weeks = time / DAY;
			return weeks + " Day"+(weeks > 1 ? "s" : ""); 
		}
		if (time % HOUR == 0) {
			long weeks = time / HOUR;
			return weeks + " Hour"+(weeks > 1 ? "s" : ""); 
		}
		if (time % MINUTE == 0) {
			long weeks = time / MINUTE;
			return weeks + " Minute"+(weeks > 1 ? "s" : ""); 
		}
			long weeks = time / SECOND;
		return weeks + " Second"+(weeks > 1 ? "s" : ""); 
	}
}
