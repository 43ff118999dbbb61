/*
 * Ties the shared user mapper to `IntranetUserI` and adds no behaviour of its own.
 */
package com.bratanor.intranet.mapper

import com.bratanor.user.interfaces.IntranetUserI
import com.bratanor.user.mappers.CommonUserMapper

class IntranetUserMapper : CommonUserMapper<IntranetUserI>() {
}
