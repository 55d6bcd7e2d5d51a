/*
 * Bukkit event carrying a player with the previous and new language codes; LangManager.SetLang
 * fires it after storing the new code. The static handler list is shared by all instances, as
 * Bukkit's event registration requires.
 */
package Dev.LanleVex.HypeLanguages.API;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerLanguageChangeEvent extends Event {

	private String FromLang;
	private String NewLang;
	private Player p;

	private static HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	public PlayerLanguageChangeEvent(Player p, String FromLang, String NewLang) {
		this.p = p;
		this.FromLang = FromLang;
		this.NewLang = NewLang;
	}

	public Player getPlayer() {
		return this.p;
	}

	public String getOldLang() {
		return this.FromLang;
	}

	public String getNewLang() {
		return this.NewLang;
	}
}
