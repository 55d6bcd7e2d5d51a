// Stand-in for the Bukkit API: a few sounds, under their 1.8.8 names and their newer ones.
package org.bukkit;

public enum Sound {
    /**
     * Old and new names exist together here, unlike any Bukkit release, so valueOf accepts either
     * name on every version.
     */
    NOTE_PLING, LEVEL_UP, BLOCK_NOTE_BLOCK_PLING, ENTITY_PLAYER_LEVELUP
}
