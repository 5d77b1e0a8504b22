package com.alvinix.pimsecure_lib.virus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alvinix.pim.ad.VersionParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/** The bundled ad.bin holds the ad signatures the scanners match class names against. */
@RunWith(RobolectricTestRunner.class)
public class AdDatabaseTest {

    @Test
    public void everyClassOfAnEntryBecomesOneSignatureAndAMissingFileGivesNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdDatabase.loadAdSignatures(app).isEmpty());

        InputStream in = app.getAssets().open("ad.bin");
        byte[] data = new byte[in.available()];
        in.read(data);
        in.close();
        FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "ad.bin"));
        out.write(data);
        out.close();

        Map<String, Map<String, String>> signatures = AdDatabase.loadAdSignatures(app);
        assertEquals(3, signatures.size());
        Map<String, String> banner = signatures.get("com.example.testads.AdService");
        assertEquals("Test Ads SDK", banner.get("adname"));
        assertEquals("Shows banner ads", banner.get("behavior"));
        assertEquals("com.example.testads.AdService", banner.get("sig"));
        assertEquals("Test Push Ads", signatures.get("com.example.pushads.PushReceiver").get("adname"));
        // the updater's reader uses the same key and finds the file's version
        assertEquals(1, VersionParser.getVersionCode(VersionParser.parse(data)));
    }
}
