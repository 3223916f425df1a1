/*
 * Declares an enum with no constants; the lone semicolon ends the empty constant list.
 */
package club.telmevex.constan;

public enum EntityEnum {
    ;
}
