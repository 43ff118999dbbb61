package com.bratanor.intranet.fragment;

import com.bratanor.hyperinutils.fragment.DefaultBratanorFragment;

/**
 * Adds nothing to DefaultBratanorFragment, so all of its behaviour comes from the base class.
 */
public class IntranetBenefit extends DefaultBratanorFragment {


}
