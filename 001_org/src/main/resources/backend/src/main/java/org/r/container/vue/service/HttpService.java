/*
 * Sends an HTTP request described by HttpRequestParamBO and returns the response; I/O failures
 * surface as IOException.
 */
package org.r.container.vue.service;

import java.io.IOException;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.r.container.vue.beans.bo.http.HttpResponseBO;

public interface HttpService {

    HttpResponseBO send(HttpRequestParamBO param) throws IOException;
}
