// Stand-in for the Bukkit API: the console, printed by the host.
package org.bukkit.command;

import host.Server;

public class ConsoleCommandSender {

    private final Server Server;

    public ConsoleCommandSender(final Server server) {
        Server = server;
    }

    public void sendMessage(final String message) {
        Server.Print(message);
    }
}
