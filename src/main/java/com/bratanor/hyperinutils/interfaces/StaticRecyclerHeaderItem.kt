package com.bratanor.hyperinutils.interfaces

/**
 * A header row whose text does not change once it is built.
 */
interface StaticRecyclerHeaderItem : RecyclerHeaderItem
