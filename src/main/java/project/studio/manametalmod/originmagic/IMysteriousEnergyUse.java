package project.studio.manametalmod.originmagic;

/** A tile that takes mysterious energy from the generators around it. */
public interface IMysteriousEnergyUse {
    boolean needEnergy();

    /** Called after a generator moved energy into this tile. */
    void onImportEnergy();

    void addEnergy(MysteriousEnergy energy);

    /**
     * The capacity of its store; a generator moving energy in is bounded by it.
     */
    int getMaxEnergy();

    MysteriousEnergy getEnergy();

    boolean canImport();
}
