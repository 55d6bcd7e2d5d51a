// Stand-in for the Bukkit API: the handlers themselves are kept by the PluginManager stand-in.
package org.bukkit.event;

public class HandlerList {
}
