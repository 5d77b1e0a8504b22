package com.alvinix.pim.sbackup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.crypto.BadPaddingException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesCryptoTest {

    @Test
    public void decryptReversesEncryptWithTheSameKey() throws Exception {
        String sealed = DesCrypto.encrypt("+1 555-0100 hello", "12345678");
        assertNotEquals("+1 555-0100 hello", sealed);
        assertEquals("+1 555-0100 hello", DesCrypto.decrypt(sealed, "12345678"));
    }

    @Test(expected = BadPaddingException.class)
    public void anotherKeyIsRefused() throws Exception {
        DesCrypto.decrypt(DesCrypto.encrypt("secret text", "12345678"), "87654321");
    }
}
