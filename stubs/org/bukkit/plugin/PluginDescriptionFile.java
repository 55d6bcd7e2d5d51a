// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {

    private final String Name;
    private final String Version;
    private final String Main;

    public PluginDescriptionFile(final String pluginName, final String pluginVersion, final String mainClass) {
        Name = pluginName;
        Version = pluginVersion;
        Main = mainClass;
    }

    public PluginDescriptionFile(final InputStream stream) {
        final Map<?, ?> Yml = new Yaml().load(stream);
        // A missing key becomes the text "null" here, whereas Bukkit rejects the file with
        // InvalidDescriptionException.
        Name = String.valueOf(Yml.get("name"));
        Version = String.valueOf(Yml.get("version"));
        Main = String.valueOf(Yml.get("main"));
    }

    public String getName() {
        return Name;
    }

    public String getVersion() {
        return Version;
    }

    public String getMain() {
        return Main;
    }
}
