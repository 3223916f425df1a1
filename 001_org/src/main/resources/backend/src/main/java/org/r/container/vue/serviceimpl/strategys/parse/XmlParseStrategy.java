/*
 * Reads an XML interface description into an InterfaceGroupBO tree using JDOM. The root element,
 * and each nested i-sub-group, becomes a group whose prefix and desc come from attributes. Its
 * i-item children become InterfaceBO items, whose parameters and resp are read by getParam, which
 * recurses through children and attaches a RuleBO. Both parse methods print the stack trace and
 * return null when parsing or reading fails. Unlike the JSON reader, no ids are assigned and item
 * URLs are kept as written, without the prefix.
 */
package org.r.container.vue.serviceimpl.strategys.parse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.DataConversionException;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.ParamDetailVO;
import org.r.container.vue.enums.ContentTypeEnum;
import org.r.container.vue.enums.RequestMethod;
import org.r.container.vue.service.strategys.ParseStrategy;
import org.r.generator.value.beans.RuleBO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class XmlParseStrategy implements ParseStrategy {

  private static final Logger LOG = LoggerFactory.getLogger(XmlParseStrategy.class);

  @Override
  public InterfaceGroupBO parse(InputStream in) {
    SAXBuilder saxBuilder = new SAXBuilder();
    // Do not resolve external entities or load external DTDs
    saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    InterfaceGroupBO interfaceGroupBO = null;
    try {
      // The stream is read but not closed here; parse(String) closes its own stream through
      // try-with-resources, and other callers own theirs.
      Document doc = saxBuilder.build(in);
      Element root = doc.getRootElement();
      interfaceGroupBO = getInterface(root);
    } catch (JDOMException | IOException e) {
      e.printStackTrace();
    }
    return interfaceGroupBO;
  }

  @Override
  public InterfaceGroupBO parse(String filename) {
    InterfaceGroupBO interfaceGroupBO = null;
    try (InputStream in = new FileInputStream(new File(filename))) {
      interfaceGroupBO = parse(in);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return interfaceGroupBO;
  }

  private InterfaceGroupBO getInterface(Element root) throws DataConversionException {
    InterfaceGroupBO interfaceGroupBO = new InterfaceGroupBO();
    String prefix = root.getAttributeValue("prefix");
    interfaceGroupBO.setPrefix(prefix);
    String desc = root.getAttributeValue("desc");
    interfaceGroupBO.setDesc(desc);
    LOG.info("parsing " + desc);
    List<Element> children = root.getChildren("i-item");
    // With no i-item children the item list is left unset rather than set to an empty list; the
    // same holds for subGroup below.
    if (!CollectionUtils.isEmpty(children)) {
      List<InterfaceBO> items = new ArrayList<>();
      for (Element child : children) {
        InterfaceBO item = getItem(child);
        items.add(item);
      }
      interfaceGroupBO.setItem(items);
    }
    List<Element> subGroup = root.getChildren("i-sub-group");
    if (!CollectionUtils.isEmpty(subGroup)) {
      List<InterfaceGroupBO> sub = new ArrayList<>();
      for (Element element : subGroup) {
        // Sub-groups use the same layout as the root, so groups can nest to any depth; a
        // sub-group's prefix is not joined with its parent's.
        InterfaceGroupBO anInterface = getInterface(element);
        sub.add(anInterface);
      }
      interfaceGroupBO.setSubGroup(sub);
    }
    return interfaceGroupBO;
  }

  private InterfaceBO getItem(Element item) throws DataConversionException {
    InterfaceBO interfaceBO = new InterfaceBO();
    // The url, method, desc, consumes, produces, parameters and resp elements must all be present;
    // getChild returns null for a missing one and the getText call then throws
    // NullPointerException.
    Element url = item.getChild("url");
    interfaceBO.setUrl(url.getText());
    LOG.info("parsing " + url.getText());
    Element method = item.getChild("method");
    interfaceBO.setMethod(method.getText());
    Element desc = item.getChild("desc");
    interfaceBO.setDesc(desc.getText());
    Element consumes = item.getChild("consumes");
    interfaceBO.setConsumes(consumes.getText());
    Element produces = item.getChild("produces");
    interfaceBO.setProduces(produces.getText());
    Element parameters = item.getChild("parameters");
    // isJson is required on parameters; a value JDOM cannot read as a boolean throws
    // DataConversionException.
    interfaceBO.setJson(parameters.getAttribute("isJson").getBooleanValue());
    List<ParamDetailVO> param = getParam(parameters);
    interfaceBO.setParameters(param);
    Element resp = item.getChild("resp");
    List<ParamDetailVO> respList = getParam(resp);
    interfaceBO.setResp(respList);
    // Set default consume
    if (StringUtils.isEmpty(interfaceBO.getConsumes()) && interfaceBO.getMethod().toLowerCase().equals(RequestMethod.POST.getValue())) {
      if (interfaceBO.isJson()) {
        interfaceBO.setConsumes(ContentTypeEnum.JSON_UTF8.getValue());
      } else {
        interfaceBO.setConsumes(ContentTypeEnum.FORM.getValue());
      }
    }
    return interfaceBO;
  }

  private List<ParamDetailVO> getParam(Element root) throws DataConversionException {
    // Returns an empty list, never null, when no parameter elements exist.
    List<Element> parameter = root.getChildren("parameter");
    List<ParamDetailVO> paramDetailVOS = new ArrayList<>();
    if (CollectionUtils.isEmpty(parameter)) {
      return paramDetailVOS;
    }
    ParamDetailVO paramDetailVO;
    for (Element element : parameter) {
      paramDetailVO = new ParamDetailVO();
      Element name = element.getChild("name");
      paramDetailVO.setName(name.getText());
      Element type = element.getChild("type");
      paramDetailVO.setType(type.getText());
      Element desc = element.getChild("desc");
      paramDetailVO.setDesc(desc.getText());
      // isRequire, isEntity and isArray are all required attributes, as are the name, type and
      // desc elements.
      paramDetailVO.setRequire(element.getAttribute("isRequire").getBooleanValue());
      paramDetailVO.setEntity(element.getAttribute("isEntity").getBooleanValue());
      paramDetailVO.setArray(element.getAttribute("isArray").getBooleanValue());
      paramDetailVO.setRule(getRule(element));
      // children is optional and holds parameter elements of the same layout, read recursively.
      Element children = element.getChild("children");
      if (children != null) {
        List<ParamDetailVO> param = getParam(children);
        paramDetailVO.setChildren(param);
      }
      paramDetailVOS.add(paramDetailVO);
    }
    return paramDetailVOS;
  }

  /**
   * With no rule element the RuleBO is built empty; a present pattern is kept even when its text
   * is empty.
   */
  private RuleBO getRule(Element element) {
    RuleBO.RuleBOBuilder ruleBO = RuleBO.builder();
    Element rule = element.getChild("rule");
    if (rule == null) {
      return ruleBO.build();
    }
    Element pattern = rule.getChild("pattern");
    if (pattern != null) {
      ruleBO.pattern(pattern.getText());
    }
    Element decimalMax = rule.getChild("decimalMax");
    // Bounds are set only for non-empty text and parsed as BigDecimal, e.g. "10.5"; non-numeric
    // text throws NumberFormatException.
    if (decimalMax != null && !StringUtils.isEmpty(decimalMax.getText())) {
      ruleBO.maxValue(new BigDecimal(decimalMax.getText()));
    }
    Element decimalMin = rule.getChild("decimalMin");
    if (decimalMin != null && !StringUtils.isEmpty(decimalMin.getText())) {
      ruleBO.minValue(new BigDecimal(decimalMin.getText()));
    }
    return ruleBO.build();
  }
}
