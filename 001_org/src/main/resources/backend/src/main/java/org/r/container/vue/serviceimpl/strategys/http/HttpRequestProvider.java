/*
 * Maps an HTTP method name, matched case-insensitively, to a new strategy instance; any unknown
 * name falls back to GET.
 */
package org.r.container.vue.serviceimpl.strategys.http;

import org.springframework.stereotype.Service;

@Service
public class HttpRequestProvider {

  public HttpRequestStrategy getStrategy(String method) {
    HttpRequestStrategy strategy = null;
    // The name must not be null, since it is lowercased first; "Post" and "POST" both select POST.
    switch (method.toLowerCase()) {
      case "get":
        strategy = new GetRequestStrategy();
        break;
      case "post":
        strategy = new PostRequestStrategy();
        break;
      case "put":
        strategy = new PutRequestStrategy();
        break;
      case "delete":
        strategy = new DeleteRequestStrategy();
        break;
      default:
        strategy = new GetRequestStrategy();
    }
    return strategy;
  }

}
