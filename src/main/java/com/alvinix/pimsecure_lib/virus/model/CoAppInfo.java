/*
 * Holds one scanned app's identity and scan verdict, and carries it across Binder as a Parcelable.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, and the stubs
 * rebuild instances through CREATOR, a CoAppInfoCreator. Equality and hashing depend only on
 * uniqueKey, so two records with the same key count as one in sets and maps whatever their other
 * fields hold.
 */
package com.alvinix.pimsecure_lib.virus.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoAppInfo implements Parcelable {

    private String packageName;
    private String appName;
    private String uniqueKey;
    private boolean system;
    private String version;
    private String path;
    private int riskLevel;
    private boolean trusted;
    private boolean hidden;
    private String signature;
    private boolean infected;
    private boolean flagged;
    private String label;
    private String description;
    private String installer;
    private String source;
    private boolean resolved;
    /**
     * ignored and checked are not written by writeToParcel, so a copy rebuilt from a Parcel has
     * both set to false.
     */
    public boolean ignored;
    public boolean checked;

    /**
     * Leaves every field at its default: null strings, false flags and riskLevel 0.
     */
    public CoAppInfo() {
    }

    /**
     * True when either infected or flagged is set; writeToParcel sends this combined value rather
     * than the two fields separately.
     */
    public final boolean isDangerous() {
        return this.infected || this.flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final boolean isFlagged() {
        return this.system;
    }

    public final boolean isVirus() {
        return isDangerous();
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String val) {
        this.label = val;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String val) {
        this.description = val;
    }

    public final String getInstaller() {
        return this.installer;
    }

    public final void setInstaller(String val) {
        this.installer = val;
    }

    public final void setSource(String val) {
        this.source = val;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final boolean isSystem() {
        return this.system;
    }

    public final void setSystem(boolean system) {
        this.system = system;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final int getRiskLevel() {
        return this.riskLevel;
    }

    public final void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    /**
     * Key used for equality and hashing.
     */
    public final String getUniqueKey() {
        return this.uniqueKey;
    }

    public final void setUniqueKey(String val) {
        this.uniqueKey = val;
    }

    public final boolean isTrusted() {
        return this.trusted;
    }

    public final void setTrusted(boolean trusted) {
        this.trusted = trusted;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final void setSignature(String val) {
        this.signature = val;
    }

    public final boolean isResolved() {
        return this.resolved;
    }

    /**
     * One-way: nothing in this class clears resolved once it is set.
     */
    public final void markResolved() {
        this.resolved = true;
    }

    /**
     * Returning 0 tells Parcel that no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the CoAppInfo(Parcel) constructor reads them, so adding
     * or moving a field means changing both, or every later field lands in the wrong slot. Null
     * strings go out as empty strings, so the copy holds "" where the sender held null. Each
     * boolean goes as a one-element array to match the reader's length-1 array. The flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        String v;
        v = this.packageName != null ? this.packageName : "";
        out.writeString(v);
        v = this.appName != null ? this.appName : "";
        out.writeString(v);
        v = this.uniqueKey != null ? this.uniqueKey : "";
        out.writeString(v);
        out.writeBooleanArray(new boolean[]{this.system});
        v = this.version != null ? this.version : "";
        out.writeString(v);
        v = this.path != null ? this.path : "";
        out.writeString(v);
        out.writeInt(this.riskLevel);
        out.writeBooleanArray(new boolean[]{this.trusted});
        out.writeBooleanArray(new boolean[]{this.hidden});
        // This slot is read back into flagged, with infected left false on the copy, so the copy's
        // isDangerous() equals the sender's.
        out.writeBooleanArray(new boolean[]{isDangerous()});
        v = this.label != null ? this.label : "";
        out.writeString(v);
        v = this.description != null ? this.description : "";
        out.writeString(v);
        v = this.installer != null ? this.installer : "";
        out.writeString(v);
        v = this.source != null ? this.source : "";
        out.writeString(v);
        out.writeBooleanArray(new boolean[]{this.resolved});
    }

    /**
     * Android finds this static field by name to rebuild parcelled instances, and the stubs call
     * it directly.
     */
    public static final Parcelable.Creator<CoAppInfo> CREATOR = new CoAppInfoCreator();

    /**
     * Reads in writeToParcel's order. The single array arr is reused for every boolean, and
     * readBooleanArray needs the stored length to equal arr.length, which is 1 on both sides.
     */
    public CoAppInfo(Parcel in) {
        boolean[] arr = new boolean[1];

        this.packageName = in.readString();
        this.appName = in.readString();
        this.uniqueKey = in.readString();
        in.readBooleanArray(arr);
        this.system = arr[0];
        this.version = in.readString();
        this.path = in.readString();
        this.riskLevel = in.readInt();
        in.readBooleanArray(arr);
        this.trusted = arr[0];
        in.readBooleanArray(arr);
        this.hidden = arr[0];
        in.readBooleanArray(arr);
        this.flagged = arr[0];
        this.label = in.readString();
        this.description = in.readString();
        this.installer = in.readString();
        this.source = in.readString();
        in.readBooleanArray(arr);
        this.resolved = arr[0];
    }

    /**
     * Uses only uniqueKey, matching equals: 31 for a null key, otherwise 31 + key.hashCode(). For
     * example, key "a" (hash 97) gives 128.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;

        result = prime * result + ((this.uniqueKey == null) ? 0 : this.uniqueKey.hashCode());

        return result;
    }

    /**
     * Compares only uniqueKey and treats two null keys as equal; the getClass test means a
     * subclass instance never equals a plain CoAppInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;

        CoAppInfo other = (CoAppInfo) obj;
        if (this.uniqueKey == null) {
            if (other.uniqueKey != null) return false;
        } else if (!this.uniqueKey.equals(other.uniqueKey)) return false;

        return true;
    }
}
