/*
 * Checks that getUnitsString names a millisecond duration in the largest unit that gives a whole
 * count. 90 minutes isn't whole hours, and 1500 ms is cut to 1 Second.
 */
package utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class DateUnitsTest {

	@Test
	public void describesDurationInLargestWholeUnit() {
		assertEquals("2 Weeks", DateUnits.getUnitsString(2 * DateUnits.WEEK));
		assertEquals("1 Day", DateUnits.getUnitsString(DateUnits.DAY));
		assertEquals("3 Hours", DateUnits.getUnitsString(3 * DateUnits.HOUR));
		assertEquals("90 Minutes", DateUnits.getUnitsString(90 * DateUnits.MINUTE));
		assertEquals("1 Second", DateUnits.getUnitsString(1500));
	}
}
