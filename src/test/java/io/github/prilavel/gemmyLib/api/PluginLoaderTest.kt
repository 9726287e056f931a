/*
 * Reading Host.server runs Host's init, which enables the plug-in that plugin.yml names; the test
 * then checks that onEnable filled all three companion fields.
 */
package io.github.prilavel.gemmyLib.api

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

class PluginLoaderTest {
    @Test
    fun `the host enables the plug-in that plugin yml names, which sets its modules`() {
        Host.server
        assertInstanceOf(PluginLoader::class.java, PluginLoader.plugin)
        assertNotNull(PluginLoader.playerManager)
        assertNotNull(PluginLoader.signInput)
    }
}
