/*
 * Checks the PortalUtils formatters behind the guide times, progress bars, durations and quality
 * labels. Each test pins the JVM default time zone to UTC, so clock and date text do not depend on
 * the machine running the build, and restores the previous zone afterwards because the default is
 * shared by the whole JVM.
 */
package portal;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** Guide times, progress and quality labels as the lists and players show them. */
@RunWith(RobolectricTestRunner.class)
public class FormattingTest {
    /**
     * The zone in force before the test, put back in restore().
     */
    private TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void guideTimesAndDays() {
        long start = 1700000000L; // 14 Nov 2023 22:13:20 UTC
        assertEquals("22:13", PortalUtils.formatTime(start));
        assertEquals("22:13 - 23:13 News", PortalUtils.formatTimeRange(start, start + 3600, "News"));
        assertEquals("14 Nov 2023", PortalUtils.formatDate(start));
        // Two hours after 22:13 UTC is 00:13, so the date moves on one day.
        assertEquals("15 Nov 2023", PortalUtils.formatDate(start + 7200));
        assertEquals("2023-11-14", PortalUtils.formatDateString("2023-11-14 22:13:20"));
        // The literal text "null" comes back unchanged rather than being parsed as a date.
        assertEquals("null", PortalUtils.formatDateString("null"));
    }

    @Test
    public void progressAndDurations() {
        // 900000 of 3600000 ms is a quarter, giving 25; past the end it gives 150, with no cap at
        // 100.
        assertEquals(25, PortalUtils.percentProgress(900000, 3600000));
        assertEquals(150, PortalUtils.percentProgress(5400000, 3600000));
        // A zero total gives 0 rather than throwing.
        assertEquals(0, PortalUtils.percentProgress(0, 0));
        // 65000 ms is 65 s, shown as 1:05; 3725000 ms is 1 h 2 min 5 s, shown as 1:2:05, with
        // minutes unpadded once hours appear.
        assertEquals("1:05", PortalUtils.formatDuration(65000));
        assertEquals("1:2:05", PortalUtils.formatDuration(3725000));
    }

    @Test
    public void qualityLabelsFollowTheVideoHeight() {
        // Each of the four video heights maps to its own label; 576 lines gets "white".
        assertEquals("white", PortalUtils.getResolutionLabel(576));
        assertEquals("hd", PortalUtils.getResolutionLabel(720));
        assertEquals("fullhd", PortalUtils.getResolutionLabel(1080));
        assertEquals("4k", PortalUtils.getResolutionLabel(2160));
    }
}
