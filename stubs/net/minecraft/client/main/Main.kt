// Stand-in: the game, which loads the mod as Fabric Loader would (see README.md).
@file:JvmName("Main")

package net.minecraft.client.main

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.input.KeyEvent
import net.minecraft.client.input.MouseButtonEvent
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.packs.resources.ResourceManager

class Game(gameDirectory: File = File(".")) {
	private val mod = JsonParser.parseString(Game::class.java.getResource("/fabric.mod.json")!!.readText()).asJsonObject
	val server = MinecraftServer()
	val level = ServerLevel(server)
	val player = ServerPlayer(level).apply { setPos(0.0, 64.0, 0.0) }
	val minecraft = Minecraft(player, ResourceManager(gameDirectory))
	init {
		PayloadTypeRegistry.codecs.clear()
		ServerPlayNetworking.receivers.clear()
		KeyMappingHelper.mappings.clear()
		ClientTickEvents.END_CLIENT_TICK.listeners.clear()
		entrypoints<ModInitializer>("main").forEach { it.onInitialize() }
		entrypoints<ClientModInitializer>("client").forEach { it.onInitializeClient() }
	}
	/**
	 * Each entry must be a plain class-name string built with its no-argument constructor, whereas
	 * Fabric Loader also accepts objects naming an adapter and Class::member references.
	 */
	private fun <T> entrypoints(name: String): List<T> = ((mod["entrypoints"] as JsonObject)[name]?.asJsonArray ?: JsonArray())
		.map { Class.forName(it.asString).getDeclaredConstructor().newInstance() as T }
	fun datagen() = entrypoints<DataGeneratorEntrypoint>("fabric-datagen")
		.map { FabricDataGenerator().apply(it::onInitializeDataGenerator) }
	fun tick() {
		ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(minecraft) }
		server.runTasks()
	}
	fun run(line: String) {
		val words = line.trim().split(Regex("\\s+"))
		val screen by lazy { minecraft.gui.screen ?: error("no screen is open") }
		fun number(index: Int) = words[index].toDouble()
		try {
			when (words[0]) {
				"key" -> words[1].toInt().let { key ->
					minecraft.gui.screen?.keyPressed(KeyEvent(key)) ?: KeyMappingHelper.mappings.filter { it.key == key }.forEach { it.clickCount++ }
				}
				"click" -> MouseButtonEvent(number(1), number(2), 0).let { screen.mouseClicked(it, false); screen.mouseReleased(it) }
				"drag" -> {
					screen.mouseClicked(MouseButtonEvent(number(1), number(2), 0), false)
					MouseButtonEvent(number(3), number(4), 0).let { screen.mouseDragged(it, number(3) - number(1), number(4) - number(2)); screen.mouseReleased(it) }
				}
				"type" -> line.substringAfter("type").trim().forEach { screen.charTyped(it) }
				"shot" -> {
					val image = BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB)
					screen.extractRenderState(GuiGraphicsExtractor(image), words.getOrNull(2)?.toInt() ?: -1, words.getOrNull(3)?.toInt() ?: -1, 0f)
					ImageIO.write(image, "png", File(words[1]))
				}
				"gamemode" -> player.isCreative = when (words[1]) { "creative" -> true; "survival" -> false; else -> error("no game mode ${words[1]}") }
				"op" -> server.playerList.ops += player.nameAndId()
				"deop" -> server.playerList.ops -= player.nameAndId()
				"dedicated" -> server.isSingleplayer = false
				"look" -> player.apply { yRot = number(1).toFloat(); xRot = number(2).toFloat() }
				"entities" -> level.entities.forEach(::println)
				"datagen" -> datagen().forEach { println("datagen: ${it.packs.size} pack(s) created") }
				else -> error("unknown command: ${words[0]}")
			}
		} catch (e: Exception) {
			println("error: ${e.message ?: e}")
		}
		tick()
	}
}

/**
 * Reads commands from standard input until it ends, unlike Minecraft's Main, which parses launch
 * arguments and starts the client.
 */
fun main() {
	val game = Game()
	generateSequence(::readLine).forEach(game::run)
}
