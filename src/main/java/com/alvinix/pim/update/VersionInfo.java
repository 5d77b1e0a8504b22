/*
 * Values read from the version file by parseVersionFile. Defaults stay when a key is missing: -1
 * for database versions, 0 for versionCode and empty strings; extraInfo and flags are never set
 * there.
 */
package com.alvinix.pim.update;

final class VersionInfo {
	final BaseUpdater owner;
	protected String virusDbMd5 = "";
	protected String addDetectorDbMd5 = "";
	protected String signsDbMd5 = "";
    protected int virusDbVersion = -1;
    protected int adVersion = -1;
    protected int signsDbVersion = -1;
    protected int versionCode = 0;
    protected String appMessage = "";
    protected String extraInfo = "";
    protected int flags = 0;
	protected String appMd5 = "";
	
	VersionInfo(BaseUpdater owner) {
		this.owner = owner;
	}	
}
