/*
 * Turns energy into copies of the item placed in the input slot, stacking them into 45 output
 * slots. Each server tick, the update method looks the input up in
 * ManaMetalAPI.MirrorPoolCopyableItems and snapshots the input being worked on. If there is room
 * and energy, it spends energy and advances progress; at PROCESS_TIME the matching template, not
 * the input, is merged into the outputs. Energy is pushed in through addEnergy, up to 2400. Edits
 * to the input slot restart progress, and NBT keeps energy, progress, the snapshot and the items.
 */
package project.studio.manametalmod.originmagic;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

import project.studio.manametalmod.ManaMetalAPI;
import project.studio.manametalmod.multipleBlock.MultipleBlock;

public class TileEntityMirrorPool extends TileEntity implements IMysteriousEnergyUse,ISidedInventory
{
	public static final int INPUT_SLOT=0;
	public static final int OUTPUT_SLOT_START=1;
	public static final int OUTPUT_SLOT_COUNT=45;
	public static final int INVENTORY_SIZE=OUTPUT_SLOT_START+OUTPUT_SLOT_COUNT;
	public static final int PROCESS_TIME=100;
	public static final int ENERGY_PER_TICK=10;
	private static final int[] INPUT_SLOTS=new int[]{INPUT_SLOT};
	/**
	 * Holds slot indices 1 through 45, exposed to automation on the bottom side.
	 */
	private static final int[] OUTPUT_SLOTS=createSlotRange(OUTPUT_SLOT_START,OUTPUT_SLOT_COUNT);
	
	public final MysteriousEnergy energy=new MysteriousEnergy(0);
	public ItemStack[] items=new ItemStack[INVENTORY_SIZE];
	public int progress;
	public int clientEnergy;
	/**
	 * Snapshot of the input the current progress belongs to; when the input differs from it,
	 * progress restarts.
	 */
	private ItemStack processingInput;
	/**
	 * Counts ticks of progress so the tile is marked dirty once every 20 ticks instead of every
	 * tick.
	 */
	private int dirtyTicks;
	public static final MultipleBlock tileMB = new MultipleBlock("TileEntityMirrorPool");
	
	public boolean isMultipleBlock()
	{
		// Tests the structure pattern with its origin 4 blocks back on x and z and 2 blocks below
		// this tile.
		return tileMB.testNoAirData(this.field_145850_b, field_145851_c-4, field_145848_d-2, field_145849_e-4);
	}
	
	
	
	@Override
	public void func_145845_h()
	{
		// Only the server runs the process; clients get energy and progress from the update
		// packet.
		if(field_145850_b==null||field_145850_b.field_72995_K)
		{
			return;
		}
		
		final ItemStack input=items[INPUT_SLOT];
		final ItemStack copyResult=findCopyTemplate(input);
		if(copyResult==null)
		{
			resetProgress();
			return;
		}
		
		// Any change in item, damage, stack size or NBT restarts progress; adding one more item to
		// a stack of 3 starts again from 0.
		if(!matchesProcessingInput(input,processingInput))
		{
			progress=0;
			processingInput=createProcessingCopy(input);
			markAndSync();
		}
		
		// A full output or energy under 10 pauses without resetting progress, so work resumes
		// where it stopped.
		if(!canAddOutput(copyResult)||energy.getEnergy()<getEnergyPerTick())
		{
			return;
		}
		
		// At 10 energy per tick over 100 ticks, one copy costs 1000 energy.
		energy.removeEnergy(getEnergyPerTick());
		clientEnergy=energy.getEnergy();
		progress++;
		
		// The input is never consumed; a new snapshot is taken, and progress stays at its value if
		// the output no longer fits.
		if(progress>=PROCESS_TIME)
		{
			if(addOutput(copyResult))
			{
				progress=0;
				processingInput=createProcessingCopy(input);
				markAndSync();
			}
			return;
		}
		
		// Periodic save marking only; it does not push a client update.
		if(++dirtyTicks>=20)
		{
			dirtyTicks=0;
			func_70296_d();
		}
	}
	
	public int getEnergyPerTick()
	{
		return ENERGY_PER_TICK;
	}
	
