package com.quaretra.pendulumclock.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {
    // Minute hand angle in degrees, 90 pointing at twelve, 6 degrees per minute clockwise.
    public static float getDegreeOfMin(int minute) {
        // The result is not wrapped into 0–360. Minute 15 gives 0 (pointing at three); minute 30
        // gives -90.
        return 90 - minute * 6;
    }

    // Hour hand angle in degrees, 90 pointing at twelve, half a degree per minute clockwise.
    public static float getDegreeOfHours(int hours, int minute) {
        // Hours 3 and minute 30 give 90 - 105 = -15. Hours 12 and 0 give the same angle modulo
        // 360.
        return 90 - (hours * 60 + minute) / 2f;
    }

    public static void main(String[] args) {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        // HOUR is the 12-hour field (0–11), which matches the half-degree-per-minute scale.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        System.out.println("minutes = " + getDegreeOfMin(minute));
        System.out.println("hours = " + getDegreeOfHours(hour, minute));
    }
}
