/*
 * Abstract base whose subclasses read source from a given path.
 */
package club.telmevex.entity;

public abstract class BaseSourceReader {

    protected abstract void readSource(String path);
}
