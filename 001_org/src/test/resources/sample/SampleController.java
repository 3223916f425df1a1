package sample;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Sample users
 */
@RestController
@RequestMapping(path = "/users")
public class SampleController {

    /**
     * Find users
     *
     * @param bean the query
     * @param limit at most this many
     * @param missing names no parameter
     * @return sample.SampleBean
     */
    @RequestMapping(value = "/find", method = RequestMethod.POST)
    public SampleBean find(SampleBean bean, Integer limit, String undocumented) {
        return bean;
    }

    /**
     * All users
     */
    @RequestMapping(path = "/all", method = RequestMethod.GET)
    public String all() {
        return "";
    }

    /**
     * Count users
     */
    @RequestMapping(method = RequestMethod.GET)
    public Integer count() {
        // count has no path, so the document keys it by the empty string.
        return 0;
    }

    /**
     * This has no Javadoc and names no method, so it has no desc and counts as GET.
     */
    @RequestMapping("/raw")
    public String raw(String text) {
        return text;
    }
}
