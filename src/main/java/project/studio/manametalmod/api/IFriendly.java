package project.studio.manametalmod.api;

/** Marks entities on the players' side: healed and spared like players. */
public interface IFriendly {
}
