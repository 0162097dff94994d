package me.PM2.revoltCrates.locationHandler;

import java.util.HashSet;

/**
 * Holds the configured crate locations
 */
public class LocationHandler {
    private final HashSet<LocationConfigInfo> locations;

    /**
     * Constructor for LocationHandler
     */
    public LocationHandler()
    {
        locations = new HashSet<>();
    }

    /**
     * Finds a location by key
     * @param key location key, compared ignoring case
     * @return LocationConfigInfo, or null if none matches
     */
    public LocationConfigInfo findByKey(String key)
    {
        return locations.stream().filter(location -> location.getLocationKey().equalsIgnoreCase(key)).findFirst().orElse(null);
    }

    /**
     * Adds a location to the handler
     * @param info location to add
     */
    public void addLocation(LocationConfigInfo info)
    {
        locations.add(info);
    }

    /**
     * Removes a location from the handler
     * @param info location to remove
     */
    public void removeLocation(LocationConfigInfo info)
    {
        locations.remove(info);
    }

    /**
     * Gets all locations
     * @return HashSet<LocationConfigInfo>
     */
    public HashSet<LocationConfigInfo> getLocations()
    {
        return locations;
    }

    /**
     * Clears all locations
     */
    public void clearLocations()
    {
        locations.clear();
    }
}
