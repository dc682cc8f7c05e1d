/*
 * Client-side step of terrain smoothing that checks for a complete selection in the current world
 * and then sends the server either a cancel message or an apply message carrying the world's
 * dimension id and both selection corners.
 */
package project.studio.manametalmod.worldedit;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.network.PacketHandlerMana;

@SideOnly(Side.CLIENT)
public final class WorldEditTerrainSmoothingClient {

	private WorldEditTerrainSmoothingClient() {}

	public static void accept() {
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayer player = mc.field_71439_g;
		// A cancel is sent even when the player is null, so the server always gets a reply. The
		// chat message needs a player and is skipped without one.
		if (player == null || mc.field_71441_e == null || !WorldEditSelection.isComplete(mc.field_71441_e)) {
			if (player != null) MMM.addMessage(player, "MMM.info.WorldEdit.TerrainSmoothing.NoSelection");
			PacketHandlerMana.INSTANCE
					.sendToServer(MessageWorldEditTerrainSmoothingApply.cancel());
			return;
		}
		PacketHandlerMana.INSTANCE
				.sendToServer(MessageWorldEditTerrainSmoothingApply.apply(
						mc.field_71441_e.field_73011_w.field_76574_g,
						WorldEditSelection.getPointA(), WorldEditSelection.getPointB()));
	}
}
