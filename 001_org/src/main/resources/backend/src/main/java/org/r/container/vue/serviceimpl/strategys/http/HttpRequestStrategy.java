/*
 * Template for sending a request: doRequest asks the subclass for a builder carrying URL, method
 * and body, adds the headers, and executes it synchronously on a fresh OkHttpClient.
 */
package org.r.container.vue.serviceimpl.strategys.http;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.springframework.util.CollectionUtils;

public abstract class HttpRequestStrategy {

  public Response doRequest(HttpRequestParamBO paramBO) throws IOException {
    Request.Builder request = getRequest(paramBO);
    Map<String, Object> headers = paramBO.getHeaders();
    if (!CollectionUtils.isEmpty(headers)) {
      // Each header value is sent through toString, so a null value throws here.
      headers.forEach((k,v) -> request.addHeader(k, v.toString()));
    }
    OkHttpClient client = new OkHttpClient();
    Call call = client.newCall(request.build());
    return call.execute();
  }

  protected abstract Request.Builder getRequest(HttpRequestParamBO paramBO);

}
