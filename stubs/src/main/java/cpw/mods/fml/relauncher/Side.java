// Stand-in for FML (Forge 1.7.10), written from the mod's calls.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT, SERVER;

    public boolean isServer() { return this == SERVER; }
}
