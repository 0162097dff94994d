/*
 * Keeps PlayerData objects in a set, creates them, and looks them up by UUID with a linear scan.
 */
package me.PM2.revoltCrates.uuidHandler;

import java.util.HashSet;
import java.util.UUID;

public class PlayerDataHandler {
    private final HashSet<PlayerData> playerData;

    public PlayerDataHandler() {this.playerData = new HashSet<>();}

    public PlayerData findPlayerData(UUID uuid) {
        // Compares UUID strings case-insensitively and returns null on no match; uuid must be
        // non-null, and with several entries for one UUID which one is found depends on set order.
        return this.playerData.stream().filter(data -> data.getUuid().toString().equalsIgnoreCase(uuid.toString())).findFirst().orElse(null);
    }

    public void addPlayerData(PlayerData pData) {
        this.playerData.add(pData);
    }

    public HashSet<PlayerData> getPlayerData() {
        HashSet<PlayerData> player;

        int[] markerArray = PlayerData.getMarker();

        if ((player = this.playerData) == null && markerArray != null)
            return new HashSet<>();
        // The field is final and set in the constructor, so this is the live set itself.
        return player;
    }

    public void clearPlayerData() {
        this.playerData.clear();
    }

    public PlayerData createPlayerData(UUID uuid) {
        // Adds a new instance even when one for this UUID already exists, since PlayerData defines
        // no equality here.
        PlayerData pData = new PlayerData(uuid);
        this.addPlayerData(pData);

        return pData;
    }
}
