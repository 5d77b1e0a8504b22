/*
 * Backs up the phone's SMS messages into a local SQLite table and restores them through the SMS
 * content provider. backup and restore open the backup database and pass a SmsBackupItem or
 * SmsRestoreItem to the inherited step runners. Those items call back into backupSms or restoreSms
 * with that database. Only the columns in smsColumns are copied in either direction, so the one
 * set defines both the stored and the restored fields. Restore skips any backed-up message whose
 * date already appears on the phone, so repeating a restore does not duplicate those messages.
 */
package com.alvinix.pim.sbackup.backup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.Telephony;

import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.db.SmsBackupDbOpener;
import com.alvinix.pim.sbackup.history.BackupLogger;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import java.io.File;
import java.util.HashSet;

public class SmsBackup extends BackupWorker {

    /**
     * Package-private so the item classes can read it when formatting their progress labels. It is
     * set in the constructor.
     */
    Context context4 = null;

    /**
     * 要保存的短信信息字段
     */
    private HashSet<String> smsColumns = new HashSet<>();

    private String label;

    private static BackupWorker instance = null;

    public static BackupWorker getInstance(BackupManager host) {
        if (instance == null) {
            instance = new SmsBackup(host);
        }
        return instance;
    }
    
    private SmsBackup(BackupManager host) {
        super(ComodoPimApplication.getContext(), host);
        context4 = ComodoPimApplication.getContext();
        label = context4.getString(R.string.backup_sms_data);
        {
            // 初始化哪些数据要备份
            smsColumns.add(Telephony.TextBasedSmsColumns.ADDRESS);// 地址
            smsColumns.add(Telephony.TextBasedSmsColumns.DATE);// 时间
            smsColumns.add(Telephony.TextBasedSmsColumns.READ);// 是否已读
            smsColumns.add(Telephony.TextBasedSmsColumns.STATUS);// 状态
            smsColumns.add(Telephony.TextBasedSmsColumns.TYPE);// 类型
            smsColumns.add(Telephony.TextBasedSmsColumns.BODY);// 内容
        }
    }

    @Override
    public boolean isAvailable() {
        Cursor smscr = null;
        try {
            // Applies the same non-empty address filter that backupSms uses, so true means there
            // is at least one message to back up. A failed query or a null cursor is logged and
            // reported as false.
            smscr = context4.getContentResolver().query(Uri.parse("content://sms"), null,
                    "address NOT null AND address<>''", null, null);
            int count = smscr.getCount();
            return (count > 0);
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (smscr != null) {
                if (!smscr.isClosed()) smscr.close();
            }
        }
        return false;
    }

    @Override
    public boolean backup(int backupId, BackupLogger bh) {
        File dir = new File(dataBackupDir);
        if (!dir.exists()) {// 不存在创建一个
            dir.mkdirs();
        }

        // 获取保存短信数据的db句柄
        SQLiteDatabase pdbfile = SmsBackupDbOpener.openSmsBackupDatabase();
        SmsBackupItem smsBackupItem = new SmsBackupItem(this, pdbfile);
        // 备份短信
        boolean result = runCursorStep(backupId, bh, smsBackupItem);

        if (pdbfile != null) {
            pdbfile.close();
        }
        return result;
    }

    @Override
    public boolean restore(int restoreId, BackupLogger rh) {
        File dir = new File(dataBackupDir);
        if (!dir.exists()) {// 不存在创建一个
            dir.mkdirs();
        }
        SQLiteDatabase pdbfile = SmsBackupDbOpener.openSmsBackupDatabase();
        SmsRestoreItem smsRestoreItem = new SmsRestoreItem(this, pdbfile);
        // 恢复短信
        boolean result = runCountStep(restoreId, rh, smsRestoreItem);
        if (pdbfile != null) {
            pdbfile.close();
        }
        return result;
    }

    @Override
    public String getDescription() {
        return label;
    }

