// Stand-in for the Bukkit API: a plug-in's main class, set up by the host.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile Description;
    private File DataFolder;
    /** The plug-in's plugin.yml; its bundled files lie beside it. */
    private URL PluginYml;
    private boolean Enabled;

    public final void Init(final PluginDescriptionFile description, final File dataFolder, final URL pluginYml) {
        Description = description;
        DataFolder = dataFolder;
        PluginYml = pluginYml;
    }

    /** As on a server: the plug-in counts as enabled while its onEnable runs. */
    public final void SetEnabled(final boolean enabled) {
        if (Enabled != enabled) {
            Enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return Description;
    }

    @Override
    public final String getName() {
        return Description.getName();
    }

    @Override
    public final File getDataFolder() {
        return DataFolder;
    }

    @Override
    public InputStream getResource(final String filename) {
        try {
            final URLConnection Con = new URL(PluginYml, filename).openConnection();
            Con.setUseCaches(false);
            return Con.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    @Override
    public final boolean isEnabled() {
        return Enabled;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
