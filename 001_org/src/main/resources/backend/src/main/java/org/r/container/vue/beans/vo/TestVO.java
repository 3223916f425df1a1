/*
 * Subclass of TestParamQO that adds a single private String field named test.
 */
package org.r.container.vue.beans.vo;

import org.r.container.vue.beans.qo.TestParamQO;

public class TestVO extends TestParamQO {

    private String test;
}
