package org.r.container.vue.serviceimpl.strategys.http;

import okhttp3.Request;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.springframework.stereotype.Service;

/**
 * Returns no request builder, so doRequest would fail when it calls addHeader or build on the
 * result.
 */
@Service
public class PutRequestStrategy extends HttpRequestStrategy {

  @Override
  protected Request.Builder getRequest(HttpRequestParamBO paramBO) {
    return null;
  }

}
