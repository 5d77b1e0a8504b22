package com.alvinix.pimsecure_lib.virus.util;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Storage roots the file scan walks besides the mount table: "sdCard" is the primary external
 * storage, "externalSdCard" the first removable card the system names in SECONDARY_STORAGE.
 * A key is absent when that storage is not there.
 */
public final class StorageLocations {

	private StorageLocations() {
	}

	public static Map<String, File> getAll() {
		Map<String, File> locations = new HashMap<String, File>();
		File primary = Environment.getExternalStorageDirectory();
		if (primary != null && primary.exists()) {
			locations.put("sdCard", primary);
		}
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(":")) {
				File card = new File(path);
				if (path.length() > 0 && card.exists() && !card.equals(primary)) {
					locations.put("externalSdCard", card);
					break;
				}
			}
		}
		return locations;
	}
}
