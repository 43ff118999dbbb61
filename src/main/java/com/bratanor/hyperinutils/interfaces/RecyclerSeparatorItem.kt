package com.bratanor.hyperinutils.interfaces

/**
 * A row that separates two groups of rows.
 */
interface RecyclerSeparatorItem : RecyclerItem
