/*
 * Around advice for public methods of types in the `api` package. It pairs each declared parameter
 * with its argument, runs `CheckChain` on each pair, and stops at the first error. On an error it
 * returns `ResultData.error` with that message instead of invoking the method. Otherwise it
 * proceeds, and any `Throwable` from the call is also turned into `ResultData.error`, so callers
 * receive a result object instead of an exception.
 */
package org.r.container.vue.aop.check;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.r.container.vue.beans.vo.ResultData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 参数校验
 * <p>
 * 校验规则：
 * 1. 所有的参数必须通过校验才能执行逻辑
 * 2. 校验规则由注解定义组成
 */
@Aspect
@Component
public class ParamCheckAOP {

    @Autowired
    private CheckChain checkChain;

    @Pointcut("execution(public * org.r.container.vue.api.*.*(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object around(ProceedingJoinPoint pjp) {
        // The map is a `HashMap`, so parameters are checked in hash order, not declaration order.
        // When several fail, which message is returned can vary.
        Map<Parameter, Object> param = getParam(pjp);

        boolean checkPass = true;

        String error = "";

        for (Map.Entry<Parameter, Object> entry : param.entrySet()) {
            Parameter k = entry.getKey();
            Object v = entry.getValue();
            // `Parameter.getName` yields names like `arg0` unless classes are compiled with
            // parameter names kept, and that name appears in the error prefix.
            error = checkChain.check(k.getName(), k.getType(), v, k.getAnnotations());
            if (!StringUtils.isEmpty(error)){
                checkPass = false;
                break;
            }
        }

        Object result = null;
        if (!checkPass){
            result = ResultData.error(error);
        } else {

            try {
                // The advised method runs only after every parameter passed.
                result = pjp.proceed();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                result = ResultData.error(throwable.getMessage());
            }
        }

        return result;
    }

    /**
     * 获取参数
     */
    private Map<Parameter, Object> getParam(ProceedingJoinPoint pjp) {
        Map<Parameter, Object> result = new HashMap<>();

        MethodSignature signature = (MethodSignature) pjp.getSignature();
        Method method = signature.getMethod();
        Parameter[] parameters = method.getParameters();
        // A method with no parameters gets an empty map, so checking passes trivially.
        if (parameters.length == 0 || parameters[0] == null) {
            //没有参数
            return result;
        }
        Object[] args = pjp.getArgs();

        // Arguments are matched to parameters by position.
        int i = 0;
        if (args.length > 0) {
            for (Object arg : args) {
                result.put(parameters[i++], arg);
                if (i > parameters.length) {
                    break;
                }
            }
        }
        // 缺少实参的参数按 null 处理
        while (i < parameters.length) {
            result.put(parameters[i], null);
            i++;
        }
        return result;
    }
}
