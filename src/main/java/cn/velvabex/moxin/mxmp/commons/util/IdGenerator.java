package cn.velvabex.moxin.mxmp.commons.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Thread-safe Id generator helper tool
 */

public class IdGenerator {

    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        // Starts at 0 and wraps to negative values after Integer.MAX_VALUE.
        return counter.getAndIncrement();
    }
}
