/*
 * Checks HelperClass's two time tests on "yyyy-MM-dd HH:mm:ss" strings: compareZone is true only
 * while the current moment lies inside the window, and isDateMached gives "2" only for a window
 * that opens later on the same day. The all-zero time, used for a day without hours, counts as
 * closed in both.
 */
package com.syvarix.foex.Utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Open and closed from "yyyy-MM-dd HH:mm:ss" times, as the search and Home decide them. */
public class HelperClassTimesTest {
    private static final String ZERO = "0000-00-00 00:00:00";
    private final HelperClass help = new HelperClass();

    private static String hoursFromNow(int hours) {
        // Times are built from the device clock in the default zone, since compareZone is given no
        // current time and judges against the real one.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hours * 3600000L));
    }

    @Test
    public void compareZoneIsOpenOnlyWithinTheWindow() {
        assertTrue(help.compareZone(hoursFromNow(-1), hoursFromNow(1)));
        assertFalse("ended", help.compareZone(hoursFromNow(-2), hoursFromNow(-1)));
        assertFalse("ahead", help.compareZone(hoursFromNow(1), hoursFromNow(2)));
        assertFalse("zero open", help.compareZone(ZERO, hoursFromNow(1)));
        assertFalse("zero window", help.compareZone(ZERO, ZERO, "closed all day"));
    }

    @Test
    public void isDateMachedIsTwoOnlyWhileTodaysOpeningIsAhead() {
        // the current time is an argument ("yyyy-MM-dd HH:mm"), so a fixed day serves
        String now = "2030-03-14 12:00";
        assertEquals("2", help.isDateMached("2030-03-14 18:00:00", "2030-03-14 23:00:00", now));
        assertEquals("ended", "1", help.isDateMached("2030-03-14 08:00:00", "2030-03-14 10:00:00", now));
        // Tomorrow's opening is also ahead of now, yet gives "1": only an opening on now's own day
        // counts.
        assertEquals("tomorrow's", "1", help.isDateMached("2030-03-15 08:00:00", "2030-03-15 10:00:00", now));
        assertEquals("zero", "1", help.isDateMached(ZERO, ZERO, now));
    }
}
