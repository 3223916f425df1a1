/*
 * Checks Context's lookups against the test class loader: class names, nested names with $, array
 * names with [], source files keyed by class name, and which types count as project types for
 * field expansion. Context is a shared instance, so setUp installs the loader before each test.
 */
package club.telmevex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class ContextTest {

    public static class Inner {
    }

    private final Context context = Context.getInstance();

    @Before
    public void setUp() {
        context.setMainLoader(getClass().getClassLoader());
    }

    @Test
    public void resolvesClassAndArrayNames() throws ClassNotFoundException {
        assertEquals(Param[].class, context.getFromClazzMap("club.telmevex.entity.Param[]"));
        assertEquals(Inner.class, context.getFromClazzMap("club.telmevex.entity.ContextTest$Inner"));
        // Loaded project classes are found before the loader is asked
        context.getClazzMap().put("project.Loaded", Request.class);
        // project.Loaded resolves to Request through the map, and the [] suffix gives Request[].
        assertEquals(Request[].class, context.getFromClazzMap("project.Loaded[]"));
    }

    @Test
    public void sourcesAreKeyedByClassName() {
        // The key is the path after src/main/java with slashes turned into dots and .java dropped;
        // a package named java inside it is kept.
        context.addSource(new File("/work/java-tools/src/main/java/a/java/Foo.java"));
        assertEquals("/work/java-tools/src/main/java/a/java/Foo.java", context.getSourceMap().get("a.java.Foo"));
    }

    @Test
    public void validTypesAreProjectClassesOrTheirArrays() {
        assertEquals(Param.class, context.getValidType("club.telmevex.entity.Param[]"));
        assertEquals(Inner.class, context.getValidType("club.telmevex.entity.ContextTest$Inner"));
        // Library types, their arrays, primitives, unknown names and the empty name all give null,
        // so such fields get no children.
        assertNull(context.getValidType("java.util.List"));
        assertNull(context.getValidType("java.lang.Long[]"));
        assertNull(context.getValidType("int"));
        assertNull(context.getValidType("no.such.Type"));
        assertNull(context.getValidType(""));
    }
}
