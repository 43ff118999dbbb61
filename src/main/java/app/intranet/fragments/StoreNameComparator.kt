/*
 * Sorts benefit rows by store name through the given Collator.
 */
package app.intranet.fragments

import com.bratanor.hyperinutils.interfaces.RecyclerNormalItem
import com.bratanor.intranet.model.PersonnelBenefit
import java.text.Collator

class StoreNameComparator<T : RecyclerNormalItem>(private val collator: Collator): Comparator<T> {

    override fun compare(recyclerNormalItem1: T, recyclerNormalItem2: T): Int {
        // Each item must be a PersonnelBenefit. Characters at or below space are trimmed from both
        // ends, so surrounding padding does not affect the order.
        return collator.compare((recyclerNormalItem1 as PersonnelBenefit)
            .store.name.trim { it <= ' ' }, (recyclerNormalItem2 as PersonnelBenefit)
            .store.name.trim { it <= ' ' })
    }
}
