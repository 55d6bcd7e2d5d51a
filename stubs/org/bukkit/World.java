// Stand-in for the Bukkit API: a world whose sounds the host prints.
package org.bukkit;

import host.Server;

public class World {

    private final Server Server;
    private final String Name;

    public World(final Server server, final String name) {
        Server = server;
        Name = name;
    }

    public void playSound(final Location location, final Sound sound, final float volume, final float pitch) {
        Server.Print("(sound " + sound + " in " + Name + ")");
    }
}
