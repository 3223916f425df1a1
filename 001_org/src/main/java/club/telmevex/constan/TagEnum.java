/*
 * Holds the Javadoc block tag names that Controller matches against parsed method comments.
 */
package club.telmevex.constan;

public class TagEnum {

    public static final String PARAM = "param";
    public static final String RETURN = "return";

}
