/*
 * Builds a pipe-delimited string of key:value time zone details for a named zone or the device
 * default, and returns every zone ID the runtime knows. GetDefault passes a null ID to
 * GetTimeZoneInfo, which falls back to the default zone; each result is also logged under TAG.
 */
package com.norvomex.ctutils;

import android.util.Log;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CtUtils {
    public static final String TAG = "CtUtils";

    public static String GetTimeZoneInfo(String ID, long millis) {
        // millis is epoch milliseconds; 0 means the current time.
        if (millis == 0) {
            millis = System.currentTimeMillis();
        }
        TimeZone timeZone;
        if (ID == null || ID.isEmpty()) {
            timeZone = TimeZone.getDefault();
        } else {
            // For an unrecognized ID, TimeZone.getTimeZone returns GMT, so such IDs report GMT
            // data.
            timeZone = TimeZone.getTimeZone(ID);
        }
        String displayName = "";
        String displayNameEn = "";
        int dstSavings = 0;
        int offset = 0;
        int isDst = 0;
        if (timeZone != null) {
            // These are the long standard-time names, one in Chinese and one in English.
            displayName = timeZone.getDisplayName(Locale.CHINESE);
            displayNameEn = timeZone.getDisplayName(Locale.ENGLISH);
            // This is in milliseconds, for example 3600000 for a one-hour shift, and 0 for zones
            // without daylight time.
            dstSavings = timeZone.getDSTSavings();
            // Total offset in milliseconds at millis, including DST; UTC+8 gives 28800000.
            offset = timeZone.getOffset(millis);
            // IsDst is -1 when the zone observes daylight time and is in it at the current moment,
            // not at millis; otherwise 0.
            if (timeZone.useDaylightTime() && timeZone.inDaylightTime(new Date())) {
                isDst = -1;
            }
        } else {
            return "";
        }
        String retStr = String.format("DisplayName:%s|DisplayNameEn:%s|DstSaving:%d|Offset:%d|IsDst:%d", displayName,
                displayNameEn, dstSavings, offset, isDst);
        Log.i(TAG, "GetTimeZoneInfo: " + retStr);
        return retStr;
    }

    public static String GetDefault(long millis) {
        return GetTimeZoneInfo(null, millis);
    }


    public static String[] GetAllTimezoneInfo() {
        String[] timezoneList = TimeZone.getAvailableIDs();
        final StringBuilder builder = new StringBuilder();
        for (String zoneId : timezoneList) {
            // The joined string is only logged, under the same "GetTimeZoneInfo" prefix; the
            // caller gets the raw ID array.
            builder.append(zoneId).append("   ");
        }
        Log.i(TAG, "GetTimeZoneInfo: " + builder.toString());
        return timezoneList;
    }


}
