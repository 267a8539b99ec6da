/*
 * Drives the mod end to end through Game, covering spawn payloads, the spawner and colour picker
 * (keys, clicks and typing), data generation, and HSV/RGB round trips for every dye. Each test
 * gets its own instance, temp directory and lazily built Game. Game.run ticks after every command,
 * and spawn ticks itself.
 */
package me.iris.itemmodelspawner

import java.io.File
import me.iris.itemmodelspawner.client.screens.ColorPickerScreen
import me.iris.itemmodelspawner.client.screens.ItemModelSpawnerScreen
import me.iris.itemmodelspawner.messaging.DisplaySpawnPayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.main.Game
import net.minecraft.resources.Identifier
import net.minecraft.world.item.DyeColor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ItemModelSpawnerTest {
	@TempDir lateinit var dir: File
	/**
	 * This is lazy because JUnit fills dir only after it constructs the instance.
	 */
	private val game by lazy { Game(dir) }
	/**
	 * The y value 65.62 is the player's y of 64 plus the 1.62 eye height, and z 2.00 is two blocks
	 * along the (0, 0, 1) look vector that yRot 0 and xRot 0 give.
	 */
	private val display = "ItemDisplay at 0.00 65.62 2.00 holding minecraft:"

	private fun spawn(color: Int): List<Any> {
		val entities = game.level.entities
		ClientPlayNetworking.send(DisplaySpawnPayload(Identifier.parse("stick"), Identifier.parse("diamond"), color))
		game.tick()
		return entities
	}

	@Test
	fun `a creative player spawns the display two blocks ahead at eye height`() =
		assertEquals("[${display}stick {minecraft:item_model=minecraft:diamond, minecraft:dyed_color=#B02E26}]", spawn(0xB02E26).toString())

	@Test
	fun `no dye, a dedicated server without and with operator, survival`() {
		assertEquals("[${display}stick {minecraft:item_model=minecraft:diamond}]", spawn(-1).toString())
		// Counts accumulate in one list: dedicated without op adds nothing (1), op adds one (2),
		// and survival then adds nothing (2).
		for ((command, count) in listOf("dedicated" to 1, "op" to 2, "gamemode survival" to 2)) {
			game.run(command)
			assertEquals(count, spawn(-1).size)
		}
	}

	@Test
	fun `data generation creates the mod's pack`() = assertEquals(1, game.datagen().single().packs.size)

	@Test
	fun `the key opens the spawner, which spawns a resource pack's model in a dye's colour`() {
		File(dir, "resourcepacks/pack/assets/demo/items/lamp.json").apply { parentFile.mkdirs(); writeText("{}") }
		// Key 77 is GLFW_KEY_M. With no screen open, Game counts it as a press of the mapping, and
		// the tick that follows opens the spawner.
		listOf("key 77", "click 30 30", "type lamp", "click 25 52", "click 250 30", "click 250 200", "click 100 230", "click 350 30").forEach(game::run)
		assertEquals("[${display}paper {minecraft:item_model=demo:lamp, minecraft:dyed_color=#B02E26}]", game.level.entities.toString())
	}

	@Test
	fun `Spawn does nothing until a model is selected`() {
		listOf("key 77", "click 350 30").forEach(game::run)
		assertTrue(game.minecraft.gui.screen is ItemModelSpawnerScreen && game.level.entities.isEmpty())
	}

	/**
	 * Returns the value the picker's callback received, or null if the callback never ran. Either
	 * way, the picker must close back to parent.
	 */
	private fun pick(vararg commands: String): Int? {
		game.run("key 77")
		val parent = game.minecraft.gui.screen!!
		var picked: Int? = null
		game.minecraft.gui.setScreen(ColorPickerScreen(parent, 0x123456) { picked = it })
		commands.forEach(game::run)
		return picked.also { assertTrue(game.minecraft.gui.screen === parent) }
	}

	@Test
	fun `the colour picker's hex field, SV box, No Dye, Done, Cancel and Escape`() {
		// Key 259 is backspace. After three of them, ABC gives 0x123ABC, while ZZZ leaves the
		// starting colour.
		val backspaces = arrayOf("click 100 150", "key 259", "key 259", "key 259")
		val done = "click 100 230"
		assertEquals(0x123456, pick(*backspaces, "type ZZZ", done))
		assertEquals(0x123ABC, pick(*backspaces, "type ABC", done))
		assertEquals(0x0080FF, pick("drag 160 60 343 24", done))
		assertEquals(-1, pick("click 250 150", done))
		assertEquals(null, pick("click 300 230"))
		assertEquals(null, pick("key 256"))
	}

	@Test
	fun `HSV and RGB convert both ways`() = DyeColor.entries.forEach {
		val (h, s, v) = ColorPickerScreen.rgbToHsv(it.textureDiffuseColor shr 16, it.textureDiffuseColor shr 8 and 0xFF, it.textureDiffuseColor and 0xFF)
		assertEquals(it.textureDiffuseColor, ColorPickerScreen.hsvToRgb(h, s, v))
	}
}
