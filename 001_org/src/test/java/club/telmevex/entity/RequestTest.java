/*
 * Checks Request.getRequestSet on a nested class that uses each mapping shortcut, plain
 * RequestMapping with and without a method, and one unmapped method. Each mapped method gives one
 * request, collected here by url, and its method comes from the mapping or defaults to GET.
 * Parameter and return types are recorded by Java type name, including primitive arrays and void.
 */
package club.telmevex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

public class RequestTest {

    static class Mapped {
        @GetMapping("/get")
        public String get(String name) {
            return name;
        }

        /**
         * With two paths, only the first one, /post, becomes the url.
         */
        @PostMapping({"/post", "/second"})
        public Param post(Param body, long[] ids) {
            return body;
        }

        @PutMapping("/put")
        public void put() {
        }

        @DeleteMapping("/delete")
        public void delete() {
        }

        @RequestMapping("/any")
        public void any() {
        }

        @RequestMapping(value = "/patch", method = RequestMethod.PATCH)
        public void patch() {
        }

        /**
         * No mapping, so no request is made for it.
         */
        public void notMapped() {
        }
    }

    @Test
    public void everyMappingFormGivesOneRequest() {
        Map<String, Request> requests = new HashMap<>();
        // Every url here is distinct, so no entry overwrites another.
        Request.getRequestSet(Mapped.class).forEach(r -> requests.put(r.getUrl(), r));
        assertEquals(new TreeSet<>(Arrays.asList("/get", "/post", "/put", "/delete", "/any", "/patch")),
                new TreeSet<>(requests.keySet()));
        assertEquals("GET", requests.get("/get").getMethod());
        assertEquals("POST", requests.get("/post").getMethod());
        assertEquals("PUT", requests.get("/put").getMethod());
        assertEquals("DELETE", requests.get("/delete").getMethod());
        // RequestMapping with no method falls back to GET.
        assertEquals("GET", requests.get("/any").getMethod());
        assertEquals("PATCH", requests.get("/patch").getMethod());
    }

    @Test
    public void parametersKeepTheirNamesAndTypeNames() {
        Request post = Request.getRequestSet(Mapped.class).stream()
                .filter(r -> "/post".equals(r.getUrl())).findFirst().get();
        assertEquals("club.telmevex.entity.Param", post.getParamSet().get("body").getType());
        // Array types take the [] form that Class.getTypeName gives.
        assertEquals("long[]", post.getParamSet().get("ids").getType());
        assertEquals("club.telmevex.entity.Param", post.getResponse().getType());
        Request put = Request.getRequestSet(Mapped.class).stream()
                .filter(r -> "/put".equals(r.getUrl())).findFirst().get();
        assertTrue(put.getParamSet().isEmpty());
        assertEquals("void", put.getResponse().getType());
    }
}
