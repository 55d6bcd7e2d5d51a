/*
 * Bukkit listener that keeps each player's language in step with storage and the language
 * manager's caches. On join it inserts a storage row if the player has none, then tells admins the
 * result of the update check. On quit it drops the player from two caches, and when another plugin
 * is disabled it removes the languages that plugin registered. Configured commands let a player
 * view the current language or switch to a known code, with switches limited by a cooldown kept
 * per player in a map owned by this listener.
 */
package Dev.LanleVex.HypeLanguages;

import Dev.LanleVex.HypeLanguages.Util.Lang;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;

/**Events for the plugin.*/
public class Events implements Listener {

    /**
     * When the player joins, loads their data and sends
     * the update message to admins.
     *
     * @param e the event join.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void OnJoin(final PlayerJoinEvent e) {
        final Player p = e.getPlayer();
        // The storage row is created before anything else runs for this player, so later lookups
        // by UUID find an entry.
        LoadData(p);
        final Updater u = Main.GetUpdater();
        if (p.hasPermission("HypeLanguages.Admin")) {
            // With the update check turned off, IsUpdated stays false and no remote version was
            // read, so skipping here keeps admins from seeing a "new version" line with no version
            // in it.
            if (!u.IsCancelled()) {
                if (u.IsUpdated()) {
                    p.sendMessage(Main.GetPrefix() + Utils.Color("&aThe server running the lastest version &d" + u.GetPluginVersion() + "&a!"));
                } else {
                    p.sendMessage(Main.GetPrefix() + Utils.Color("&cNew version available for download &d" + u.GetSpigotVersion() + "&a!"));
                }
            }
        }
    }

    /**
     * When the player quit from the server.
     *
     * @param e the event quit.
     */
    @EventHandler
    public void OnQuit(final PlayerQuitEvent e) {
        final Player p = e.getPlayer();
        // Both caches are looked up by the Player object, so removing it here keeps entries of
        // players who left from staying behind.
        if (Main.GetLang().GetLastCached().containsKey(p)) {
            Main.GetLang().GetLastCached().remove(p);
        }
        if (Main.GetLang().GetCachedLanguage().containsKey(p)) {
            Main.GetLang().GetCachedLanguage().remove(p);
        }
    }

    /**
     * Removes the languages registered by a plugin when it is disabled.
     *
     * @param e the event disable.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void OnDisable(final PluginDisableEvent e) {
        final Plugin Disabled = e.getPlugin();
        if (Main.GetLang().HasPlugin(Disabled)) {
            // The count is read before RemovePlugin so the debug line can still report how many
            // languages the plugin had.
            final int Size = Main.GetLang().GetMultilanguage(Disabled).GetLanguages().size();
            Main.GetLang().RemovePlugin(e.getPlugin());
            Utils.Debug("&eUnloaded &d" + Size + "&e languages for the plugin &b" + Disabled.getDescription().getName());
        }
    }

    /**
     * Config seconds become milliseconds once, when the listener is built, e.g. Lang.Cooldown 5
     * gives 5000; Main must have loaded its config first.
     */
    private final int Cooldown = (Main.GetConfig().getInt("Lang.Cooldown") * 1000);
    /**
     * Holds the time of each player's last accepted switch. Entries are not removed on quit, so a
     * cooldown carries over a rejoin.
     */
    private final HashMap<Player, Long> LastChanged = new HashMap<>();

