/*
 * Answers PlaceholderAPI requests with a player's language or game language, both read through
 * Main.GetLang().
 */
package Dev.LanleVex.HypeLanguages.Util;

import Dev.LanleVex.HypeLanguages.Main;

import java.sql.SQLException;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlaceholderAPIHook  extends EZPlaceholderHook {
    public PlaceholderAPIHook(Plugin plugin) {
        // "HypeLang" is the prefix before the underscore, so %hypelang_player% reaches this hook.
        super(plugin, "HypeLang");
    }

    @Override
    public String onPlaceholderRequest(Player p, String identifier) {
        // Checked first because both lookups below need a player.
        if(p == null) {
            return "&c(X_X)";
        }

        if(identifier.equalsIgnoreCase("Player")) {
            try {
                return Main.GetLang().GetLang(p);

            } catch (SQLException ex) {
                // A failed database read falls back to en_us instead of the error marker.
                return "en_us";
            }
        }

        if(identifier.equalsIgnoreCase("Game")) {
            return Main.GetLang().GetGameLang(p);
        }

        // An invalid placeholder (f.e. %hypelang_thisisabug%) gets the error marker
        return "&c(X_X)";
    }
}
