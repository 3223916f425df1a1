/*
 * Exposes three fixed endpoints under /test that ignore their input and return empty answers. Two
 * GETs bind a name parameter as a String or an Integer. A POST binds a TestVO from the request.
 */
package org.r.container.vue.api;

import javax.validation.constraints.NotNull;

import org.r.container.vue.beans.vo.MenuVO;
import org.r.container.vue.beans.vo.ResultData;
import org.r.container.vue.beans.vo.TestVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class TestController {

    @GetMapping("/test/get")
    public ResultData<MenuVO> get(@NotNull String name){
        return ResultData.success();
    }

    @GetMapping("/test/get1")
    public String get(Integer name){
        return "";
    }

    @PostMapping("/test/post")
    public ResultData<MenuVO> post(TestVO testVO){
        return ResultData.success();
    }


}
