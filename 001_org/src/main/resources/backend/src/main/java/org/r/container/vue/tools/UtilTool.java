package org.r.container.vue.tools;

import java.util.concurrent.ThreadLocalRandom;

public class UtilTool {

    /**
     * The text after the last dot, such as "json"; the whole path where there is no dot.
     */
    public static String getFileType(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Returns a value from 0 to bound - 1; a bound that is zero or negative throws
     * IllegalArgumentException.
     */
    public static Integer getRandomInteger(int bound) {
        return ThreadLocalRandom.current().nextInt(bound);
    }
}
