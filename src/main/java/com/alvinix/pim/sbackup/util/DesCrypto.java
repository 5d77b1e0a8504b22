/*
 * Symmetric string encryption with DES in CBC mode and PKCS5 padding. encrypt turns text into
 * Base64 without line breaks, and decrypt reverses it. Both methods derive the key the same way
 * from keystr's bytes and share one IV, so a value only decrypts with the same key string.
 */
package com.alvinix.pim.sbackup.util;

import android.util.Base64;

import javax.crypto.spec.IvParameterSpec;

public final class DesCrypto{
	/**
	 * DES works on 8-byte blocks, so the CBC IV must be exactly 8 bytes; both methods must use the
	 * same one.
	 */
	private static final byte[] iv = new byte[]{1,2,3,4,5,6,7,8};
	public static String encrypt( final String source, final String keystr )
    	throws javax.crypto.IllegalBlockSizeException,
		       java.security.InvalidKeyException,
		       java.security.InvalidAlgorithmParameterException,
		       java.security.NoSuchAlgorithmException,
		       javax.crypto.BadPaddingException,
		       javax.crypto.NoSuchPaddingException
	{
    	String ret = null;
		final IvParameterSpec IvParameters = new IvParameterSpec(iv);
	    // DESKeySpec takes the first 8 bytes of the key string in the default charset. Fewer than
	    // 8 throws InvalidKeyException, and extra bytes are ignored, so "abcdefgh" and
	    // "abcdefgh123" give the same key.
	    final javax.crypto.spec.DESKeySpec dks = new javax.crypto.spec.DESKeySpec(keystr.getBytes());
	    final javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(dks.getKey(),"DES");

	   	final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
	   	cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key, IvParameters);
		// PKCS5 padding rounds up to a multiple of 8: a 5-byte input encrypts to 8 bytes, and an
		// 8-byte input to 16.
		final byte[] enc_bytes = cipher.doFinal(source.getBytes());
		ret = Base64.encodeToString(enc_bytes, Base64.NO_WRAP);
		return ret;
	}

	public static String decrypt(final String source, final String keystr)
		throws javax.crypto.IllegalBlockSizeException,
		       java.security.InvalidKeyException,
		       java.security.InvalidAlgorithmParameterException,
		       java.security.NoSuchAlgorithmException,
		       javax.crypto.BadPaddingException,
		       javax.crypto.NoSuchPaddingException
	{
    	String ret = null;
		// Malformed Base64 makes android.util.Base64 throw IllegalArgumentException, which is not
		// among the declared exceptions.
		final byte[] dec_bytes = Base64.decode(source, Base64.NO_WRAP);

		IvParameterSpec IvParameters = new IvParameterSpec(iv);
		final javax.crypto.spec.DESKeySpec dks = new javax.crypto.spec.DESKeySpec(keystr.getBytes());
		final javax.crypto.spec.SecretKeySpec key = new javax.crypto.spec.SecretKeySpec(dks.getKey(),"DES");

	    final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
	    cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key, IvParameters);
	    // A wrong key or altered data usually fails here with BadPaddingException.
	    final byte[] dec_text = cipher.doFinal(dec_bytes);
	    ret = new String(dec_text);
		return ret;
	}
}
