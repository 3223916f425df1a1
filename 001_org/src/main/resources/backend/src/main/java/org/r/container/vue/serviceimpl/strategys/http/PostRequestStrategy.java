/*
 * Builds a POST request whose body is chosen by the content type: JSON_UTF8 serialises the whole
 * parameter map with fastjson, and FORM turns it into form fields; PutRequestStrategy reuses this
 * body.
 */
package org.r.container.vue.serviceimpl.strategys.http;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.springframework.stereotype.Service;

@Service
public class PostRequestStrategy extends HttpRequestStrategy {

  @Override
  protected Request.Builder getRequest(HttpRequestParamBO paramBO) {
    RequestBody rb = null;
    Map<String, Object> value = paramBO.getParam();
    switch (paramBO.getContentType()) {
      case JSON_UTF8:
        // The map becomes one JSON object, e.g. {a=1} gives {"a":1}.
        String s  = JSONObject.toJSONString(value);
        rb = RequestBody
            .create(s, MediaType.parse(paramBO.getContentType().getValue()));
        break;
      case FORM:
        FormBody.Builder builder = new FormBody.Builder();
        value.forEach((k,v) -> {
          // A List value is sent as one field per element under the same key, e.g. {ids=[1,2]}
          // gives ids=1&ids=2; other values go through String.valueOf.
          if (v instanceof List) {
            List tmp = (List) v;
            for (Object o : tmp) {
              builder.add(k, String.valueOf(o));
            }
          } else {
            builder.add(k, String.valueOf(v));
          }
        });
        rb = builder.build();
        break;
      default:
        break;
    }
    return new Request.Builder().url(paramBO.getUrlBO().getUrl()).post(rb);
  }

}
