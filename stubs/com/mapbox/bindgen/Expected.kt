// Stand-in for Mapbox Maps SDK v10 (not served by any registry): com.mapbox.bindgen.Expected, the
// result of an engine call. E is the error type of the real API; the stand-in answers values only.
package com.mapbox.bindgen

class Expected<E, V> internal constructor(val value: V?)
