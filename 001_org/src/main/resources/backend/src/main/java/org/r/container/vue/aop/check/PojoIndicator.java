/*
 * Lets `CheckChain` detect bean types and flatten them to field maps. Both defaults throw, so an
 * implementation must be registered.
 */
package org.r.container.vue.aop.check;

import java.util.Map;

public interface PojoIndicator {
    default boolean isPojo(Class clazz) {
        throw new RuntimeException("need a pojoindicator");
    }

    default Map<String, Object> getPojoValue(Class clazz, Object value) throws ValueParseException {
        throw new RuntimeException("need a pojoindicator");
    }
}
