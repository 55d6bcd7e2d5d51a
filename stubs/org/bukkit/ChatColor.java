// Stand-in for the Bukkit API: the colour translation is bungeecord-chat's.
package org.bukkit;

public final class ChatColor {

    public static String translateAlternateColorCodes(final char altColorChar, final String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
