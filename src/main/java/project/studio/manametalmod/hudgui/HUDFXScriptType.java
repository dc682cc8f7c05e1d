package project.studio.manametalmod.hudgui;

/** The scripted effects the HUD plays over the screen; the ordinal crosses the network. */
public enum HUDFXScriptType {
    /**
     * Add new scripts only at the end, since a reorder changes what each sent ordinal means.
     */
    Skill_IaijutsuInstantSeverance
}
