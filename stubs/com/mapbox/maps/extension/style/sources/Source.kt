// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.maps.extension.style.sources,
// the base of the style sources and the Style functions that add and find them.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source internal constructor(internal val sourceId: String)

/** A source with the same id is replaced. */
fun Style.addSource(source: Source) {
    sources[source.sourceId] = source
}

fun Style.getSource(sourceId: String): Source? = sources[sourceId]
