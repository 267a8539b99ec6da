// Stand-in: Minecraft's Identifier.
package net.minecraft.resources

import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.StreamCodec

data class Identifier(val namespace: String, val path: String) {
	override fun toString() = "$namespace:$path"
	companion object {
		val STREAM_CODEC = StreamCodec.of<ByteBuf, Identifier>(
			{ buf, id -> id.toString().toByteArray().let { buf.writeInt(it.size).writeBytes(it) } },
			{ parse(it.readCharSequence(it.readInt(), Charsets.UTF_8).toString()) }
		)
		fun fromNamespaceAndPath(namespace: String, path: String) = Identifier(namespace, path)
		/**
		 * No character check here, unlike Minecraft, which rejects invalid identifiers.
		 */
		fun parse(id: String) = if (':' in id) Identifier(id.substringBefore(':'), id.substringAfter(':')) else Identifier("minecraft", id)
	}
}
