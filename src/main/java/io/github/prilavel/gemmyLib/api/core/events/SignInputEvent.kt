/*
 * Bukkit looks up an event's handlers through a static getHandlerList, which the @JvmStatic
 * companion property provides; getHandlers returns that same shared list for every instance.
 */
package io.github.prilavel.gemmyLib.api.core.events

import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

/**
 * The lines a player typed into a sign editor. Fired on the connection's netty thread, so it is
 * asynchronous.
 */
class SignInputEvent(val player: Player, val lines: Array<String>) : Event(true) {
    override fun getHandlers(): HandlerList = handlerList

    companion object {
        @JvmStatic
        val handlerList = HandlerList()
    }
}
