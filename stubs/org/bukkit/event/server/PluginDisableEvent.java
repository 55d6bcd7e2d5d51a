// Stand-in for the Bukkit API.
package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;

public class PluginDisableEvent extends Event {

    /**
     * Unlike Bukkit, no static getHandlerList is offered.
     */
    private static final HandlerList handlers = new HandlerList();
    private final Plugin Plugin;

    public PluginDisableEvent(final Plugin plugin) {
        Plugin = plugin;
    }

    public Plugin getPlugin() {
        return Plugin;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
