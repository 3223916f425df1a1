/*
 * Carries a called service's reply body as text together with its status code.
 */
package org.r.container.vue.beans.bo.http;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class HttpResponseBO {

    private String data;

    private Integer stateCode;
}
