/*
 * Turns a JSON interface description into an InterfaceGroupBO tree. Both parse methods read the
 * whole text and hand it to parseFromJsonString, returning null after printing the stack trace if
 * reading fails. Each value of the top-level object becomes one group, with its url as prefix and
 * its requestMap as items. Items carry parameters from paramSet and a single response, and nested
 * children are read recursively by the getResponse pair. Every group and item gets a fresh id from
 * IdTool.
 */
package org.r.container.vue.serviceimpl.strategys.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.aspectj.util.FileUtil;
import org.r.container.vue.beans.bo.InterfaceBO;
import org.r.container.vue.beans.bo.InterfaceGroupBO;
import org.r.container.vue.beans.vo.ParamDetailVO;
import org.r.container.vue.service.strategys.ParseStrategy;
import org.r.container.vue.tools.IdTool;
import org.springframework.stereotype.Service;
import org.springframework.util.StreamUtils;

@Service
public class JsonParseStrategy implements ParseStrategy {

  @Override
  public InterfaceGroupBO parse(InputStream in) {
    InterfaceGroupBO bo = null;
    try {
      // Bytes are decoded with the platform default charset, so non-ASCII text depends on the JVM
      // setting.
      String jsonString = StreamUtils.copyToString(in, Charset.defaultCharset());
      bo = parseFromJsonString(jsonString);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bo;
  }

  @Override
  public InterfaceGroupBO parse(String filename) {
    InterfaceGroupBO bo = null;
    try {
      String jsonString = FileUtil.readAsString(new File(filename));
      bo = parseFromJsonString(jsonString);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bo;
  }

  private InterfaceGroupBO parseFromJsonString(String jsonString) {
    JSONObject obj = JSONObject.parseObject(jsonString);
    List<InterfaceGroupBO> boList = new LinkedList<>();
    // The top-level keys themselves are not stored; only their values become groups, wrapped under
    // a root group that has only subGroup set.
    for (String key : obj.keySet()) {
      boList.add(getInterfaceGroup(obj.getJSONObject(key)));
    }
    InterfaceGroupBO result = new InterfaceGroupBO();
    result.setSubGroup(boList);
    return result;
  }

  private InterfaceGroupBO getInterfaceGroup(JSONObject jsonObject) {
    InterfaceGroupBO interfaceGroupBO = new InterfaceGroupBO();
    interfaceGroupBO.setDesc(jsonObject.getString("desc"));
    interfaceGroupBO.setPrefix(jsonObject.getString("url"));
    interfaceGroupBO.setId(IdTool.next());
    interfaceGroupBO.setItem(getInterfaceList(jsonObject.getJSONObject("requestMap"), interfaceGroupBO.getPrefix()));
    return interfaceGroupBO;
  }

  /**
   * Each key of requestMap is the interface URL below the group's prefix, and its value holds desc,
   * method, paramSet and response.
   */
  private List<InterfaceBO> getInterfaceList(JSONObject requestMap, String prefix) {
    List<InterfaceBO> interfaceList = new LinkedList<>();
    for (String key : requestMap.keySet()) {
      JSONObject item = requestMap.getJSONObject(key);
      InterfaceBO bo = new InterfaceBO();
      bo.setId(IdTool.next());
      // Plain concatenation with no separator added, e.g. prefix "/user" and key "/save" give
      // "/user/save", so keys carry their own leading slash.
      bo.setUrl(prefix + key);
      bo.setDesc(item.getString("desc"));
      bo.setMethod(item.getString("method"));
      bo.setParameters(getParameterList(item.getJSONObject("paramSet")));
      List<ParamDetailVO> detailVOS = new ArrayList<>();
      // The response is one object, not an array, so resp is always a one-element list.
      detailVOS.add(getResponse(item.getJSONObject("response")));
      bo.setResp(detailVOS);
      interfaceList.add(bo);
    }
    return interfaceList;
  }

  /**
   * Keys of paramSet are ignored; each parameter's name comes from its own "name" field.
   */
  private List<ParamDetailVO> getParameterList(JSONObject paramSet) {
    List<ParamDetailVO> paramDetailVOS = new LinkedList<>();
    for (String key : paramSet.keySet()) {
      JSONObject item = paramSet.getJSONObject(key);
      ParamDetailVO vo = new ParamDetailVO();
      vo.setType(item.getString("type"));
      vo.setName(item.getString("name"));
      vo.setDesc(item.getString("desc"));
      // Nested children are read through getResponse, which keeps their names.
      vo.setChildren(getParameterList(item.getJSONArray("children")));
      // Only a parameter whose type is a class of the project has children: it is sent as its fields.
      vo.setEntity(vo.getChildren() != null);
      paramDetailVOS.add(vo);
    }
    return paramDetailVOS;
  }

  /**
   * Returns null rather than an empty list for a missing or empty array; setEntity relies on this,
   * so an empty children array marks the parameter as not an entity.
   */
  private List<ParamDetailVO> getParameterList(JSONArray children) {
    if (children == null || children.size() == 0) {
      return null;
    }
    List<ParamDetailVO> paramList = new LinkedList<>();
    for (int i = 0;i < children.size();i++) {
      JSONObject item = children.getJSONObject(i);
      paramList.add(getResponse(item));
    }
    return paramList;
  }

  /**
   * Only name, desc and type are read at this level and below; require, array and entity flags
   * stay unset for response fields and nested children.
   */
  private ParamDetailVO getResponse(JSONObject response) {
    ParamDetailVO vo = new ParamDetailVO();
    vo.setName(response.getString("name"));
    vo.setDesc(response.getString("desc"));
    vo.setType(response.getString("type"));
    vo.setChildren(getResponse(response.getJSONArray("children")));
    return vo;
  }

  private List<ParamDetailVO> getResponse(JSONArray children) {
    if (children == null || children.size() == 0) {
      return null;
    }
    List<ParamDetailVO> paramList = new LinkedList<>();
    for (int i = 0;i < children.size();i++) {
      JSONObject item = children.getJSONObject(i);
      paramList.add(getResponse(item));
    }
    return paramList;
  }
}
