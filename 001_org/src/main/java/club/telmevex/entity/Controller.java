/*
 * Models one web controller: its class-level mapping path and its requests keyed by method mapping
 * url. getInstance(Class) fills it by reflection. loadSource later takes the parsed source
 * declaration of the same class, finds the registered controller in the Context by qualified name,
 * and copies Javadoc text into the controller, its requests, their params and their responses.
 * filterOut then drops every param that the method's Javadoc does not name with @param. Reflection
 * must therefore register a class before its source is loaded.
 */
package club.telmevex.entity;

import club.telmevex.constan.TagEnum;

import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;
import com.github.javaparser.javadoc.Javadoc;
import com.github.javaparser.javadoc.JavadocBlockTag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.bind.annotation.RequestMapping;

@Data
public class Controller {
    private static final Logger log = LoggerFactory.getLogger(Controller.class);
    /**
     * These are the annotation attributes whose source text is taken as a method's mapping path.
     */
    private static final String MAPPING_KEY = "value";
    private static final String PATH_KEY = "path";
    private Map<String, Request> requestMap;

    /**
     * The class-level mapping path, "" for a controller without one.
     */
    private String url = "";

    private String name;

    private String desc;

    /**
     * Creates a controller with an empty request map; url keeps its default "".
     */
    public static Controller getInstance(String name, String desc) {
        Controller controller = new Controller();
        controller.setDesc(desc);
        controller.setName(name);
        controller.requestMap = new HashMap<>();
        return controller;
    }

    /**
     * Requests are built by reflection. A later request with the same URL replaces an earlier one.
     * Only the first class-level mapping path is kept; without one the url stays "".
     */
    public static Controller getInstance(Class clazz) {
        Controller controller = getInstance(clazz.getName(), null);
        Set<Request> requestSet = Request.getRequestSet(clazz);
        for (Request request : requestSet) {
            controller.getRequestMap().put(request.getUrl(), request);
        }

        // The merged annotation carries a "path" attribute as its value too.
        RequestMapping requestMapping = AnnotatedElementUtils.getMergedAnnotation(clazz, RequestMapping.class);
        // value() is an empty array when the annotation sets no path, hence the length check.
        if (requestMapping != null && requestMapping.value().length > 0) {
            controller.setUrl(requestMapping.value()[0]);
        }
        return controller;
    }

    /**
     * Because these setters are declared, Lombok generates no public ones, so name and desc are
     * set only inside this class.
     */
    private void setName(String name) {
        this.name = name;
    }

