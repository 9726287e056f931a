// Stand-in for Bukkit's item stack: itemMeta hands out a copy, and a change counts once set back.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.SkullMeta

class ItemStack(val type: Material) {
    private var meta = if (type == Material.PLAYER_HEAD) SkullMeta() else ItemMeta()

    var itemMeta: ItemMeta
        get() = meta.clone()
        set(value) {
            meta = value.clone()
        }
}
