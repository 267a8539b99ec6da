// Stand-in: Minecraft's input events.
package net.minecraft.client.input

/**
 * Keeps only the key code, whereas Minecraft's KeyEvent also carries the scancode and modifiers.
 */
class KeyEvent(private val key: Int) { fun key() = key }

class MouseButtonEvent(private val x: Double, private val y: Double, private val button: Int) {
	fun x() = x; fun y() = y; fun button() = button
}
