// Stand-in: Minecraft's packet buffer.
package net.minecraft.network

/**
 * A plain Netty ByteBuf here. Minecraft's class also carries registry access.
 */
typealias RegistryFriendlyByteBuf = io.netty.buffer.ByteBuf
