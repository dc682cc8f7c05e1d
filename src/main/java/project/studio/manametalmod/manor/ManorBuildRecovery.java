/*
 * Cleans up interrupted manor builds when a player logs in. When consumeBuildInterruption is true
 * for the player's own name, it drops that registration, resets the player's manor fields and
 * returns true at once. Otherwise, if guild manors are enabled, it asks GuildManorService for the
 * guild context and later does the same check for the guild's owner key.
 */
package project.studio.manametalmod.manor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.core.Location;
import project.studio.manametalmod.core.Pos;
import project.studio.manametalmod.entity.nbt.ManaMetalModRoot;

public final class ManorBuildRecovery {
    private ManorBuildRecovery() {
    }

    public static boolean onPlayerLogin(EntityPlayer player, ManaMetalModRoot root) {
        // Returns false at once when the player is not an EntityPlayerMP, when field_72995_K of
        // field_70170_p is true, or when root is null.
        if (!(player instanceof EntityPlayerMP) || player.field_70170_p.field_72995_K || root == null) {
            return false;
        }
        final EntityPlayerMP serverPlayer = (EntityPlayerMP) player;
        final String playerName = serverPlayer.func_70005_c_();
        if (ManorCore.consumeBuildInterruption(playerName)) {
            ManorCore.removeManorRegistration(playerName);
            resetPersonalManorCache(root);
            markDirty(serverPlayer);
            MMM.addMessage(serverPlayer, "MMM.info.ManorGenerateInterrupt");
            return true;
        }
        if (!ManorCore.enableGuildManor) {
            return false;
        }
        GuildManorService.requestContext(playerName, false, new GuildManorService.ContextCallback() {
            @Override
            public void complete(final GuildManorService.GuildContext context, String error) {
                EntityPlayerMP online = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(playerName);
                // The callback runs later, from GuildManorService.tick(), so it checks that this
                // same player object is still the online one and that the player has a guild.
                if (online != null && online == serverPlayer && context != null && context.guild != null) {
                    String owner = ManorCore.getGuildOwnerKey(context.guild.id);
                    if (ManorCore.consumeBuildInterruption(owner)) {
                        ManorCore.removeManorRegistration(owner);
                        ManaMetalModRoot currentRoot = MMM.getEntityNBT(online);
                        ManorPermission.AccessData access = ManorPermission.getActiveAccess(online);
                        // Only a player whose active access belongs to the guild owner is made to
                        // leave that manor.
                        if (currentRoot != null && access != null && owner.equals(access.owner)) {
                            MessageManor.leaveManor(online, currentRoot);
                        }
                        ManorBuildRecovery.markDirty(online);
                        MMM.addMessage(online, "MMM.info.Manor.GuildGenerateInterrupt");
                    }
                }
            }
        });
        // The guild check has not finished yet, so this path always returns false.
        return false;
    }

    /**
     * Sets the manor ID to -1, clears positions and the entry flag, sets the boundary to 150, then
     * calls send2 on both parts.
     */
    private static void resetPersonalManorCache(ManaMetalModRoot root) {
        root.carrer.manorID = -1;
        root.carrer.enterOtherManor = false;
        root.mana.manorCenterPos = new Pos();
        root.mana.manorBoundary = 150;
        root.carrer.manorPos = new Pos();
        root.carrer.goManorPos = new Location();
        root.carrer.send2();
        root.mana.send2();
    }

    private static void markDirty(EntityPlayerMP player) {
        if (player != null && player.field_71133_b.func_71218_a(0) != null) {
            MMM.getWorldData(player.field_71133_b.func_71218_a(0)).func_76185_a();
        }
    }
}
