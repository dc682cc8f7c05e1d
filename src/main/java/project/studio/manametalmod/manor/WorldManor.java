/*
 * Sets up the manor dimension's world: it takes its dimension id from M3Config.WorldManorID, uses
 * a chunk manager with one fixed biome, and generates terrain with
 * ChunkProviderFlatInstanceDungeon. The remaining overrides return constants that fix sky, fog,
 * sun, clouds and spawn behaviour, whatever their arguments.
 */
package project.studio.manametalmod.manor;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.Vec3;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.biome.WorldChunkManagerHell;
import net.minecraft.world.chunk.IChunkProvider;

import project.studio.manametalmod.config.M3Config;
import project.studio.manametalmod.world.core.ChunkProviderFlatInstanceDungeon;

public class WorldManor extends WorldProvider {

	public void func_76572_b() {
		this.field_76574_g = M3Config.WorldManorID;
		// Every column gets the same biome, because this chunk manager is given a single biome.
		this.field_76578_c = new WorldChunkManagerHell(BiomeGenBase.field_76789_p, field_76574_g);
		this.field_76576_e = false;
		this.field_76575_d = false;
	}


	@SideOnly(Side.CLIENT)
	@Override
	public Vec3 func_76562_b(float p_76562_1_, float p_76562_2_) {
		// The same colour vector is returned whatever the arguments.
		return Vec3.func_72443_a(1.0D, 0.9D, 0.6D);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public boolean func_76568_b(int p_76568_1_, int p_76568_2_) {
		return true;
	}

	public float getSunBrightnessFactor(float p_76563_1_)
    {
        return 1.0F;
    }

	@Override
	public IChunkProvider func_76555_c() {
		// The chunk provider is built from this world and its seed, with the flag true and an
		// empty string.
		return new ChunkProviderFlatInstanceDungeon(this.field_76579_a, this.field_76579_a.func_72905_C(), true,
				"");
	}

	@Override
	public int func_76557_i() {
		return 10;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public boolean func_76564_j() {
		return false;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public double func_76565_k() {
		return 30.0D;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public float[] func_76560_a(float p_76560_1_, float p_76560_2_) {
		return null;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public boolean func_76561_g() {
		return false;
	}

	@Override
	public String func_80007_l() {
		return "ManorWorld";
	}

    public boolean renderClouds()
    {
        return true;
    }

    public double getMovementFactor()
    {
        return 1.0D;
    }

    public float setSunSize()
    {
        return 0.0F;
    }
    public float setMoonSize()
    {
        return 0.0F;
    }

	@Override
	public boolean func_76567_e() {
		return false;
	}

	@SideOnly(Side.CLIENT)
	@Override
	public float func_76571_f() {
		return 0.0F;
	}

	@SideOnly(Side.CLIENT)
	public String getSunTexture() {
		return "/terrain/sun.png";
	}

	@Override
	public boolean func_76566_a(int x, int z) {
		// Returns false for every x, z column.
		return false;
	}

	@Override
	public float func_76563_a(long p_76563_1_, float p_76563_3_)
    {
        // Returns 0 for every time value.
        return 0F;
    }

	public ChunkCoordinates func_76554_h() {
		// The same fixed coordinates are returned on every call.
		return new ChunkCoordinates(50, 75, 0);
	}

	@SideOnly(Side.CLIENT)
	@Override
	public String getWelcomeMessage() {
		return null;
	}
}
