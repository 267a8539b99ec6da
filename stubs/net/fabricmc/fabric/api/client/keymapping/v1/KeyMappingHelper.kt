// Stand-in: Fabric API's key-mapping helper.
package net.fabricmc.fabric.api.client.keymapping.v1

import net.minecraft.client.KeyMapping

object KeyMappingHelper {
	internal val mappings = mutableListOf<KeyMapping>()
	/**
	 * Accepts repeats, whereas Fabric throws on a mapping or a name registered twice.
	 */
	fun registerKeyMapping(keyMapping: KeyMapping) = keyMapping.also { mappings += it }
}
