package me.PM2.revoltCrates.locationHandler;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Handles the location/crate info
 */
public class LocationConfigInfo {
    private String world;
    private String crateType;
    private String direction;
    double x = 0.0, y = 0.0, z = 0.0;
    private String locationKey;
    private String fullKey;

    /**
     * Constructor for LocationConfigInfo
     * @param data serialized location entries
     */
    public LocationConfigInfo(String data)
    {
        String[] lines = data.split(";");
        for (String line : lines) {
            String[] cmd = line.split(":");
            String name = cmd[0];
            // entry names are matched by hash code first, then by full comparison
            switch (name.hashCode()) {
                case 113318802: {
                    if (name.equals(strings[6])) {
                        world = cmd[1];
                    }
                    break;
                }
                case 120: {
                    if (name.equals("x")) {
                        x = Double.parseDouble(cmd[1]);
                    }
                    break;
                }
                case 121: {
                    if (name.equals("y")) {
                        y = Double.parseDouble(cmd[1]);
                    }
                    break;
                }
                case 122: {
                    if (name.equals("z")) {
                        z = Double.parseDouble(cmd[1]);
                    }
                    break;
                }
                case 94921667: {
                    if (name.equals(strings[2])) {
                        crateType = cmd[1];
                    }
                    break;
                }
                case -962590849: {
                    if (name.equals(strings[3])) {
                        direction = cmd[1];
                    }
                    break;
                }
            }
            locationKey = strings[0] + world + strings[1] + x + strings[4] + y + strings[8] + z; // simplified location string
            fullKey = strings[0] + world + strings[1] + x + strings[4] + y + strings[8] + z + strings[5] + crateType + strings[7] + direction; // full location/crate string
        }
    }

    public String getWorld()
    {
        return world;
    }

    public String getCrateType()
    {
        return crateType;
    }

    public String getDirection()
    {
        return direction;
    }

    public String getLocationKey()
    {
        return locationKey;
    }

    public String getFullKey()
    {
        return fullKey;
    }

    /**
     * Gets the block location of the crate
     * @return Location
     */
    public Location getLocation()
    {
        return new Location(Bukkit.getWorld(world), x, y, z);
    }

    private static final String[] strings;

    static {
        String[] decoded = new String[9];
        int count = 0;
        String encoded = "kw\u000f\u0018)\n\u0003\'`G\u0005\u007fj\u001c\u0000(\u0009xq\u000f\u0011.Dlsv\u0003\'aG\u0007\'{\u000f\u00159U?\u0005kw\u000f\u0018)";
        int encodedLength = "kw\u000f\u0018)\n\u0003\'`G\u0005\u007fj\u001c\u0000(\u0009xq\u000f\u0011.Dlsv\u0003\'aG\u0007\'{\u000f\u00159U?\u0005kw\u000f\u0018)".length();
        char chunkLength = '\u0006';
        int pos = -1;
        outer:
        while (true) {
            int key = 89;
            pos++;
            String chunk = encoded.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < encodedLength) {
                            chunkLength = encoded.charAt(pos);
                            continue outer;
                        }
                        encoded = "d?WEk\u0010264P\r\u0003d!\u0004";
                        encodedLength = "d?WEk\u0010264P\r\u0003d!\u0004".length();
                        chunkLength = '\u000b';
                        pos = -1;
                        break;
                }
                key = 26;
                pos++;
                chunk = encoded.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    private static char[] toChars(String value)
    {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5c;
        }
        return chars;
    }

    private static String decode(int key, char[] chars)
    {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 69;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 36;
                    break;
                case 3:
                    mask = 45;
                    break;
                case 4:
                    mask = 20;
                    break;
                case 5:
                    mask = 105;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
