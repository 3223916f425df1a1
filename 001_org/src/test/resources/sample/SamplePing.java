/*
 * Sample controller with no class-level path; its field who supplies the Javadoc shown under
 * SamplePing[] fields.
 */
package sample;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Health check
 */
@RestController
public class SamplePing {

    /**
     * the caller
     */
    private String who;

    @GetMapping("/ping")
    public String ping(String who) {
        return who;
    }
}