	public ItemStack getCopyResult(final ItemStack input)
	{
		final ItemStack result=findCopyTemplate(input);
		// Returns a copy so callers cannot change the registered template.
		return result==null?null:result.func_77946_l();
	}
	
	private ItemStack findCopyTemplate(final ItemStack input)
	{
		if(input==null||input.field_77994_a<=0)
		{
			return null;
		}
		// Templates are checked in registry order and the first match wins; empty or null entries
		// are skipped.
		for(int i=0;i<ManaMetalAPI.MirrorPoolCopyableItems.size();i++)
		{
			final ItemStack template=ManaMetalAPI.MirrorPoolCopyableItems.get(i);
			if(template==null||template.field_77994_a<=0)
			{
				continue;
			}
			if(matchesTemplate(input,template))
			{
				return template;
			}
		}
		return null;
	}
	
	private void resetProgress()
	{
		if(progress!=0||processingInput!=null)
		{
			progress=0;
			processingInput=null;
			markAndSync();
		}
	}
	
	public boolean canAddOutput(final ItemStack result)
	{
		if(result==null||result.field_77994_a<=0)
		{
			return false;
		}
		// Simulates insertion by subtracting the free space of each slot; a template of 3 with an
		// empty first slot gives 3 - 64 < 0 and returns true.
		int remaining=result.field_77994_a;
		for(int slot=OUTPUT_SLOT_START;slot<INVENTORY_SIZE;slot++)
		{
			final ItemStack existing=items[slot];
			if(existing==null)
			{
				remaining-=Math.min(result.func_77976_d(),func_70297_j_());
			}
			else if(canStacksMerge(existing,result))
			{
				// Space is capped by both the item's own max stack and this inventory's limit of
				// 64.
				final int limit=Math.min(existing.func_77976_d(),func_70297_j_());
				remaining-=Math.max(0,limit-existing.field_77994_a);
			}
			if(remaining<=0)
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean addOutput(final ItemStack result)
	{
		if(!canAddOutput(result))
		{
			return false;
		}
		
		// Works on a copy so the template's stack size is left unchanged. Partial stacks are
		// filled first, then empty slots.
		final ItemStack remaining=result.func_77946_l();
		for(int slot=OUTPUT_SLOT_START;slot<INVENTORY_SIZE;slot++)
		{
			final ItemStack existing=items[slot];
			if(existing==null||!canStacksMerge(existing,remaining))
			{
				continue;
			}
			final int limit=Math.min(existing.func_77976_d(),func_70297_j_());
			final int move=Math.min(remaining.field_77994_a,limit-existing.field_77994_a);
			if(move>0)
			{
				existing.field_77994_a+=move;
				remaining.field_77994_a-=move;
			}
			if(remaining.field_77994_a<=0)
			{
				return true;
			}
		}
		
		for(int slot=OUTPUT_SLOT_START;slot<INVENTORY_SIZE;slot++)
		{
			if(items[slot]!=null)
			{
				continue;
			}
			// For 80 items of a 64-stackable item, the first empty slot gets 64, leaving 16 for
			// the next.
			final int move=Math.min(remaining.field_77994_a,Math.min(remaining.func_77976_d(),func_70297_j_()));
			final ItemStack inserted=remaining.func_77946_l();
			inserted.field_77994_a=move;
			items[slot]=inserted;
			remaining.field_77994_a-=move;
			if(remaining.field_77994_a<=0)
			{
				return true;
			}
		}
		
		return false;
	}
	
	private static boolean matchesTemplate(final ItemStack input,final ItemStack template)
	{
		// Compares item, damage and NBT tags but not stack size, so a single input matches a
		// template of any count.
		return input.func_77973_b()==template.func_77973_b()&&input.func_77960_j()==template.func_77960_j()&&ItemStack.func_77970_a(input,template);
	}
	
	private static boolean matchesProcessingInput(final ItemStack input,final ItemStack processing)
	{
		// Unlike matchesTemplate, stack size also counts here, so resizing the input restarts the
		// process.
		return input!=null
				&&processing!=null
				&&input.func_77973_b()==processing.func_77973_b()
				&&input.func_77960_j()==processing.func_77960_j()
				&&input.field_77994_a==processing.field_77994_a
				&&ItemStack.func_77970_a(input,processing);
	}
	
	private static boolean canStacksMerge(final ItemStack existing,final ItemStack added)
	{
		return matchesTemplate(existing,added);
	}
	
	private static ItemStack createProcessingCopy(final ItemStack stack)
	{
		return stack==null?null:stack.func_77946_l();
	}
	
	private void markAndSync()
	{
		func_70296_d();
		if(field_145850_b!=null)
		{
			// Marks the block for update so clients receive the packet built by func_145844_m.
			field_145850_b.func_147471_g(field_145851_c,field_145848_d,field_145849_e);
		}
	}
	
	@Override
	public boolean needEnergy()
	{
		return energy.getEnergy()<getMaxEnergy();
	}

	@Override
	public void onImportEnergy()
	{
		clientEnergy=energy.getEnergy();
		func_70296_d();
	}

	@Override
	public void addEnergy(MysteriousEnergy me)
	{
		if(me!=null)
		{
			final int oldEnergy=energy.getEnergy();
			// Moves at most the free capacity, so energy cannot exceed getMaxEnergy.
			energy.moveEnergy(me,this,getMaxEnergy()-energy.getEnergy());
			if(oldEnergy!=energy.getEnergy())
			{
				onImportEnergy();
			}
		}
	}

	@Override
	public int getMaxEnergy()
	{
		return 2400;
	}
	
	@Override
	public MysteriousEnergy getEnergy()
	{
		return energy;
	}
	
	@Override
	public boolean canImport()
	{
		return true;
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbtTagCompound)
	{
		super.func_145839_a(nbtTagCompound);
		energy.readFromNBT(nbtTagCompound);
		clientEnergy=energy.getEnergy();
		// Clamped to 0..99 so loaded progress can never complete a copy at once; a stored 150
		// becomes 99.
		progress=Math.max(0,Math.min(PROCESS_TIME-1,nbtTagCompound.func_74762_e("Progress")));
		processingInput=nbtTagCompound.func_150297_b("ProcessingInput",10)
				?ItemStack.func_77949_a(nbtTagCompound.func_74775_l("ProcessingInput"))
				:null;
		items=new ItemStack[INVENTORY_SIZE];
		final NBTTagList itemList=nbtTagCompound.func_150295_c("Items",10);
		for(int i=0;i<itemList.func_74745_c();i++)
		{
			final NBTTagCompound itemNBT=itemList.func_150305_b(i);
			// The mask reads the slot byte as unsigned, so 0..255 map directly before the bounds
			// check.
			final int slot=itemNBT.func_74771_c("Slot")&255;
			if(slot>=0&&slot<items.length)
			{
				items[slot]=ItemStack.func_77949_a(itemNBT);
			}
		}
		// With no progress the snapshot is dropped, and the next tick takes a fresh one.
		if(progress==0)
		{
			processingInput=null;
		}
	}

	@Override
	public void func_145841_b(NBTTagCompound nbtTagCompound)
	{
		super.func_145841_b(nbtTagCompound);
		energy.writeToNBT(nbtTagCompound);
		nbtTagCompound.func_74768_a("Progress",progress);
		if(processingInput!=null)
		{
			final NBTTagCompound processingNBT=new NBTTagCompound();
			processingInput.func_77955_b(processingNBT);
			nbtTagCompound.func_74782_a("ProcessingInput",processingNBT);
		}
		else
		{
			// Clears any stale key when the given compound is reused.
			nbtTagCompound.func_82580_o("ProcessingInput");
		}
		final NBTTagList itemList=new NBTTagList();
		for(int slot=0;slot<items.length;slot++)
		{
			if(items[slot]==null)
			{
				continue;
			}
			final NBTTagCompound itemNBT=new NBTTagCompound();
			itemNBT.func_74774_a("Slot",(byte)slot);
			items[slot].func_77955_b(itemNBT);
			itemList.func_74742_a(itemNBT);
		}
		nbtTagCompound.func_74782_a("Items",itemList);
	}
	
	@Override
	public Packet func_145844_m()
	{
		// Only energy and progress are sent; the client gets neither items nor the snapshot
		// through this packet.
		NBTTagCompound nbt=new NBTTagCompound();
		energy.writeToNBT(nbt);
		nbt.func_74768_a("Progress",progress);
		return new S35PacketUpdateTileEntity(field_145851_c,field_145848_d,field_145849_e,0,nbt);
	}
	
	@Override
	public void onDataPacket(NetworkManager net,S35PacketUpdateTileEntity pkt)
	{
		final NBTTagCompound nbt=pkt.func_148857_g();
		energy.readFromNBT(nbt);
		clientEnergy=energy.getEnergy();
		progress=nbt.func_74762_e("Progress");
	}
	
	@Override
	public int func_70302_i_()
	{
		return items.length;
	}

	@Override
	public ItemStack func_70301_a(int slot)
	{
		return items[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot,int amount)
	{
		final ItemStack existing=items[slot];
		if(existing==null)
		{
			return null;
		}
		final ItemStack result;
		// Taking the whole stack hands out the stored instance itself rather than a copy.
		if(existing.field_77994_a<=amount)
		{
			result=existing;
			items[slot]=null;
		}
		else
		{
			result=existing.func_77979_a(amount);
			if(existing.field_77994_a<=0)
			{
				items[slot]=null;
			}
		}
		// Any removal from the input, even a partial one, restarts progress.
		if(slot==INPUT_SLOT)
		{
			progress=0;
			processingInput=null;
		}
		func_70296_d();
		return result;
	}

	@Override
	public ItemStack func_70304_b(int slot)
	{
		final ItemStack result=items[slot];
		items[slot]=null;
		if(result!=null)
		{
			if(slot==INPUT_SLOT)
			{
				progress=0;
				processingInput=null;
			}
			func_70296_d();
		}
		return result;
	}

	@Override
	public void func_70299_a(int slot,ItemStack stack)
	{
		items[slot]=stack;
		// Oversized stacks are cut down to 64 in place, which changes the caller's stack.
		if(stack!=null&&stack.field_77994_a>func_70297_j_())
		{
			stack.field_77994_a=func_70297_j_();
		}
		if(slot==INPUT_SLOT)
		{
			progress=0;
			processingInput=null;
		}
		func_70296_d();
	}
	
	@Override
	public String func_145825_b()
	{
		return "container.MirrorPool";
	}

	@Override
	public boolean func_145818_k_()
	{
		return false;
	}

	@Override
	public int func_70297_j_()
	{
		return 64;
	}

	@Override
	public boolean func_70300_a(EntityPlayer player)
	{
		// 64.0 is a squared distance, so players must be within 8 blocks of the block center.
		return field_145850_b!=null&&field_145850_b.func_147438_o(field_145851_c,field_145848_d,field_145849_e)==this&&player.func_70092_e(field_145851_c+0.5,field_145848_d+0.5,field_145849_e+0.5)<=64.0D;
	}

	@Override
	public void func_70295_k_()
	{
	}

	@Override
	public void func_70305_f()
	{
	}

	@Override
	public boolean func_94041_b(int slot,ItemStack itemStack)
	{
		// Only the input slot accepts items, and only items matching a template; output slots
		// reject all insertion.
		return slot==INPUT_SLOT&&findCopyTemplate(itemStack)!=null;
	}
	
	@Override
	public int[] func_94128_d(int side)
	{
		// The bottom side exposes the outputs; every other side exposes only the input.
		return side==0?OUTPUT_SLOTS:INPUT_SLOTS;
	}
	
	@Override
	public boolean func_102007_a(int slot,ItemStack stack,int side)
	{
		return func_94041_b(slot,stack);
	}
	
	@Override
	public boolean func_102008_b(int slot,ItemStack stack,int side)
	{
		// Extraction is allowed from output slots on any side, never from the input.
		return slot>=OUTPUT_SLOT_START && slot<INVENTORY_SIZE;
	}
	
	private static int[] createSlotRange(final int start,final int count)
	{
		final int[] slots=new int[count];
		for(int i=0;i<count;i++)
		{
			slots[i]=start+i;
		}
		return slots;
	}
}
