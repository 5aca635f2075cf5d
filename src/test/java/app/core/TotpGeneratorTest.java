package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TotpGeneratorTest {

    @Test
    public void codeOfAFixedTimeAndSecret() {
        // Server time 270 s is in the second 180-second step (counter 1): RFC 4226's 8-digit
        // HMAC-SHA1 value of counter 1 for the secret "12345678901234567890".
        TimeSync.instance.saveOffset(270_000L - System.currentTimeMillis());

        assertEquals("94287082", TotpGenerator.generateCode("12345678901234567890"));
    }
}
