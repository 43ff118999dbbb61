/*
 * Orders benefit section headers by the first character of their store name, using the supplied
 * Collator so the order follows its rules rather than raw char codes.
 */
package app.intranet.fragments

import com.bratanor.hyperinutils.interfaces.RecyclerHeaderItem
import com.bratanor.intranet.model.PersonnelBenefitHeaderItem
import java.text.Collator

class HeaderItemComparator(private val collator: Collator): Comparator<RecyclerHeaderItem> {

    override fun compare(recyclerHeaderItem1: RecyclerHeaderItem, recyclerHeaderItem2: RecyclerHeaderItem): Int {
        // Both items are cast to PersonnelBenefitHeaderItem, so any other RecyclerHeaderItem
        // throws ClassCastException.
        return collator.compare((recyclerHeaderItem1 as PersonnelBenefitHeaderItem)
            .storeNameFirstCharacter, (recyclerHeaderItem2 as PersonnelBenefitHeaderItem)
            .storeNameFirstCharacter)
    }
}
