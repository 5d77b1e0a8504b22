package com.alvinix.pim.privatespace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5HashTest {

    @Test
    public void md5HexIsLowerCaseAndKeepsHighNibbles() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hash.md5Hex("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Hash.md5Hex(""));
    }
}
