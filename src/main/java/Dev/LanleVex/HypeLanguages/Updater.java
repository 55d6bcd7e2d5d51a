/*
 * Checks, once at construction, whether the plugin's version equals the latest version that the
 * SpigotMC legacy update endpoint reports for a resource id. When UpdateCheck is false in config,
 * Cancelled is set, no request is made and Updated stays false. A failed request is only logged,
 * leaving SpigotVersion null and Updated false. Events reads IsCancelled, IsUpdated and both
 * versions when an admin joins.
 */
package Dev.LanleVex.HypeLanguages;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Updater {

    private int PluginID;
    private String PluginVersion;
    private String SpigotVersion;
    private boolean Cancelled = false;
    private boolean Updated = false;

    public Updater(final int PluginID) {
        try {
            this.PluginID  = PluginID;
            this.PluginVersion = Main.GetMain().getDescription().getVersion();
            this.Cancelled = !Main.GetConfig().getBoolean("UpdateCheck");
            Check();
        } catch (Exception ex) {
            Utils.Debug("&cError on load new updater>> &f" + ex);
        }
    }

    public boolean IsCancelled() {
        return Cancelled;
    }

    public boolean IsUpdated() {
        return Updated;
    }

    public int GetPluginID() {
        return PluginID;
    }

    public String GetSpigotVersion() {
        return SpigotVersion;
    }

    public String GetPluginVersion() {
        return PluginVersion;
    }

    public void Check() {
        if (Cancelled) {
            Utils.Debug("&cThe updater is disabled skipping!");
            return;
        }
        try {
            // The resource id goes into both the query string and the POST body.
            final HttpURLConnection Con = (HttpURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=" + this.PluginID).openConnection();
            Con.setDoOutput(true);
            Con.setRequestMethod("POST");
            final String Key = "key=YOUR_API_KEY&resource=" + this.PluginID;
            Con.getOutputStream().write(Key.getBytes("UTF-8"));
            // Only the first line of the reply is read, with letters and spaces removed, so "v1.2
            // Beta" becomes "1.2".
            this.SpigotVersion = new BufferedReader(new InputStreamReader(Con.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
            // The plugin's own version is used as a regular expression that must match the whole
            // remote version.
            if (SpigotVersion.matches(PluginVersion)) {
                this.Updated = true;
                Utils.Debug("&eNot news updates found the plugin is updated &d" + SpigotVersion + "&e!");
                return;
            }
            this.Updated = false;
            Utils.Debug("&aNew update &d" + SpigotVersion + "&a available to download!");
        } catch (Exception ex) {
            Utils.Debug("&4Error to check for news updates Ex>> &f" + ex);
        }
    }
}
