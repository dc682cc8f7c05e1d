package project.studio.manametalmod.dark_magic;

/** A tile that takes dark energy from the generators around it. */
public interface IDarkEnergyUse {
    /**
     * Whether the tile wants energy. canImport says whether it may take it.
     */
    boolean needEnergy();

    /** Called after a generator moved energy into this tile. */
    void onImportEnergy();

    int getMaxEnergy();

    DarkEnergy getEnergy();

    boolean canImport();
}
