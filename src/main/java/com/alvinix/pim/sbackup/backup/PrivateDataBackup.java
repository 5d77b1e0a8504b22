/*
 * Checks whether the private space holds outgoing SMS, SMS or contact rows, and copies those three
 * sets between the private space database and a separate backup database. The shared instance
 * reuses one PrivateSpaceDatabase helper and one PrivateContactManager for every call.
 * isAvailable, backup and restore each take a handle from the helper and hand it back through
 * closeDatabase instead of closing it directly. Backup exports outbox SMS, then SMS, then
 * contacts. Restore reads the three backup tables back in reverse order, starting with contacts.
 */
package com.alvinix.pim.sbackup.backup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvinix.pim.privatespace.PrivateContactBackup;
import com.alvinix.pim.privatespace.PrivateContactManager;
import com.alvinix.pim.privatespace.PrivateSmsBackup;
import com.alvinix.pim.privatespace.PrivateSmsOutboxBackup;
import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.db.PrivateDbOpener;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pim.sbackup.task.CursorHolder;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.File;

/**
 * 数据备份总接口实现类--私密空间
 */
public class PrivateDataBackup extends BackupWorker {

    /**
     * Initialisers run in declaration order before the constructor body, so context5 is set before
     * contactsSource is built from it and before the label lookup.
     */
    private Context context5 = ComodoPimApplication.getContext();
    private PrivateSpaceDatabase dbHelper = PrivateSpaceDatabase.getInstance();
    private PrivateContactManager contactsSource = new PrivateContactManager(context5);

    private static PrivateDataBackup instance = null;

    private String label;

    private PrivateDataBackup(BackupManager host) {
        super(ComodoPimApplication.getContext(), host);
        label = context5.getString(R.string.backup_private_data);
    }

    /**
     * Lazy singleton: the first host is kept and later hosts are ignored.
     */
    public static PrivateDataBackup getInstance(BackupManager host) {
        if (instance == null) {
            instance = new PrivateDataBackup(host);
        }
        return instance;
    }

    @Override
    public boolean isAvailable() {
        boolean data_exist = false;
        // This handle is returned through the helper's closeDatabase after the scan. The cursors
        // are closed one by one in the loop's finally block.
        SQLiteDatabase pdbfile = dbHelper.getStaticReadableDatabase();
        CursorHolder[] l = {
                new PrivateSmsOutboxBackup(dbHelper, pdbfile),
                new PrivateSmsBackup(dbHelper, pdbfile),
                new PrivateContactBackup(contactsSource, pdbfile)
        };

        // Stops at the first source with at least one row. A source that throws is logged and
        // treated as empty.
        for (CursorHolder lt : l) {
            Cursor rmc = null;
            try {
                rmc = lt.getCursor();
                int count = rmc.getCount();
                if (count > 0) {
                    data_exist = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rmc != null) {
                    if (!rmc.isClosed())
                        rmc.close();
                }
            }
        }
        dbHelper.closeDatabase(pdbfile);

        return data_exist;
    }

    @Override
    public boolean backup(int backupId, BackupLogger bh) {
        // 创建保存所有数据的文件
        SQLiteDatabase dbfile = PrivateDbOpener.openPrivateDatabase();

        boolean result = true;

        // 创建db
        SQLiteDatabase pdbfile = dbHelper.getStaticReadableDatabase();

        // Each exporter pairs a progress label, a private-space source reading through pdbfile,
        // and a target table in the backup file. Restore must read each table back with the same
        // source type, for example tb_private_call_log with PrivateSmsBackup.
        TableExporter[] l = {
                new TableExporter(context5, R.string.private_sms,
                        dbfile, new PrivateSmsOutboxBackup(dbHelper, pdbfile),
                        "tb_private_sms", 3),
                new TableExporter(context5, R.string.private_call_log, dbfile,
                        new PrivateSmsBackup(dbHelper, pdbfile),
                        "tb_private_call_log", 3),
                new TableExporter(context5, R.string.private_contacts, dbfile,
                        new PrivateContactBackup(contactsSource, pdbfile),
                        "tb_private_contact", 3),
        };
        for (TableExporter lt : l) {// 遍历所有的数据，然后将他们放到SQL数据库中去
            // &= does not short-circuit, so a failed table does not stop the others, and result is
            // true only if all three succeed.
            result &= runCursorStep(backupId, bh, lt);
        }

        dbfile.close();
        dbHelper.closeDatabase(pdbfile);
        return result;
    }

    @Override
    public boolean restore(int restoreId, BackupLogger rh) {
        // 检测文件夹是否存在，然后决定是否创建
        File dir = new File(dataBackupDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 获取备份文件的db句柄
        SQLiteDatabase dbfile = PrivateDbOpener.openPrivateDatabase();

        boolean result = true;
        // 创建db
        SQLiteDatabase pdbfile = dbHelper.getStaticReadableDatabase();
        // Each source reads one table from the backup file and is paired with the same source type
        // that exported that table. The three queries run while the array is being built, before
        // any restore step starts.
        CursorSource[] l = {
                new CursorSource(context5, R.string.private_contacts,
                        new PrivateContactBackup(contactsSource, pdbfile),
                        dbfile.query("tb_private_contact", null, null,
                                null, null, null, null), pdbfile, 3),
                new CursorSource(context5, R.string.private_call_log,
                        new PrivateSmsBackup(dbHelper, pdbfile),
                        dbfile.query("tb_private_call_log", null, null,
                                null, null, null, null), pdbfile, 3),
                new CursorSource(context5, R.string.private_sms,
                        new PrivateSmsOutboxBackup(dbHelper, pdbfile),
                        dbfile.query("tb_private_sms", null, null, null,
                                null, null, null), pdbfile, 3),
        };
        for (CursorSource lt : l) {// 遍历所有的数据，然后将他们放到SQL数据库中去
            // Every table is attempted regardless of earlier failures.
            result &= runCountStep(restoreId, rh, lt);
        }

        dbHelper.closeDatabase(pdbfile);
        dbfile.close();
        return result;
    }

    @Override
    public String getDescription() {
        return label;
    }
}
