// Stand-in: Minecraft's custom payload.
package net.minecraft.network.protocol.common.custom

import net.minecraft.resources.Identifier

interface CustomPacketPayload {
	fun type(): Type<out CustomPacketPayload>
	data class Type<T : CustomPacketPayload>(val id: Identifier)
}
