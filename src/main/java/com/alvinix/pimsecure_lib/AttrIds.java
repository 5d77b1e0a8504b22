package com.alvinix.pimsecure_lib;

/**
 * Attribute resource ids.
 * 
 */
public final class AttrIds {
    /**
     * Fixed resource id literal; it stays valid only if generated ids keep this value.
     */
    public static final int attrId = 0x7f010025;
}
