// Stand-in for the Bukkit API: an item, of which only the meta is kept.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private ItemMeta Meta = new ItemMeta();

    public ItemStack(final Material type, final int amount, final short damage) {
    }

    public ItemStack(final int type, final int amount, final short damage) {
    }

    public ItemMeta getItemMeta() {
        // Unlike Bukkit, no copy is made.
        return Meta;
    }

    public boolean setItemMeta(final ItemMeta itemMeta) {
        Meta = itemMeta;
        return true;
    }
}
