/*
 * Keys that SpellData files spells under; the prefix is not unique (three ids begin A302), so only
 * the whole constant tells spells apart.
 */
package project.studio.manametalmod.spell;

/** The spells of the careers. */
public enum SpellID {
    A100_Healing, A200_HolyLightBurning, A100_CharmCharge, A102_SilverJavelin, A103_BurstJavelin, A104_HealLilyValley, A201_Magician,
    A202_FlameOfPurgatory, A202_ShikigamiCut, A203_GuardianBarrier, A206_StarBash, A301_CorrosiveAcidRain, A302_FallingStarArrow,
    A302_LightningAxe, A302_ThunderousStrike, A306_DeathHunt, A306_GatesOfHell
}
