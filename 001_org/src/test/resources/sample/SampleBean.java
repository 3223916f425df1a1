package sample;

/**
 * parent is of this same class and pings is an array, so both nesting cases are covered.
 */
public class SampleBean {
    /**
     * the name
     */
    private String name;

    /**
     * the parent
     */
    private SampleBean parent;

    /**
     * the tags
     */
    private SamplePing[] pings;
}
