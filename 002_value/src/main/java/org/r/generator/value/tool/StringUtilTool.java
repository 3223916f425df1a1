/*
 * Random-text helpers: fixed-length strings of letters and digits, strings generated to match a
 * regular expression through the Generex library, and a null-or-empty check.
 */
package org.r.generator.value.tool;

import com.mifmif.common.regex.Generex;

import java.util.concurrent.ThreadLocalRandom;

public class StringUtilTool {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Letters and digits only.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each of the 62 characters is equally likely per position; length 0 returns an empty
            // string.
            sb.append(CHARS.charAt(ThreadLocalRandom.current().nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * A random string that matches the regular expression.
     */
    public static String getRegString(String pattern) {
        return new Generex(pattern).random();
    }
}
