// Stand-in: Minecraft's stream codecs.
package net.minecraft.network.codec

import io.netty.buffer.ByteBuf

interface StreamCodec<B, V> {
	fun decode(buf: B): V
	fun encode(buf: B, value: V)
	companion object {
		fun <B, V> of(encoder: (B, V) -> Unit, decoder: (B) -> V) = object : StreamCodec<B, V> {
			override fun decode(buf: B) = decoder(buf)
			override fun encode(buf: B, value: V) = encoder(buf, value)
		}
		fun <B, C, T1, T2, T3> composite(
			codec1: StreamCodec<in B, T1>, getter1: (C) -> T1,
			codec2: StreamCodec<in B, T2>, getter2: (C) -> T2,
			codec3: StreamCodec<in B, T3>, getter3: (C) -> T3,
			factory: (T1, T2, T3) -> C
		) = of<B, C>(
			{ buf, value -> codec1.encode(buf, getter1(value)); codec2.encode(buf, getter2(value)); codec3.encode(buf, getter3(value)) },
			{ factory(codec1.decode(it), codec2.decode(it), codec3.decode(it)) }
		)
	}
}

object ByteBufCodecs {
	val INT = StreamCodec.of<ByteBuf, Int>({ buf, value -> buf.writeInt(value) }, { it.readInt() })
}
