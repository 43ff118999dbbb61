package com.bratanor.hyperinutils.interfaces

/**
 * A row that starts a group of rows.
 */
interface RecyclerHeaderItem : RecyclerItem
