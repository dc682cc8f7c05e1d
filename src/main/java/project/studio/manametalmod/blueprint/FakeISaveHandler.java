/*
 * Implements ISaveHandler so that every getter returns null and every other method does nothing,
 * leaving any world built on it with no world info, chunk loader, player data or directories from
 * this handler.
 */
package project.studio.manametalmod.blueprint;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.File;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.MinecraftException;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;
import net.minecraft.world.storage.IPlayerFileData;
import net.minecraft.world.storage.ISaveHandler;
import net.minecraft.world.storage.WorldInfo;

// 空的存档处理器，不保存任何内容
@SideOnly(Side.CLIENT)
public class FakeISaveHandler implements ISaveHandler {
	public WorldInfo func_75757_d() {
		return null;
	}

	/**
	 * Empty, so this check never throws.
	 */
	public void func_75762_c() throws MinecraftException {
	}

	public IChunkLoader func_75763_a(WorldProvider worldprovider) {
		return null;
	}

	public void func_75755_a(WorldInfo worldinfo, NBTTagCompound nbttagcompound) {
	}

	public void func_75761_a(WorldInfo worldinfo) {
	}

	public IPlayerFileData func_75756_e() {
		return null;
	}

	public void func_75759_a() {
	}

	public File func_75765_b() {
		return null;
	}

	public File func_75758_b(String name) {
		return null;
	}

	public String func_75760_g() {
		return null;
	}
}
