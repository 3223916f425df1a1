/*
 * Exposes one ValueGenerator instance as a Spring bean so other components can inject it.
 */
package org.r.container.vue.config;

import org.r.generator.value.api.ValueGenerator;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class ValueGeneratorConfig {

    @Bean
    public ValueGenerator config() {
        return new ValueGenerator();
    }
}
