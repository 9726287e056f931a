/*
 * Builds a player-head item, reflectively setting its skull meta's profile field from the
 * manager's createProfile, and returns runAfter's result for that stack.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.kolleague.util.reflection.FieldUtil

import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.SkullMeta

internal class PlayerHeadChecked(val runAfter: (ItemStack) -> Any?, val manager: ManagerModuleImpl): (Pair<String, String>) -> Any? {
    override fun invoke(pair: Pair<String, String>): Any? {
        val stack = ItemStack(Material.PLAYER_HEAD)
        // Set the skull's profile field reflectively
        (stack.itemMeta as? SkullMeta)?.let {
            val util = FieldUtil(it)
            util.set("profile", manager.createProfile(pair.first to pair.second))
        }
        return runAfter.invoke(stack)
    }
}
