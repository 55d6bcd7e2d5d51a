/*
 * Tests the text and item helpers, and the sound helper that picks either the 1.8.8 sound name or
 * the newer one from the server version string.
 */
package Dev.LanleVex.HypeLanguages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import org.junit.jupiter.api.Test;

class UtilsTest extends StandInServer {

	@Test
	void ColorReplacesSymbolsAndColourCodes() {
		// <2> becomes ✔ and &a becomes §a, while the unmapped <99> stays as typed.
		assertEquals("✔ §aDone <99>", Utils.Color("<2> &aDone <99>"));
	}

	@Test
	void BuildItemColoursNameAndLore() {
		ItemStack Item = Utils.BuildItem("&aBook", Material.BOOK, 1, 0, List.of("&7One", "<4>"));
		assertEquals("§aBook", Item.getItemMeta().getDisplayName());
		assertEquals(List.of("§7One", "♥"), Item.getItemMeta().getLore());
	}

	@Test
	void PlaySoundTakesTheOldNameOnlyOn188() throws Exception {
		Start();
		Run();
		Player P = new Player(Server, "Steve", "en_us", List.of());
		Utils.PlaySound(P, "NOTE_PLING", "BLOCK_NOTE_BLOCK_PLING", 1, 1);
		// Only once the version string names 1.8.8 does the old name NOTE_PLING play. Before that,
		// the newer name plays.
		Server.Version = "git-Spigot-1.8.8 (MC: 1.8.8)";
		Utils.PlaySound(P, "NOTE_PLING", "BLOCK_NOTE_BLOCK_PLING", 1, 1);
		// A sound at a Location plays through its world, which prints the world name instead of a
		// player.
		Utils.PlaySound(new Location(Server.World), "LEVEL_UP", "ENTITY_PLAYER_LEVELUP", 1, 1);
		assertEquals("[Steve] (sound BLOCK_NOTE_BLOCK_PLING)\n[Steve] (sound NOTE_PLING)\n(sound LEVEL_UP in world)\n", Run());
	}
}
