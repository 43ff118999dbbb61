/*
 * Gives the intranet module a CommonUserHelper, built from a context alone or from a context plus
 * an IntranetProxy.
 */
package com.bratanor.intranet.helper;

import android.content.Context;

import com.bratanor.intranet.IntranetProxy;
import com.bratanor.user.helper.CommonUserHelper;

public class IntraHelper extends CommonUserHelper {
  public IntraHelper(Context context) {
    super(context);
  }

  public IntraHelper(Context context, IntranetProxy appProxy) {
    super(context, appProxy);
  }

}
