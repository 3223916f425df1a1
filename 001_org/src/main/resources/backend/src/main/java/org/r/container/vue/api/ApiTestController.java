/*
 * Sends test calls to a stored interface. Each endpoint looks the interface up by id and has
 * DataModelService build parameter values from its parameter description. The values go through
 * HttpService to the interface's request URL under a caller-given address. The single test sends
 * one generated map. Batch makes paramQO.getTimes() maps and reuses one HttpRequestParamBO,
 * replacing its param before each call. Both endpoints end in send, which turns each answer or I/O
 * error into a TestResultVO.
 */
package org.r.container.vue.api;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.r.container.vue.beans.bo.http.HttpRequestParamBO;
import org.r.container.vue.beans.bo.http.HttpResponseBO;
import org.r.container.vue.beans.bo.http.UrlBO;
import org.r.container.vue.beans.qo.TestParamQO;
import org.r.container.vue.beans.vo.InterfaceInfoVO;
import org.r.container.vue.beans.vo.ParamInfoVO;
import org.r.container.vue.beans.vo.TestResultVO;
import org.r.container.vue.enums.ContentTypeEnum;
import org.r.container.vue.service.DataModelService;
import org.r.container.vue.service.HttpService;
import org.r.container.vue.service.InterfaceService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/test")
public class ApiTestController {

    @Autowired
    private InterfaceService interfaceService;
    @Autowired
    private DataModelService dataModelService;
    @Autowired
    private HttpService httpService;


    @GetMapping("/test")
    public TestResultVO test(@RequestParam Long id,
                             @RequestParam String address){
        InterfaceInfoVO interfaceInfoVO = interfaceService.find(id);
        ParamInfoVO param = interfaceInfoVO.getParam();
        Map<String, Object> value = dataModelService.generateValue(param);
        UrlBO urlBO = UrlBO.builder()
                .address(address)
                .uri(interfaceInfoVO.getRequestUrl())
                .build();
        // A parameter description marked as JSON is sent as a UTF-8 JSON body; any other is sent
        // form-encoded.
        ContentTypeEnum contentTypeEnum = param.isJson() ? ContentTypeEnum.JSON_UTF8 : ContentTypeEnum.FORM;
        HttpRequestParamBO httpRequestParam = HttpRequestParamBO.builder()
                .method(interfaceInfoVO.getRequestMethod())
                .param(value)
                .urlBO(urlBO)
                .contentType(contentTypeEnum)
                .build();
        // fastjson's plain toJSONString leaves out null-valued keys, so the recorded parameters
        // can show fewer keys than the generated map holds.
        return send(httpRequestParam, JSONObject.toJSONString(value));
    }

    @PostMapping("/batch")
    public List<TestResultVO> batch(@RequestBody TestParamQO paramQO){
        InterfaceInfoVO interfaceInfoVO = interfaceService.find(paramQO.getId());
        ParamInfoVO param = interfaceInfoVO.getParam();
        List<Map<String, Object>> values = dataModelService.generateValues(param, paramQO.getTimes());
        UrlBO urlBO = UrlBO.builder()
                .address(paramQO.getAddress())
                .uri(interfaceInfoVO.getRequestUrl())
                .build();
        ContentTypeEnum contentTypeEnum = param.isJson() ? ContentTypeEnum.JSON_UTF8 : ContentTypeEnum.FORM;
        // Only batch passes request headers; the single test sends none of its own.
        HttpRequestParamBO httpRequestParam = HttpRequestParamBO.builder()
                .method(interfaceInfoVO.getRequestMethod())
                .urlBO(urlBO)
                .contentType(contentTypeEnum)
                .headers(paramQO.getRequestHeasers())
                .build();
        List<TestResultVO> result = new ArrayList<>();
        for (Map<String, Object> value : values){
            // Reusing the one request object works because each send finishes before the next
            // value is set, so the param must be replaced before every call.
            httpRequestParam.setParam(value);
            // WriteMapNullValue keeps null-valued keys in the recorded JSON, unlike the single
            // test.
            result.add(send(httpRequestParam, JSONObject.toJSONString(value, SerializerFeature.WriteMapNullValue)));
        }
        return result;
    }

    /**
     * Sends one request; a failed send answers its values and the error, so batch lists it too.
     */
    private TestResultVO send(HttpRequestParamBO httpRequestParam, String paramJson) {
        TestResultVO testResultVO = new TestResultVO();
        // The parameter JSON is set before the try, so a failed call still shows what was sent.
        testResultVO.setParamJson(paramJson);
        try {
            HttpResponseBO response = httpService.send(httpRequestParam);
            // The status code is only filled on success; after an IOException it stays unset and
            // the response text holds the error.
            testResultVO.setStateCode(response.getStateCode().toString());
            testResultVO.setRespondStr(response.getData());
        } catch (IOException e) {
            e.printStackTrace();
            testResultVO.setRespondStr(e.toString());
        }
        return testResultVO;
    }

}
