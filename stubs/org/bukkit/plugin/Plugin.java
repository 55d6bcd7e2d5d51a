// Stand-in for the Bukkit API: what the plug-ins and the host call on a plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

public interface Plugin {

    PluginDescriptionFile getDescription();

    String getName();

    File getDataFolder();

    InputStream getResource(String filename);

    boolean isEnabled();

    void onEnable();

    void onDisable();
}
