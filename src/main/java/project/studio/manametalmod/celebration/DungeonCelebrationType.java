package project.studio.manametalmod.celebration;

/**
 * Ordinals pick celebration_<ordinal>.png, so reordering the constants swaps textures.
 */
public enum DungeonCelebrationType {
	Spider,//白色蜘蛛纱美
	SandPrincess,//沙蜂晴晴
	StarDust,//星尘乱乱
	WineWind,//葡萄美香
	CirculationLight;//流光空蝶
}
