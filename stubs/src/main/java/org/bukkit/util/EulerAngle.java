// Stand-in for the Minecraft server API (Spigot 1.16.5 shape), written for this project's build and example host.
package org.bukkit.util;

/**
 * Unlike Bukkit's EulerAngle, there are no getX/getY/getZ getters and no setX, add or subtract
 * methods.
 */
public class EulerAngle {
    public static final EulerAngle ZERO = new EulerAngle(0, 0, 0);

    private final double x;
    private final double y;
    private final double z;

    public EulerAngle(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EulerAngle)) return false;
        EulerAngle o = (EulerAngle) obj;
        return Double.compare(x, o.x) == 0 && Double.compare(y, o.y) == 0 && Double.compare(z, o.z) == 0;
    }

    @Override
    public int hashCode() { return java.util.Objects.hash(x, y, z); }

    @Override
    public String toString() { return "EulerAngle{x=" + x + ",y=" + y + ",z=" + z + "}"; }
}
