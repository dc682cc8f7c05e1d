/*
 * Food item whose damage value serves as a cooldown. Eating it applies the platinum chocolate
 * potion, with a level taken from the size of the player's food collection, then sets damage to
 * 3000. Each server update tick lowers the damage by one until it reaches 0 and the item can be
 * eaten again. The icon switches between two textures depending on whether the cooldown is
 * running.
 */
package project.studio.manametalmod.fashion;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.api.IFood;
import project.studio.manametalmod.api.IFoodNoFeed;
import project.studio.manametalmod.food_collection.FoodCollectionCore;
import project.studio.manametalmod.potion.PotionEffectM3;
import project.studio.manametalmod.potion.PotionM3;

public class ItemPlatinumChocolate extends ItemFood implements IFood,IFoodNoFeed{
    /**
     * Second texture, shown whenever the damage value is not 0, that is, while the cooldown is
     * running.
     */
    @SideOnly(Side.CLIENT)
    protected IIcon itemIcon2;
	public ItemPlatinumChocolate() {
		// Feeds 1 and is not wolf food. The stack size is capped at 1 so each item keeps its own
		// cooldown, max damage 3000 matches the cooldown set after eating, and repairs are
		// disabled so an anvil cannot reset the timer.
		super(1, false);
		func_77625_d(1);
		this.func_77656_e(3000);
		func_77848_i();
		func_111206_d(MMM.getIconTextureName("ItemPlatinumChocolate"));
		func_77637_a(ManaMetalMod.tab_Season);
		func_77655_b("ItemPlatinumChocolate");
	}
	
	@SuppressWarnings("rawtypes")
	@SideOnly(Side.CLIENT)
	public void func_77624_a(ItemStack par1ItemStack, EntityPlayer par2EntityPlayer, List par3List, boolean par4)
    {
		par3List.add(MMM.getTranslateText("ItemPlatinumChocolate.lore"));
		par3List.add(MMM.getTranslateText("ItemPlatinumChocolate.lore2"));
    }
	
	 @SideOnly(Side.CLIENT)
	    public IIcon func_77617_a(int i)
	    {
	        // Damage 0 means ready, so the base icon is shown; any other damage shows itemIcon2.
	        if (i == 0) {
	            return field_77791_bV;
	        }
	        return itemIcon2;
	    }
	    
	    @SideOnly(Side.CLIENT)
	    public void func_94581_a(IIconRegister p_94581_1_)
	    {
	        super.func_94581_a(p_94581_1_);
	        // The second texture name is the base texture name with "2" appended, so that texture
	        // file must exist next to the base one.
	        itemIcon2 = p_94581_1_.func_94245_a(this.func_111208_A() + "2");
	    }
	 
	    @Override
	    public ItemStack func_77659_a(ItemStack stack, World w, EntityPlayer p) {
	    	// Eating only starts when the cooldown has run out; otherwise the stack is returned
	    	// unchanged and no eating begins.
	    	if(stack.func_77960_j() <= 0)return super.func_77659_a(stack, w, p);
	    	return stack;
	    }
	    
	    @Override
	    public void func_77663_a(ItemStack stack, World w, Entity p, int i, boolean ib) {
	        super.func_77663_a(stack, w, p, i, ib);
	        // Counting only on the server avoids a double decrement. At 20 ticks per second, 3000
	        // ticks is about 150 seconds of cooldown.
	        if (!w.field_72995_K && stack.func_77960_j() > 0) {
	        	stack.func_77964_b(stack.func_77960_j()-1);
	        }
	    }
	    
	    @Override
		public ItemStack func_77654_b(ItemStack stack, World world, EntityPlayer p) {
			// super is not called, so the stack is neither shrunk nor used to feed the player
			// here; the item's effect is only the potion.
			if(stack.func_77960_j() <= 0){
				int LV = 0;
				LV = FoodCollectionCore.get(p).data.size();
				// Level equals the number of collection entries, capped at 20. For example, 7
				// entries give level 7 and 25 entries give 20.
				if(LV >= 20)LV = 20;
				PotionEffectM3.addPotion(p, PotionM3.potionPlatinumChocolate, 300, LV);
				stack.func_77964_b(3000);
			}
			return stack;
		}
		
		@Override
		public boolean canRoot(ItemStack food) {
			// Reports that this food never roots, while still giving 800 as its maximum root value
			// and a vanilla item as its root result for any code that asks.
			return false;
		}
		
		@Override
		public int maxRoot(ItemStack food) {
			return 800;
		}
		
		@Override
		public ItemStack getRootItem(ItemStack food) {
			return new ItemStack(Items.field_151113_aN);
		}

}
