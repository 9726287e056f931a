// Stand-in for Mojang's authlib profile properties: a Guava multimap of name to property.
package com.mojang.authlib.properties

import com.google.common.collect.ForwardingMultimap
import com.google.common.collect.LinkedHashMultimap
import com.google.common.collect.Multimap

/**
 * Signature is required here; authlib allows it null.
 */
class Property(val name: String, val value: String, val signature: String)

class PropertyMap : ForwardingMultimap<String, Property>() {
    private val properties = LinkedHashMultimap.create<String, Property>()

    override fun delegate(): Multimap<String, Property> = properties
}