    /**
     * Copies every SMS with a non-empty address into tb_sms_backup, storing each whitelisted
     * column as a string. It returns the number of rows visited minus those whose copy threw. On
     * cancel the loop stops, the transaction is left unmarked so endTransaction rolls back this
     * run's inserts, and the method returns -1. Example: five messages with one copy throwing
     * return 4, while a cancel after three rows returns -1 and leaves none of them stored.
     */
    int backupSms(SQLiteDatabase pdbfile, BackupManager host) {
        int smsCount = 0;// 保存的短信条数
        Uri uri = Uri.parse("content://sms");
        Cursor smssmscr = context4.getContentResolver().query(uri, null,
                "address NOT null AND address<>''", null, null);
        try {
            // Wrapping all inserts in one transaction is what lets a cancel discard a partial
            // backup.
            pdbfile.beginTransaction();
            if (smssmscr.moveToFirst()) {
                while (!smssmscr.isAfterLast()) {
                    if (host.isCancelled()) {
                        break;
                    }
                    try {
                        smsCount++;
                        ContentValues cv = new ContentValues();
                        // 一行行的单独提取出来放进去
                        for (int i = 0; i < smssmscr.getColumnCount(); i++) {
                            String colname = smssmscr.getColumnName(i);
                            // 一条短信的内容又有好多个信息，哪些要，哪些不要，都在这里删选矮油
                            if (smsColumns.contains(colname)) {
                                cv.put(colname, smssmscr.getString(i));
                            }
                        }
                        pdbfile.insert("tb_sms_backup", null, cv);//把数据插入到数据库中
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                        e.printStackTrace();
                        smsCount--;//如果出现错误，计数要减一
                    }
                    smssmscr.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (smssmscr != null) {
                if (!smssmscr.isClosed())
                    smssmscr.close();
            }
            // The decision is made in finally, so the commit or rollback also happens when the
            // copy loop threw.
            if (!host.isCancelled()) {
                pdbfile.setTransactionSuccessful();
            } else {
                smsCount = -1;// 已取消，返回-1
            }
            pdbfile.endTransaction();
        }
        return smsCount;
    }

    /**
     * Collects the DATE value of every SMS on the phone, with no address filter. Any read that
     * throws is skipped by the empty catch, including the first pass while the cursor is still
     * before its first row, so the set holds the dates of each row that could be read.
     */
    private HashSet<Long> queryExistingDates() {
        HashSet<Long> dates = new HashSet<>();
        // 拿到短信数据集合，获得每条短信数据的时间字段
        Uri uri = Uri.parse("content://sms");
        Cursor smssmscr = context4.getContentResolver().query(uri, null, null, null, null);
        while (!smssmscr.isAfterLast()) {
            try {
                long timeStamp = smssmscr.getLong(smssmscr.getColumnIndex(Telephony.TextBasedSmsColumns.DATE));
                dates.add(timeStamp);
            } catch (Exception e) {
                //NOOP
            }
            smssmscr.moveToNext();
        }
        smssmscr.close();
        return dates;
    }


    /**
     * Inserts each backed-up row into the SMS provider unless its date is already on the phone,
     * and returns the number inserted. Duplicates and rows that threw are subtracted from the
     * count. Example: ten backup rows, three of whose dates exist on the phone, give seven inserts
     * and return 7. A cancel stops the loop and returns the count so far, not -1, and rows already
     * inserted stay. Dates inserted during this run are not added to existingDates.
     */
    int restoreSms(SQLiteDatabase pdbfile, BackupManager host) {
        // 保存已经存在的短信时间，用来判断该条短信是否已经恢复，去重
        HashSet<Long> existingDates = queryExistingDates();

        int smsCount = 0;
        Cursor smssmscr = pdbfile.query("tb_sms_backup", null, null, null,
                null, null, null);
        try {
            if (smssmscr.moveToFirst()) {
                Uri uri = Uri.parse("content://sms/");//恢复短信时，uri多拼凑一个/
                while (!smssmscr.isAfterLast()) {
                    if (host.isCancelled()) {
                        break;
                    }
                    smsCount++;
                    long timeStamp;
                    try {
                        // The duplicate check uses this date read as a long. If the date cannot be
                        // read, the row throws and is counted out.
                        timeStamp = smssmscr.getLong(smssmscr.getColumnIndex(Telephony.TextBasedSmsColumns.DATE));
                        ContentValues cv = new ContentValues();
                        // 先把数据从备份数据库中读出来，然后插入到短信数据库中去
                        for (int i = 0; i < smssmscr.getColumnCount(); i++) {
                            String columnName = smssmscr.getColumnName(i);
                            // 上面保存时有哪些字段需要保存，现在就恢复哪些字段，所以smsColumns是通用的
                            if (smsColumns.contains(columnName)) {
                                cv.put(columnName, smssmscr.getString(i));
                            }
                        }
                        if (!existingDates.contains(timeStamp)) {
                            // 上面获取到的短信数据集合中，并没有该短信的时间字段，说明该短信没有被恢复过，需要恢复
                            context4.getContentResolver().insert(uri, cv);//插入
                        } else {
                            smsCount--;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        smsCount--;
                    }
                    smssmscr.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (smssmscr != null) {
                if (!smssmscr.isClosed())
                    smssmscr.close();
            }
        }
        smssmscr.close();
        return smsCount;
    }

}
