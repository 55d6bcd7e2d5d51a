/*
 * Plugin entry point that builds the shared services in onEnable and exposes them through static
 * getters that the other classes call. Load sets them up in a fixed order: config first, then the
 * language manager, the Multilanguage object, an optional PlaceholderAPI hook, the event listener,
 * storage and finally the updater. The prefix is a fixed text during loading and during disable,
 * and the configured one in between.
 */
package Dev.LanleVex.HypeLanguages;

import Dev.LanleVex.HypeLanguages.API.Multilanguage;
import Dev.LanleVex.HypeLanguages.Util.LangManager;
import Dev.LanleVex.HypeLanguages.Util.PlaceholderAPIHook;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static String Prefix;
    private static Storage Data;
    private static Config c;
    private static LangManager l;
    private static Updater u;
    private static Multilanguage Ml;
    private static Main Instance;

    public static String GetPrefix() {
        return Prefix;
    }

    public static Storage GetData() {
        return Data;
    }

    public static Config GetConfig() {
        return c;
    }

    public static LangManager GetLang() {
        return l;
    }

    public static Updater GetUpdater() {
        return u;
    }

    public static Multilanguage GetLanguage() {
        return Ml;
    }

    public static Main GetMain() {
        return Instance;
    }

    @Override
    public void onEnable() {
        // Instance is set first because Multilanguage, Storage.Connect and Updater reach the
        // plugin through GetMain.
        Instance = this;
        Prefix = Utils.Color("&aHypeLanguages&7>> &r");
        Load();
        Utils.Debug("&aPlugin Enabled!");
        // The configured prefix replaces the built-in one only after Load has finished.
        Prefix = Utils.Color(c.getString("Prefix"));
    }

    @Override
    public void onDisable() {
        Prefix = Utils.Color("&aHypeLanguages&7>> &r");
        Data.Disconnect();
        Utils.Debug("&cPlugin Disabled!");
    }

    public void Load() {
        final long Start = System.currentTimeMillis();
        // The config comes first because the listener's Cooldown field, Data and the Updater all
        // read it.
        c = new Config("Config");
        l = new LangManager();
        Ml = new Multilanguage(Instance);
        // The hook is registered only when PlaceholderAPI is installed and already enabled.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            final Plugin PAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
            if (PAPI.isEnabled()) {
                new PlaceholderAPIHook(this).hook();
                Utils.Debug("&ePlaceholderAPI &aHooked!");
            } else {
                Utils.Debug("&ePlaceholderAPI &cIs disabled!");
            }
        }
        Bukkit.getPluginManager().registerEvents(new Events(), this);
        Data();
        Utils.Debug("&eAll loaded in &d" + (System.currentTimeMillis() - Start) + "&bms");
        // The number is the id put into the update check's resource query. The check runs inside
        // the constructor, on the thread running onEnable, after the load time is logged.
        u = new Updater(53687);
    }

    public void Data() {
        Data = new Storage("Data");
        // MySQL.Enabled chooses a server connection, with or without a HikariCP pool, over a local
        // SQLite file named Data.db.
        if (c.getBoolean("MySQL.Enabled")) {
            Data.SetCredentials(c.getString("MySQL.Host"), c.getString("MySQL.Port"), c.getString("MySQL.Username"), c.getString("MySQL.Password"), c.getString("MySQL.Database"));
            if (c.getBoolean("MySQL.UseHikariCP")) {
                Data.SetStorageType(Storage.StorageType.HikariCP);
            } else {
                Data.SetStorageType(Storage.StorageType.MySQL);
            }
            Data.Connect();
        } else {
            Data.SetStorageType(Storage.StorageType.SQLite);
            Data.Connect();
        }
        // The table is created only when the connection is up. Uuid holds the 36-character text
        // form of a UUID.
        if (Data.IsConnected()) {
            Data.ExecuteUpdate("CREATE TABLE IF NOT EXISTS " + Data.GetStorageName() + " (Uuid VARCHAR(36), Lang VARCHAR(16));");
        }
    }
}
