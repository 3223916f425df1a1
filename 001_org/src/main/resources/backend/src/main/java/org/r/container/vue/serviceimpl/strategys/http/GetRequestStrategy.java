/*
 * Builds a GET request for the parameter object's URL, appending every parameter as an encoded
 * query pair; HttpRequestStrategy.doRequest then adds headers and sends it, and
 * DeleteRequestStrategy reuses this builder and switches the method to DELETE.
 */
package org.r.container.vue.serviceimpl.strategys.http;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Request;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.springframework.util.CollectionUtils;
import org.springframework.web.util.UriUtils;

public class GetRequestStrategy extends HttpRequestStrategy {

  @Override
  protected Request.Builder getRequest(HttpRequestParamBO paramBO) {
    String url = paramBO.getUrlBO().getUrl();
    Map<String, Object> param = paramBO.getParam();
    // A null or empty map leaves the URL untouched, so no "?" is added.
    if (!CollectionUtils.isEmpty(param)) {
      StringBuilder sb = new StringBuilder();
      sb.append(url).append("?");
      // Keys and values are URL encoded, and a trailing "&" is left, e.g. {a=1} gives "url?a=1&".
      param.forEach((k,v) -> sb.append(UriUtils.encode(k, StandardCharsets.UTF_8)).append("=")
          .append(UriUtils.encode(String.valueOf(v), StandardCharsets.UTF_8)).append("&"));
      url = sb.toString();
    }
    return new Request.Builder().url(url).get();
  }

}
