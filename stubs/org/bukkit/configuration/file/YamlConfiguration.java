// Stand-in for the Bukkit API: a YAML file read and written with SnakeYAML, its keys reached by dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {

    private Map<Object, Object> Root = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public void load(final File file) throws IOException, InvalidConfigurationException {
        final String Text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        final Object Loaded;
        try {
            Loaded = new Yaml().load(Text);
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException(ex.toString());
        }
        if (Loaded != null && !(Loaded instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        Root = Loaded == null ? new LinkedHashMap<>() : (Map<Object, Object>) Loaded;
    }

    public void save(final File file) throws IOException {
        final DumperOptions Options = new DumperOptions();
        Options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(Options).dump(Root), StandardCharsets.UTF_8);
    }

    public static YamlConfiguration loadConfiguration(final File file) {
        final YamlConfiguration Config = new YamlConfiguration();
        try {
            Config.load(file);
        } catch (IOException | InvalidConfigurationException ex) {
            // The failure is printed to the console here, unlike Bukkit, which logs it.
            Bukkit.getConsoleSender().sendMessage("Cannot load " + file + ": " + ex);
        }
        return Config;
    }

    public Object get(final String path) {
        Object Value = Root;
        for (String Key : path.split("\\.")) {
            if (!(Value instanceof Map)) {
                return null;
            }
            Value = ((Map<?, ?>) Value).get(Key);
        }
        return Value;
    }

    @SuppressWarnings("unchecked")
    public void set(final String path, final Object value) {
        final String[] Keys = path.split("\\.");
        Map<Object, Object> Section = Root;
        for (int I = 0; I < Keys.length - 1; I++) {
            if (!(Section.get(Keys[I]) instanceof Map)) {
                Section.put(Keys[I], new LinkedHashMap<>());
            }
            Section = (Map<Object, Object>) Section.get(Keys[I]);
        }
        // A null value is stored as a null entry, unlike Bukkit, where setting null removes the
        // key.
        Section.put(Keys[Keys.length - 1], value);
    }

    public String getString(final String path) {
        final Object Value = get(path);
        return Value == null ? null : Value.toString();
    }

    public int getInt(final String path) {
        return get(path) instanceof Number Value ? Value.intValue() : 0;
    }

    public boolean getBoolean(final String path) {
        return get(path) instanceof Boolean Value && Value;
    }

    /**
     * Every list item is turned into text, maps and nulls included, unlike Bukkit, which keeps
     * only strings and primitive wrappers.
     */
    public List<String> getStringList(final String path) {
        final List<String> List = new ArrayList<>();
        if (get(path) instanceof List<?> Value) {
            for (Object Item : Value) {
                List.add(String.valueOf(Item));
            }
        }
        return List;
    }
}
