package com.alvinix.pim.privatespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateCommunicatorTest {

    @Test
    public void numbersMatchOnTheirLastTenDigitsWithoutSpacesOrDashes() {
        assertTrue(PrivateCommunicator.isSameNumber("+1 555-123-4567", "5551234567"));
        assertTrue(PrivateCommunicator.isSameNumber("0015551234567", "15551234567"));
        assertFalse(PrivateCommunicator.isSameNumber("5551234567", "5551234568"));
        assertFalse(PrivateCommunicator.isSameNumber(null, "5551234567"));
        assertFalse(PrivateCommunicator.isSameNumber("5551234567", null));
    }

    @Test
    public void stripDashesDropsInnerDashesAndGivesNullForNothing() {
        assertEquals("5551234567", PrivateCommunicator.stripDashes("555-123-4567"));
        assertNull(PrivateCommunicator.stripDashes(""));
        assertNull(PrivateCommunicator.stripDashes(null));
    }
}
