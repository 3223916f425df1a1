package org.r.container.vue.beans.bo.http;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class UrlBO {

    /**
     * 服务地址, such as http://127.0.0.1:8080
     */
    private String address;

    private String uri;

    public String getUrl() {
        return address + uri;
    }
}
