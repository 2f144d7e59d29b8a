/*
 * Pins TimeUtils' hand-angle conversion and the two lines its main method prints.
 */
package com.quaretra.pendulumclock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class TimeUtilsTest {

    @Test
    public void handAnglesTurnClockwiseFromTwelve() {
        // Angles are 90 minus the clockwise degrees from twelve: minute 15 gives 90 - 90 = 0, and
        // at 3:30 the hour hand gives 90 - (3 × 30 + 15) = -15.
        assertEquals(90, TimeUtils.getDegreeOfMin(0), 0);
        assertEquals(0, TimeUtils.getDegreeOfMin(15), 0);
        assertEquals(-15, TimeUtils.getDegreeOfHours(3, 30), 0);
    }

    @Test
    public void mainPrintsBothAngles() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured, and System.out is restored even if main throws.
        System.setOut(new PrintStream(printed));
        try {
            TimeUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().trim().split("\\R");
        assertEquals(2, lines.length);
        assertTrue(lines[0].matches("minutes = -?[0-9.]+"));
        assertTrue(lines[1].matches("hours = -?[0-9.]+"));
    }
}