    private void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * 根据源码,进一步丰富类型
     */
    public static void loadSource(Context context, ClassOrInterfaceDeclaration declaration) {
        Optional<String> qualifiedName = declaration.getFullyQualifiedName();
        if (!qualifiedName.isPresent()) {
            return;
        }
        log.info(qualifiedName.get());

        // The controller is looked up under the source qualified name, which has to equal the
        // Class.getName key used by Context.addInterface.
        Controller existed = context.getInterfaceMap().get(qualifiedName.get());
        log.info(">>> load source" + existed);
        Optional<Javadoc> javadocOptional = declaration.getJavadoc();
        // 获取控制器的描述
        String desc = null;
        if (javadocOptional.isPresent()) {
            desc = javadocOptional.get().getDescription().toText();
        }
        // Both name and desc take the Javadoc description; a class without Javadoc gets null for
        // both, replacing the class name set by reflection.
        existed.setName(desc);
        existed.setDesc(desc);
        // 获取请求描述
        List<MethodDeclaration> methodDeclarationList = declaration.getMethods();
        methodDeclarationList.forEach(methodDeclaration -> {
            String methodName = methodDeclaration.getName().asString();

            // Only a @RequestMapping written on the method is matched; a method without it is
            // skipped.
            Optional<AnnotationExpr> annotationOptional = methodDeclaration.getAnnotationByClass(RequestMapping.class);
            if (!annotationOptional.isPresent()) {
                return;
            }
            AnnotationExpr annotationExpr = annotationOptional.get();
            // 当前获取Mapping对应的地址
            StringBuilder mapping = new StringBuilder();
            // The source text of "value" or "path" is used with its quotes. A mapping with neither
            // leaves it empty.
            if (annotationExpr instanceof NormalAnnotationExpr) {
                NodeList<MemberValuePair> pairs = ((NormalAnnotationExpr) annotationExpr).getPairs();
                pairs.forEach(memberValuePair -> {
                    String key = memberValuePair.getName().asString();
                    if (MAPPING_KEY.equals(key) || PATH_KEY.equals(key)) {
                        mapping.append(memberValuePair.getValue());
                    }
                });
            } else if (annotationExpr instanceof SingleMemberAnnotationExpr) {
                Expression expression = ((SingleMemberAnnotationExpr) annotationExpr).getMemberValue();
                mapping.append(expression.toString());
            }
            // The first and last characters are dropped, e.g. "\"/list\"" gives "/list". This
            // matches a key only when the value is a single string literal; an empty mapping gives
            // "", the url of a method mapped without a path.
            String mapName = mapping.length() == 0 ? "" : mapping.substring(1, mapping.length() - 1);

            // Methods whose mapping is not one of this controller's reflected request urls are
            // skipped.
            boolean hasRequest = existed.getRequestMap().keySet().contains(mapName);
            if (!hasRequest) {
                return;
            }
            Optional<Javadoc> methodDoc = methodDeclaration.getJavadoc();
            log.info(">>> " + methodDoc);
            // Without Javadoc the request keeps its reflected params and description, and
            // filterOut is not reached.
            if (!methodDoc.isPresent()) {
                return;
            }

            Request request = existed.getRequestMap().get(mapName);

            request.setDesc(methodDoc.get().getDescription().toText());

            // @param tags are matched to params by name; a @return tag sets the response
            // description and also passes its text to the response type setter.
            for (JavadocBlockTag blockTag : methodDoc.get().getBlockTags()) {
                String tagName = blockTag.getTagName();

                String name = null;

                if (blockTag.getName().isPresent()) {
                    name = blockTag.getName().get();
                }

                String docDesc = blockTag.getContent().toText();
                log.info(">>> " + docDesc + " - " + tagName);
                // A @param tag naming no parameter of the method is skipped.
                if (TagEnum.PARAM.equals(tagName) && request.getParamSet().containsKey(name)) {
                    Param param = request.getParamSet().get(name);
                    param.setDesc(docDesc);
                    param.setType(param.getType(), context);
                }

                if (TagEnum.RETURN.equals(tagName)) {
                    Response response = request.getResponse();
                    response.setDesc(docDesc);
                    // The whole @return text is passed as the type, e.g. "@return com.a.UserVo"
                    // passes "com.a.UserVo"; if the tag has extra words, the text passed includes
                    // them.
                    response.setType(docDesc, context);
                }
            }

            // This runs last for the method, after the tag loop has written the descriptions.
            filterOut(methodDeclaration, request);
        });
    }

    public static void main(String[] args) throws ClassNotFoundException {
        // Loads ArrayList through this class's own loader and discards the result.
        Controller.class.getClassLoader().loadClass("java.util.ArrayList");
    }

    /**
     * 过滤掉没有在文档中规定的字段
     */
    public static void filterOut(MethodDeclaration methodDeclaration,
                                 Request request) {
        // Collects the names of all @param tags, then removes each param whose key is not among
        // them. For example, params id and page with only "@param id" leave id. Javadoc with no
        // @param tags removes every param, and a method without Javadoc keeps all of them.
        Optional<Javadoc> javadocOptional = methodDeclaration.getJavadoc();
        if (!javadocOptional.isPresent()) {
            return;
        }
        Javadoc javadoc = javadocOptional.get();
        Set<String> commentedFieldSet = new HashSet<>();
        for (JavadocBlockTag blockTag : javadoc.getBlockTags()) {
            if (TagEnum.PARAM.equals(blockTag.getTagName())
                    && blockTag.getName().isPresent()) {
                commentedFieldSet.add(blockTag.getName().get());
            }
        }
        HashMap<String, Param> paramMap = request.getParamSet();
        // Keys are gathered first and removed afterwards because removing from a HashMap while
        // iterating its keySet throws ConcurrentModificationException.
        List<String> removeKeyList = new LinkedList<>();
        for (String key : paramMap.keySet()) {
            if (!commentedFieldSet.contains(key)) {
                removeKeyList.add(key);
            }
        }
        for (String s : removeKeyList) {
            paramMap.remove(s);
        }
    }

}
