// Stand-in for PlaceholderAPI: a hook that answers %identifier_params% placeholders.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class EZPlaceholderHook {

    private final String Identifier;

    /**
     * The plugin argument is ignored here, unlike PlaceholderAPI, which keeps it.
     */
    public EZPlaceholderHook(final Plugin plugin, final String identifier) {
        Identifier = identifier.toLowerCase();
    }

    public boolean hook() {
        final PlaceholderAPIPlugin Papi = (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        return Papi.isEnabled() && Papi.Hooks.putIfAbsent(Identifier, this) == null;
    }

    public abstract String onPlaceholderRequest(Player p, String params);
}
