// Stand-in for Mojang's authlib, written for this project's build and example host.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// A multimap of property name to properties (Guava's ForwardingMultimap in the real library).
public class PropertyMap {
    private final Map<String, List<Property>> properties = new LinkedHashMap<>();

    public boolean put(String key, Property value) {
        return properties.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public Collection<Property> get(String key) {
        return Collections.unmodifiableList(properties.getOrDefault(key, Collections.emptyList()));
    }

    public boolean containsKey(String key) { return properties.containsKey(key); }

    public Collection<Property> removeAll(String key) {
        List<Property> removed = properties.remove(key);
        return removed == null ? Collections.emptyList() : removed;
    }

    public Set<String> keySet() { return Collections.unmodifiableSet(properties.keySet()); }

    public Collection<Property> values() {
        List<Property> all = new ArrayList<>();
        for (List<Property> list : properties.values()) all.addAll(list);
        return all;
    }

    public int size() { return values().size(); }
    public boolean isEmpty() { return properties.isEmpty(); }

    @Override
    public String toString() { return properties.toString(); }
}
