// Stand-in for CraftBukkit's block data, which is also the server's block state.
package org.bukkit.craftbukkit.v1_16_R3.block.data

import net.minecraft.server.v1_16_R3.IBlockData

import org.bukkit.Material
import org.bukkit.block.data.BlockData

data class CraftBlockData(override val material: Material) : BlockData, IBlockData {
    val state: IBlockData get() = this
}
