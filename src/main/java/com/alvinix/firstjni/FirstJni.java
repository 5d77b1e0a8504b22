/*
 * Wraps a native scanning engine loaded from the library "core" and keeps one shared instance. The
 * constructor builds a JSON string holding the native library directory, the path of bases.cvd
 * inside the files directory, and the files directory itself, then passes it to InitializeEngine.
 * reinitialize terminates the current engine before it replaces the instance, so only one engine
 * is active at a time.
 */
package com.alvinix.firstjni;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class FirstJni {

    private static FirstJni instance;
    
    public static synchronized FirstJni getInstance(Context context) {
        if (instance == null) {
            instance = new FirstJni(context);
        }
        
        return instance;
    }
    
    /**
     * Also works before the first getInstance call, in which case it only creates the instance.
     */
    public static synchronized void reinitialize(Context context) {
        if (instance != null) {
            instance.TerminateEngine();
        }
        
        instance = new FirstJni(context);
    }
    
    @SuppressLint("NewApi")
	private FirstJni(Context context) {
        super();
        
        String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
        String virusDbPath = String.format("%s/%s", context.getFilesDir(), "bases.cvd");
        String filesDir = context.getFilesDir().getAbsolutePath();
        System.out.println("FILES DIR : " + filesDir);
        new File(context.getCacheDir() + "/" + "bases.cvd");
        
        // Each path is inserted into the JSON with %s as it is, with no escaping.
        InitializeEngine(String.format(
                "{" +
                    "\"native_lib_dir\": \"%s\", " +
                    "\"virusdb_path\": \"%s\", " +
                    "\"files_dir\": \"%s\"" +
                "}", nativeLibDir, virusDbPath, filesDir));
    }

    static {
        // This runs when the class initialises, before any instance exists, so the native methods
        // are bound before InitializeEngine is called.
        System.loadLibrary("core");
    }
    
    public native int InitializeEngine(String jsonConfig);
    
    public native void TerminateEngine();

    public native String ScanFile(String filePath);
}
