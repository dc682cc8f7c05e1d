/*
 * Renders every dungeon celebration mob with one renderer whose model and texture are picked per
 * entity from the mob's type and stage. func_76986_a copies both values from the mob into the
 * shared type and stage fields and swaps the model before handing off to RenderLiving. As a
 * result, func_77041_b and func_110775_a, which run during that render, see the current mob's
 * values. A Spider at any stage above 0 switches to the vanilla spider model and texture, drawn at
 * double size.
 */
package project.studio.manametalmod.celebration;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelSpider;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import project.studio.manametalmod.fx.ModelPlayerSkinDouble;

@SideOnly(Side.CLIENT)
public class RenderMobDungeonCelebration  extends RenderLiving
{
	
	public DungeonCelebrationType type;
	public int stage = 0;
	
	public final ModelPlayerSkinDouble player = new ModelPlayerSkinDouble(0.0F, false);
	public final ModelPlayerSkinDouble playerSlim = new ModelPlayerSkinDouble(0.0F, true);
	public final ModelSpider spider = new ModelSpider();
	private final ModelBase defaultModel;

	public RenderMobDungeonCelebration(ModelBase model){
		super(model, 0.5f);
		this.defaultModel = model;
		// Shrinks the shadow from the 0.5 given to super to 0.425.
		field_76989_e *= 0.85F;
    }

	@Override
    protected void func_77041_b(EntityLivingBase entity, float par2)
    {
		MobDungeonCelebration mob= (MobDungeonCelebration) entity;
		switch(type) {
			case Spider:
				if(mob.stage > 0) {
			    	GL11.glScalef(2.0F, 2.0F, 2.0F);	
				}
				break;
			default:
				break;
			
		}
        // Source-alpha blending lets translucent texture pixels show what is behind them.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }
	    
	public void setModel(MobDungeonCelebration mob){
		// WineWind and CirculationLight use the constructor's model.
		switch(type) {
			case Spider:
				if(mob.stage > 0) {
					field_77045_g = spider;
				} else {
					field_77045_g = playerSlim;
				}
				break;
			case SandPrincess:
			case StarDust:
				field_77045_g = playerSlim;
				break;
			default:
				field_77045_g = defaultModel;
				break;
			
		}
	}
	
	@Override
	public void func_76986_a(EntityLiving entity, double x, double y, double z, float yaw, float partialTicks){
		MobDungeonCelebration mob = (MobDungeonCelebration)entity;
		this.type=mob.type;
		this.stage=mob.stage;
		setModel(mob);
		super.func_76986_a(entity, x, y, z, yaw, partialTicks);
	}

	public ResourceLocation func_110775_a(Entity entity){
		// This relies on type having been set by func_76986_a. Other mobs use
		// celebration_<ordinal>.png; for example, StarDust has ordinal 2 and loads
		// celebration_2.png.
		if(type == DungeonCelebrationType.Spider && stage> 0) {
			return spiderTextures;
		}
		return textures[type.ordinal()];
	}

	public static final ResourceLocation[] textures = new ResourceLocation[DungeonCelebrationType.values().length];
	public static final ResourceLocation spiderTextures = new ResourceLocation("textures/entity/spider/spider.png");

	static{
		for(int s = 0; s < textures.length; ++s){
			textures[s] = new ResourceLocation("manametalmod", "textures/entity/celebration/celebration_" + s + ".png");
		}
	}


}