    /**
     * Handles the configured language commands to view or change
     * the player's language. Commands starting with ? or % are ignored.
     *
     * @param e the event of process the command.
     *
     * @throws SQLException if the data can't be read or written.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void OnCommand(final PlayerCommandPreprocessEvent e) throws SQLException {
        final Player p = e.getPlayer();
        // Only the first "/" is removed and the text is split on spaces, so "/lang fr_fr" gives
        // ["lang", "fr_fr"], with Command[0] as the label.
        final String[] Command = e.getMessage().replaceFirst("/", "").split(" ");
        if (!Command[0].startsWith("?") && !Command[0].startsWith("%")) {
            for (String Key : Main.GetConfig().getStringList("Commands")) {
                if (Key.equalsIgnoreCase(Command[0])) {
                    // Cancelling stops the server from dispatching the text as an ordinary command
                    // once it matches a configured label.
                    e.setCancelled(true);
                    // l is the message file for the language before any switch, so cooldown and
                    // error replies use the old language, while success replies call GetYaml again
                    // to use the new one.
                    final Lang l = Main.GetLanguage().GetYaml(p);
                    if (Command.length > 1) {
                        String LangName = Command[1];
                        // "View" is checked first, ignoring case, so it never reaches the code
                        // lookup.
                        if (LangName.equalsIgnoreCase("View")) {
                            p.sendMessage(Main.GetPrefix() + Utils.Color(l.getString("View").replace("{Lang}", Main.GetLang().GetLang(p))));
                            return;
                        }
                        // The code is matched in any case against the known codes, and lowercased
                        // for storing and display.
                        if (Main.GetLang().GetLangCodes().contains(LangName.toLowerCase())) {
                            LangName = LangName.toLowerCase();
                            // A player with no recorded switch changes at once, with no cooldown.
                            if (!LastChanged.containsKey(p)) {
                                LastChanged.put(p, System.currentTimeMillis());
                                Main.GetLang().SetLang(p, LangName);
                                p.sendMessage(Main.GetPrefix() + Utils.Color(Main.GetLanguage().GetYaml(p).getString("Change").replace("{Lang}", LangName)));
                                return;
                            }
                            // With Cooldown 5000 and a last switch at 10000 ms, a request at 12000
                            // ms gives 15000 > 12000, so it is still cooling down; admins and
                            // holders of the bypass permission switch anyway and restart their
                            // timer.
                            if (LastChanged.get(p) + Cooldown > System.currentTimeMillis()) {
                                if (p.hasPermission("HypeLanguages.Admin") || p.hasPermission("HypeLanguages.Bypass")) {
                                    LastChanged.replace(p, System.currentTimeMillis());
                                    Main.GetLang().SetLang(p, LangName);
                                    p.sendMessage(Main.GetPrefix() + Utils.Color(Main.GetLanguage().GetYaml(p).getString("Change").replace("{Lang}", LangName)));
                                    return;
                                } else {
                                    p.sendMessage(Main.GetPrefix() + Utils.Color(l.getString("Cooldown").replace("{Cooldown}", Cooldown / 1000 + "")));
                                    return;
                                }
                            } else {
                                // The cooldown has passed, so the switch goes through and the
                                // timer restarts from now.
                                LastChanged.replace(p, System.currentTimeMillis());
                                Main.GetLang().SetLang(p, LangName);
                                p.sendMessage(Main.GetPrefix() + Utils.Color(Main.GetLanguage().GetYaml(p).getString("Change").replace("{Lang}", LangName)));
                                return;
                            }
                        } else {
                            p.sendMessage(Main.GetPrefix() + Utils.Color(l.getString("Invalid").replace("{Command}", Command[0])));
                            // The list starts with the prefix and the "Langs" message, then every
                            // known code followed by ", ".
                            String Langs = Main.GetPrefix() + Utils.Color(l.getString("Langs"));
                            for (String LangCode : Main.GetLang().GetLangCodes()) {
                                Langs += LangCode + ", ";
                            }
                            // Drops the ", " after the last code.
                            if (Langs.length() > 0) {
                                // Two characters are cut, e.g. "Languages: en_us, es_es, " becomes
                                // "Languages: en_us, es_es".
                                Langs = Langs.substring(0, Langs.length() - 2);
                            }
                            p.sendMessage(Langs);
                            return;
                        }
                    } else {
                        // With only the label given, the player is asked for a code and shown the
                        // same list as for an unknown code.
                        p.sendMessage(Main.GetPrefix() + Utils.Color(l.getString("Specify").replace("{Command}", Command[0])));
                        String Langs = Main.GetPrefix() + Utils.Color(l.getString("Langs"));
                        for (String LangCode : Main.GetLang().GetLangCodes()) {
                            Langs += LangCode + ", ";
                        }
                        if (Langs.length() > 0) {
                            Langs = Langs.substring(0, Langs.length() - 2);
                        }
                        p.sendMessage(Langs);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Inserts the player into the database with the default
     * or detected language if they have no entry yet.
     *
     * @param p the player to load his/her data.
     */

    public void LoadData(final Player p) {
        // Closing the result set through try-with-resources also closes its statement, because
        // ExecuteQuery set closeOnCompletion on it.
        try (final ResultSet Rs = Main.GetData().ExecuteQuery("SELECT * FROM " + Main.GetData().GetStorageName() + " WHERE Uuid = ?;", p.getUniqueId().toString())) {
            if (!Rs.next()) {
                // en_us is kept when the configured default matches no known code.
                String LangName = "en_us";
                if (!Main.GetConfig().getBoolean("Lang.Detect")) {
                    final String LangDefault = Main.GetConfig().getString("Lang.Default").toLowerCase();
                    for (String LangCode : Main.GetLang().GetLangCodes()) {
                        // matches treats the configured default as a regular expression over the
                        // whole code, so a plain "es_es" matches only "es_es".
                        if (LangCode.matches(LangDefault)) {
                            LangName = LangCode;
                            break;
                        }
                    }
                } else {
                    // With detection on, the game language is stored lowercased as GetGameLang
                    // returns it, without the known-code loop above.
                    LangName = Main.GetLang().GetGameLang(p).toLowerCase();
                }
                // The insert runs only when no row exists, so on later joins the stored language
                // is kept.
                Main.GetData().ExecuteUpdate("INSERT INTO " + Main.GetData().GetStorageName() + " (Uuid, Lang) VALUES (?, ?);", p.getUniqueId().toString(), LangName);
            }
        } catch (SQLException ex) {
            Utils.Debug("&cStorage&7: &e" + Main.GetData().GetStorageName() + " &cType&7: " + Main.GetData().GetStorageType() + " &cInsert Error &b>> &r" + ex);
            // A storage error here disables the whole plugin, not just this player's load.
            Bukkit.getPluginManager().disablePlugin(Main.GetMain());
        }
    }
}
