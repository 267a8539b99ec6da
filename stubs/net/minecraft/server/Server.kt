// Stand-in: Minecraft's server.
package net.minecraft.server

import net.minecraft.server.players.PlayerList

class MinecraftServer {
	var isSingleplayer = true
	val playerList = PlayerList()
	private val tasks = ArrayDeque<Runnable>()
	/**
	 * Tasks wait here until Game.tick calls runTasks, whereas Minecraft's server thread drains
	 * them itself.
	 */
	fun execute(task: Runnable) = tasks.add(task)
	fun runTasks() { while (tasks.isNotEmpty()) tasks.removeFirst().run() }
}
