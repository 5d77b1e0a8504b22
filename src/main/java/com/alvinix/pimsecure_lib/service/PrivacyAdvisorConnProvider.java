package com.alvinix.pimsecure_lib.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;

import com.alvinix.pim.privacyadvisor.PimUtils;

/**
 * Query-only bridge. The caller encodes a request in the projection strings and gets null for deny
 * or an empty cursor for allow.
 */
public class PrivacyAdvisorConnProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }



    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
    	
    	MatrixCursor c = null;
    	
    	// With the hook switch off, every query returns null.
    	if (!PimUtils.getHookSwitch(getContext()))
    		return c;
    	
        int dataType = 0;
        int callId = 0;
        int msgType = 0;
        int mode = -1;
    	
    	
    	int uid = Binder.getCallingUid();
    	// Only uid 1000 (Process.SYSTEM_UID) and 1001 (Process.PHONE_UID) are answered.
    	if (uid != 1000 && uid != 1001){
    		System.out.println("Calling Uid Error");
    		return c;
    	}
    	
    	if (null == projection){
    		return c;
    	}
    	
    	try{
    		// projection[0] is the mode. Mode 1 needs 4 entries, 2 needs 5 and 3 needs 3. A short
    		// or non-numeric array throws and yields null, as does a mode of 0 or less, or above
    		// 3.
    		mode = Integer.parseInt(projection[0]);
    		if (0 >= mode){
    			return c;
    		}
    		
        	Intent intent = new Intent(getContext(), PrivacyAdvisorService.class);	
        	intent.putExtra("dataType", mode);
    		
    		if (1 == mode){
            	callId = Integer.parseInt(projection[1]);
        		intent.putExtra("pid", callId);
            	
            	callId = Integer.parseInt(projection[2]);
        		intent.putExtra("uid", callId);
            	
            	dataType = Integer.parseInt(projection[3]);
        		intent.putExtra("opType", dataType);
    		}
    		else if (2 == mode){
            	callId = Integer.parseInt(projection[1]);
        		intent.putExtra("pid", callId);
            	
            	callId = Integer.parseInt(projection[2]);
        		intent.putExtra("uid", callId);
            	
            	dataType = Integer.parseInt(projection[3]);
        		intent.putExtra("opType", dataType);
        		
            	msgType = Integer.parseInt(projection[4]);
        		intent.putExtra("res", msgType);
    		}
    		else if (3 == mode){
    			int callerPid = Integer.parseInt(projection[1]);
        		intent.putExtra("callerPid", callerPid);
        		
    			int suPid = Integer.parseInt(projection[2]);
        		intent.putExtra("suPid", suPid);
    		}
    		else{
    			throw new Exception("dataType error");
    		}
    		
            try {
                // hand the request to the service and wait for its answer
                synchronized (ComodoPimApplication.privacyFilter) {
                    Thread.sleep(200);
                    getContext().startService(intent);
                    ComodoPimApplication.privacyFilter.wait(60000);
                }
                if (ComodoPimApplication.operationAllowed){
                	// Allow returns an empty cursor with the caller's columns.
                	c = new MatrixCursor(projection);
                	return c;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
        		return c;
            }
    	}
    	catch (Exception e){
    		e.printStackTrace();
    		return c;
    	}
            
		return c;
    }



    @Override
    public String getType(Uri uri) {
        return null;
    }



    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }



    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

}
