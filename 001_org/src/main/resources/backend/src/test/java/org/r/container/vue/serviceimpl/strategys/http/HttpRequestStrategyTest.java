/*
 * Builds OkHttp requests through HttpRequestProvider from the same parameters for each HTTP
 * method, without sending them. GET and DELETE put the parameters in the query string; POST and
 * PUT put them in the body, as JSON or as a form depending on the content type. Method names match
 * in either case, and a list value becomes one pair per element.
 */
package org.r.container.vue.serviceimpl.strategys.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;
import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.r.container.vue.beans.bo.http.UrlBO;
import org.r.container.vue.enums.ContentTypeEnum;

/**
 * The request each HTTP method builds from the same parameters.
 */
public class HttpRequestStrategyTest {

    private final HttpRequestProvider provider = new HttpRequestProvider();

    /**
     * Looks up the strategy by the method name as given and builds the request from the builder it
     * returns.
     */
    private Request build(String method, ContentTypeEnum contentType, Map<String, Object> param) {
        HttpRequestParamBO paramBO = HttpRequestParamBO.builder()
                .urlBO(UrlBO.builder().address("http://127.0.0.1:9").uri("/x").build())
                .contentType(contentType)
                .method(method)
                .param(param)
                .build();
        return provider.getStrategy(method).getRequest(paramBO).build();
    }

    /**
     * Writes the body into an Okio buffer to read it back as UTF-8 text.
     */
    private static String body(Request request) throws IOException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    /**
     * A LinkedHashMap keeps a before b, so the expected bodies have a fixed order.
     */
    private static Map<String, Object> param() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("a", Arrays.asList(1, 2));
        param.put("b", "x");
        return param;
    }

    @Test
    public void queryStringMethods() {
        Request get = build("get", ContentTypeEnum.FORM, param());
        assertEquals("GET", get.method());
        assertEquals("x", get.url().queryParameter("b"));
        // An empty map adds no query at all, not an empty one.
        assertNull(build("GET", ContentTypeEnum.FORM, new LinkedHashMap<>()).url().query());
        // A value reaches the service as it is, whatever characters it holds
        assertEquals("a b&c=é", build("GET", ContentTypeEnum.FORM, Collections.singletonMap("b", "a b&c=é"))
                .url().queryParameter("b"));

        Request delete = build("DELETE", ContentTypeEnum.FORM, param());
        assertEquals("DELETE", delete.method());
        assertEquals("x", delete.url().queryParameter("b"));
    }

    @Test
    public void bodyMethods() throws IOException {
        Request json = build("POST", ContentTypeEnum.JSON_UTF8, param());
        assertEquals("{\"a\":[1,2],\"b\":\"x\"}", body(json));
        assertEquals(ContentTypeEnum.JSON_UTF8.getValue(), json.body().contentType().toString());

        Request form = build("post", ContentTypeEnum.FORM, param());
        // The list [1, 2] becomes a=1&a=2.
        assertEquals("a=1&a=2&b=x", body(form));

        Request put = build("PUT", ContentTypeEnum.FORM, param());
        assertEquals("PUT", put.method());
        assertEquals("a=1&a=2&b=x", body(put));
    }
}
