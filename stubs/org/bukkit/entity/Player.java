// Stand-in for the Bukkit API: a plain player whose messages and sounds the host prints.
package org.bukkit.entity;

import host.Server;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;

public class Player {

    private final Server Server;
    private final String Name;
    private final String Locale;
    private final Set<String> Permissions = new HashSet<>();
    private final Location Location;

    public Player(final Server server, final String name, final String locale, final List<String> permissions) {
        Server = server;
        Name = name;
        Locale = locale;
        for (String Permission : permissions) {
            Permissions.add(Permission.toLowerCase());
        }
        Location = new Location(server.World);
    }

    public String getName() {
        return Name;
    }

    /** Offline-mode id: taken from the name, so a rejoin gives the same one. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + Name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Only the names given at construction count, matched case-insensitively; unlike Bukkit, no
     * defaults, op status or child permissions apply.
     */
    public boolean hasPermission(final String name) {
        return Permissions.contains(name.toLowerCase());
    }

    public void sendMessage(final String message) {
        Server.Print("[" + Name + "] " + message);
    }

    public Location getLocation() {
        return Location;
    }

    /**
     * Location, volume and pitch are ignored here; the sound is only printed.
     */
    public void playSound(final Location location, final Sound sound, final float volume, final float pitch) {
        Server.Print("[" + Name + "] (sound " + sound + ")");
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public String getLocale() {
            return Locale;
        }
    }
}
