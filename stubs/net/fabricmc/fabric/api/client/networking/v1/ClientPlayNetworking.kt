// Stand-in: Fabric API's client networking: hands the payload to the integrated server.
package net.fabricmc.fabric.api.client.networking.v1

import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.client.Minecraft
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload

object ClientPlayNetworking {
	/**
	 * Unlike Fabric, which sends over the connection, this calls the server handler directly on
	 * this thread.
	 */
	fun send(payload: CustomPacketPayload) {
		val codec = PayloadTypeRegistry.codecs[payload.type()] as StreamCodec<ByteBuf, CustomPacketPayload>? ?: error("${payload.type().id} is not registered")
		val buf = Unpooled.buffer().also { codec.encode(it, payload) }
		(ServerPlayNetworking.receivers[payload.type()] as ServerPlayNetworking.PlayPayloadHandler<CustomPacketPayload>?)
			?.receive(codec.decode(buf), ServerPlayNetworking.Context(Minecraft.getInstance().player))
	}
}
