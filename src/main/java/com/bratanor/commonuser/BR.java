package com.bratanor.commonuser;

/**
 * Binding variable ids of the commonuser layouts, the same ids the loyalty module uses; 0 is
 * _all.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Must equal the id the layouts use for viewModel; setVariable compares against it.
   */
  public static final int viewModel = 11;
}
