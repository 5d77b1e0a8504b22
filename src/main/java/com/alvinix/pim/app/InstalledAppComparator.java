/*
 * Orders AppInfo entries by package name, then by ascending version code, the same order
 * BackupAppComparator gives; used for the storage-wide scan.
 */
package com.alvinix.pim.app;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

import java.util.Comparator;

final class InstalledAppComparator implements Comparator<Object>
{
  InstalledAppComparator(AppInventory inventory)
  {
  }

  @Override
  public final int compare(Object o1, Object o2) {
    return compareEntries((ListItem) o1, (ListItem) o2);
  }

  /**
   * A failed cast or a null packageName is caught and reported as 0, meaning equal.
   */
  private static int compareEntries(ListItem lhs, ListItem rhs) {
    int value = 0;

    try {
      value = ((AppInfo) lhs).packageName.compareTo(((AppInfo) rhs).packageName);

      if (value == 0) {
        value = Long.compare(((AppInfo) lhs).versionCode, ((AppInfo) rhs).versionCode);
      }
    }
    catch (Exception ignored) {
    }

    return value;
  }
}
