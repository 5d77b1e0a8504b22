/*
 * Decrypts a DES-encrypted file into text and reads an integer version field from JSON text; each
 * method returns an empty string or zero instead of throwing.
 */
package com.alvinix.pim.ad;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class VersionParser {
	
    @SuppressWarnings("resource")
    public static String parseFile(String filePath){  
        File file = new File(filePath);  
        InputStream is = null;   
        String str = "";
        try {  
            is = new FileInputStream(file);  
            // The buffer is sized from available() and filled by one read; parse runs only if that
            // read did not report end of stream.
            byte[] buffer = new byte[is.available()]; 
            int left = is.read(buffer);
            if(left != -1)
            	str = parse(buffer);
 
        } catch (Exception e) {  
            e.printStackTrace(); 
        } finally{
        	if (is != null) {
        		try {
					is.close();
	            } catch (Exception e) {
		            e.printStackTrace();
	            }
        	}
        }
        return str;  
    	
    }
 
	/**
	 * Uses DES in CBC mode with PKCS5 padding and a fixed 8-byte IV, then decodes with the
	 * platform default charset; input not encrypted this way makes doFinal throw, and an empty
	 * string is returned.
	 */
	public static String parse(byte[] src) {
		String value = "";
		try {
			IvParameterSpec zeroIv = new IvParameterSpec(new byte[] { 1, 2, 3, 4,5, 6, 7, 8 });
			// the key of virus/util/AdDatabase, which ad.bin is encrypted with
			byte[] raw = new byte[8];
			SecretKeySpec key = new SecretKeySpec(raw, "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
			byte[] result = cipher.doFinal(src);
			value = new String(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
	 
    /**
     * Returns 0 when the text is not JSON or has no integer version field.
     */
    public static int getVersionCode(String inputStream){
    	int version = 0;
    	try{
        	JSONObject obj = new JSONObject(inputStream);
        	version = obj.getInt("version");
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return version;
    }
}
