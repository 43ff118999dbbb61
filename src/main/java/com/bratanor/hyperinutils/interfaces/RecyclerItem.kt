package com.bratanor.hyperinutils.interfaces

/**
 * A row of a RecyclerListAdapter. Its sub-interfaces mark the kind of row.
 */
interface RecyclerItem
