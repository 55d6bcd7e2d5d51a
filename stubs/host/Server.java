// Stand-in for the Minecraft server (not a real one): it loads and enables the plug-ins, then plays typed
// lines as players' joins, commands, chat and quits, printing what the players and the console are sent.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    public final PluginManager Manager = new PluginManager();
    public final ConsoleCommandSender Console = new ConsoleCommandSender(this);
    public final World World = new World(this, "world");
    public String Version = "git-StandIn (MC: 1.20.4)";
    private final File Folder;
    private final PrintStream Out;
    private final Map<String, Player> Online = new HashMap<>();

    public Server(final File Folder, final PrintStream Out) {
        this.Folder = Folder;
        this.Out = Out;
        Bukkit.SetServer(this);
    }

    /** Prints a line as a console shows it, without colour codes. */
    public void Print(final String Line) {
        Out.println(ChatColor.stripColor(Line));
    }

    /** Loads a plug-in from its plugin.yml; the files beside that plugin.yml are the ones it bundles. */
    public Plugin Load(final URL PluginYml, final ClassLoader Loader) throws Exception {
        final PluginDescriptionFile Description;
        try (InputStream Is = PluginYml.openStream()) {
            Description = new PluginDescriptionFile(Is);
        }
        final JavaPlugin Plugin = (JavaPlugin) Class.forName(Description.getMain(), true, Loader).getDeclaredConstructor().newInstance();
        Plugin.Init(Description, new File(Folder, "plugins/" + Description.getName()), PluginYml);
        Manager.AddPlugin(Plugin);
        return Plugin;
    }

    /** PlaceholderAPI, then the plug-in on the classpath, then each jar in plugins/; then all are enabled. */
    public void Start() throws Exception {
        UpdateServer.Start();
        final PlaceholderAPIPlugin Papi = new PlaceholderAPIPlugin();
        Papi.Init(new PluginDescriptionFile("PlaceholderAPI", "StandIn", PlaceholderAPIPlugin.class.getName()), new File(Folder, "plugins/PlaceholderAPI"), null);
        Manager.AddPlugin(Papi);
        Load(Server.class.getClassLoader().getResource("plugin.yml"), Server.class.getClassLoader());
        final File[] Jars = new File(Folder, "plugins").listFiles((Dir, Name) -> Name.endsWith(".jar"));
        if (Jars != null) {
            Arrays.sort(Jars);
            for (File Jar : Jars) {
                final URLClassLoader Loader = new URLClassLoader(new URL[] {Jar.toURI().toURL()}, Server.class.getClassLoader());
                Load(Loader.findResource("plugin.yml"), Loader);
            }
        }
        // Every plug-in is enabled in load order, with no sorting by depend or softdepend as
        // Bukkit does.
        for (Plugin Plugin : Manager.GetPlugins()) {
            Manager.enablePlugin(Plugin);
        }
    }

    /** Every plug-in is disabled, the last loaded first. */
    public void Stop() {
        final List<Plugin> Plugins = Manager.GetPlugins();
        Collections.reverse(Plugins);
        for (Plugin Plugin : Plugins) {
            Manager.disablePlugin(Plugin);
        }
    }

    /**
     * One typed line: join &lt;player&gt; [locale] [permission ...], quit &lt;player&gt;, disable &lt;plugin&gt;,
     * stop, &lt;player&gt; /&lt;command&gt; [args] or &lt;player&gt; &lt;text&gt;. Gives false after stop.
     */
    public boolean Handle(final String Line) {
        final String[] Words = Line.trim().split(" +");
        final String Rest = Line.trim().substring(Words[0].length()).trim();
        if (Words[0].equals("stop")) {
            Stop();
            return false;
        } else if (Words[0].equals("join") && Words.length > 1) {
            final Player P = new Player(this, Words[1], Words.length > 2 ? Words[2] : "en_us", Arrays.asList(Words).subList(Math.min(3, Words.length), Words.length));
            Online.put(Words[1], P);
            Manager.callEvent(new PlayerJoinEvent(P));
        } else if (Words[0].equals("quit") && Online.containsKey(Rest)) {
            Manager.callEvent(new PlayerQuitEvent(Online.remove(Rest)));
        } else if (Words[0].equals("disable") && Manager.getPlugin(Rest) != null) {
            Manager.disablePlugin(Manager.getPlugin(Rest));
        } else if (Online.containsKey(Words[0]) && Rest.startsWith("/")) {
            final PlayerCommandPreprocessEvent E = new PlayerCommandPreprocessEvent(Online.get(Words[0]), Rest);
            Manager.callEvent(E);
            if (!E.isCancelled()) {
                Online.get(Words[0]).sendMessage("Unknown command. Type \"/help\" for help.");
            }
        } else if (Online.containsKey(Words[0])) {
            Print("<" + Words[0] + "> " + PlaceholderAPI.setPlaceholders(Online.get(Words[0]), Rest));
        } else if (!Words[0].isEmpty()) {
            Print("Unknown line (no such player or plug-in): " + Line);
        }
        return true;
    }

    /** The start: java host.Server [folder], then typed lines on standard input. */
    public static void main(final String[] Args) throws Exception {
        final Server S = new Server(new File(Args.length > 0 ? Args[0] : "server"), System.out);
        System.getProperties().forEach((Key, Value) -> {
            if (Key.toString().startsWith("update.")) {
                UpdateServer.Versions.put(Key.toString().substring("update.".length()), Value.toString());
            }
        });
        S.Start();
        final BufferedReader In = new BufferedReader(new InputStreamReader(System.in));
        String Line;
        while ((Line = In.readLine()) != null) {
            if (!S.Handle(Line)) {
                break;
            }
        }
        if (Line == null) {
            S.Stop();
        }
        UpdateServer.Stop();
    }
}
