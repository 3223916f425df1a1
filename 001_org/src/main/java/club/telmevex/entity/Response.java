package club.telmevex.entity;

import club.telmevex.util.SourceUtil;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.Data;

@Data
public class Response {

    private String desc;

    private String type;

    private List<Param> children;

    /**
     * Sets the type and, where it names a project class, lists that class's fields as children.
     */
    public void setType(String typeName, Context context) {
        this.type = typeName;
        // A null from getValidType gives null children, not an empty list.
        this.children = getFields(context.getValidType(typeName), context, new HashSet<>());
    }

    /**
     * Fields of the class and its superclasses, with nested project classes expanded the same way;
     * a class already being expanded further up is not expanded again.
     */
    private static List<Param> getFields(Class clazz, Context context, Set<Class> expanding) {
        // Returning null here stops self-referencing types, such as a node holding a node, from
        // recursing forever.
        if (clazz == null || !expanding.add(clazz)) {
            return null;
        }
        List<Param> fields = new LinkedList<>();
        // Walks superclasses up to Object, without Object itself, so inherited fields follow the
        // subclass's own.
        for (Class current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            // Each class in the hierarchy reads descriptions from its own source file. Classes
            // without one get null descriptions.
            String sourcePath = context.getSourceMap().get(current.getName());
            for (Field field : current.getDeclaredFields()) {
                // Static fields are not part of an instance, so they are not listed.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Param param = new Param();
                param.setName(field.getName());
                param.setType(field.getType().getTypeName());
                param.setDesc(getFieldDesc(sourcePath, field.getName()));
                param.setChildren(getFields(context.getValidType(param.getType()), context, expanding));
                fields.add(param);
            }
        }
        // Removing the class on the way out lets a sibling field expand it again. Only cycles are
        // cut.
        expanding.remove(clazz);
        return fields;
    }

    private static String getFieldDesc(String sourcePath, String fieldName) {
        if (sourcePath == null) {
            return null;
        }
        try {
            return SourceUtil.getFieldDesc(sourcePath, fieldName);
        } catch (IOException e) {
            // A read failure aborts the whole expansion instead of leaving one description empty.
            throw new UncheckedIOException(e);
        }
    }
}
