/*
 * Starts the whole web app on a random port and drives its menu, interface, single test and batch
 * test endpoints over HTTP. The tests point the app at its own address, so its test controller is
 * the service being called. A servlet filter added for the test records every X-Trace header that
 * reaches the app, which lets batchCarriesHeaders count the calls the batch job made. idOf looks
 * up an endpoint id from the menu before each job, so no id is hard-coded. Replies are parsed with
 * fastjson.
 */
package org.r.container.vue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.annotation.Bean;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The web app's jobs on a random port, testing its own TestController as the target service.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class ApiJobsTest {

    /**
     * Shared by the filter bean and the test thread; a copy-on-write list because the filter adds
     * from server threads while the test reads.
     */
    private static final List<String> TRACES = new CopyOnWriteArrayList<>();

    @TestConfiguration
    static class TraceConfig {
        @Bean
        public Filter traceFilter() {
            // Runs for every request the server receives, including the batch job's calls back
            // into this app, so the list sees the headers those calls carried.
            return (request, response, chain) -> {
                String trace = ((javax.servlet.http.HttpServletRequest) request).getHeader("X-Trace");
                if (trace != null) {
                    TRACES.add(trace);
                }
                chain.doFilter(request, response);
            };
        }
    }

    @LocalServerPort
    private int port;

    @Autowired
    private TestRestTemplate rest;

    private JSONObject get(String uri) {
        return JSONObject.parseObject(rest.getForObject(uri, String.class));
    }

    /**
     * Finds the interfaceId of the first menu group's child whose path matches; an unknown path
     * fails the test instead of returning null.
     */
    private String idOf(String path) {
        JSONArray endpoints = get("/api/menu").getJSONArray("data").getJSONObject(0).getJSONArray("children");
        for (int i = 0; i < endpoints.size(); i++) {
            if (path.equals(endpoints.getJSONObject(i).getString("path"))) {
                return endpoints.getJSONObject(i).getString("interfaceId");
            }
        }
        throw new AssertionError("no menu entry " + path);
    }

    @Test
    public void menuAndInterface() {
        // The first group holds the test controller's three endpoints.
        JSONObject group = get("/api/menu").getJSONArray("data").getJSONObject(0);
        assertEquals("Test endpoints", group.getString("name"));
        assertEquals(3, group.getJSONArray("children").size());

        JSONObject info = get("/api/interface?id=" + idOf("/test/get")).getJSONObject("data");
        assertEquals("/test/get", info.getString("requestUrl"));
        assertEquals("GET", info.getString("requestMethod"));
        // The first row of the parameter table is the name parameter of /test/get.
        assertEquals("name", info.getJSONObject("param").getJSONArray("tableData").getJSONObject(0).getString("name"));

        // Without id the parameter check rejects the call with its bracketed message; an id that
        // matches no endpoint gets the plain error message.
        assertEquals("[id]参数不能为空", get("/api/interface").getString("message"));
        assertEquals("error", get("/api/interface?id=-1").getString("message"));
    }

    @Test
    public void testCallsTheTarget() {
        // The single test generates parameter values, calls the target at the given address, and
        // reports the status, the sent parameters and the raw reply.
        JSONObject result = get("/api/test/test?id=" + idOf("/test/get") + "&address=http://127.0.0.1:" + port);
        assertEquals("200", result.getString("stateCode"));
        String name = JSONObject.parseObject(result.getString("paramJson")).getJSONObject("data").getString("name");
        // The value generated for the String parameter name is 20 characters long.
        assertEquals(20, name.length());
        assertEquals("success", JSONObject.parseObject(result.getString("respondStr")).getString("message"));
    }

    @Test
    public void batchCarriesHeaders() {
        // Posted as JSON, so the key requestHeasers keeps the query field's spelling, otherwise
        // the headers would not bind.
        JSONObject query = new JSONObject();
        query.put("id", Long.valueOf(idOf("/test/post")));
        query.put("address", "http://127.0.0.1:" + port);
        query.put("times", 6);
        query.put("requestHeasers", Collections.singletonMap("X-Trace", "abc"));
        // Cleared right before the batch, so only the batch's calls are counted.
        TRACES.clear();
        JSONArray results = JSONArray.parseArray(rest.postForObject("/api/test/batch", query, String.class));
        // One result per requested call.
        assertEquals(6, results.size());
        for (int i = 0; i < results.size(); i++) {
            assertEquals("200", results.getJSONObject(i).getString("stateCode"));
        }
        // Mode 1 leaves every parameter out, mode 2 sends them all
        assertEquals("{}", JSONObject.parseObject(results.getJSONObject(1).getString("paramJson")).getString("data"));
        // Result 2 sends every parameter, so address is present, while no testVO key appears.
        JSONObject all = JSONObject.parseObject(results.getJSONObject(2).getString("paramJson")).getJSONObject("data");
        assertTrue(all.containsKey("address"));
        assertFalse(all.containsKey("testVO"));
        // Each of the six calls carried the header once.
        assertEquals(Collections.nCopies(6, "abc"), TRACES);
    }

    @Test
    public void testControllerAnswers() {
        // Calls the test controller directly: with name the call succeeds, and without it the
        // not-null check names the parameter.
        assertEquals("success", get("/test/get?name=x").getString("message"));
        assertEquals("[name]参数不能为空", get("/test/get").getString("message"));
        assertEquals(200, rest.getForEntity("/test/get1?name=1", String.class).getStatusCodeValue());
        // A post with no body still gets success.
        assertEquals("success", JSONObject.parseObject(rest.postForObject("/test/post", null, String.class)).getString("message"));
    }
}
