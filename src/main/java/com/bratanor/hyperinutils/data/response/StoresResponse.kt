package com.bratanor.hyperinutils.data.response

import com.bratanor.hyperinutils.models.Store

/**
 * The server's store list ({"stores":[…]}), read with Gson.
 */
class StoresResponse {
    /**
     * Gson fills the field by reflection, past the private setter; without a stores key it keeps
     * this empty list.
     */
    var stores: List<Store> = emptyList()
        private set
}
