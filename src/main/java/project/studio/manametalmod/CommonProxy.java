package project.studio.manametalmod;

/** The proxy a dedicated server gets; the client proxy extends it with the client's parts. */
public class CommonProxy {
}
