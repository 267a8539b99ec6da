// Stand-in: Minecraft's resources: the items' own, then those of the packs in resourcepacks/.
package net.minecraft.server.packs.resources

import java.io.File
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier

class Resource(private val builtin: Boolean) { fun isBuiltin() = builtin }

class ResourceManager(private val gameDirectory: File) {
	/**
	 * Reads every unzipped folder in resourcepacks/; Minecraft reads only the selected packs,
	 * zipped ones too.
	 */
	fun listResources(folder: String, filter: (Identifier) -> Boolean): Map<Identifier, Resource> {
		val found = sortedMapOf<Identifier, Resource>(compareBy { it.toString() })
		BuiltInRegistries.ITEM.keySet().forEach { found[Identifier(it.namespace, "items/${it.path}.json")] = Resource(true) }
		val packs = File(gameDirectory, "resourcepacks")
		packs.walk().filter { it.isFile }.forEach { file ->
			val parts = file.relativeTo(packs).invariantSeparatorsPath.split("/", limit = 4)
			if (parts.size == 4 && parts[1] == "assets") found[Identifier(parts[2], parts[3])] = Resource(false)
		}
		return found.filterKeys { it.path.startsWith("$folder/") && filter(it) }
	}
}
