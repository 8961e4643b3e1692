/*
 * Maps the keys "0", "1", "10" and "11" to four resolver fields, taking each field's value at
 * construction, so later reassignments are not seen.
 */
package com.selnevio.eleven.utils;

import java.util.HashMap;

class ResourceIndexMap extends HashMap {
    final ThemeColorResolver resources;

    ResourceIndexMap(ThemeColorResolver dyncolorutils) {
        super();
        resources = dyncolorutils;
        //components color
        put("0", resources.textColors);
        put("1", resources.backgroundColors);
        put("10", resources.defaultColors);
        put("11", resources.alternateColors);
    }
}
