/*
 * YAML configuration bound to Langs/<plugin name>/<code>.yml inside the main plugin's data folder,
 * loaded as soon as it is built. Reload rereads that file; a missing or invalid file is logged to
 * the console instead of thrown, so construction does not fail on a bad file.
 */
package Dev.LanleVex.HypeLanguages.Util;

import Dev.LanleVex.HypeLanguages.Main;
import Dev.LanleVex.HypeLanguages.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Lang extends YamlConfiguration {

	private String Name;
	private File File;
	private String Path;

	public Lang(Plugin plugin, String Name) {
		this.Name = Name;
		this.Path = "Langs/" +  plugin.getDescription().getName() +"/" + this.Name + ".yml";
		this.File = new File(Main.GetMain().getDataFolder(), this.Path);
		Reload();
	}

	public File GetFile() {
		return this.File;
	}
	
	public String GetName() {
		return this.Name;
	}

	public void Reload() {
		try {
			super.load(this.File);
		} catch (InvalidConfigurationException | IOException ex) {
			Utils.Debug("&cReloadConfig Path: &e" + this.Path  + " &cError Ex>> &f" + ex);
		}
	}
}
