/*
 * Sends a request described by HttpRequestParamBO and returns the raw body text with the status
 * code. The strategy is chosen by the HTTP method. Before the strategy sees the parameters, they
 * are unwrapped from the map entry under Constants.PARAM_NAME, the same name DataModelServiceImpl
 * gives its root model.
 */
package org.r.container.vue.serviceimpl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.r.container.vue.beans.bo.http.HttpResponseBO;
import org.r.container.vue.service.HttpService;
import org.r.container.vue.serviceimpl.strategys.http.HttpRequestProvider;
import org.r.container.vue.serviceimpl.strategys.http.HttpRequestStrategy;
import org.r.container.vue.tools.Constants;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 请求服务
 */
@Service
public class HttpServiceImpl implements HttpService {

    private static final Logger LOG = LoggerFactory.getLogger(HttpServiceImpl.class);
    @Autowired
    private HttpRequestProvider httpRequestProvider;

    @Override
    public HttpResponseBO send(HttpRequestParamBO paramBO) throws IOException {
        HttpRequestStrategy strategy = httpRequestProvider.getStrategy(paramBO.getMethod());
        //这里数据可能就是一个关联的对象
        paramBO.setParam(getValue(paramBO.getParam()));
        Response response = strategy.doRequest(paramBO);
        ResponseBody body = response.body();
        String data = "";

        // A response without a body gives an empty string as data.
        if (body != null) {
            data = body.string();
        }

        return HttpResponseBO.builder()
                .data(data)
                .stateCode(response.code())
                .build();
    }

    //因为取js生成的值时返回的结果中data里面嵌套了一层，这里有现成的方法拿到里面层级的数据
    private Map<String,Object> getValue(Map<String,Object> param){
        if(CollectionUtils.isEmpty(param)){
            // Missing parameters and a missing root entry both give an empty mutable map rather
            // than null.
            return new HashMap<>(10);
        }
        Object value = param.get(Constants.PARAM_NAME);

        if(value==null){
            return new HashMap<>(10);
        }
        // Serializing and parsing back with fastjson turns whatever object sits under the root
        // key, a bean or a map, into a plain string-keyed map.
        String s = JSONObject.toJSONString(value);

        return JSONObject.parseObject(s, new TypeReference<Map<String, Object>>() {
        });
    }
}
