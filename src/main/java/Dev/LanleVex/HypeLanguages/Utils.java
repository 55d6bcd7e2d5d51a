/*
 * Static helpers shared by the plugin: Color expands numbered and vowel placeholders into symbols
 * and accented letters, then translates & color codes; Debug sends colored text with the plugin
 * prefix to the console; BuildItem builds named items with colored lore; PlaySound picks between
 * two sound names by server version.
 */
package Dev.LanleVex.HypeLanguages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

	/**
	 * Placeholders are replaced before color translation, so &a<2> Done becomes a green check mark
	 * followed by Done. replaceAll treats each token as a regex, which matches literally here
	 * since the tokens hold no special characters.
	 */
	public static String Color(String Text) {
		Text = Text.replaceAll("<1>", "✖");
		Text = Text.replaceAll("<2>", "✔");
		Text = Text.replaceAll("<3>", "●");
		Text = Text.replaceAll("<4>", "♥");
		Text = Text.replaceAll("<5>", "♦");
		Text = Text.replaceAll("<6>", "★");
		Text = Text.replaceAll("<7>", "►");
		Text = Text.replaceAll("<8>", "◄");
		Text = Text.replaceAll("<9>", "✪");
		Text = Text.replaceAll("<10>", "☠");
		Text = Text.replaceAll("<11>", "░");
		Text = Text.replaceAll("<12>", "■");
		Text = Text.replaceAll("<13>", "»");
		Text = Text.replaceAll("<14>", "«");

		Text = Text.replaceAll("<a>", "á");
		Text = Text.replaceAll("<e>", "é");
		Text = Text.replaceAll("<i>", "í");
		Text = Text.replaceAll("<o>", "ó");
		Text = Text.replaceAll("<u>", "ú");
		return ChatColor.translateAlternateColorCodes('&', Text);
	}

	/**
	 * Raw server version string, the same one PlaySound tests for 1.8.8.
	 */
	public static String Version() {
		return Bukkit.getVersion();
	}

	/**
	 * Every message passes through Color, so & codes and placeholders work in debug text.
	 */
	public static void Debug(String Text) {
		Bukkit.getConsoleSender().sendMessage(Main.GetPrefix() + Color(Text));
	}

	/**
	 * Data is cast to short and passed as the item's damage value; each lore line is colored and
	 * kept in order.
	 */
	public static ItemStack BuildItem(String Name, Material Mat, int Amount, int Data, List<String> Lore) {
		ItemStack Item = new ItemStack(Mat, Amount, (short) Data);
		ItemMeta ItemM = Item.getItemMeta();
		ItemM.setDisplayName(Color(Name));
		ArrayList<String> ColoredLore = new ArrayList<String>();
		for (String Line : Lore) {
			ColoredLore.add(Color(Line));
		}
		ItemM.setLore(ColoredLore);
		Item.setItemMeta(ItemM);
		return Item;
	}

	public static ItemStack BuildItem(String Name, Material Mat, int Amount, int Data) {
		ItemStack Item = new ItemStack(Mat, Amount, (short) Data);
		ItemMeta ItemM = Item.getItemMeta();
		ItemM.setDisplayName(Color(Name));
		Item.setItemMeta(ItemM);
		return Item;
	}

	/**
	 * Same as the Material overload but takes a numeric material id through the int ItemStack
	 * constructor.
	 */
	public static ItemStack BuildItem(String Name, int Mat, int Amount, int Data, List<String> Lore) {
		ItemStack Item = new ItemStack(Mat, Amount, (short) Data);
		ItemMeta ItemM = Item.getItemMeta();
		ItemM.setDisplayName(Color(Name));
		ArrayList<String> ColoredLore = new ArrayList<String>();
		for (String Line : Lore) {
			ColoredLore.add(Color(Line));
		}
		ItemM.setLore(ColoredLore);
		Item.setItemMeta(ItemM);
		return Item;
	}

	public static ItemStack BuildItem(String Name, int Mat, int Amount, int Data) {
		ItemStack Item = new ItemStack(Mat, Amount, (short) Data);
		ItemMeta ItemM = Item.getItemMeta();
		ItemM.setDisplayName(Color(Name));
		Item.setItemMeta(ItemM);
		return Item;
	}

	/**
	 * Uses the Old name when the server version contains 1.8.8 and the New name otherwise;
	 * Sound.valueOf throws IllegalArgumentException if the chosen name is not a constant on the
	 * running server.
	 */
	@SuppressWarnings("deprecation")
	public static void PlaySound(Location Loc, String Old, String New, float Vol, float Pitch) {
		if (Bukkit.getVersion().contains("1.8.8")) {
			Loc.getWorld().playSound(Loc, Sound.valueOf(Old), Vol, Pitch);
		} else {
			Loc.getWorld().playSound(Loc, Sound.valueOf(New), Vol, Pitch);
		}
	}

	/**
	 * Same choice as the Location overload, played at the player's own location and heard only by
	 * that player.
	 */
	@SuppressWarnings("deprecation")
	public static void PlaySound(Player p, String Old, String New, float Vol, float Pitch) {
		if (Bukkit.getVersion().contains("1.8.8")) {
			p.playSound(p.getLocation(), Sound.valueOf(Old), Vol, Pitch);
		} else {
			p.playSound(p.getLocation(), Sound.valueOf(New), Vol, Pitch);
		}
	}
}
