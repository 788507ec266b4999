/*
 * Keeps the original default zone in a static field; set replaces the zone for the whole process
 * and reset restores it, so every test that calls set needs reset afterwards.
 */
package aero.com.koenawin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Sets the host's wall clock as the app reads it (new Date(), Calendar.getInstance()): the JVM's
 * default time zone gets the offset that moves now to the wanted local time. Robolectric's own clock
 * does not reach java.util, and the app keeps its dates in the default time zone.
 */
final class HostClock {
    private static final TimeZone ORIGINAL = TimeZone.getDefault();

    static void set(LocalDateTime wanted) {
        // wanted is read as a UTC instant, so its difference from now is exactly the offset: at
        // 08:00 UTC, a wanted 09:00 gives +3600000 ms, and the local time reads 09:00.
        long offset = wanted.toInstant(ZoneOffset.UTC).toEpochMilli() - System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Host"));
    }

    /** The given weekday of this week or the next, at hour:minute. */
    static LocalDateTime next(DayOfWeek day, int hour, int minute) {
        // nextOrSame keeps today if it already is that weekday; the date is taken in UTC to match
        // set.
        return LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.nextOrSame(day)).atTime(hour, minute);
    }

    static void reset() {
        TimeZone.setDefault(ORIGINAL);
    }
}
