// Stand-in for Bukkit's plug-in base class.
package org.bukkit.plugin.java

import java.util.logging.Logger

import org.bukkit.plugin.Plugin

abstract class JavaPlugin : Plugin {
    val logger: Logger = Logger.getLogger(javaClass.simpleName)

    open fun onEnable() {}
}
