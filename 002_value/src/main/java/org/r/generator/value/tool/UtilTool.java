/*
 * Returns a random long over the full signed range.
 */
package org.r.generator.value.tool;

import java.util.concurrent.ThreadLocalRandom;

public class UtilTool {

    public static Long getRandomLong() {
        return ThreadLocalRandom.current().nextLong();
    }
}
