// Stand-in for Mojang's authlib game profile, as the 1.16.5 server holds it.
package com.mojang.authlib

import com.mojang.authlib.properties.PropertyMap

import java.util.UUID

/**
 * The name is writable here; authlib's is final.
 */
class GameProfile(val id: UUID, var name: String?) {
    val properties = PropertyMap()
}
