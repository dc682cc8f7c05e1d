/*
 * Shows the chosen schematic as a translucent ghost at the block under the crosshair, or at a
 * pinned block, and asks the server to build it there. Every ten calls, tick() checks the current
 * item; when a different blueprint is held, analyze() and set() load its schematic and build a
 * WorldFake from it. rotate() turns the schematic and rebuilds that fake world, and fixed() pins
 * or unpins the target. Each frame, onRender() picks a schematic, points the shared RenderBlocks
 * at the fake world and draws it through render() and renderBlocks(). build() sends the same
 * rotation and origin that onRender() draws, and all of this state is static.
 */
package project.studio.manametalmod.blueprint;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.nio.FloatBuffer;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL13;

import project.studio.manametalmod.MMM;
import project.studio.manametalmod.network.MessageBlueprint;
import project.studio.manametalmod.network.PacketHandlerMana;
import project.studio.manametalmod.worldedit.WorldEditSelectionRenderer;

@SideOnly(Side.CLIENT)
public class EventWorldRender {
	/**
	 * Replaced by set() and rotate(); drawn in blue while a blueprint is the current item.
	 */
	public static Schematic selectSchematic = null;// 需要绘制的结构
	/**
	 * setX/setY/setZ hold the targeted block, and the structure origin is one block above it (setY
	 * + 1) both when drawing and when building; rotate counts quarter turns, from 0 to 3.
	 */
	public static int setX = 0, setY = 0, setZ = 0, rotate = 0;
	/**
	 * Pulsing opacity advanced by tick() and applied to glColor4f and the tessellator alpha.
	 */
	public static float alpha = 0.3F;
	/**
	 * Direction of the pulse: true while alpha rises, false while it falls.
	 */
	public static boolean isalpha = false;
	/**
	 * While true, setX/setY/setZ stay pinned and hasRenderPos() does not overwrite them from the
	 * crosshair.
	 */
	public static boolean isFixedPos = false;
	/**
	 * Shared block renderer whose block access is switched to worldfake before each draw.
	 */
	public static RenderBlocks renderBlocks = RenderBlocks.getInstance();;
	public static Minecraft minecraft = Minecraft.func_71410_x();
	/**
	 * Fake world built from the schematic, so block and tile-entity renderers read schematic
	 * contents; set() and rotate() replace it.
	 */
	public static WorldFake worldfake;
	/**
	 * Tint channels on a 0 to 255 scale, applied as the texture tint for tile-entity renderers.
	 */
	private static final int PROJECTION_RED = 84;
	private static final int PROJECTION_GREEN = 109;
	private static final int PROJECTION_BLUE = 255;
	/**
	 * One reusable four-float buffer that applyProjectionTextureTint() refills on each call.
	 */
	private static final FloatBuffer PROJECTION_TINT_COLOR = BufferUtils.createFloatBuffer(4);

	public static final void initWorld() {
	}

	/**
	 * Each guard returns without sending anything; hasRenderPos() also refreshes setX/setY/setZ
	 * from the crosshair when nothing is pinned, so the request targets the place the ghost is
	 * shown.
	 */
	public static final void build() {
		if (minecraft.field_71439_g == null) {
			return;
		}
		if (minecraft.field_71441_e == null) {
			return;
		}
		if (renderBlocks == null) {
			return;
		}
		if (selectSchematic == null) {
			return;
		}
		if (worldfake == null) {
			return;
		}
		if (minecraft.field_71439_g.func_71045_bC() == null) {
			return;
		}
		if (!(minecraft.field_71439_g.func_71045_bC().func_77973_b() instanceof ItemBlueprint)) {
			return;
		}
		if (!hasRenderPos())
			return;

		// Sends the rotation count and the origin one block above the target, the same origin
		// onRender() passes to render().
		PacketHandlerMana.INSTANCE.sendToServer(new MessageBlueprint(0, rotate, setX, setY + 1, setZ));

		// After a build request the pin is released, so the preview follows the crosshair again.
		if (isFixedPos)
			isFixedPos = false;
	}

