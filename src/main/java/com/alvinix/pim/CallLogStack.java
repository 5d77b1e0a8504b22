/*
 * Static, lock-guarded stack of NamedKey entries built from pushed ids, each tagged with the depth
 * at push time.
 */
package com.alvinix.pim;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.NamedKey;

import java.util.Stack;

public final class CallLogStack {
    private static int depth = 0;
    private static final byte[] lock = new byte[0];

    private static final Stack<NamedKey> stack = new Stack<>();

    /**
     * If two ids are pushed, their keys carry depths 1 and 2, and pop returns the depth-2 key
     * first.
     */
    public static synchronized void push(String id) {
        synchronized (lock) {
            depth += 1;
            stack.push(new NamedKey(depth, id));
            AppLogger.verbose("CallLogStack", String.valueOf(depth));
        }
    }

    public static synchronized NamedKey pop() {
        synchronized (lock) {
            NamedKey key = null;
            // With depth at 0, pop returns null rather than letting Stack throw on an empty stack.
            if (depth > 0) {
                depth -= 1;
                AppLogger.verbose("CallLogStack", String.valueOf(depth));
                key = stack.pop();
            }
            return key;
        }
    }
}
