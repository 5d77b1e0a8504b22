/*
 * Copies the bundled eula.html asset into the app's private file storage, shows that copy in a
 * WebView through a file URL, and deletes the copy when the activity is destroyed.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class EulaActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.alvinix.pimsecure_lib.R.layout.eula);
		
		if (com.alvinix.pimsecure_lib.service.ComodoPimApplication.debugMode) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		this.setTitle(com.alvinix.pimsecure_lib.R.string.eula_title);
		
		try {
            InputStream is = getResources().getAssets().open("eula.html");
            // MODE_PRIVATE overwrites any copy left behind earlier.
            OutputStream os = openFileOutput("eula.html", Context.MODE_PRIVATE);

            byte[] bytes = new byte[1024];
            int count;
            
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((count = is.read(bytes)) > 0) {
                os.write(bytes, 0, count);
            }

            os.close();
            is.close();
        } catch (Exception e) {
            com.alvinix.pimsecure_lib.global.AppLog.debug("SplashActivity", e.getMessage(), e);
        }

        WebView wv = (WebView) findViewById(com.alvinix.pimsecure_lib.R.id.eula_webview);
        
        WebSettings settings = wv.getSettings();
        
        // UTF-8 is used for pages that declare no encoding.
        settings.setDefaultTextEncodingName("utf-8");
        
        wv.loadUrl("file://" + getFileStreamPath("eula.html").getAbsolutePath());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
        File f = getFileStreamPath("eula.html");
        
        // Removing the copy here means the next onCreate copies it from the asset again.
        if (f.exists()) {
            f.delete();
        }
	}
}
