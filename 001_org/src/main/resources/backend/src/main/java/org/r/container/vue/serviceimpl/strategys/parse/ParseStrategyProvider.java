/*
 * Hands out the injected XML or JSON parser for a format name, so callers share the two Spring
 * singletons.
 */
package org.r.container.vue.serviceimpl.strategys.parse;

import org.r.container.vue.service.strategys.ParseStrategy;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ParseStrategyProvider {

  private final XmlParseStrategy xmlParseStrategy;

  private final JsonParseStrategy jsonParseStrategy;

  @Autowired
  public ParseStrategyProvider(XmlParseStrategy xmlParseStrategy,
      JsonParseStrategy jsonParseStrategy) {
    this.xmlParseStrategy = xmlParseStrategy;
    this.jsonParseStrategy = jsonParseStrategy;
  }

  public ParseStrategy getStrategy(String type) {
    ParseStrategy strategy = null;
    // Matching is exact and case-sensitive; any other name returns null, which callers must check,
    // and a null name throws in the switch.
    switch (type) {
      case "xml":
        strategy = xmlParseStrategy;
        break;
      case "json":
        strategy = jsonParseStrategy;
        break;
      default:
        break;
    }
    return strategy;
  }

}
