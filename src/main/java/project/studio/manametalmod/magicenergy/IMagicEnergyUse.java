package project.studio.manametalmod.magicenergy;

/** A tile that takes magic energy from its sources. */
public interface IMagicEnergyUse {
    boolean needEnergy();

    /** Called after a generator moved energy into this tile. */
    void onImportEnergy();

    /**
     * Receives a MagicEnergy store, not a bare amount.
     */
    void addEnergy(MagicEnergy energy);

    int getMaxEnergy();

    MagicEnergy getEnergy();

    boolean canImport();
}
