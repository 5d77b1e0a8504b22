package com.alvinix.pim.privacyadvisor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CrcUtilsTest {

    @Test
    public void crcOfAStreamLongerThanOneBufferIsTheUnsignedCrc32() throws Exception {
        assertEquals(0xCBF43926L, CrcUtils.computeCrc32(
                new ByteArrayInputStream("123456789".getBytes(StandardCharsets.US_ASCII))));
        byte[] big = new byte[1000];
        java.util.zip.CRC32 expected = new java.util.zip.CRC32();
        expected.update(big);
        assertEquals(expected.getValue(), CrcUtils.computeCrc32(new ByteArrayInputStream(big)));
    }
}
