package com.alvinix.pimsecure_lib.virus.model.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvinix.firstjni.FirstJniTest;
import com.alvinix.pimsecure_lib.virus.core.provider.TrustedPackages;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;
import com.alvinix.pimsecure_lib.virus.model.VirusScanServiceCallbackStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** How a scanner turns the engine's answer into the flags of a scanned item. */
@RunWith(RobolectricTestRunner.class)
public class AbstractScannerTest {

    private Context context;
    private QuickScanner scanner;

    private static final class NoCallback extends VirusScanServiceCallbackStub {
        @Override public void onScanStarted() { }
        @Override public void onAppFound(CoAppInfo info, int index) { }
        @Override public void onProgress(int scanned, int total) { }
        @Override public boolean shouldCancel() { return false; }
        @Override public void onScanFinished() { }
    }

    private CoAppInfo item(File file, String packageName) {
        CoAppInfo info = new CoAppInfo();
        info.setUniqueKey(file.getPath());
        info.setAppName(packageName);
        info.setPackageName(file.getName());
        return info;
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        FirstJniTest.installBundledDatabase(context);
        scanner = new QuickScanner(context, new NoCallback(), new HashMap<String, Map<String, String>>(), new ArrayList());
    }

    @Test
    public void levelsAboveFiveInfectOneToFiveMarkSuspiciousAndCleanClearsTheFlags() throws Exception {
        CoAppInfo virus = item(FirstJniTest.write(context.getCacheDir(), "v.apk", FirstJniTest.EICAR), "a.virus");
        scanner.scanApp(virus);
        assertTrue(virus.isSystem());
        assertTrue(virus.isTrusted());
        assertFalse(virus.isHidden());
        assertEquals("android.virus.EICAR-Test-File", virus.getVersion());
        assertEquals("android.virus.EICAR-Test-File", virus.getSignature());

        CoAppInfo gray = item(FirstJniTest.write(context.getCacheDir(), "g.apk", "GRAYWARE-TEST-SIGNATURE-0001"), "a.gray");
        scanner.scanApp(gray);
        assertTrue(gray.isSystem());
        assertTrue(gray.isHidden());
        assertFalse(gray.isTrusted());

        CoAppInfo clean = item(FirstJniTest.write(context.getCacheDir(), "c.apk", "clean"), "a.clean");
        clean.setTrusted(true);
        scanner.scanApp(clean);
        assertFalse(clean.isSystem());
        assertFalse(clean.isTrusted());
        assertFalse(clean.isDangerous());
    }

    @Test
    public void aTrustedPackageIsNotScannedAndAnUnreadableFileKeepsNoVerdict() throws Exception {
        TrustedPackages.addTrustedPackage(context, "a.trusted");
        scanner.loadWhiteList();
        CoAppInfo trusted = item(FirstJniTest.write(context.getCacheDir(), "t.apk", FirstJniTest.EICAR), "a.trusted");
        scanner.scanApp(trusted);
        assertFalse(trusted.isSystem());
        assertFalse(trusted.isTrusted());

        CoAppInfo missing = item(new File(context.getCacheDir(), "gone.apk"), "a.gone");
        scanner.scanApp(missing);
        assertFalse(missing.isSystem());
    }
}
