// Stand-in for the Bukkit API: a file that is not valid YAML.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(final String msg) {
        super(msg);
    }
}
