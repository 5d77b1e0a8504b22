/*
 * Key object compared and hashed by name only; priority starts at 4 and is ignored by equality.
 */
package com.alvinix.pimsecure_lib.item;

import java.util.Date;

public final class NameKey {
	public String name; 
	public int priority;
    private Date lastModified;
    
    public NameKey(String name) {
        this.name = null;
        this.priority = 4;
        this.lastModified = null;
        this.name = name;
    }
    
    public final int hashCode() {
        // name must be non-null, and equals expects a NameKey argument.
        return this.name.hashCode();
    }
    
    public final boolean equals(Object obj) {
        return this.name.equals(((NameKey) obj).name);
    }
}
