/*
 * A small plug-in that uses the API. On enable it registers its listeners and builds its
 * Multilanguage, which hooks it into HypeLanguages. /hello answers with the Hello key of the
 * player's language file, and the hook and language-change events are printed so the tests can see
 * them.
 */
package Dev.LanleVex.HypeLanguages;

import Dev.LanleVex.HypeLanguages.API.Multilanguage;
import Dev.LanleVex.HypeLanguages.API.OnPluginHookEvent;
import Dev.LanleVex.HypeLanguages.API.PlayerLanguageChangeEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** Another plug-in that uses the API, as in the README: /hello answers in the player's language. */
public class HookedPlugin extends JavaPlugin implements Listener {

	private Multilanguage Ml;

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		// Listeners are registered before the Multilanguage is built, so this plug-in sees its own
		// hook event, which ApiTest checks.
		Ml = new Multilanguage(this);
	}

	@EventHandler
	public void OnCommand(PlayerCommandPreprocessEvent e) {
		if (e.getMessage().equals("/hello")) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(Utils.Color(Ml.GetYaml(e.getPlayer()).getString("Hello")));
		}
	}

	@EventHandler
	public void OnHook(OnPluginHookEvent e) {
		Bukkit.getConsoleSender().sendMessage(getName() + " saw " + e.getPluginName() + " hook with " + e.getLangs().size() + " languages");
	}

	@EventHandler
	public void OnChange(PlayerLanguageChangeEvent e) {
		e.getPlayer().sendMessage(getName() + ": " + e.getOldLang() + " -> " + e.getNewLang());
	}
}
