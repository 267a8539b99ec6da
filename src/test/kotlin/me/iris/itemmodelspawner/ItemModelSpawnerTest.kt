package me.iris.itemmodelspawner

import java.io.File
import me.iris.itemmodelspawner.messaging.DisplaySpawnPayload
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.client.main.Game
import net.minecraft.resources.Identifier
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ItemModelSpawnerTest {
	@TempDir lateinit var dir: File
	private val game by lazy { Game(dir) }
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
		for ((command, count) in listOf("dedicated" to 1, "op" to 2, "gamemode survival" to 2)) {
			game.run(command)
			assertEquals(count, spawn(-1).size)
		}
	}

	@Test
	fun `data generation creates the mod's pack`() = assertEquals(1, game.datagen().single().packs.size)
}
