/*
 * Stores mysterious energy for a multiblock altar and spends a fixed amount to run a blessing hook
 * on a player. Energy arrives through addEnergy. The stored amount is written to NBT and to the
 * update packet, and it is copied into clientEnergy whenever it is read back. activate spends the
 * energy only when the world flag field_72995_K is clear, then requests a block update at its own
 * position. isMultipleBlock checks the template from a corner offset by (-4, -3, -4) from this
 * block.
 */
package project.studio.manametalmod.originmagic;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.multipleBlock.MultipleBlock;

/**
 * <p>
 * 起源神殿的基岩，一个多方块结构的中心。<br>
 * 需要吸收魔法能量才能发挥效果。
 * 激活时消耗能量，向玩家施加起源祝福。
 * Origin monolith.
 * 
 *</p>
 */
public class TileEntityOriginMonolith extends TileEntity implements IMysteriousEnergyUse
{
	public static final int MAX_ENERGY = 1000;
	/**
	 * The cost equals MAX_ENERGY, so activation needs a full store: 999 fails, and 1000 succeeds
	 * and leaves 0.
	 */
	public static final int ACTIVATION_ENERGY_COST = 1000;

	public final MysteriousEnergy energy = new MysteriousEnergy(0);
	public int clientEnergy;

	/** The template of multiple block. */
	public static final MultipleBlock tileMB = new MultipleBlock("TileEntityOriginMonolith");

	/** Check this tile is valid or not. */
	public boolean isMultipleBlock()
	{
		return TileEntityOriginMonolith.tileMB.testNoAirData(field_145850_b, field_145851_c - 4,
			field_145848_d - 3, field_145849_e - 4);
	}

	/**
	 * <p>
	 * 尝试用吸收的法力来神降祝福。
	 * </p>
	 * 
	 * @param player
	 *            Called player. 调用者。
	 * @return Whether or not success applying blessing. 神明是否赐福。
	 */
	public boolean activate(EntityPlayer player)
	{
		// Client-side calls and missing worlds return false before anything changes, so energy is
		// spent only where field_72995_K is clear.
		if (player == null || this.field_145850_b == null || this.field_145850_b.field_72995_K)
		{
			return false;
		}
		if (this.energy.getEnergy() < ACTIVATION_ENERGY_COST)
		{
			return false;
		}

		// Energy is removed and mirrored before the hook runs, so applyOriginBlessing always sees
		// the store already paid.
		this.energy.removeEnergy(ACTIVATION_ENERGY_COST);
		this.clientEnergy = this.energy.getEnergy();
		this.func_70296_d();
		// The update request at this block's coordinates lets clients receive the packet from
		// func_145844_m with the lowered energy.
		this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
		this.applyOriginBlessing(player);
		return true;
	}

	/**
	 * Override this method for actual blessing. 重写这个方法来真正发挥效果。
	 */
	protected void applyOriginBlessing(EntityPlayer player)
	{
	}

	@Override
	public boolean needEnergy()
	{
		return this.energy.getEnergy() < this.getMaxEnergy();
	}

	@Override
	public void onImportEnergy()
	{
		this.clientEnergy = this.energy.getEnergy();
		this.func_70296_d();
	}

	@Override
	public void addEnergy(MysteriousEnergy energy)
	{
		if (energy != null)
		{
			int oldEnergy = this.energy.getEnergy();
			// The limit passed is the free room, max minus current; at 1000 stored it is 0.
			this.energy.moveEnergy(energy, this, getMaxEnergy() - this.energy.getEnergy());
			// onImportEnergy runs only when the stored amount actually changed, so a source that
			// gives nothing causes no update.
			if (oldEnergy != this.energy.getEnergy())
			{
				onImportEnergy();
			}
		}
	}

	@Override
	public int getMaxEnergy()
	{
		return MAX_ENERGY;
	}

	@Override
	public MysteriousEnergy getEnergy()
	{
		return this.energy;
	}

	@Override
	public boolean canImport()
	{
		return true;
	}

	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		this.energy.readFromNBT(nbt);
		this.clientEnergy = this.energy.getEnergy();
	}

	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		this.energy.writeToNBT(nbt);
	}

	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		this.energy.writeToNBT(nbt);
		// The packet carries only the energy tag, which onDataPacket reads back into energy and
		// clientEnergy.
		return new S35PacketUpdateTileEntity(this.field_145851_c, this.field_145848_d, this.field_145849_e, 0, nbt);
	}

	@Override
	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet)
	{
		this.energy.readFromNBT(packet.func_148857_g());
		this.clientEnergy = this.energy.getEnergy();
	}
}
