/*
 * Loads a named YAML file from the plug-in's data folder into this configuration. If the file is
 * absent, the same-named resource bundled in the jar is copied there first. Reload reads the file
 * again into this object, and failures in either step are only reported through Utils.Debug, never
 * thrown.
 */
package Dev.LanleVex.HypeLanguages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config extends YamlConfiguration {

	private String Name;
	private File File;

	/**
	 * The file is written from the one bundled in the plugin when it is missing, then loaded.
	 */
	public Config(String Name) {
		this.Name = Name;
		this.File = new File(Main.GetMain().getDataFolder(), this.Name + ".yml");
		if (!this.File.exists()) {
			// Files.copy creates no parent folders, so the data folder is made before the copy.
			this.File.getParentFile().mkdirs();
			try (InputStream Is = Main.GetMain().getResource(this.Name + ".yml")) {
				Files.copy(Is, this.File.toPath());
			} catch (IOException ex) {
				Utils.Debug("&cSaveConfig Path: &e" + this.Name + ".yml &cError Ex>> &f" + ex);
			}
		}
		Reload();
	}

	public void Reload() {
		try {
			super.load(this.File);
		} catch (InvalidConfigurationException | IOException ex) {
			Utils.Debug("&cReloadConfig Path: &e" + this.Name + ".yml &cError Ex>> &f" + ex);
		}
	}
}
