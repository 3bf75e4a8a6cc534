/*
 * Pins the behaviour of DateKit's helpers against fixed dates and against the current clock.
 * getDays counts both ends, and bad input yields 0, the input unchanged or null rather than an
 * exception. The last-month and last-Monday helpers are checked through getDays and
 * getDaysOfMonth, so these tests depend on those two being right.
 */
package com.renremex.catering.utils.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateKitTest {

    @Test
    public void getDaysCountsBothEndsAndIsSignedByOrder() {
        // A six-day difference counts as 7 with both ends, a single day counts as 1, and a pair
        // across the year boundary counts as 2.
        assertEquals(7, DateKit.getDays("2019-03-01", "2019-03-07"));
        assertEquals(1, DateKit.getDays("2019-03-07", "2019-03-07"));
        assertEquals(2, DateKit.getDays("2019-12-31", "2020-01-01"));
        // Reversed order is not the mirror image: the signed difference -6 plus one gives -5.
        assertEquals(-5, DateKit.getDays("2019-03-07", "2019-03-01"));
        // An empty start date yields 0.
        assertEquals(0, DateKit.getDays("", "2019-03-01"));
    }

    @Test
    public void reduceDayMovesAcrossMonthsAndLeapDaysBothWays() {
        // A negative amount moves back, across the month boundary.
        assertEquals("2019-02-28", DateKit.reduceDay("2019-03-01", -1));
        // 2020 is a leap year, so six days forward lands on the 29th.
        assertEquals("2020-02-29", DateKit.reduceDay("2020-02-23", 6));
        // A trailing time is accepted, and the result holds the date only.
        assertEquals("2019-03-01", DateKit.reduceDay("2019-02-28 04:00:00", 1));
        // Unparsable input comes back unchanged.
        assertEquals("bad", DateKit.reduceDay("bad", 1));
        // the report range of a week ends 6 days after its start: 7 days in all
        assertEquals(7, DateKit.getDays(DateKit.reduceDay("2019-03-10", -6), "2019-03-10"));
    }

    @Test
    public void strToDateTakesFullTimesOrBareDatesAndStampsRoundTrip() {
        // Round trip: the stamp formats back to the same text, and dateToStamp returns the same
        // stamp.
        long stamp = DateKit.strToDate("2019-03-08 09:05:02").getTime();
        assertEquals("2019-03-08 09:05:02", DateKit.getYmdhms(stamp));
        assertEquals(stamp, DateKit.dateToStamp("2019-03-08 09:05:02"));
        assertEquals("03-08 09:05", DateKit.getMdhmLink(stamp));
        assertEquals(9, DateKit.getHour(stamp));
        assertEquals(DateKit.ymdDateToStamp("2019-03-08"), DateKit.strToDate("2019-03-08").getTime());
        // strToDate gives null for other layouts. dateToStamp needs the time part, so a bare date
        // gives 0.
        assertNull(DateKit.strToDate("08/03/2019"));
        assertEquals(0, DateKit.dateToStamp("2019-03-08"));
    }

    @Test
    public void monthLengthsAndLastPeriodStarts() {
        assertEquals(29, DateKit.getDaysOfMonth("2020-02-10"));
        assertEquals(28, DateKit.getDaysOfMonth("2019-02-10"));
        assertEquals(0, DateKit.getDaysOfMonth("x"));

        String firstOfLastMonth = DateKit.getFirstOfLastMonth();
        assertTrue(firstOfLastMonth.endsWith("-01"));
        Calendar now = Calendar.getInstance();
        // From the first of last month to today, counting both ends, is last month's length plus
        // today's day number: a 28-day month and day 10 give 38.
        int days = DateKit.getDays(firstOfLastMonth, DateKit.getYmd(now.getTimeInMillis()));
        assertEquals(DateKit.getDaysOfMonth(firstOfLastMonth) + now.get(Calendar.DAY_OF_MONTH), days);

        // Parses the returned day back into a stamp to check that it falls on a Monday.
        Calendar monday = Calendar.getInstance();
        monday.setTimeInMillis(DateKit.ymdDateToStamp(DateKit.getLastMondayTime()));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        int back = DateKit.getDays(DateKit.getLastMondayTime(), DateKit.getYmd(now.getTimeInMillis()));
        assertTrue("last week's Monday is 8 to 14 days back counting both ends: " + back, back >= 8 && back <= 14);
    }
}
