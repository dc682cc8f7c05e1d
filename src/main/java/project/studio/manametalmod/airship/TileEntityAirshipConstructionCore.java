package project.studio.manametalmod.airship;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

/**
 * Tile entity for the ship construction controller. Stores the owner,
 * custom build bounds, and whether the bounds are shown.
 *
 * <p>Build bounds are stored per-core block. When custom bounds are not
 * in use, the tile falls back to the default bounds.</p>
 */
public class TileEntityAirshipConstructionCore extends TileEntity {

    /** Name of the owning player; empty while the core is unowned. */
    private String owner = "";
    /**
     * Empty when unknown; then ownership checks fall back to the name.
     */
    private String ownerUuid = "";
    private int width = 30;
    private int height = 30;
    private int length = 60;
    private int below = 10;
    private boolean customBounds;
    private boolean showBounds;

    @Override
    public boolean canUpdate() {
        return false;
    }

    public String getOwner() {
        // Empty string means no owner metadata has been established yet.
        return owner;
    }

    public void setOwner(String name) {
        // Only an unowned core takes a new owner.
        if (this.owner.length() == 0 && name != null && name.length() > 0) {
            this.owner = name;
            markAndSync();
        }
    }

    public String getOwnerUuid() {
        return ownerUuid;
    }

    public void setOwner(EntityPlayer player) {
        // Only fill in ownership metadata on an unowned core. Do not overwrite existing owner info.
        if (player != null && owner.length() == 0) {
            owner = player.func_70005_c_();
            // Writes to an owned core are refused, so ownerUuid is set once together with owner.
            ownerUuid = player.func_110124_au() != null ? player.func_110124_au().toString() : "";
            markAndSync();
        }
    }

    /**
     * Creative players may always edit, and anyone may edit an unowned core. Otherwise only the
     * owner may edit, matched by UUID when both are known, else by name.
     */
    public boolean canEdit(EntityPlayer player) {
        if (player == null)
            return false;
        // Creative mode bypasses ownership entirely.
        if (player.field_71075_bZ.field_75098_d)
            return true;
        if (owner.length() == 0)
            return true;
        // UUID match takes priority so a renamed owner keeps access; an empty stored UUID falls
        // through to the name check.
        if (ownerUuid.length() > 0 && player.func_110124_au() != null)
            return ownerUuid.equals(player.func_110124_au().toString());
        return owner.equals(player.func_70005_c_());
    }

    public AirshipBuildBounds getBuildBounds() {
        AirshipBuildBounds stored = getStoredBuildBounds();
        // Bounds are relative to the core's current facing; facings 1 and 3 swap width and length.
        int facing = getFacing();
        return facing == 1 || facing == 3
                ? new AirshipBuildBounds(stored.getLength(), stored.getHeight(), stored.getWidth(), stored.getBelow())
                : stored;
    }

    private AirshipBuildBounds getStoredBuildBounds() {
        if (customBounds)
            return new AirshipBuildBounds(width, height, length, below);
        return AirshipBuildBounds.createDefault();
    }

    public int getFacing() {
        return field_145850_b != null
                ? field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e) & 3
                : 0;
    }

    public void setBuildBounds(int width, int height, int length, int below) {
        // Values go through AirshipBuildBounds so the stored fields hold whatever that constructor
        // keeps rather than raw input.
        AirshipBuildBounds safe = new AirshipBuildBounds(width, height, length, below);
        this.width = safe.getWidth();
        this.height = safe.getHeight();
        this.length = safe.getLength();
        this.below = safe.getBelow();
        this.customBounds = true;
        markAndSync();
    }

    public void resetBuildBounds() {
        AirshipBuildBounds def = AirshipBuildBounds.createDefault();
        this.width = def.getWidth();
        this.height = def.getHeight();
        this.length = def.getLength();
        this.below = def.getBelow();
        this.customBounds = false;
        markAndSync();
    }

    public boolean isShowingBounds() {
        return showBounds;
    }

    public boolean toggleBounds() {
        showBounds = !showBounds;
        markAndSync();
        return showBounds;
    }

    private void markAndSync() {
        func_70296_d();
        // Block updates are sent from the server only; on the client only the dirty mark applies.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        owner = tag.func_74779_i("Owner");
        // Length limits on loaded names guard against oversized NBT from saves or packets; an
        // over-long UUID is dropped, not cut.
        if (owner.length() > 64) owner = owner.substring(0, 64);
        ownerUuid = tag.func_74779_i("OwnerUUID");
        if (ownerUuid.length() > 36) ownerUuid = "";
        // Type id 1 is byte, the NBT type booleans are written as.
        customBounds = tag.func_150297_b("CustomBounds", 1) && tag.func_74767_n("CustomBounds");
        AirshipBuildBounds stored;
        // Below is not required; a missing Below reads as 0 and goes through the bounds
        // constructor.
        if (customBounds && tag.func_74764_b("Width") && tag.func_74764_b("Height")
                && tag.func_74764_b("Length")) {
            stored = new AirshipBuildBounds(tag.func_74762_e("Width"), tag.func_74762_e("Height"),
                    tag.func_74762_e("Length"), tag.func_74762_e("Below"));
        } else {
            // Incomplete custom data falls back to defaults and clears the custom flag, so the
            // next save writes defaults.
            customBounds = false;
            stored = AirshipBuildBounds.createDefault();
        }
        width = stored.getWidth();
        height = stored.getHeight();
        length = stored.getLength();
        below = stored.getBelow();
        showBounds = tag.func_74767_n("ShowBounds");
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        AirshipBuildBounds stored = getStoredBuildBounds();
        tag.func_74778_a("Owner", owner);
        tag.func_74778_a("OwnerUUID", ownerUuid);
        tag.func_74768_a("Width", stored.getWidth());
        tag.func_74768_a("Height", stored.getHeight());
        tag.func_74768_a("Length", stored.getLength());
        tag.func_74768_a("Below", stored.getBelow());
        tag.func_74757_a("CustomBounds", customBounds);
        tag.func_74757_a("ShowBounds", showBounds);
    }

    @Override
    public Packet func_145844_m() {
        NBTTagCompound tag = new NBTTagCompound();
        // The update packet carries the full saved tag, owner included, and the client reads it
        // with the same loader.
        func_145841_b(tag);
        return new S35PacketUpdateTileEntity(
                field_145851_c, field_145848_d, field_145849_e, 0, tag);
    }

    @Override
    public void onDataPacket(NetworkManager net,
                             S35PacketUpdateTileEntity packet) {
        func_145839_a(packet.func_148857_g());
    }

    @Override
    public AxisAlignedBB getRenderBoundingBox() {
        return getBuildBounds()
                .getWorldAABB(field_145851_c, field_145848_d, field_145849_e)
                .func_72314_b(0.25D, 0.25D, 0.25D);
    }

    public double func_145833_n() {
        // 128 blocks, given as distance squared.
        return 16384.0D;
    }
}
