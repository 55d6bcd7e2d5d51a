// Stand-in for PlaceholderAPI: fills %identifier_params% in a text through the registered hooks.
package me.clip.placeholderapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class PlaceholderAPI {

    private static final Pattern Placeholder = Pattern.compile("%([^%_]+)_([^%]+)%");

    public static String setPlaceholders(final Player player, final String text) {
        final PlaceholderAPIPlugin Papi = (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        final Matcher M = Placeholder.matcher(text);
        final StringBuilder Filled = new StringBuilder();
        while (M.find()) {
            final EZPlaceholderHook Hook = Papi.Hooks.get(M.group(1).toLowerCase());
            final String Value = Hook == null ? null : Hook.onPlaceholderRequest(player, M.group(2));
            M.appendReplacement(Filled, Matcher.quoteReplacement(Value == null ? M.group() : Value));
        }
        M.appendTail(Filled);
        return ChatColor.translateAlternateColorCodes('&', Filled.toString());
    }
}
