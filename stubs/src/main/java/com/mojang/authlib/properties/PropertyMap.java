// Stand-in for Mojang's authlib, written for this project's build and example host.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// A multimap of property name to properties (Guava's ForwardingMultimap in the real library).
public class PropertyMap {
    private final Map<String, List<Property>> properties = new LinkedHashMap<>();

    public boolean put(String key, Property value) {
        return properties.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public Collection<Property> get(String key) {
        return Collections.unmodifiableList(properties.getOrDefault(key, Collections.emptyList()));
    }

    @Override
    public String toString() { return properties.toString(); }
}
