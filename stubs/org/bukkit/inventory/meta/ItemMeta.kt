// Stand-in for Bukkit's item meta; the skull meta keeps its profile in the field "profile".
package org.bukkit.inventory.meta

import com.mojang.authlib.GameProfile

open class ItemMeta : Cloneable {
    public override fun clone() = super.clone() as ItemMeta
}

class SkullMeta : ItemMeta() {
    var profile: GameProfile? = null
}
