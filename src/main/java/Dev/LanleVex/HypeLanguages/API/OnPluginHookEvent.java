package Dev.LanleVex.HypeLanguages.API;

import Dev.LanleVex.HypeLanguages.Main;
import Dev.LanleVex.HypeLanguages.Util.Lang;

import java.io.File;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class OnPluginHookEvent extends Event {

	private String FromLang;
	private String NewLang;
	private JavaPlugin Pl;
	private Multilanguage Ml;

	private static HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public OnPluginHookEvent(Multilanguage Ml) {
		this.Ml = Ml;
	}

	/**
	 * Get List of Languages files stored at folder, as loaded when the plugin was
	 * hooked
	 * @return List of Yaml files
	 */
	public List<Lang> getLangs() {
		// Returns the live list held by Multilanguage, not a copy.
		return this.Ml.GetLanguages();
	}

	/**
	 * This methos can return the plugin folder for Langs config files
	 * @return File of Langs folder
	 */
	public File getLangFolder() {
		// Creates the folder if it is missing, so the returned path always exists after the call.
		File Folder = new File(Main.GetMain().getDataFolder(), "Langs/" + this.Ml.GetPlugin().getDescription().getName());
		if (!Folder.exists()) {
			Folder.mkdirs();
		}

		return Folder;
	}

	/**
	 * Extract All Lang files for the plugin at folder;
	 */
	public void saveProvidedLangs() {
		this.Ml.Extract();
	}

	/**
	 * Get Plugin Name for the current instance
	 * @return Plugin name
	 */
	public String getPluginName() {
		return this.Ml.GetPlugin().getDescription().getName();
	}

	/**
	 * Get Plugin instance of the hooked plugin
	 * @return Plugin Main Class
	 */
	public Plugin getPlugin() {
		return this.Ml.GetPlugin();
	}

}
