package org.r.container.vue.tools;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The counter is shared by the whole process; ids start at 1 and begin again at 1 in every new
 * JVM.
 */
public class IdTool {

    private static final AtomicLong ID = new AtomicLong();

    /**
     * A new id on every call, unique in this process.
     */
    public static long next() {
        return ID.incrementAndGet();
    }
}
