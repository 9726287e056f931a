// Stand-in for Bukkit's block data.
package org.bukkit.block.data

import org.bukkit.Material

interface BlockData {
    val material: Material
}
