/*
 * Holds the news items that Simple XML reads from an intranetNews root element, ignoring any
 * elements it does not map.
 */
package com.bratanor.intranet.model;

import com.google.common.collect.Lists;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "intranetNews", strict = false)
public class IntranetNewsList {
  /**
   * Inline entries sit directly under the root, and since they are optional the list starts empty
   * rather than null.
   */
  @ElementList(entry = "intranetNewsItem", inline = true, required = false, type = IntranetNews.class)
  public List<IntranetNews> intranetNews = Lists.newArrayList();

  public List<IntranetNews> getIntranetNews() {
    return intranetNews;
  }
}
