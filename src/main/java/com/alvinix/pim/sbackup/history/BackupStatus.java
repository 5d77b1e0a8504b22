/*
 * Holds the result of one operation and renders it as a JSON object string through toString.
 */
package com.alvinix.pim.sbackup.history;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackupStatus {
    /**
     * 操作结果
     */
    public String statusIcon;
    /**
     * 操作信息
     */
    public String info;
    /**
     * 操作结果个数
     */
    public int count;
    public boolean flag;

    @Override
    public final String toString() {
        // Each put has its own try block, so one failing field does not drop the others. A null
        // statusIcon or info is left out of the output, because JSONObject.put with a null value
        // removes the key.
        JSONObject jo = new JSONObject();
        try {
            jo.put("statusIcon", statusIcon);
        } catch (JSONException e1) {
        }

        try {
            jo.put("info", info);
        } catch (JSONException e1) {
        }

        try {
            jo.put("count", count);
        } catch (JSONException e) {
        }

        try {
            jo.put("flag", flag);
        } catch (JSONException e) {
        }
        return jo.toString();
    }

}
