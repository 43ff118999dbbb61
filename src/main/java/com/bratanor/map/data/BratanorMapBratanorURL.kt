/*
 * Builds web service URLs for the map module from one shared instance built on the common URL base
 * class.
 */
package com.bratanor.map.data

import android.annotation.SuppressLint
import android.content.Context

import com.bratanor.hyperinutils.data.DefaultBratanorURL

class BratanorMapBratanorURL private constructor(context: Context) : DefaultBratanorURL(context) {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: BratanorMapBratanorURL? = null
        /**
         * Creates the instance on the first call; later calls return that same instance and ignore
         * their context.
         */
        fun getInstance(context: Context): BratanorMapBratanorURL {
            if (instance == null) {
                instance = BratanorMapBratanorURL(context)
            }

            return instance!!
        }
    }


    //ServiceLocations
    fun serviceLocations(): String {
        // Base URL, then the servicelocations path, then query parameters requesting JSON.
        return (baseUrl() + "servicelocations"
                + queryParams(format = DefaultBratanorURL.Format.JSON))
    }
}
