/*
 * Reports storage space, memory figures and where a removable card is mounted.
 * detectExternalSdCard stores the card path in the static externalPath. getTotalSize and
 * getAvailableSize(true) then read that path through the one shared StatFs, which each call
 * re-points, so detection should run before those calls. getMemoryInfo and
 * isExternalStorageMounted stand alone.
 */
package com.alvinix.pim;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.alvinix.pim.app.AppRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StorageInfo {
  public static StorageInfo instance = new StorageInfo();
  private static String externalPath = "";
  private StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

  private StorageInfo() {}

  public final long getAvailableSize(boolean isSDLoc) {
    if (isSDLoc) {
      this.statFs.restat(externalPath);
    } else {
      this.statFs.restat(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
    // Casting to long before multiplying keeps the product from overflowing int: 1,000,000 free
    // blocks of 4096 bytes is 4,096,000,000 bytes, above the int maximum.
    return (long) this.statFs.getAvailableBlocks() * this.statFs.getBlockSize();
  }

  public final long getTotalSize() {
    this.statFs.restat(externalPath);
    return (long) this.statFs.getBlockCount() * this.statFs.getBlockSize();
  }

  /**
   * Packs the results into an AppRecord. size is available memory in KiB (availMem >> 10, so
   * 2,097,152 bytes gives 2048), enabled is the low-memory flag, and score and title come from the
   * MemTotal line of /proc/meminfo.
   */
  public static AppRecord getMemoryInfo(Context context) {
    AppRecord app = new AppRecord();
    ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    manager.getMemoryInfo(info);
    app.size = (info.availMem >> 10);
    app.enabled = info.lowMemory;
    Process proc = null;
    BufferedReader reader = null;
    try
    {
      proc = Runtime.getRuntime().exec("cat /proc/meminfo");
      reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));

      String line = reader.readLine();
      while (!line.contains("MemTotal")) {
        line = reader.readLine();
      }
      // A line such as "MemTotal:  3870000 kB" splits on runs of whitespace into the label, the
      // number and the unit, so index 1 is the total in kB.
      String[] infoValues = line.split("\\s+");
      float score = Float.parseFloat(infoValues[1]);
      app.score = score;
      app.title = line;
      return app;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      // On failure, score becomes Integer.MAX_VALUE as a float and remark holds the exception
      // text; size and enabled are already filled in by then.
      app.score = 2147483647.0F;
      app.remark = ex.toString();
    }
    finally
    {
      try
      {
        reader.close();
        proc.destroy();
      }
      catch (Exception ex)
      {
      }
    }
    return app;
  }

  public static boolean isExternalStorageMounted() {
    boolean isExternalStorageAvailable = false;
    String extStorageState = Environment.getExternalStorageState();
    // Only fully mounted storage counts; read-only and every other state give false.
    if ("mounted".equals(extStorageState)) {
      isExternalStorageAvailable = true;
    } else if ("mounted_ro".equals(extStorageState)) {
      isExternalStorageAvailable = false;
    } else
      isExternalStorageAvailable = false;
    return isExternalStorageAvailable;
  }
  public static boolean detectExternalSdCard() {
    boolean flag = false;
    if (Build.VERSION.SDK_INT >= 19) {
      File externalStorage = new File("/storage");
      String[] externalStorageList = externalStorage.list();
      // list() gives null where /storage does not exist (as on a desktop host): no card then.
      for (int i = 0; externalStorageList != null && i < externalStorageList.length; i++) {
        // The loop has no break, so when several entries match, the last one listed becomes
        // externalPath. A name that contains "ext" or "1" anywhere is enough to match.
        if ((externalStorageList[i].equalsIgnoreCase("extSdCard")) || (externalStorageList[i].equalsIgnoreCase("sdcard1")) || (externalStorageList[i].contains("ext")) || (externalStorageList[i].contains("1")))
          externalPath = "/storage/" + externalStorageList[i];
      }
      // externalPath is static, so a path set by an earlier call still gives true here even if no
      // entry matches now.
      if ("".equalsIgnoreCase(externalPath))
        flag = false;
      else
        flag = true;
    }
    else {
      String mount = "";
      List<String> values = new ArrayList<>();
      try {
        java.lang.Process process = new ProcessBuilder().command(new String[] { "mount" }).redirectErrorStream(true).start();
        process.waitFor();
        InputStream is = process.getInputStream();
        byte[] buffer = new byte[1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
          mount = mount + new String(buffer, 0, count);
        }
        is.close();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      String[] lines = mount.split("\n");
      for (String line : lines) {
        // Keeps read-write vold mounts of the listed file systems and skips asec lines. For
        // "/dev/block/vold/179:33 /mnt/extSdCard vfat rw", the device field is dropped because it
        // contains vold, and /mnt/extSdCard is kept.
        if ((!line.toLowerCase(Locale.US).contains("asec")) && 
          (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"))) {
          String[] fields = line.split(" ");
          String[] fieldArray = fields;
          int j = fields.length; for (int i = 0; i < j; i++) { String field = fieldArray[i];
            if ((field.startsWith("/")) && (!field.toLowerCase(Locale.US).contains("vold")))
              values.add(field);
          }
        }
      }
      if (!values.isEmpty()) {
        for (int i = 0; i < values.size(); i++) {
          // The first mount point containing "ext" or "rem" wins; if none does, flag stays false
          // and externalPath is left unchanged.
          if ((values.get(i).contains("ext")) || (values.get(i).contains("rem"))) {
            externalPath = values.get(i);
            flag = true;
            break;
          }
        }
      }
    }
    return flag;
  }
}
