// Stand-in for Bukkit's block: reads and writes its world's block data. A write is sent to the
// players in that world, as the server resends a changed block.
package org.bukkit.block

import net.minecraft.server.v1_16_R3.BlockPosition
import net.minecraft.server.v1_16_R3.PacketPlayOutBlockChange

import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.data.BlockData
import org.bukkit.craftbukkit.v1_16_R3.block.data.CraftBlockData
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer

class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    var blockData: BlockData
        get() = world.blocks[listOf(x, y, z)] ?: Material.AIR.createBlockData()
        set(value) {
            world.blocks[listOf(x, y, z)] = value
            for (player in Bukkit.getOnlinePlayers().filter { it.world == world }) {
                (player as CraftPlayer).handle.playerConnection.sendPacket(PacketPlayOutBlockChange(BlockPosition(x, y, z), (value as CraftBlockData).state))
            }
        }

    var type: Material
        get() = blockData.material
        set(value) {
            blockData = value.createBlockData()
        }
}
