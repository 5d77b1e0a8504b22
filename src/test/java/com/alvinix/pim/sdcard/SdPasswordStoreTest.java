package com.alvinix.pim.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvinix.pim.backup.BackupManager;
import com.alvinix.pim.backup.EncryptDatabase;
import com.alvinix.pim.privatespace.Md5Hash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdPasswordStoreTest {

    @Test
    public void aSavedTextPasswordGuardsTheCardUntilANewOneTakesItOver() {
        Context context = RuntimeEnvironment.getApplication();
        SdPasswordStore store = new SdPasswordStore(context);
        assertEquals(0, store.readState());
        assertFalse(store.save("", ""));

        assertTrue(store.save(Md5Hash.md5Hex("old"), Md5Hash.md5Hex("answer")));
        assertEquals(1, store.readState());
        BackupManager record = new BackupManager(context);
        assertTrue(record.matchesRecord(Md5Hash.md5Hex("old")));
        assertFalse(record.matchesRecord(Md5Hash.md5Hex("new")));

        record.saveRecord(Md5Hash.md5Hex("new"), Md5Hash.md5Hex("answer"));
        assertTrue(record.matchesRecord(Md5Hash.md5Hex("new")));
        assertFalse(record.matchesRecord(Md5Hash.md5Hex("old")));
    }

    @Test
    public void aGraphicsRecordReadsAsStateTwo() {
        EncryptDatabase database = new EncryptDatabase();
        database.createTables();
        database.saveConfig(new String[] { "device", Md5Hash.md5Hex("01258"), "2" });
        database.close();
        assertEquals(2, new SdPasswordStore(RuntimeEnvironment.getApplication()).readState());
    }
}
