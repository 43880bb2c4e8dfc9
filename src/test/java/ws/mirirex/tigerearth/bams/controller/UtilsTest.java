package ws.mirirex.tigerearth.bams.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void datesKeepTheStoredFormatsAndShiftAcrossBounds() {
        assertTrue(Utils.getDateTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(Utils.getDate().matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("2027-01-01 00:30:00", Utils.getDateTimePlus1hour("2026-12-31 23:30:00"));
        assertEquals("2026-12-31 23:50:00", Utils.getDateTimeDelete10min("2027-01-01 00:00:00"));
        assertEquals("00:30", Utils.getTimePlus1hour("23:30"));
        // "After" one month is the start of a range that ends on the given day.
        assertEquals("2026-02-28", Utils.getDateAfter1Month("2026-03-31"));
        assertEquals("2026-02-28", Utils.getDatePlus1Month("2026-01-28"));
        // Trailing time is ignored; what does not parse gives "".
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("05 Jan 2026", Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", "2026-01-05 08:00:00"));
        assertEquals("", Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", "soon"));
        // Thai keeps the Gregorian year.
        Locale.setDefault(new Locale("th"));
        assertTrue(Utils.formateDateFromstring("yyyy-MM-dd", "dd MMM yyyy", "2026-01-05").endsWith("2026"));
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void passwordMd5AndRc4AreLowerCaseHex() {
        assertEquals("5f4dcc3b5aa765d61d8327deb882cf99", Utils.md5("password"));
        assertEquals("bbf316e8d940af0ad3", Utils.encryptRC4("Plaintext", "Key"));
    }
}
