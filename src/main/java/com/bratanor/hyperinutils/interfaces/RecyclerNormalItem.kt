package com.bratanor.hyperinutils.interfaces

/**
 * A content row.
 */
interface RecyclerNormalItem : RecyclerItem
