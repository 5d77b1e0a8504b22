/*
 * Turns a string into the 32-character lowercase hexadecimal form of its MD5 digest, or returns
 * null if hashing fails.
 */
package com.alvinix.pim.privatespace;

import java.security.MessageDigest;

/**
 * Md5Hash for Md5 methods.
 */
public final class Md5Hash {

	public final static String md5Hex(String password){
        char md5[] = new char[32];
        String hex = null;
        try {
            char HEX_DIGITS[] = {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                    'b', 'c', 'd', 'e', 'f'
            };
            // Uses the platform default charset, so the same text can hash differently where that
            // charset differs.
            byte[] strcode = password.getBytes();
            int j = 0;
                        
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(strcode);
            byte[] md = mdInst.digest();

            for (byte byte0 : md) {
                char str[] = new char[2];
                // The byte is sign-extended to int before the shift, so the mask is needed. For
                // example, 0xA3 becomes 0xFFFFFFA3, shifts to 0x0FFFFFFA and masks to 0xA, giving
                // 'a' and then '3'.
                str[0] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[1] = HEX_DIGITS[byte0 & 0xf];
                md5[j++] = str[0];
                md5[j++] = str[1];
            }
            hex = new String(md5);
        } catch (Exception e) {
        }
        return hex;
	}
}
