/*
 * Maps a benefits XML root to its list of PersonnelBenefit entries, skipping elements it does not
 * know.
 */
package com.bratanor.intranet.model;

import com.google.common.collect.Lists;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "benefits", strict = false)
public class PersonnelBenefits {

  /**
   * Each inline benefit element becomes one PersonnelBenefit, and with none present the list stays
   * empty, not null.
   */
  @ElementList(entry = "benefit", inline = true, required = false, type = PersonnelBenefit.class)
  public List<PersonnelBenefit> benefits = Lists.newArrayList();

  public List<PersonnelBenefit> getBenefits() {
    return benefits;
  }

}
