package me.PM2.revoltCrates.cratesHandler;

import java.util.HashSet;

public class CrateHandler {

    /**
     * The set has no order, so crates whose ids differ only in case match in no fixed order.
     */
    private final HashSet<Crate> crates = new HashSet<>();

    //returns the crate with the given id (ignoring case), or null if there is none
    public Crate findCrate(String crateID) {
        return crates.stream().filter(crate -> crate.getCrateId().equalsIgnoreCase(crateID)).findFirst().orElse(null);
    }

    public void addCrate(Crate crate) {
        this.crates.add(crate);
    }

    public void clearCrates() {
        crates.clear();
    }

    /**
     * This is the live set, so changes made through it affect lookups.
     */
    public HashSet<Crate> getCrates() {
        return crates;
    }
}
