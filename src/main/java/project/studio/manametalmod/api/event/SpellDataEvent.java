/*
 * Carries one player's spell data, with its career and spell id, through the Forge event bus so
 * handlers can read the spell and replace it. The constructor and setSpell both reject null and
 * store spell.copy(), so later changes to the caller's Spell object don't reach the event.
 */
package project.studio.manametalmod.api.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.core.CareerCore;
import project.studio.manametalmod.spell.Spell;
import project.studio.manametalmod.spell.SpellID;

public class SpellDataEvent extends Event {
	private final CareerCore career;
	private final SpellID spellID;
	private final EntityPlayer player;
	private Spell spell;

	public SpellDataEvent(CareerCore career, SpellID spellID, Spell spell, EntityPlayer player) {
		if (spell == null) {
			throw new IllegalArgumentException("spell cannot be null");
		}

		this.career = career;
		this.spellID = spellID;
		this.spell = spell.copy();
		this.player = player;
	}

	public CareerCore getCareer() {
		return career;
	}

	public SpellID getSpellID() {
		return spellID;
	}

	public Spell getSpell() {
		return spell;
	}

	public EntityPlayer getPlayer() {
		return player;
	}

	/**
	 * The player may be null, so handlers check this before using getPlayer.
	 */
	public boolean hasPlayer() {
		return player != null;
	}

	public void setSpell(Spell spell) {
		if (spell == null) {
			throw new IllegalArgumentException("spell cannot be null");
		}

		this.spell = spell.copy();
	}
}
