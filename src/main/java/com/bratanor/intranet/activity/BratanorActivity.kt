/*
 * Base for intranet screens, holding a lazily fetched shared IntranetProxy built from the
 * application context.
 */
package com.bratanor.intranet.activity

import com.bratanor.intranet.IntranetProxy
import com.bratanor.user.activity.CommonUserBrataNorActivity

abstract class BratanorActivity : CommonUserBrataNorActivity() {
    private val intranetProxy by lazy {
        IntranetProxy.getInstance(applicationContext)
    }
}