	/**
	 * The rotation count restarts at 0 because a freshly loaded schematic is unrotated; if loading
	 * throws, selectSchematic stays as the blank Schematic from the first line and worldfake keeps
	 * its previous value.
	 */
	public static final void set(String value) {
		try {
			selectSchematic = new Schematic();
			selectSchematic = selectSchematic.loanIDungeonFromJar(value);
			rotate = 0;

			// 生成假世界
			worldfake = new WorldFake(selectSchematic);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final void rotate() {
		selectSchematic = selectSchematic.rotateIdungeon();
		// Quarter-turn counter wraps after four turns, for example 3 becomes 4 and then resets to
		// 0.
		rotate++;
		if (rotate > 3)
			rotate = 0;

		// 假世界旋转
		worldfake = new WorldFake(selectSchematic);
		// The schematic layout is already turned, and this loop then asks every block in the
		// rebuilt fake world to rotate about UP, so blocks whose state depends on direction turn
		// with the layout; any exception ends the loop and is printed.
		try {
			for (int y = 0; y < selectSchematic.height; y++) {
				for (int z = 0; z < selectSchematic.length; z++) {
					for (int x = 0; x < selectSchematic.width; x++) {
						worldfake.func_147439_a(x, y, z).rotateBlock(worldfake, x, y, z, ForgeDirection.UP);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the pin: a pinned target is released, otherwise a ray trace that hits a block pins
	 * that block and records its dimension in worldid, so hasRenderPos() can hide the preview in
	 * other dimensions; a miss leaves it unpinned.
	 */
	public static final void fixed() {
		if (isFixedPos) {
			isFixedPos = false;
		} else {
			MovingObjectPosition mop = getMovingObjectPositionFromPlayer(minecraft.field_71441_e, minecraft.field_71439_g, true);
			if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
				setX = mop.field_72311_b;
				setY = mop.field_72312_c;
				setZ = mop.field_72309_d;
				worldid = MMM.getDimensionID(minecraft.field_71439_g.field_70170_p);
				isFixedPos = true;
				return;
			} else {
				isFixedPos = false;
			}
		}
	}

	public static void tick() { // 透明闪烁
		if (isalpha) {
			// Alpha steps 0.007 per call and turns after passing a limit, so it overshoots
			// slightly: from 0.695 it reaches 0.702, above 0.7, then falls; the starting 0.3 with
			// isalpha false drops to 0.293, below 0.4, and begins rising.
			alpha += 0.007F;
			if (alpha > 0.7F)
				isalpha = false;
		} else {
			alpha -= 0.007F;
			if (alpha < 0.4F)
				isalpha = true;
		}
		time++;
		// time counts 0 to 9, so the current item is checked on every tenth call.
		if (time > 9) {
			time = 0;

			// 监测蓝图物品变化
			if (minecraft.field_71439_g != null && minecraft.field_71441_e != null) {
				if (minecraft.field_71439_g.func_71045_bC() != null) {
					if (minecraft.field_71439_g.func_71045_bC().func_77973_b() instanceof ItemBlueprint) {
						// A copy of the stack is stored, so later changes to the held stack cannot
						// alter the comparison; the copy is kept while another item is held, so
						// switching back to an equal blueprint does not reload it.
						if (itemstack_blueprint == null) {
							itemstack_blueprint = minecraft.field_71439_g.func_71045_bC().func_77946_l();
							analyze();
						} else if (!MMM.isItemStackEqualNoNBT(minecraft.field_71439_g.func_71045_bC(), itemstack_blueprint)) {
							itemstack_blueprint = minecraft.field_71439_g.func_71045_bC().func_77946_l();
							analyze();
						}
						// Holding a blueprint clears the book schematic every tenth call.
						selectSchematicBook = null;
					}
				}
			}
		}
	}

	public static int time = 0;
	public static ItemStack itemstack_blueprint = null;
	/**
	 * Dimension of the pinned position, written by fixed() and compared in hasRenderPos().
	 */
	public static int worldid = 0;
	public static boolean lockBookPos = false;
	/**
	 * Casts without a check; tick() only stores stacks whose item is an ItemBlueprint, and a null
	 * schematic name keeps the current schematic.
	 */
	public static final void analyze() { // 分析
		if (itemstack_blueprint != null) {
			ItemBlueprint item = (ItemBlueprint) itemstack_blueprint.func_77973_b();
			String name = item.getSchematicName(itemstack_blueprint);
			if (name != null) {
				set(name);
			}
		}
	}

	public static MovingObjectPosition getMovingObjectPositionFromPlayer(World world, EntityPlayer player, boolean data) {
		// A partial tick of 1 makes every interpolation below equal the current value, so the ray
		// starts at the player's current position.
		float partialTicks = 1F;
		float f = player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks;
		float f1 = player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks;
		double d0 = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
		// Eye height: in a remote (client) world the offset added is the player's eye height minus
		// the default eye height, otherwise the full eye height.
		double d1 = player.field_70167_r + (player.field_70163_u - player.field_70167_r) * partialTicks + (world.field_72995_K ? player.func_70047_e() - player.getDefaultEyeHeight() : player.func_70047_e());
		double d2 = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;
		Vec3 vec3 = Vec3.func_72443_a(d0, d1, d2);
		// 0.017453292 is pi/180, turning yaw f1 and pitch f from degrees into radians; with yaw 0
		// and pitch 0, f2 = -1, f3 = 0, f4 = -1 and f5 = 0, so the direction (f6, f5, f7) is (0,
		// 0, 1), along +z.
		float f2 = MathHelper.func_76134_b(-f1 * 0.017453292F - (float) Math.PI);
		float f3 = MathHelper.func_76126_a(-f1 * 0.017453292F - (float) Math.PI);
		float f4 = -MathHelper.func_76134_b(-f * 0.017453292F);
		float f5 = MathHelper.func_76126_a(-f * 0.017453292F);
		float f6 = f3 * f4;
		float f7 = f2 * f4;
		// Reach is 5 blocks unless the player is a server-side player, whose own block reach
		// distance is used.
		double d3 = 5.0D;
		if (player instanceof EntityPlayerMP) {
			d3 = ((EntityPlayerMP) player).field_71134_c.getBlockReachDistance();
		}
		Vec3 vec31 = vec3.func_72441_c(f6 * d3, f5 * d3, f7 * d3);
		return world.func_147447_a(vec3, vec31, data, !data, false);
	}

	/**
	 * Pinned: true only in the same dimension and within a block distance under 24, so 23 passes
	 * and 24 fails. Unpinned: a block hit under the crosshair is copied into setX/setY/setZ as a
	 * side effect, which is why callers read those fields only after calling this.
	 */
	public static boolean hasRenderPos() {
		if (isFixedPos) {
			if (MMM.getDimensionID(minecraft.field_71439_g.field_70170_p) == worldid) {
				int di = MMM.getBlockDistance(minecraft.field_71439_g.field_70165_t, minecraft.field_71439_g.field_70163_u, minecraft.field_71439_g.field_70161_v, setX, setY, setZ);
				if (di < 24)
					return true;
			}
		} else {
			MovingObjectPosition mop = getMovingObjectPositionFromPlayer(minecraft.field_71441_e, minecraft.field_71439_g, true);
			if (mop != null && mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK) {
				setX = mop.field_72311_b;
				setY = mop.field_72312_c;
				setZ = mop.field_72309_d;
				return true;
			}
		}
		return false;
	}

	// 添加一个遍历方块的执行器
	@SubscribeEvent
	public void onRender(RenderWorldLastEvent event) {
		// The world-edit selection is drawn on every frame, before any guard below can return.
		WorldEditSelectionRenderer.render(event);
		// 过滤不需要的方法
		if (minecraft.field_71439_g == null) {
			return;
		}
		if (minecraft.field_71441_e == null) {
			return;
		}
		if (renderBlocks == null) {
			return;
		}
		if (worldfake == null) {
			return;
		}

		Schematic schematic;
		int R, G, B;
		boolean isBook;
		// The blueprint preview wins over the book preview, and hasRenderPos() in each condition
		// also sets the origin used below.
		if (selectSchematic != null && minecraft.field_71439_g.func_71045_bC() != null
				&& minecraft.field_71439_g.func_71045_bC().func_77973_b() instanceof ItemBlueprint && hasRenderPos()) {
			schematic = selectSchematic;
			R = PROJECTION_RED;
			G = PROJECTION_GREEN;
			B = PROJECTION_BLUE;
			isBook = false;
		} else if (selectSchematicBook != null && hasRenderPos()) {
			// 书本结构：红色投影，只在空气处显示
			schematic = selectSchematicBook;
			R = 183;
			G = 0;
			B = 0;
			isBook = true;
		} else {
			return;
		}

		// Translating by the negated render position lets everything below be placed at world
		// block coordinates.
		GL11.glPushMatrix();
		GL11.glTranslated(-RenderManager.field_78725_b, -RenderManager.field_78726_c, -RenderManager.field_78723_d);
		GL11.glPushMatrix(); // 保存矩阵信息到堆栈

		// 开启混合状态
		GL11.glEnable(GL11.GL_BLEND);

		// 设置混合方式
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(0.32F, 0.42F, 1F, alpha); // 透明度，透明度越低，就越都透明
		
		// 设置纹理地图
		Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b);
		
		// Both steps must come before render(): block and tile-entity lookups then read the fake
		// world, and updatePos gives it the world origin that maps world coordinates onto
		// schematic cells.
		renderBlocks.field_147845_a = worldfake;
		worldfake.updatePos(setX, setY + 1, setZ);

		render(schematic, setX, setY + 1, setZ, R, G, B, isBook, minecraft.field_71441_e);

		// 使透明度始终为1F
		GL11.glColor4f(1F, 1F, 1F, 1F);
		// 释放混合状态
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix(); // 从堆栈回复矩阵信息
		GL11.glPopMatrix(); // 从堆栈回复矩阵信息

	}

	public static Schematic selectSchematicBook = null;

	/**
	 * Cells are visited with y outermost, then z, then x, and i is the flat index into blockName,
	 * so this order must match the schematic's storage; i advances even for skipped cells. With
	 * width 2 and length 3, cell x=1, z=2, y=0 is i = 0*6 + 2*2 + 1 = 5.
	 */
	public void render(Schematic schematic, int xx, int yy, int zz, int R, int G, int B, boolean isBook, World world) {
		boolean isCanRender = true;
		Block block;
		int i = 0, x, y, z;
		for (y = 0; y < schematic.height; y++) {
			for (z = 0; z < schematic.length; z++) {
				for (x = 0; x < schematic.width; x++) {
					isCanRender = true;
					// In book mode a cell is drawn only where the real world holds air at that
					// position.
					if (isBook & world != null) {// 不能添加的位置不添加了
						Block worldBlock = world.func_147439_a(xx + x, yy + y, zz + z);
						if (worldBlock != Blocks.field_150350_a) {
							isCanRender = false;
						}
					}

					if (isCanRender) {
						block = null;
						if (schematic.blockName[i] != null) {
							// Entries are "modid:name" strings; an entry the registry cannot
							// resolve is skipped.
							String[] blockID = schematic.blockName[i].split(":");
							block = GameRegistry.findBlock(blockID[0], blockID[1]);
							if (block != null) {
								// Blend and colour are set again for every block, because the
								// previous block's tile-entity renderer may have changed GL state.
								GL11.glEnable(GL11.GL_BLEND);
								GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
								GL11.glColor4f(0.32F, 0.42F, 1F, alpha); // 透明度，透明度越低，就越都透明
								renderBlocks(block, xx + x, yy + y, zz + z, R, G, B);
							}
						}
					}

					i++;
				}
			}
		}
	}

	public void renderBlocks(Block block, int x, int y, int z, int R, int G, int B) {
		// 方块
		Tessellator tessellator = Tessellator.field_78398_a;
		// The batch is finished even when the block renderer throws, so the tessellator is never
		// left in the middle of a draw.
		tessellator.func_78382_b();
		tessellator.func_78383_c();
		tessellator.func_78370_a(R, // Red
				G, // Green
				B, // Blue
				(int) (alpha * 255) // Alpha
		);
		try {
			renderBlocks.func_147805_b(block, x, y, z);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tessellator.func_78381_a();

		// 方块的TE
		TileEntity entity = renderBlocks.field_147845_a.func_147438_o(x, y, z);
		if (entity != null) {
			TileEntitySpecialRenderer tesr = TileEntityRendererDispatcher.field_147556_a.func_147547_b(entity);
			if (tesr != null) {
				// Push and pop restore texture, colour-buffer, enable and current-colour state
				// around the tile-entity renderer, whatever it changes.
				GL11.glPushAttrib(GL11.GL_TEXTURE_BIT | GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
				try {
					applyProjectionTextureTint(PROJECTION_RED, PROJECTION_GREEN, PROJECTION_BLUE, alpha);
					GL11.glEnable(GL11.GL_BLEND);
					GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
					// The tile-entity renderer gets world coordinates as its offset, which works
					// because the matrix is already shifted by the render position; the partial
					// tick is 0.
					tesr.func_147500_a(entity, x, y, z, 0F);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					GL11.glPopAttrib();
					// Selects the texture unit in OpenGlHelper.field_77478_a again and rebinds the
					// block texture atlas, so the next block draws with the right texture.
					OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
					Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b);
				}
			}
		}
	}

	/**
	 * Uses texture combine mode to multiply the texture's colour and alpha by a constant: 84/255 ≈
	 * 0.33, 109/255 ≈ 0.43 and 255/255 = 1, close to the glColor4f values used for blocks.
	 */
	private static void applyProjectionTextureTint(int red, int green, int blue, float alpha) {
		OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
		PROJECTION_TINT_COLOR.clear();
		PROJECTION_TINT_COLOR.put(red / 255F);
		PROJECTION_TINT_COLOR.put(green / 255F);
		PROJECTION_TINT_COLOR.put(blue / 255F);
		PROJECTION_TINT_COLOR.put(alpha);
		// Flip makes the buffer readable from position 0 through the four values just written, as
		// glTexEnv expects.
		PROJECTION_TINT_COLOR.flip();
		GL11.glTexEnv(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_COLOR, PROJECTION_TINT_COLOR);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL13.GL_COMBINE);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_RGB, GL11.GL_MODULATE);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_RGB, GL11.GL_TEXTURE);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE1_RGB, GL13.GL_CONSTANT);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_RGB, GL11.GL_SRC_COLOR);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND1_RGB, GL11.GL_SRC_COLOR);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_COMBINE_ALPHA, GL11.GL_MODULATE);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE0_ALPHA, GL11.GL_TEXTURE);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_SOURCE1_ALPHA, GL13.GL_CONSTANT);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND0_ALPHA, GL11.GL_SRC_ALPHA);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL13.GL_OPERAND1_ALPHA, GL11.GL_SRC_ALPHA);
	}

}
