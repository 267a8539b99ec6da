// Stand-in: Minecraft's text.
package net.minecraft.network.chat

class Component private constructor(val string: String) {
	/**
	 * Returns a plain String here, whereas Minecraft returns a FormattedCharSequence.
	 */
	val visualOrderText get() = string
	companion object { fun literal(text: String) = Component(text) }
}
