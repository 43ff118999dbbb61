package com.bratanor.bratanor_network.api

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.android.volley.toolbox.ImageLoader

/**
 * The app's one Volley ImageLoader (for the floor map images), on BratanorDataLoader's queue with a
 * small in-memory cache.
 */
object ImageLoaderProvider {

    /**
     * The number of bitmaps kept in memory: the floor maps are few and large.
     */
    private const val CACHED_BITMAPS = 4

    @Volatile
    private var imageLoader: ImageLoader? = null

    @JvmStatic
    fun get(context: Context): ImageLoader =
        imageLoader ?: synchronized(this) {
            // Images share the data loader's queue and network threads.
            imageLoader ?: ImageLoader(BratanorDataLoader.getInstance(context).requestQueue, BitmapCache())
                .also { imageLoader = it }
        }

    private class BitmapCache : ImageLoader.ImageCache {
        /**
         * sizeOf is not overridden, so the cache counts entries. It holds at most 4 bitmaps,
         * whatever their size.
         */
        private val cache = LruCache<String, Bitmap>(CACHED_BITMAPS)

        override fun getBitmap(url: String): Bitmap? = cache.get(url)

        override fun putBitmap(url: String, bitmap: Bitmap) {
            cache.put(url, bitmap)
        }
    }
}
