// Stand-in for the Bukkit API: an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

    private String DisplayName;
    private List<String> Lore;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(final String name) {
        DisplayName = name;
    }

    public List<String> getLore() {
        return Lore;
    }

    public void setLore(final List<String> lore) {
        Lore = lore;
    }
}
