/*
 * Treats every class whose type name starts with the project's base package as a bean. It flattens
 * such a value by serializing it to JSON with fastjson and parsing the result back into a
 * string-keyed map for `CheckChain`.
 */
package org.r.container.vue.aop.check;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class PojoIndicatorImpl implements PojoIndicator {

    private String packageName = "org.r.container.vue";

    @Override
    public boolean isPojo(Class clazz) {
        // Prefix check on the full type name, so subpackages also match.
        return clazz.getTypeName().startsWith(packageName);
    }

    @Override
    public Map<String,Object> getPojoValue(Class clazz, Object value) throws ValueParseException{
        // `WriteMapNullValue` keeps null fields as keys mapped to null.
        String s = JSONObject.toJSONString(value,SerializerFeature.WriteMapNullValue);
        Map<String, Object> result;
        try{
            result = JSONObject.parseObject(s, new TypeReference<Map<String, Object>>(){});
        }catch (JSONException e){
            // Parse failures become the checked exception that `CheckChain` turns into a
            // validation message.
            throw new ValueParseException("can not parse thr value");
        }
        return result;
    }
}
