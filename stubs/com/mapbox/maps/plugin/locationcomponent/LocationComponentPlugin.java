// Stand-in for Mapbox Maps SDK v10 (not served by any registry): the location component of
// com.mapbox.maps.plugin.locationcomponent. Java, because callers use both the enabled property and
// setEnabled(); LocationComponentPlugin2 implements it.
package com.mapbox.maps.plugin.locationcomponent;

public interface LocationComponentPlugin {
    boolean getEnabled();

    void setEnabled(boolean enabled);
}
