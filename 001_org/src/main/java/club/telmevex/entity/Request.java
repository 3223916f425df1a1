package club.telmevex.entity;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import lombok.Data;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * One handler method of a controller. url is the method-level path; the class-level path stays on
 * Controller.
 */
@Data
public class Request {
    private static final String DEFAULT_METHOD = "GET";

    private String url;

    private String desc;

    private String method;

    /**
     * Keyed by parameter name. A later parameter with an equal name overwrites the earlier entry.
     */
    private HashMap<String, Param> paramSet = new HashMap<>();

    private Response response = new Response();

    /**
     * One request per method mapped with RequestMapping or one of its shortcut forms, such as
     * GetMapping; the method is GET where the mapping names none.
     */
    public static Set<Request> getRequestSet(Class clazz) {
        ParameterNameDiscoverer discoverer = new DefaultParameterNameDiscoverer();
        Set<Request> requestSet = new HashSet<>();
        // Only methods declared on this class are read, so inherited handlers are not listed.
        for (Method handler : clazz.getDeclaredMethods()) {
            RequestMapping mapping = AnnotatedElementUtils.findMergedAnnotation(handler, RequestMapping.class);
            if (mapping == null) {
                continue;
            }
            Request request = new Request();
            // Only the first path is kept. A mapping with no path gets the empty string.
            request.setUrl(mapping.value().length == 0 ? "" : mapping.value()[0]);
            // Only the first listed method is kept, so a mapping for POST and GET is recorded as
            // POST.
            request.setMethod(mapping.method().length == 0 ? DEFAULT_METHOD : mapping.method()[0].name());
            // This is null when names cannot be discovered. Reflection names such as arg0 are used
            // then.
            String[] names = discoverer.getParameterNames(handler);
            Parameter[] parameters = handler.getParameters();
            for (int i = 0; i < parameters.length; i++) {
                Param param = new Param();
                param.setName(names == null ? parameters[i].getName() : names[i]);
                // getTypeName writes arrays as, for example, java.lang.String[].
                param.setType(parameters[i].getType().getTypeName());
                request.getParamSet().put(param.getName(), param);
            }
            request.getResponse().setType(handler.getReturnType().getTypeName());
            // Requests compare by all fields, so handlers with identical url, method, parameters
            // and response count once.
            requestSet.add(request);
        }
        return requestSet;
    }
}
