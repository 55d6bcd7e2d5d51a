// Stand-in for the Bukkit API: a place in a world.
package org.bukkit;

public class Location {

    private final World World;

    public Location(final World world) {
        World = world;
    }

    public World getWorld() {
        return World;
    }
}
