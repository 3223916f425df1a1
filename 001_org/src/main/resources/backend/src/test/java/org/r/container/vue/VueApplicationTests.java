/*
 * Smoke test that only checks the Spring Boot context starts under `SpringRunner`.
 */
package org.r.container.vue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
public class VueApplicationTests {

	@Test
	public void contextLoads() {
	}

}
