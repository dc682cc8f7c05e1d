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
	private static final int[] OUTPUT_SLOTS=createSlotRange(OUTPUT_SLOT_START,OUTPUT_SLOT_COUNT);
	
	public final MysteriousEnergy energy=new MysteriousEnergy(0);
	public ItemStack[] items=new ItemStack[INVENTORY_SIZE];
	public int progress;
	public int clientEnergy;
	private ItemStack processingInput;
	private int dirtyTicks;
	public static final MultipleBlock tileMB = new MultipleBlock("TileEntityMirrorPool");
	
	public boolean isMultipleBlock()
	{
		// The structure check starts at the corner offset (-4, -2, -4) from this block.
		return tileMB.testNoAirData(this.worldObj, xCoord-4, yCoord-2, zCoord-4);
	}
	
	
	
	@Override
	public void updateEntity()
	{
		if(worldObj==null||worldObj.isRemote)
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
		
		// The snapshot includes stack size, so adding or removing even one item from the input
		// restarts progress at zero.
		if(!matchesProcessingInput(input,processingInput))
		{
			progress=0;
			processingInput=createProcessingCopy(input);
			markAndSync();
		}
		
		// A full output or low energy pauses progress without resetting it. Energy is spent only
		// on ticks that actually advance.
		if(!canAddOutput(copyResult)||energy.getEnergy()<getEnergyPerTick())
		{
			return;
		}
		
		energy.removeEnergy(getEnergyPerTick());
		clientEnergy=energy.getEnergy();
		progress++;
		
		// One copy costs PROCESS_TIME * ENERGY_PER_TICK = 100 * 10 = 1000 energy. A full 2400
		// buffer covers two copies with 400 left over. The input stack is never consumed.
		if(progress>=PROCESS_TIME)
		{
			// canAddOutput was already checked this tick, so this should succeed. If it fails,
			// progress stays at or above PROCESS_TIME and the insert is retried on the next tick.
			if(addOutput(copyResult))
			{
				progress=0;
				processingInput=createProcessingCopy(input);
				markAndSync();
			}
			return;
		}
		
		// Ordinary ticks only mark the chunk for saving about once a second, without a client
		// sync. Clients see new progress only through markAndSync or a later description packet.
		if(++dirtyTicks>=20)
		{
			dirtyTicks=0;
			markDirty();
		}
	}
	
	public int getEnergyPerTick()
	{
		return ENERGY_PER_TICK;
	}
	
	public ItemStack getCopyResult(final ItemStack input)
	{
		final ItemStack result=findCopyTemplate(input);
		// Copied so callers cannot alter the registered template.
		return result==null?null:result.copy();
	}
	
	private ItemStack findCopyTemplate(final ItemStack input)
	{
		if(input==null||input.stackSize<=0)
		{
			return null;
		}
		for(int i=0;i<ManaMetalAPI.MirrorPoolCopyableItems.size();i++)
		{
			final ItemStack template=ManaMetalAPI.MirrorPoolCopyableItems.get(i);
			if(template==null||template.stackSize<=0)
			{
				continue;
			}
			if(matchesTemplate(input,template))
			{
				// This returns the shared registry instance. Callers must copy it before changing
				// it, as getCopyResult and addOutput do.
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
		if(result==null||result.stackSize<=0)
		{
			return false;
		}
		int remaining=result.stackSize;
		for(int slot=OUTPUT_SLOT_START;slot<INVENTORY_SIZE;slot++)
		{
			final ItemStack existing=items[slot];
			if(existing==null)
			{
				// An empty slot can take at most min(item max stack, 64), e.g. 16 for an item that
				// stacks to 16.
				remaining-=Math.min(result.getMaxStackSize(),getInventoryStackLimit());
			}
			else if(canStacksMerge(existing,result))
			{
				final int limit=Math.min(existing.getMaxStackSize(),getInventoryStackLimit());
				// Only slots with the same item, damage and tags count as room. A full matching
				// stack adds nothing.
				remaining-=Math.max(0,limit-existing.stackSize);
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
		
		final ItemStack remaining=result.copy();
		for(int slot=OUTPUT_SLOT_START;slot<INVENTORY_SIZE;slot++)
		{
			final ItemStack existing=items[slot];
			if(existing==null||!canStacksMerge(existing,remaining))
			{
				continue;
			}
			final int limit=Math.min(existing.getMaxStackSize(),getInventoryStackLimit());
			final int move=Math.min(remaining.stackSize,limit-existing.stackSize);
			if(move>0)
			{
				existing.stackSize+=move;
				remaining.stackSize-=move;
			}
			if(remaining.stackSize<=0)
			{
				return true;
			}
		}
		
		// The second pass fills empty slots only after partial stacks are topped up, so outputs
		// merge before spreading out.
		for(int slot=OUTPUT_SLOT_START;slot<INVENTORY_SIZE;slot++)
		{
			if(items[slot]!=null)
			{
				continue;
			}
			final int move=Math.min(remaining.stackSize,Math.min(remaining.getMaxStackSize(),getInventoryStackLimit()));
			final ItemStack inserted=remaining.copy();
			inserted.stackSize=move;
			items[slot]=inserted;
			remaining.stackSize-=move;
			if(remaining.stackSize<=0)
			{
				return true;
			}
		}
		
		return false;
	}
	
	private static boolean matchesTemplate(final ItemStack input,final ItemStack template)
	{
		// Damage and NBT must match exactly; there is no wildcard damage.
		return input.getItem()==template.getItem()&&input.getItemDamage()==template.getItemDamage()&&ItemStack.areItemStackTagsEqual(input,template);
	}
	
	private static boolean matchesProcessingInput(final ItemStack input,final ItemStack processing)
	{
		return input!=null
				&&processing!=null
				&&input.getItem()==processing.getItem()
				&&input.getItemDamage()==processing.getItemDamage()
				&&input.stackSize==processing.stackSize
				&&ItemStack.areItemStackTagsEqual(input,processing);
	}
	
	private static boolean canStacksMerge(final ItemStack existing,final ItemStack added)
	{
		return matchesTemplate(existing,added);
	}
	
	private static ItemStack createProcessingCopy(final ItemStack stack)
	{
		return stack==null?null:stack.copy();
	}
	
	private void markAndSync()
	{
		markDirty();
		if(worldObj!=null)
		{
			worldObj.markBlockForUpdate(xCoord,yCoord,zCoord);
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
		markDirty();
	}

	@Override
	public void addEnergy(MysteriousEnergy me)
	{
		if(me!=null)
		{
			final int oldEnergy=energy.getEnergy();
			// Only the free capacity is requested, so the buffer never exceeds getMaxEnergy.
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
	public void readFromNBT(NBTTagCompound nbtTagCompound)
	{
		super.readFromNBT(nbtTagCompound);
		energy.readFromNBT(nbtTagCompound);
		clientEnergy=energy.getEnergy();
		// Saved progress is clamped to 0..PROCESS_TIME-1, so a loaded pool never finishes a copy
		// on its first tick without spending energy.
		progress=Math.max(0,Math.min(PROCESS_TIME-1,nbtTagCompound.getInteger("Progress")));
		processingInput=nbtTagCompound.hasKey("ProcessingInput",10)
				?ItemStack.loadItemStackFromNBT(nbtTagCompound.getCompoundTag("ProcessingInput"))
				:null;
		items=new ItemStack[INVENTORY_SIZE];
		final NBTTagList itemList=nbtTagCompound.getTagList("Items",10);
		for(int i=0;i<itemList.tagCount();i++)
		{
			final NBTTagCompound itemNBT=itemList.getCompoundTagAt(i);
			// The slot byte is signed. Masking it maps it to 0..255, and the bounds check drops
			// entries past INVENTORY_SIZE.
			final int slot=itemNBT.getByte("Slot")&255;
			if(slot>=0&&slot<items.length)
			{
				items[slot]=ItemStack.loadItemStackFromNBT(itemNBT);
			}
		}
		// Zero progress means nothing is in process, so a stale snapshot is discarded. The next
		// tick rebuilds it from the input.
		if(progress==0)
		{
			processingInput=null;
		}
	}

	@Override
	public void writeToNBT(NBTTagCompound nbtTagCompound)
	{
		super.writeToNBT(nbtTagCompound);
		energy.writeToNBT(nbtTagCompound);
		nbtTagCompound.setInteger("Progress",progress);
		if(processingInput!=null)
		{
			final NBTTagCompound processingNBT=new NBTTagCompound();
			processingInput.writeToNBT(processingNBT);
			nbtTagCompound.setTag("ProcessingInput",processingNBT);
		}
		else
		{
			// Removing the key keeps a reused compound from carrying an old snapshot.
			nbtTagCompound.removeTag("ProcessingInput");
		}
		final NBTTagList itemList=new NBTTagList();
		for(int slot=0;slot<items.length;slot++)
		{
			if(items[slot]==null)
			{
				continue;
			}
			final NBTTagCompound itemNBT=new NBTTagCompound();
			itemNBT.setByte("Slot",(byte)slot);
			items[slot].writeToNBT(itemNBT);
			itemList.appendTag(itemNBT);
		}
		nbtTagCompound.setTag("Items",itemList);
	}
	
	@Override
	public Packet getDescriptionPacket()
	{
		NBTTagCompound nbt=new NBTTagCompound();
		energy.writeToNBT(nbt);
		nbt.setInteger("Progress",progress);
		// Only energy and progress are synced here. Items reach clients through the container.
		return new S35PacketUpdateTileEntity(xCoord,yCoord,zCoord,0,nbt);
	}
	
	@Override
	public void onDataPacket(NetworkManager net,S35PacketUpdateTileEntity pkt)
	{
		final NBTTagCompound nbt=pkt.func_148857_g();
		energy.readFromNBT(nbt);
		clientEnergy=energy.getEnergy();
		// Client progress is taken unclamped from the server value.
		progress=nbt.getInteger("Progress");
	}
	
	@Override
	public int getSizeInventory()
	{
		return items.length;
	}

	@Override
	public ItemStack getStackInSlot(int slot)
	{
		return items[slot];
	}

	@Override
	public ItemStack decrStackSize(int slot,int amount)
	{
		final ItemStack existing=items[slot];
		if(existing==null)
		{
			return null;
		}
		final ItemStack result;
		if(existing.stackSize<=amount)
		{
			result=existing;
			items[slot]=null;
		}
		else
		{
			result=existing.splitStack(amount);
			if(existing.stackSize<=0)
			{
				items[slot]=null;
			}
		}
		// Taking from the input slot invalidates the current job, so progress starts over.
		if(slot==INPUT_SLOT)
		{
			progress=0;
			processingInput=null;
		}
		markDirty();
		return result;
	}

	@Override
	public ItemStack getStackInSlotOnClosing(int slot)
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
			markDirty();
		}
		return result;
	}

	@Override
	public void setInventorySlotContents(int slot,ItemStack stack)
	{
		items[slot]=stack;
		// The caller's stack object is stored and trimmed in place to 64.
		if(stack!=null&&stack.stackSize>getInventoryStackLimit())
		{
			stack.stackSize=getInventoryStackLimit();
		}
		if(slot==INPUT_SLOT)
		{
			progress=0;
			processingInput=null;
		}
		markDirty();
	}
	
	@Override
	public String getInventoryName()
	{
		return "container.MirrorPool";
	}

	@Override
	public boolean hasCustomInventoryName()
	{
		return false;
	}

	@Override
	public int getInventoryStackLimit()
	{
		return 64;
	}

	@Override
	public boolean isUseableByPlayer(EntityPlayer player)
	{
		// 64.0 is 8 blocks squared, measured to the block centre.
		return worldObj!=null&&worldObj.getTileEntity(xCoord,yCoord,zCoord)==this&&player.getDistanceSq(xCoord+0.5,yCoord+0.5,zCoord+0.5)<=64.0D;
	}

	@Override
	public void openInventory()
	{
	}

	@Override
	public void closeInventory()
	{
	}

	@Override
	public boolean isItemValidForSlot(int slot,ItemStack itemStack)
	{
		// Only copyable items go in the input slot, and nothing may be inserted into the output
		// slots.
		return slot==INPUT_SLOT&&findCopyTemplate(itemStack)!=null;
	}
	
	@Override
	public int[] getAccessibleSlotsFromSide(int side)
	{
		// The bottom face (side 0) exposes the output slots. Every other face exposes only the
		// input slot.
		return side==0?OUTPUT_SLOTS:INPUT_SLOTS;
	}
	
	@Override
	public boolean canInsertItem(int slot,ItemStack stack,int side)
	{
		return isItemValidForSlot(slot,stack);
	}
	
	@Override
	public boolean canExtractItem(int slot,ItemStack stack,int side)
	{
		// Automation may extract only from the output range and never takes the input.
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
