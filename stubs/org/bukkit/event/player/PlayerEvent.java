// Stand-in for the Bukkit API: an event about a player.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {

    private final Player Player;

    public PlayerEvent(final Player who) {
        Player = who;
    }

    public final Player getPlayer() {
        return Player;
    }
}
