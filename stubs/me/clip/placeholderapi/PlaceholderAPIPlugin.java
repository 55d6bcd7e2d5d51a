// Stand-in for PlaceholderAPI (not the real plug-in): the plug-in named PlaceholderAPI, which keeps the hooks.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {

    /** By identifier, lowercased. */
    public final Map<String, EZPlaceholderHook> Hooks = new HashMap<>();

    @Override
    public void onDisable() {
        Hooks.clear();
    }
}
