package sample;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * Sample users
 */
@RestController
@RequestMapping("/users")
public class SampleController {

    /**
     * Find users
     *
     * @param bean the query
     * @param limit at most this many
     * @return sample.SampleBean
     */
    @RequestMapping(value = "/find", method = RequestMethod.POST)
    public SampleBean find(SampleBean bean, Integer limit, String undocumented) {
        return bean;
    }

    @RequestMapping("/raw")
    public String raw(String text) {
        return text;
    }
}
