package club.telmevex.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A handler parameter, or a field of a project class, under its name.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Param extends Response {

    /**
     * Used as the key in Request's paramSet, so a parameter with the same name replaces the
     * earlier one.
     */
    private String name;
}
