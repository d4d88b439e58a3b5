/*
 * Milliseconds become colon time with two-digit parts, with leading zero units left out: 125000 ms
 * is 2 min 5 s, giving "02:05".
 */
package great.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeConverterTest {

    @Test
    public void formatsSecondsMinutesAndHours() {
        assertEquals("05", TimeConverter.convertToColonFormat(5000));
        assertEquals("01:00", TimeConverter.convertToColonFormat(60000));
        assertEquals("02:05", TimeConverter.convertToColonFormat(125000));
        assertEquals("01:02:05", TimeConverter.convertToColonFormat(3725000));
    }
}
