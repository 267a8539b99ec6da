// Stand-in: Minecraft's player list.
package net.minecraft.server.players

data class NameAndId(val name: String)

class PlayerList {
	val ops = mutableSetOf<NameAndId>()
	fun isOp(player: NameAndId) = player in ops
}
