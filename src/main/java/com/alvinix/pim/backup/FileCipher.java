/*
 * An abstract pair of operations that transform src into dest with a key, given the FileBean for
 * the job.
 */
package com.alvinix.pim.backup;

/**
 * Base class for file ciphers
 */
public abstract class FileCipher {
    public abstract void decrypt(String key, String src, String dest, FileBean fileBean);

    public abstract void encrypt(String key, String src, String dest, FileBean fileBean);
}
