package org.r.container.vue.serviceimpl.strategys.http;

import okhttp3.Request;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.springframework.stereotype.Service;

/**
 * Builds a DELETE request whose query string is made from the parameters the way GET makes it.
 */
@Service
public class DeleteRequestStrategy extends HttpRequestStrategy {

  @Override
  protected Request.Builder getRequest(HttpRequestParamBO paramBO) {
    return new GetRequestStrategy().getRequest(paramBO).delete();
  }
}
