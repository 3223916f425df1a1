package org.r.container.vue.serviceimpl.strategys.http;

import okhttp3.Request;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.springframework.stereotype.Service;

/**
 * Builds a PUT request whose body is made from the parameters the way POST makes it.
 */
@Service
public class PutRequestStrategy extends HttpRequestStrategy {

  @Override
  protected Request.Builder getRequest(HttpRequestParamBO paramBO) {
    Request.Builder builder = new PostRequestStrategy().getRequest(paramBO);
    return builder.put(builder.build().body());
  }

}
