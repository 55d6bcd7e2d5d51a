// Stand-in for the Bukkit API (not the real server): only what the plug-in calls, answered by host.Server.
package org.bukkit;

import host.Server;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server Current;

    public static void SetServer(final Server server) {
        Current = server;
    }

    public static PluginManager getPluginManager() {
        return Current.Manager;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return Current.Console;
    }

    public static String getVersion() {
        return Current.Version;
    }
}
