package Dev.LanleVex.HypeLanguages.API;

import Dev.LanleVex.HypeLanguages.Main;
import Dev.LanleVex.HypeLanguages.Util.Lang;
import Dev.LanleVex.HypeLanguages.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Multilanguage {

	private final List<Lang> Languages;
	private final Plugin mainPlugin;

	public Multilanguage(Plugin plugin) {
		this.mainPlugin = plugin;
		// Each hooked plugin gets its own folder under Langs, named after the plugin.
		File Folder = new File(Main.GetMain().getDataFolder(), "Langs/" + plugin.getDescription().getName());
		if (!Folder.exists()) {
			Folder.mkdirs();
		}

		// Bundled files are copied out before the folder is scanned, so they are picked up on the
		// first load.
		Extract();

		this.Languages = new ArrayList<>();
		for (File Yml : Folder.listFiles()) {
			if (Yml.isDirectory()) {
				continue;
			}
			if (!Yml.isFile()) {
				continue;
			}
			// Only files whose lowercased name, minus ".yml", is a known language code are loaded;
			// other files are ignored.
			String FName = Yml.getName().replace(".yml", "").toLowerCase();
			if (Main.GetLang().GetLangCodes().contains(FName)) {
				Lang L = new Lang(plugin, FName);
				this.Languages.add(L);
			}
		}
		// With no usable file, an en_us example is created so the list is never empty on first
		// start.
		if (this.Languages.isEmpty()) {
			MakeDefault();
		}

		// Registration happens before the hook event fires, so listeners can already resolve
		// languages for this plugin.
		Main.GetLang().AddPlugin(plugin, this);

		Bukkit.getPluginManager().callEvent(new OnPluginHookEvent(this));
		Utils.Debug("&eLoaded &d" + this.Languages.size() + "&e languages for the plugin &b" + plugin.getDescription().getName());
	}

	/**
	 * Copies each bundled "<code>.yml" resource that is not yet on disk; existing files are never
	 * overwritten. A failure for one code is logged and the loop goes on.
	 */
	public void Extract() {
		InputStream Is = null;
		FileOutputStream Fos = null;
		for (String Code : Main.GetLang().GetLangCodes()) {
			try {
				if (!new File(Main.GetMain().getDataFolder(),
						"Langs/" + this.mainPlugin.getDescription().getName() + "/" + Code + ".yml").exists()) {
					if ((Is = this.mainPlugin.getResource(Code + ".yml")) != null) {
						Fos = new FileOutputStream(new File(Main.GetMain().getDataFolder(),
								"Langs/" + this.mainPlugin.getDescription().getName() + "/" + Code + ".yml"));
						byte[] Buffer = new byte[1024];
						int Read;
						while ((Read = Is.read(Buffer)) != -1)
							Fos.write(Buffer, 0, Read);
					}
				}
			} catch (Exception ex) {
				Utils.Debug(
						"&cError to copy &e" + Code + "&c from the plugin &b" + this.mainPlugin.getDescription().getName());
			} finally {
				// Streams are closed after every code, since each iteration may open new ones.
				if (Is != null) {
					try {
						Is.close();
					} catch (IOException ignore) {}
				}
				if (Fos != null) {
					try {
						Fos.close();
					} catch (IOException ignore) {}
				}
			}
		}
	}

	/**
	 * Recommended method to get a plugin lang files
	 * @param p Player to get his set or default language
	 * @return Lang that for the player Language
	 */
	public Lang GetYaml(Player p) {
		// If the stored language cannot be read, the en_us file is used instead.
		try {
			return Main.GetLang().GetLang(this.mainPlugin, p);
		} catch (SQLException ex) {
			return Main.GetLang().GetLang(this.mainPlugin, "en_us");
		}
	}

	/**
	 * Alternative method to get plugin lang files
	 * @param Name lang name to look up
	 * @return Lang for the given language name
	 */
	public Lang GetYaml(String Name) {
		return Main.GetLang().GetLang(this.mainPlugin, Name);
	}

	/**
	 * Main usage is to add a language to setup menu, or verify if possible provide
	 * that language
	 * @return Provided Language List
	 */
	public List<Lang> GetLanguages() {
		return this.Languages;
	}

	/**
	 * Creates an example en_us language file if none exists yet
	 * @return Lang for the created default language, or null
	 */
	@Deprecated
	public Lang MakeDefault() {
		// Returns null when en_us.yml already exists, so callers must handle null.
		File Folder = new File(Main.GetMain().getDataFolder(), "Langs/" + this.mainPlugin.getDescription().getName());
		if (!Folder.exists()) {
			Folder.mkdirs();
		}
		File Example = new File(Main.GetMain().getDataFolder(),
				"Langs/" + this.mainPlugin.getDescription().getName() + "/en_us.yml");
		if (!Example.exists()) {
			try {
				Example.createNewFile();
				YamlConfiguration Cfg = YamlConfiguration.loadConfiguration(Example);
				Cfg.set("Example_Node", "This is a Example Message");
				Cfg.save(Example);

				Lang L = new Lang(this.mainPlugin, "en_us");
				this.Languages.add(L);
				return L;
			} catch (IOException ignore) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Get the hooked plugin
	 * @return The Plugin main class
	 */
	@Deprecated
	public Plugin GetPlugin() {
		return this.mainPlugin;
	}
}
