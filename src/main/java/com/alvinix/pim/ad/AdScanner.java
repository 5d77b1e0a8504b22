/*
 * Scans installed non-system apps for ad-library signatures and reports progress to a Handler.
 * loadSignatures fills a static map that all scanners share. run walks the installed app list,
 * calls scanApk for each eligible app to match the app's dex class names against that map, and
 * posts the result. run checks scanning before each app and waits on this object while paused is
 * set.
 */
package com.alvinix.pim.ad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

public final class AdScanner implements Runnable {
    private static String TAG = "AdScanner";
    private List<String> ignoredPackages;
    private Context context;
    private Handler handler;
    private boolean paused;
    private boolean finished;
    private boolean scanning;
    /**
     * Zero-length array used only as a class-wide monitor, so only one dex file at a time is read
     * across all instances.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Keyed by signature string; each value holds the adname, des, behavior and sig for that
     * signature.
     */
    private static HashMap<String, HashMap<String, String>> signatureMap = new HashMap<String, HashMap<String, String>>();

    public AdScanner(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Builds a fresh map first, so a JSON error returns false and keeps the old signatures. An
     * entry with sig "a.B;c.D" yields two keys that share its adname, des and behavior. A
     * signature repeated in a later entry overwrites the earlier one.
     */
    public static boolean loadSignatures(String data){
    	try{
    	JSONObject obj = new JSONObject(data);
    	
    	HashMap<String, HashMap<String, String>> loaded = new HashMap<String, HashMap<String, String>>();
    	JSONArray list = obj.getJSONArray("adlist");
    	for(int s=0;s<list.length();s++){
    	JSONObject o = (JSONObject)list.opt(s);
    	String adName=o.getString("adname");
    	String des=o.getString("des");
    	String behavior=o.getString("behavior");
    	String sigss=o.getString("sig");
    	String sigs[] = sigss.split(";");
    	for(int k=0;k<sigs.length;k++){
    		String sig=sigs[k];
    		HashMap<String, String> map=new HashMap<String, String>();
    		map.put("adname", adName);
    		map.put("des", des);
    		map.put("behavior", behavior);
    		map.put("sig", sig);
    		loaded.put(sig, map);
    	    	
    	}
    	}
    	signatureMap.clear();
    	signatureMap.putAll(loaded);
    	return true;
    	}catch(JSONException e){
     		AppLogger.error(TAG, e.toString(), e);
    	}
     	return false;
    }

    @Override
    public final void run() {
        try {
	    	paused = false;
	    	finished = false;
	    	scanning = true;
	    	int count;
	        PackageManager packageMgr = context.getPackageManager();
	        List<ApplicationInfo> appList = packageMgr.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	        for (count = 0; scanning && count < appList.size(); count++) {
	        	ApplicationInfo appInfo = appList.get(count);
	            // The total is posted once, before the first app is examined, even if that app is
	            // then filtered out.
	            if (count == 0) {
	                Bundle bundle = new Bundle();
	                bundle.putInt("scan_count", appList.size());
	                Message message1 = new Message();
	                message1.what = 769;
	                message1.setData(bundle);
	                handler.sendMessage(message1);
	            }
	            // Bit 0 is ApplicationInfo.FLAG_SYSTEM, so system apps and ignored packages are
	            // skipped; a null ignoredPackages skips none.
	            if ((appInfo.flags & 1) <= 0 && (ignoredPackages == null || !ignoredPackages.contains(appInfo.packageName))) {
	            	
	            	try {
	    	        	// Only a notify on this same object wakes the wait to recheck paused; an
	    	        	// interrupt is logged and the app is scanned anyway.
	    	        	synchronized (this) {
	    	        		while(paused) {
	    	        			wait();
	    	        		}
	    	        	}
	    	        } catch (InterruptedException e) {
      		        AppLogger.error(TAG, e.toString(), e);
	    	        }
	            	Bundle bundle = scanApk(appInfo.sourceDir);

	                try {
	                    bundle.putString("appname", appInfo.loadLabel(packageMgr).toString());
	                } catch (Resources.NotFoundException e) {
	                    bundle.putString("appname", appInfo.name);
	                }
	                bundle.putString("packageName", appInfo.packageName);
	                // This is the index in the full installed list, so skipped apps leave gaps: if
	                // apps 1 and 2 are system apps, the reported indexes run 0, 3, 4.
	                bundle.putInt("scan_current", count);
	                Message message = new Message();
	                message.what = 770;
	                message.setData(bundle);
	                handler.sendMessage(message);
	                try {
	                    java.lang.Thread.sleep(50);
	                } catch (Exception e) {
	                }
	            }
	        }
	        // Posted only when the loop was not stopped early.
	        if(scanning){
	            Message message = new Message();
            	message.what = 768;
	            handler.sendMessage(message);
			}
	        scanning = false;
	    } catch (Exception e) {
	    	AppLogger.error(TAG, e.toString());
	    }
        // Placed outside the try, so it is set even when the scan throws.
        finished = true;
    }

	
    /**
     * Holds this scanner's monitor and the shared LOCK while reading. Dex entries are class names;
     * the first one found in signatureMap fills the bundle and ends the search, so at most one
     * match is reported per app. isFound stays false when nothing matched or the file could not be
     * opened, and finally closes the dex either way.
     */
    private synchronized Bundle scanApk(String filePath) {
        Bundle bundle = new Bundle();
        boolean isFound = false;
        
	        synchronized (LOCK) {
		    	DexFile df = null;
		    	try {
			        df = new DexFile(filePath);
			        Enumeration<String> itr = df.entries();
			        while (itr.hasMoreElements()) {
		        			String sig = itr.nextElement();
		        			if ((signatureMap).containsKey(sig)){
		        				AppLogger.info(TAG, sig);
		        				isFound = true;
	            	    	
	            	   		HashMap<String,String> map =signatureMap.get(sig);
	            	    	bundle.putString("adname", map.get("adname"));
	            	    	bundle.putString("des", map.get("des"));
	            	    	bundle.putString("behavior", map.get("behavior"));
	            	    	bundle.putString("sig", map.get("sig"));
	            	    	isFound=true;
	            	    	break;
		        			}
			    	}
		    	} catch (Exception e) {
    		        AppLogger.error(TAG, e.toString(), e);
		    	} finally {
		    		if (df != null) {
		    			try {
		    				df.close();
		    			} catch (IOException e) {
		    				AppLogger.error(TAG, e.toString(), e);
		    			}
		    		}
		    	}
		        
		    	bundle.putBoolean("isFound", isFound);
	        }
    	return bundle;
    }
}
