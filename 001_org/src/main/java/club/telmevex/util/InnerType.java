/*
 * Tests whether a package name contains one of four fixed platform package prefixes, so that such
 * types can be told apart from project types.
 */
package club.telmevex.util;

import java.util.HashSet;
import java.util.Set;

public class InnerType {
    private static final Set<String> INNER_PACKAGE;
    static {
        INNER_PACKAGE = new HashSet<>();
        INNER_PACKAGE.add("javax.servlet");
        INNER_PACKAGE.add("java.lang");
        INNER_PACKAGE.add("java.util");
        INNER_PACKAGE.add("java.math");
    }

    public static boolean isInnerClass(String packageName){
        for (String s : INNER_PACKAGE) {
            // Substring matching, not prefix matching: `a.java.util.b` also counts as inner.
            if (packageName.contains(s)){
                return true;
            }
        }
        return false;
    }
}
