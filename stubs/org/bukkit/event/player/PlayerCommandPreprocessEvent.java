// Stand-in for the Bukkit API: a command typed by a player, before the server runs it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerCommandPreprocessEvent extends PlayerEvent {

    private static final HandlerList handlers = new HandlerList();
    /**
     * Fixed here; Bukkit's has setMessage.
     */
    private final String Message;
    private boolean Cancelled;

    public PlayerCommandPreprocessEvent(final Player player, final String message) {
        super(player);
        Message = message;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isCancelled() {
        return Cancelled;
    }

    public void setCancelled(final boolean cancel) {
        Cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
