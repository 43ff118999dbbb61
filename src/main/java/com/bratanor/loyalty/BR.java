/*
 * Integer ids for data binding variables, 0 for _all and then 1 to 11 in alphabetical order of
 * name; DataBinderMapperImpl.InnerBrLookup maps the same numbers back to these names, so the two
 * must stay in step.
 */
package com.bratanor.loyalty;

public class BR {
  public static final int _all = 0;

  public static final int callToActionHandler = 1;

  public static final int callToActionItem = 2;

  public static final int componentItem = 3;

  public static final int divider = 4;

  public static final int handler = 5;

  public static final int headerItem = 6;

  public static final int info = 7;

  public static final int separator = 8;

  public static final int store = 9;

  public static final int textCaptionDataItem = 10;

  public static final int viewModel = 11;
}
