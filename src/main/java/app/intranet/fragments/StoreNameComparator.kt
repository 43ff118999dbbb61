package app.intranet.fragments

import com.bratanor.hyperinutils.interfaces.RecyclerNormalItem
import com.bratanor.intranet.model.PersonnelBenefit
import java.text.Collator

class StoreNameComparator<T>(private val collator: Collator): Comparator<RecyclerNormalItem> {

    /**
     * Both items must be PersonnelBenefit; names are compared after trimming control characters
     * and spaces at both ends.
     */
    override fun compare(recyclerNormalItem1: RecyclerNormalItem, recyclerNormalItem2: RecyclerNormalItem): Int {
        return collator.compare((recyclerNormalItem1 as PersonnelBenefit)
            .store.name.trim { it <= ' ' }, (recyclerNormalItem2 as PersonnelBenefit)
            .store.name.trim { it <= ' ' })
    }
}
