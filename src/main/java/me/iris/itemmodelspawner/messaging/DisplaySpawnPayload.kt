/*
 * Carries the item id, model id and colour from the spawn screen to the server, under the type
 * itemmodelspawner:display_spawn.
 */
package me.iris.itemmodelspawner.messaging

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.Identifier

data class DisplaySpawnPayload(val itemId: Identifier, val modelId: Identifier, val color: Int) : CustomPacketPayload {
	override fun type() = TYPE

	companion object {
		val TYPE = CustomPacketPayload.Type<DisplaySpawnPayload>(Identifier.fromNamespaceAndPath("itemmodelspawner", "display_spawn"))
		/**
		 * Fields are written and read in this order: item id, model id, then colour as a fixed
		 * four-byte int. Changing the order changes the wire format.
		 */
		val CODEC: StreamCodec<RegistryFriendlyByteBuf, DisplaySpawnPayload> = StreamCodec.composite(
			Identifier.STREAM_CODEC, DisplaySpawnPayload::itemId,
			Identifier.STREAM_CODEC, DisplaySpawnPayload::modelId,
			ByteBufCodecs.INT, DisplaySpawnPayload::color,
			::DisplaySpawnPayload
		)
	}
}
