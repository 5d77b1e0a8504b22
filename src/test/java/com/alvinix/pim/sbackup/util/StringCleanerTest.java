package com.alvinix.pim.sbackup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringCleanerTest {

    @Test
    public void cleanDropsDashesAndSpacesOnly() {
        assertEquals("+15550100(1)", StringCleaner.clean("+1 555-0100 (1)"));
        assertNull(StringCleaner.clean(null));
    }
}
