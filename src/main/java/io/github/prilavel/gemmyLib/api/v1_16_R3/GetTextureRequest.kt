/*
 * Fetches a player's signed profile from the session server by UUID and passes the reply to
 * GetTextureResponse, which hands runAfter the texture value and signature.
 */
package io.github.prilavel.gemmyLib.api.v1_16_R3

import io.github.prilavel.kolleague.net.AsyncRequest
import io.github.prilavel.kolleague.net.RestMethod

import java.util.UUID

internal class GetTextureRequest(val runAfter: (Pair<String, String>) -> Unit): (UUID) -> Unit {
    override fun invoke(uuid: UUID) {
        AsyncRequest(
            "${System.getProperty("gemmyLib.sessionServer", "https://sessionserver.mojang.com")}/session/minecraft/profile/$uuid?unsigned=false",
            RestMethod.GET,
            null,
            null
        ).send(GetTextureResponse(runAfter))
    }
}
