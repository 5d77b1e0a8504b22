package com.alvinix.firstjni;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The stand-in engine libcore, loaded by FirstJni, scans with the bundled bases.cvd. */
@RunWith(RobolectricTestRunner.class)
public class FirstJniTest {

    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private Context context;

    /** Copies the bundled database into the files dir, as the splash screen does. */
    public static void installBundledDatabase(Context context) throws Exception {
        InputStream in = context.getAssets().open("bases.cvd");
        OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "bases.cvd"));
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        FirstJni.reinitialize(context);
    }

    public static File write(File dir, String name, String content) throws Exception {
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        out.write(content.getBytes("US-ASCII"));
        out.close();
        return file;
    }

    private JSONObject scan(File file) throws Exception {
        return (JSONObject) new JSONParser().parse(FirstJni.getInstance(context).ScanFile(file.getPath()));
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        installBundledDatabase(context);
    }

    @Test
    public void theEicarFileIsInfectedTheGraywareMarkerSuspiciousAndOtherFilesClean() throws Exception {
        File dir = context.getCacheDir();
        JSONObject infected = scan(write(dir, "eicar.com", EICAR));
        assertEquals("ok", infected.get("status"));
        assertEquals("android.virus.EICAR-Test-File", infected.get("verdict"));
        assertEquals(8L, infected.get("threat_level"));
        assertEquals(new File(dir, "eicar.com").getPath(), infected.get("filepath"));

        JSONObject grayware = scan(write(dir, "gray.txt", "some text GRAYWARE-TEST-SIGNATURE-0001 more"));
        assertEquals("android.grayware.Test-File", grayware.get("verdict"));
        assertEquals(3L, grayware.get("threat_level"));

        JSONObject clean = scan(write(dir, "clean.txt", "nothing to see"));
        assertEquals("ok", clean.get("status"));
        assertEquals(0L, clean.get("threat_level"));
        // the database itself holds its patterns in hex, so it never matches them
        assertEquals(0L, scan(new File(context.getFilesDir(), "bases.cvd")).get("threat_level"));
    }

    @Test
    public void aMissingFileIsAnErrorAndAnEngineWithoutDatabaseFindsNothing() throws Exception {
        JSONObject missing = scan(new File(context.getCacheDir(), "no-such-file"));
        assertEquals("error", missing.get("status"));
        assertEquals("cannot read file", missing.get("message"));

        File eicar = write(context.getCacheDir(), "eicar.com", EICAR);
        new File(context.getFilesDir(), "bases.cvd").delete();
        FirstJni.reinitialize(context);
        assertEquals(0L, scan(eicar).get("threat_level"));
    }
}
