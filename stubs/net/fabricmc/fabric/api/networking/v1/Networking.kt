// Stand-in: Fabric API's server networking.
package net.fabricmc.fabric.api.networking.v1

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.server.level.ServerPlayer

object PayloadTypeRegistry {
	internal val codecs = HashMap<CustomPacketPayload.Type<*>, StreamCodec<RegistryFriendlyByteBuf, *>>()
	/**
	 * One map serves every direction here, whereas Fabric keeps a separate registry per direction.
	 */
	fun serverboundPlay() = this
	fun <T : CustomPacketPayload> register(type: CustomPacketPayload.Type<T>, codec: StreamCodec<RegistryFriendlyByteBuf, T>) =
		check(codecs.putIfAbsent(type, codec) == null) { "${type.id} is already registered" }
}

object ServerPlayNetworking {
	internal val receivers = HashMap<CustomPacketPayload.Type<*>, PlayPayloadHandler<*>>()
	fun <T : CustomPacketPayload> registerGlobalReceiver(type: CustomPacketPayload.Type<T>, handler: PlayPayloadHandler<T>) =
		receivers.putIfAbsent(type, handler) == null
	fun interface PlayPayloadHandler<T : CustomPacketPayload> { fun receive(payload: T, context: Context) }
	class Context(private val player: ServerPlayer) { fun player() = player }
}
