/*
 * Runs CheckChain in a small Spring context holding only the chain, its not-null node and the POJO
 * indicator. A plain value is checked against the annotations passed in, while an object such as
 * Form is checked field by field against each field's own annotations. An empty string means the
 * value passed, and a failure names the parameter or field in brackets.
 */
package org.r.container.vue.aop.check;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;

import javax.validation.constraints.NotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@ContextConfiguration(classes = {CheckChain.class, NotNullCheckNode.class, PojoIndicatorImpl.class})
public class CheckChainTest {

    @Autowired
    private CheckChain checkChain;

    public static class Form {
        @NotNull
        private String name;

        private String note;

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }
    }

    public static class NamedForm extends Form {
        public NamedForm() {
            // Sets the inherited field directly, so the not-null field is filled.
            super.name = "x";
        }
    }

    @Test
    public void pojoFieldsAreCheckedOneByOne() {
        assertEquals("[name]参数不能为空", checkChain.check("form", Form.class, new Form(), new Annotation[0]));
        assertEquals("", checkChain.check("form", NamedForm.class, new NamedForm(), new Annotation[0]));
    }

    @Test
    public void plainParametersFollowTheirAnnotations() throws Exception {
        // Borrows the NotNull annotation from Form.name, since an annotation instance cannot be
        // made with new.
        Annotation[] notNull = Form.class.getDeclaredField("name").getAnnotations();
        assertEquals("[id]参数不能为空", checkChain.check("id", String.class, null, notNull));
        assertEquals("", checkChain.check("id", String.class, "1", notNull));
        // With no annotations, null passes.
        assertEquals("", checkChain.check("id", String.class, null, new Annotation[0]));
    }
}
