/*
 * Validates a value against its annotations by passing each annotation through every registered
 * `CheckNode` and returning the first non-empty message. Types that `PojoIndicator` accepts are
 * flattened to a field-name map, and each field is checked recursively with its own type and
 * annotations. An empty string means the value passed.
 */
package org.r.container.vue.aop.check;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 参数检验链
 */
@Component
public class CheckChain {
    /**
     * Spring injects every `CheckNode` bean, so adding a rule only needs a new component.
     */
    @Autowired
    private List<CheckNode> chain;

    @Autowired
    private PojoIndicator pojoIndicator;

    public String check(String name, Class parameter, Object value, Annotation[] annotations) {
        // Decides between the recursive bean path and the plain annotation path.
        boolean pojo = pojoIndicator.isPojo(parameter);
        if (pojo) {
            //是本地java bean,递归校验其字段
            List<Field> allField = getAllField(parameter);
            Map<String, Object> pojoValue;
            try{
                // A value that cannot be flattened fails the check with the exception message.
                pojoValue = pojoIndicator.getPojoValue(parameter, value);
            }catch (ValueParseException e){
                e.printStackTrace();
                return e.getMessage();
            }
            for (Field field : allField) {
                // A field missing from the map is checked as null. A nested bean type recurses
                // again, and the first failing field wins.
                String check = check(field.getName(), field.getType(), pojoValue.get(field.getName()), field.getAnnotations());
                if (!StringUtils.isEmpty(check)) {
                    return check;
                }
            }
        } else {
            // Parameters without annotations always pass.
            if(annotations.length == 0 || annotations[0] == null){
                return "";
            }
            for (Annotation annotation : annotations) {
                String s = doChain(annotation, value);
                if (!StringUtils.isEmpty(s)) {
                    // The message is prefixed with the parameter or field name, for example `[id]`
                    // followed by the node's text.
                    return "[" + name + "]" + s;
                }
            }
        }
        return "";
    }

    /**
     * Stops at the first node that reports an error, so the order of nodes in the list decides
     * which message is shown.
     */
    private String doChain(Annotation annotation, Object value) {
        for (CheckNode checkNode : chain) {
            String check = checkNode.check(annotation, value);
            if (!StringUtils.isEmpty(check)) {
                return check;
            }
        }
        return "";
    }

    private List<Field> getAllField(Class clazz) {
        List<Field> result = new ArrayList<>();
        // Collects declared fields of the class and of each superclass up to, but not including,
        // `Object`.
        while (clazz != Object.class) {
            Field[] declaredFields = clazz.getDeclaredFields();
            result.addAll(Arrays.asList(declaredFields));
            clazz = clazz.getSuperclass();
        }
        return result;
    }
}
