/*
 * Builder-style holder for a single backend path setting.
 */
package club.telmevex.entity;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class InitParam {
    private String backendPath;
}
