/*
 * Checks the time-zone helpers under Robolectric. GetTimeZoneInfo is tested for named and unknown
 * zones at a fixed instant, GetDefault is tested to follow TimeZone.getDefault(), and
 * GetAllTimezoneInfo is tested to match the platform's ID list. Results are matched by suffix or
 * substring, so only the pipe-separated name, saving, offset and DST fields are pinned.
 */
package com.norvomex.ctutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CtUtilsTest {
    /** 2024-07-01T00:00:00Z, inside New York's daylight time. */
    private static final long JULY = 1719792000000L;

    @Test
    public void aNamedZoneGivesItsNamesDstSavingAndOffsetAtTheGivenTime() {
        // Shanghai has no daylight time, so the offset is the raw 8 hours in milliseconds (8 ×
        // 3600000 = 28800000).
        assertTrue(CtUtils.GetTimeZoneInfo("Asia/Shanghai", JULY)
                .endsWith("|DisplayNameEn:China Standard Time|DstSaving:0|Offset:28800000|IsDst:0"));
        // In July New York is on daylight time: -5 hours (-18000000) plus the 3600000 saving gives
        // -14400000, while the display name stays the standard one.
        assertTrue(CtUtils.GetTimeZoneInfo("America/New_York", JULY)
                .contains("|DisplayNameEn:Eastern Standard Time|DstSaving:3600000|Offset:-14400000|"));
        // An unknown ID is expected to come back as a zero-offset zone rather than fail.
        assertTrue(CtUtils.GetTimeZoneInfo("No/Such_Zone", JULY)
                .contains("|DstSaving:0|Offset:0|IsDst:0"));
    }

    @Test
    public void theDefaultZoneIsTheDevicesAndTheListHoldsEveryZone() {
        TimeZone before = TimeZone.getDefault();
        // The default zone is process-wide, so the finally block restores it; without that, later
        // tests would run in Tokyo time.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
            assertEquals(CtUtils.GetTimeZoneInfo("Asia/Tokyo", JULY), CtUtils.GetDefault(JULY));
            // Tokyo has no daylight time, so at instant 0 the offset is still 9 hours (32400000).
            assertTrue(CtUtils.GetDefault(0).contains("|Offset:32400000|"));
        } finally {
            TimeZone.setDefault(before);
        }
        String[] zones = CtUtils.GetAllTimezoneInfo();
        assertArrayEquals(TimeZone.getAvailableIDs(), zones);
        assertTrue(Arrays.asList(zones).contains("Asia/Shanghai"));
    }
}
