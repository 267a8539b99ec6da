// Stand-in: Fabric API's data generation.
package net.fabricmc.fabric.api.datagen.v1

interface DataGeneratorEntrypoint { fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) }

class FabricDataGenerator {
	val packs = mutableListOf<Pack>()
	fun createPack() = Pack().also { packs += it }
	/**
	 * Empty here, whereas Fabric's Pack takes providers through addProvider.
	 */
	class Pack
}
