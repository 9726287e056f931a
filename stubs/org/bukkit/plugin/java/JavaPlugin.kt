// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java

import org.bukkit.plugin.Plugin

abstract class JavaPlugin : Plugin {
    open fun onEnable() {}
}
