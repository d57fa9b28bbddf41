// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the layer property values of
// com.mapbox.maps.extension.style.layers.properties.generated, each with its style-spec value.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility(val value: String) { VISIBLE("visible"), NONE("none") }

/**
 * Mapbox defines more anchors.
 */
enum class IconAnchor(val value: String) { CENTER("center"), BOTTOM("bottom") }

enum class LineCap(val value: String) { ROUND("round") }

enum class LineJoin(val value: String) { ROUND("round") }
