/*
 * Provides an emptiness check that also accepts null collections.
 */
package org.r.tool.jar.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection target) {
        // The null test short-circuits, so size() runs only on non-null input.
        return (target == null || target.size() == 0);
    }
}
