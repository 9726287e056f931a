/*
 * Exposes a ManagerModuleImpl as the player-manager module through the wrapper interface.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.gemmyLib.api.modules.playerManager.PlayerManagerModule
import io.github.prilavel.gemmyLib.api.modules.playerManager.PlayerManagerModuleClassWrapper

class PlayerManager : PlayerManagerModuleClassWrapper {
    /**
     * A single instance is created when the wrapper is constructed.
     */
    override val manager: PlayerManagerModule = ManagerModuleImpl()
}
