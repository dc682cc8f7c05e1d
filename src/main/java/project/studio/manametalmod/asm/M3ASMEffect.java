/*
 * Rewrites selected Minecraft classes as they load, each patch switched on by a static
 * IniConfigReader flag. transform picks a patch by the transformed class name, reads the bytes
 * into an ASM ClassNode, edits method bodies (static calls into the mod's hook classes at method
 * entry or before returns, or whole bodies replaced) and writes the class back with a ClassWriter.
 * Methods are matched by readable names, by func_/field_ names, or by one of the two chosen
 * through M3ASM.isDeobfEnv(). When a patch throws, transform catches the Throwable, prints it and
 * returns the unchanged bytes, so that class loads as it was.
 */
package project.studio.manametalmod.asm;

import cpw.mods.fml.common.asm.transformers.deobf.FMLDeobfuscatingRemapper;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Declares no fields, so each transform call works only from its arguments and the static
 * IniConfigReader switches.
 */
public class M3ASMEffect implements IClassTransformer {

	/**
	 * Logs the class name, the transformed name and what FML's remapper unmaps it to. Each patch
	 * calls it before any change and calls printFinish only once the new bytes are written, so a
	 * start line with no matching finish line marks a patch that threw or, for Tessellator, made
	 * no change.
	 */
	public void printStart(String name, String transformedName) {
		// Dots become slashes because the remapper works on internal names such as
		// net/minecraft/block/BlockFence.
		String un = FMLDeobfuscatingRemapper.INSTANCE.unmap((name).replace('.', '/'));
		System.out.println("[M3ASM] start ASM : " + name + " / " + transformedName + " / " + un);
	}

	public void printFinish(String name, String transformedName) {
		String un = FMLDeobfuscatingRemapper.INSTANCE.unmap((name).replace('.', '/'));
		System.out.println("[M3ASM] finish ASM : " + name + " / " + transformedName + " / " + un);
	}

	// Rewrites the mouse coordinates passed to drawScreen / renderGameOverlay through UiScaleHooks.
	private void patchUpdateCameraAndRender(ClassNode cn, boolean deobf) {
		// Member names are picked per environment, while the descriptor stays the same in both.
		String mName = deobf ? "updateCameraAndRender" : "func_78480_b";
		String mcName = deobf ? "mc" : "field_78531_r";
		String screenName = deobf ? "currentScreen" : "field_71462_r";
		String mDesc = "(F)V";
		// Requiring both name and descriptor keeps any overload with the same name out of the
		// patch.
		for (MethodNode mn : cn.methods) {
			if (!mn.name.equals(mName) || !mn.desc.equals(mDesc)) {
				continue;
			}
			// The walk goes forward from the current node, and the injected code is inserted
			// before mi, behind the cursor, so it is never scanned again.
			for (AbstractInsnNode insn = mn.instructions.getFirst(); insn != null; insn = insn.getNext()) {
				if (!(insn instanceof MethodInsnNode)) {
					continue;
				}
				MethodInsnNode mi = (MethodInsnNode) insn;
				// Both calls are recognised by opcode, descriptor and name, so a different draw
				// method that shares one of these is left alone.
				boolean isDrawScreen = mi.getOpcode() == Opcodes.INVOKEVIRTUAL && mi.desc.equals("(IIF)V")
						&& (deobf ? mi.name.equals("drawScreen") : mi.name.equals("func_73863_a"));
				boolean isRenderOverlay = mi.getOpcode() == Opcodes.INVOKEVIRTUAL && mi.desc.equals("(FII)V")
						&& (deobf ? mi.name.equals("renderGameOverlay") : mi.name.equals("func_73830_a"));
				if (!isDrawScreen && !isRenderOverlay) {
					continue;
				}
				// The new locals start past every slot the method already uses, so no live local
				// is overwritten. With maxLocals at 10, mouse x and y go to 10 and 11, the scaled
				// values to 12 and 13, and partial ticks to 14, leaving maxLocals at 15. Each
				// matching call gets its own fresh slots.
				int mouseXVar = mn.maxLocals;
				int mouseYVar = mn.maxLocals + 1;
				int scaledXVar = mn.maxLocals + 2;
				int scaledYVar = mn.maxLocals + 3;
				mn.maxLocals += 4;
				InsnList inject = new InsnList();
				// Before drawScreen(IIF) the stack holds the screen, mouseX, mouseY and
				// partialTicks, with partialTicks on top, so the stores pop the values in reverse
				// order: float first, then y, then x.
				if (isDrawScreen) {
					int partialTicksVar = mn.maxLocals;
					mn.maxLocals += 1;
					inject.add(new VarInsnNode(Opcodes.FSTORE, partialTicksVar));
					inject.add(new VarInsnNode(Opcodes.ISTORE, mouseYVar));
					inject.add(new VarInsnNode(Opcodes.ISTORE, mouseXVar));
					// Computes invX(mouseX, width) with width read from this.mc.currentScreen each
					// time, so the value tracks the screen's size at the moment of the call.
					inject.add(new VarInsnNode(Opcodes.ILOAD, mouseXVar));
					inject.add(new VarInsnNode(Opcodes.ALOAD, 0));
					inject.add(new FieldInsnNode(Opcodes.GETFIELD, "net/minecraft/client/renderer/EntityRenderer", mcName,
							"Lnet/minecraft/client/Minecraft;"));
					inject.add(new FieldInsnNode(Opcodes.GETFIELD, "net/minecraft/client/Minecraft", screenName,
							"Lnet/minecraft/client/gui/GuiScreen;"));
					inject.add(new FieldInsnNode(Opcodes.GETFIELD, "net/minecraft/client/gui/GuiScreen", deobf ? "width" : "field_146294_l", "I"));
					inject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/asm/UiScaleHooks",
							"invX", "(II)I", false));
					inject.add(new VarInsnNode(Opcodes.ISTORE, scaledXVar));
					// Same as for x, but uses the screen height and invY.
					inject.add(new VarInsnNode(Opcodes.ILOAD, mouseYVar));
					inject.add(new VarInsnNode(Opcodes.ALOAD, 0));
					inject.add(new FieldInsnNode(Opcodes.GETFIELD, "net/minecraft/client/renderer/EntityRenderer", mcName,
							"Lnet/minecraft/client/Minecraft;"));
					inject.add(new FieldInsnNode(Opcodes.GETFIELD, "net/minecraft/client/Minecraft", screenName,
							"Lnet/minecraft/client/gui/GuiScreen;"));
					inject.add(new FieldInsnNode(Opcodes.GETFIELD, "net/minecraft/client/gui/GuiScreen", deobf ? "height" : "field_146295_m", "I"));
					inject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/asm/UiScaleHooks",
							"invY", "(II)I", false));
					inject.add(new VarInsnNode(Opcodes.ISTORE, scaledYVar));
					// Pushes the scaled x, the scaled y and then partialTicks in the call's own
					// argument order. The screen reference was never popped, so the original
					// drawScreen call runs unchanged on the rewritten coordinates.
					inject.add(new VarInsnNode(Opcodes.ILOAD, scaledXVar));
					inject.add(new VarInsnNode(Opcodes.ILOAD, scaledYVar));
					inject.add(new VarInsnNode(Opcodes.FLOAD, partialTicksVar));
				} else {
					// renderGameOverlay takes (FII), so partialTicks is deepest on the stack and
					// is stored last. The overlay hooks take only the coordinate and no screen
					// size.
					int partialTicksVar = mn.maxLocals;
					mn.maxLocals += 1;
					inject.add(new VarInsnNode(Opcodes.ISTORE, mouseYVar));
					inject.add(new VarInsnNode(Opcodes.ISTORE, mouseXVar));
					inject.add(new VarInsnNode(Opcodes.FSTORE, partialTicksVar));
					inject.add(new VarInsnNode(Opcodes.ILOAD, mouseXVar));
					inject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/asm/UiScaleHooks",
							"invXOverlay", "(I)I", false));
					inject.add(new VarInsnNode(Opcodes.ISTORE, scaledXVar));
					inject.add(new VarInsnNode(Opcodes.ILOAD, mouseYVar));
					inject.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/asm/UiScaleHooks",
							"invYOverlay", "(I)I", false));
					inject.add(new VarInsnNode(Opcodes.ISTORE, scaledYVar));
					// Restores the float-int-int order the overlay call expects.
					inject.add(new VarInsnNode(Opcodes.FLOAD, partialTicksVar));
					inject.add(new VarInsnNode(Opcodes.ILOAD, scaledXVar));
					inject.add(new VarInsnNode(Opcodes.ILOAD, scaledYVar));
				}
				// The block is inserted right before the call, so the values it pushes are exactly
				// the call's arguments.
				mn.instructions.insertBefore(mi, inject);
			}
		}
	}

	private byte[] patchAnimationMetadataSerializer(String name, String transformedName, byte[] basicClass) {
		printStart(name, transformedName);
		// Flags 0 keep the existing frames, debug info and line numbers in the tree.
		ClassReader cr = new ClassReader(basicClass);
		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		// Counts the hooks inserted, one per ARETURN. A count of zero means the typed deserialize
		// method was not found.
		int patchedReturns = 0;
		// Only the method returning AnimationMetadataSection is matched, so any overload with the
		// same name and a different return type is skipped. The name deserialize is the same in
		// both environments.
		String desc = "(Lcom/google/gson/JsonElement;Ljava/lang/reflect/Type;Lcom/google/gson/JsonDeserializationContext;)Lnet/minecraft/client/resources/data/AnimationMetadataSection;";
		for (MethodNode mn : cn.methods) {
			if (!"deserialize".equals(mn.name) || !desc.equals(mn.desc)) {
				continue;
			}
			// toArray takes a snapshot, so the hook nodes inserted during the loop are not
			// visited.
			for (AbstractInsnNode insn : mn.instructions.toArray()) {
				if (insn.getOpcode() == Opcodes.ARETURN) {
					InsnList hook = new InsnList();
					// DUP copies the section about to be returned. rememberMetadata(section, json)
					// then consumes the copy and the JsonElement argument in slot 1, which leaves
					// the original on the stack for ARETURN.
					hook.add(new InsnNode(Opcodes.DUP));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
					hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
							"project/studio/manametalmod/asm/InterpolatedTextureHooks", "rememberMetadata",
							"(Lnet/minecraft/client/resources/data/AnimationMetadataSection;Lcom/google/gson/JsonElement;)V",
							false));
					mn.instructions.insertBefore(insn, hook);
					patchedReturns++;
				}
			}
		}
		// The exception is caught in transform, which then loads the class unpatched.
		if (patchedReturns == 0) {
			throw new IllegalStateException("Animation metadata deserialize method was not found");
		}
		// COMPUTE_MAXS is needed because each hook raises the stack depth by two at the return. A
		// return that had one value on the stack now needs three.
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		printFinish(name, transformedName);
		return cw.toByteArray();
	}

	private byte[] patchPlayerSkinImage(String name, String transformedName, byte[] basicClass) {
		printStart(name, transformedName);
		ClassReader cr = new ClassReader(basicClass);
		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		boolean patched = false;
		String desc = "(Ljava/awt/image/BufferedImage;)Ljava/awt/image/BufferedImage;";
		for (MethodNode mn : cn.methods) {
			// Matches on the image-to-image descriptor plus either name, so the method is found in
			// both environments without checking M3ASM.
			if (!desc.equals(mn.desc)
					|| (!"parseUserSkin".equals(mn.name) && !"func_78432_a".equals(mn.name))) {
				continue;
			}
			// The whole body is discarded. Try-catch entries go too, because their labels are no
			// longer in the instruction list.
			mn.instructions.clear();
			mn.tryCatchBlocks.clear();
			// Slot 1 is the incoming BufferedImage. convertSkin is static with the same
			// (BufferedImage)BufferedImage descriptor, so the new body is just return
			// convertSkin(image).
			mn.instructions.add(new VarInsnNode(Opcodes.ALOAD, 1));
			mn.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
					"project/studio/manametalmod/fx/ModernPlayerSkinSupport", "convertSkin",
					desc, false));
			mn.instructions.add(new InsnNode(Opcodes.ARETURN));
			patched = true;
		}
		// If no method matched, this throws, and transform leaves ImageBufferDownload unpatched.
		if (!patched) {
			throw new IllegalStateException("ImageBufferDownload.parseUserSkin was not found");
		}
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		printFinish(name, transformedName);
		return cw.toByteArray();
	}

	private byte[] patchTextureAtlasSprite(String name, String transformedName, byte[] basicClass) {
		printStart(name, transformedName);
		ClassReader cr = new ClassReader(basicClass);
		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		// A single environment flag picks every field name below. The two method matches accept
		// both names.
		boolean deobf = M3ASM.isDeobfEnv();
		String framesField = deobf ? "framesTextureData" : "field_110976_a";
		String metadataField = deobf ? "animationMetadata" : "field_110982_k";
		String originXField = deobf ? "originX" : "field_110975_c";
		String originYField = deobf ? "originY" : "field_110974_d";
		String widthField = deobf ? "width" : "field_130223_c";
		String heightField = deobf ? "height" : "field_130224_d";
		String frameCounterField = deobf ? "frameCounter" : "field_110973_g";
		String tickCounterField = deobf ? "tickCounter" : "field_110983_h";
		// The flag is the third parameter, and slot 2 holds the AnimationMetadataSection used by
		// the load hook.
		String loadDesc = "([Ljava/awt/image/BufferedImage;Lnet/minecraft/client/resources/data/AnimationMetadataSection;Z)V";
		int loadHooks = 0;
		int updateHooks = 0;
		for (MethodNode mn : cn.methods) {
			// Every plain RETURN of loadSprite gets attach(this, metadata) just before it, so the
			// hook runs on each exit path once loading has finished.
			if (("loadSprite".equals(mn.name) || "func_147964_a".equals(mn.name)) && loadDesc.equals(mn.desc)) {
				for (AbstractInsnNode insn : mn.instructions.toArray()) {
					if (insn.getOpcode() == Opcodes.RETURN) {
						InsnList hook = new InsnList();
						hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
						hook.add(new VarInsnNode(Opcodes.ALOAD, 2));
						hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
								"project/studio/manametalmod/asm/InterpolatedTextureHooks", "attach",
								"(Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;Lnet/minecraft/client/resources/data/AnimationMetadataSection;)V",
								false));
						mn.instructions.insertBefore(insn, hook);
						loadHooks++;
					}
				}
			}
			// && binds tighter than ||, so a method is skipped unless its name is one of the two
			// update names and its descriptor is ()V. The loadSprite method handled above also
			// falls through to this check and is skipped by it.
			if (!"updateAnimation".equals(mn.name) && !"func_94219_l".equals(mn.name) || !"()V".equals(mn.desc)) {
				continue;
			}
			for (AbstractInsnNode insn : mn.instructions.toArray()) {
				if (insn.getOpcode() == Opcodes.RETURN) {
					InsnList hook = new InsnList();
					// Pushes this and eight values read from the sprite's own fields, in the exact
					// order of updateInterpolated's descriptor: metadata, frame list, frame
					// counter, tick counter, width, height, originX, originY.
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					// cn.name is the class being patched, so each GETFIELD resolves against this
					// sprite class whichever names are in use.
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, metadataField,
							"Lnet/minecraft/client/resources/data/AnimationMetadataSection;"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, framesField, "Ljava/util/List;"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, frameCounterField, "I"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, tickCounterField, "I"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, widthField, "I"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, heightField, "I"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, originXField, "I"));
					hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
					hook.add(new FieldInsnNode(Opcodes.GETFIELD, cn.name, originYField, "I"));
					hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
							"project/studio/manametalmod/asm/InterpolatedTextureHooks", "updateInterpolated",
							"(Lnet/minecraft/client/renderer/texture/TextureAtlasSprite;Lnet/minecraft/client/resources/data/AnimationMetadataSection;Ljava/util/List;IIIIII)V",
							false));
					mn.instructions.insertBefore(insn, hook);
					updateHooks++;
				}
			}
		}
		// Both hooks are required. If either is missing the exception discards both, so a sprite
		// is never attached without also being updated, or the reverse.
		if (loadHooks == 0 || updateHooks == 0) {
			throw new IllegalStateException("TextureAtlasSprite animation methods were not found: load=" + loadHooks
					+ ", update=" + updateHooks);
		}
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		printFinish(name, transformedName);
		return cw.toByteArray();
	}

	private byte[] patchTessellatorIntelGraphics(String name, String transformedName, byte[] basicClass) {
		printStart(name, transformedName);
		ClassReader cr = new ClassReader(basicClass);
		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		boolean found = false;
		boolean patched = false;
		for (MethodNode mn : cn.methods) {
			// Only the no-argument int-returning draw is matched, under either name.
			if (!"()I".equals(mn.desc) || (!"draw".equals(mn.name) && !"func_78381_a".equals(mn.name))) {
				continue;
			}
			found = true;
			boolean alreadyPatched = false;
			// If a call to beforeTessellatorDraw is already present, that method is left as it is,
			// so running the patch twice adds no second call.
			for (AbstractInsnNode insn : mn.instructions.toArray()) {
				if (insn instanceof MethodInsnNode) {
					MethodInsnNode method = (MethodInsnNode) insn;
					if ("project/studio/manametalmod/asm/IntelGraphicsHooks".equals(method.owner)
							&& "beforeTessellatorDraw".equals(method.name) && "()V".equals(method.desc)) {
						alreadyPatched = true;
						break;
					}
				}
			}
			if (!alreadyPatched) {
				// Inserted at the very start of draw, so the hook runs before any of the original
				// drawing code.
				mn.instructions.insert(new MethodInsnNode(Opcodes.INVOKESTATIC,
						"project/studio/manametalmod/asm/IntelGraphicsHooks", "beforeTessellatorDraw", "()V", false));
				patched = true;
			}
		}
		if (!found) {
			throw new IllegalStateException("Tessellator.draw was not found");
		}
		// When nothing changed, the original bytes are returned without a rewrite and without a
		// finish log line.
		if (!patched) {
			return basicClass;
		}
		// Only one call with no arguments and no result goes at the head, with no branch or new
		// local, so the frames read in with the class stay valid and only the max sizes are
		// recomputed.
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		printFinish(name, transformedName);
		return cw.toByteArray();
	}

	private byte[] patchVanillaFenceConnection(String name, String transformedName, byte[] basicClass) {
		printStart(name, transformedName);
		ClassReader cr = new ClassReader(basicClass);
		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		boolean deobf = M3ASM.isDeobfEnv();
		// getBlock is looked up on IBlockAccess, and its name comes from the environment flag.
		String getBlockName = deobf ? "getBlock" : "func_147439_a";
		String methodDesc = "(Lnet/minecraft/world/IBlockAccess;III)Z";
		boolean patched = false;
		for (MethodNode mn : cn.methods) {
			if (!methodDesc.equals(mn.desc)
					|| (!"canConnectFenceTo".equals(mn.name) && !"func_149826_e".equals(mn.name))) {
				continue;
			}
			LabelNode continueVanilla = new LabelNode();
			InsnList hook = new InsnList();
			// Slots 1 to 4 are the IBlockAccess and the x, y, z arguments. The lookup is the block
			// at the position being tested for a connection.
			hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
			hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
			hook.add(new VarInsnNode(Opcodes.ILOAD, 3));
			hook.add(new VarInsnNode(Opcodes.ILOAD, 4));
			hook.add(new MethodInsnNode(Opcodes.INVOKEINTERFACE, "net/minecraft/world/IBlockAccess", getBlockName,
					"(III)Lnet/minecraft/block/Block;", true));
			hook.add(new TypeInsnNode(Opcodes.INSTANCEOF,
					"project/studio/manametalmod/blocks/BlockFenceM3"));
			// If the block is not a BlockFenceM3, control jumps to the original body. Otherwise
			// the method returns true at once, so vanilla fences always join the mod's fences.
			hook.add(new JumpInsnNode(Opcodes.IFEQ, continueVanilla));
			hook.add(new InsnNode(Opcodes.ICONST_1));
			hook.add(new InsnNode(Opcodes.IRETURN));
			hook.add(continueVanilla);
			mn.instructions.insert(hook);
			patched = true;
			// Only the first matching method is patched.
			break;
		}
		if (!patched) {
			throw new IllegalStateException("BlockFence.canConnectFenceTo was not found");
		}
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		printFinish(name, transformedName);
		return cw.toByteArray();
	}

	private byte[] patchContainerFoodStackMerge(String name, String transformedName, byte[] basicClass) {
		printStart(name, transformedName);
		ClassReader cr = new ClassReader(basicClass);
		ClassNode cn = new ClassNode();
		cr.accept(cn, 0);
		boolean deobf = M3ASM.isDeobfEnv();
		// Names of members of Container, Slot and ItemStack that the scans and hooks below refer
		// to, chosen per environment.
		String slotClickName = deobf ? "slotClick" : "func_75144_a";
		String mergeName = deobf ? "mergeItemStack" : "func_75135_a";
		String getStackName = deobf ? "getStack" : "func_75211_c";
		String putStackName = deobf ? "putStack" : "func_75215_d";
		String decrStackName = deobf ? "decrStackSize" : "func_75209_a";
		String stackSizeName = deobf ? "stackSize" : "field_77994_a";
		String slotClickDesc = "(IIILnet/minecraft/entity/player/EntityPlayer;)Lnet/minecraft/item/ItemStack;";
		String mergeDesc = "(Lnet/minecraft/item/ItemStack;IIZ)Z";
		// Each flag marks one of five separate insertions. All five must succeed or the exception
		// in the end check discards the whole patch.
		boolean slotClickPatched = false;
		boolean mergePatched = false;
		boolean dragCheckPatched = false;
		boolean dragMergePatched = false;
		boolean collectMergePatched = false;
		for (MethodNode mn : cn.methods) {
			// At the head of slotClick, if shouldHandleSlotClick(this, slot, button, mode, player)
			// is true, the method returns handleSlotClick's stack with the same arguments.
			// Otherwise the original body runs.
			if (slotClickName.equals(mn.name) && slotClickDesc.equals(mn.desc)) {
				LabelNode continueVanilla = new LabelNode();
				InsnList hook = new InsnList();
				hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 1));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 3));
				hook.add(new VarInsnNode(Opcodes.ALOAD, 4));
				hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
						"project/studio/manametalmod/asm/FoodStackMergeHooks", "shouldHandleSlotClick",
						"(Lnet/minecraft/inventory/Container;IIILnet/minecraft/entity/player/EntityPlayer;)Z",
						false));
				hook.add(new JumpInsnNode(Opcodes.IFEQ, continueVanilla));
				hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 1));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 3));
				hook.add(new VarInsnNode(Opcodes.ALOAD, 4));
				hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
						"project/studio/manametalmod/asm/FoodStackMergeHooks", "handleSlotClick",
						"(Lnet/minecraft/inventory/Container;IIILnet/minecraft/entity/player/EntityPlayer;)Lnet/minecraft/item/ItemStack;",
						false));
				hook.add(new InsnNode(Opcodes.ARETURN));
				hook.add(continueVanilla);
				mn.instructions.insert(hook);
				slotClickPatched = true;
				// The next putStack is patched only once the drag-distribution call func_94525_a
				// has been passed, so other putStack calls earlier in slotClick are not touched.
				boolean afterDragDistribution = false;
				for (AbstractInsnNode insn = mn.instructions.getFirst(); insn != null; insn = insn.getNext()) {
					if (insn instanceof MethodInsnNode) {
						MethodInsnNode call = (MethodInsnNode) insn;
						// func_94525_a and func_94530_a are matched by these names alone, in
						// either environment.
						if ("net/minecraft/inventory/Container".equals(call.owner)
								&& "func_94525_a".equals(call.name)
								&& "(Ljava/util/Set;ILnet/minecraft/item/ItemStack;I)V".equals(call.desc)) {
							afterDragDistribution = true;
						} else if (afterDragDistribution && "net/minecraft/inventory/Slot".equals(call.owner)
								&& putStackName.equals(call.name)
								&& "(Lnet/minecraft/item/ItemStack;)V".equals(call.desc)) {
							// At putStack the stack holds the slot and then the distributed stack.
							// Two fresh locals receive them, with the top value, the stack, stored
							// first. With maxLocals at 20, the stack goes to 20 and the slot to
							// 21.
							int distributedVar = mn.maxLocals++;
							int slotVar = mn.maxLocals++;
							InsnList prepare = new InsnList();
							prepare.add(new VarInsnNode(Opcodes.ASTORE, distributedVar));
							prepare.add(new VarInsnNode(Opcodes.ASTORE, slotVar));
							prepare.add(new VarInsnNode(Opcodes.ALOAD, distributedVar));
							prepare.add(new VarInsnNode(Opcodes.ALOAD, slotVar));
							prepare.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/inventory/Slot",
									getStackName, "()Lnet/minecraft/item/ItemStack;", false));
							// Calls prepareDragStack(distributed, slot.getStack()) and stores its
							// result in place of the distributed stack. The slot and the new stack
							// are then reloaded, so putStack receives the prepared stack.
							prepare.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
									"project/studio/manametalmod/asm/FoodStackMergeHooks", "prepareDragStack",
									"(Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;",
									false));
							prepare.add(new VarInsnNode(Opcodes.ASTORE, distributedVar));
							prepare.add(new VarInsnNode(Opcodes.ALOAD, slotVar));
							prepare.add(new VarInsnNode(Opcodes.ALOAD, distributedVar));
							mn.instructions.insertBefore(call, prepare);
							dragMergePatched = true;
							// Only the first putStack after the drag call is rewritten.
							break;
						}
					}
				}
				// A second pass looks for the collect-all loop, marked by a call to func_94530_a,
				// and then the first Slot.decrStackSize(I) after it.
				boolean insideCollectAll = false;
				for (AbstractInsnNode insn = mn.instructions.getFirst(); insn != null; insn = insn.getNext()) {
					if (insn instanceof MethodInsnNode) {
						MethodInsnNode call = (MethodInsnNode) insn;
						if ("net/minecraft/inventory/Container".equals(call.owner)
								&& "func_94530_a".equals(call.name)) {
							insideCollectAll = true;
						} else if (insideCollectAll && "net/minecraft/inventory/Slot".equals(call.owner)
								&& decrStackName.equals(call.name)
								&& "(I)Lnet/minecraft/item/ItemStack;".equals(call.desc)) {
							// Labels, line numbers and frames have opcode -1 and are skipped, so
							// movedStore becomes the first real instruction after decrStackSize.
							AbstractInsnNode movedStore = call.getNext();
							while (movedStore != null && movedStore.getOpcode() < 0) {
								movedStore = movedStore.getNext();
							}
							// The stack removed from the slot must go straight into a local. If
							// not, nothing is inserted, and collectMergePatched stays false.
							if (movedStore instanceof VarInsnNode && movedStore.getOpcode() == Opcodes.ASTORE) {
								int movedVar = ((VarInsnNode) movedStore).var;
								for (AbstractInsnNode candidate = movedStore.getNext(); candidate != null; candidate = candidate
										.getNext()) {
									if (candidate instanceof FieldInsnNode) {
										FieldInsnNode field = (FieldInsnNode) candidate;
										// Looks for the first write to ItemStack.stackSize after
										// that store, which is the point where the collected
										// amount is updated.
										if (field.getOpcode() == Opcodes.PUTFIELD
												&& "net/minecraft/item/ItemStack".equals(field.owner)
												&& stackSizeName.equals(field.name) && "I".equals(field.desc)) {
											int collectedVar = -1;
											// Walks backward from the stackSize write, no further
											// than the store, to the nearest ALOAD. That local is
											// taken as the stack being collected into.
											for (AbstractInsnNode previous = field
													.getPrevious(); previous != null && previous != movedStore; previous = previous
															.getPrevious()) {
												if (previous instanceof VarInsnNode
														&& previous.getOpcode() == Opcodes.ALOAD) {
													collectedVar = ((VarInsnNode) previous).var;
													break;
												}
											}
											// If no ALOAD lies between the store and the field
											// write, the scan gives up, and the missing flag makes
											// the whole Container patch fail.
											if (collectedVar < 0) {
												break;
											}
											InsnList mergeCollected = new InsnList();
											mergeCollected.add(new VarInsnNode(Opcodes.ALOAD, collectedVar));
											mergeCollected.add(new VarInsnNode(Opcodes.ALOAD, movedVar));
											mergeCollected.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
													"project/studio/manametalmod/asm/FoodStackMergeHooks",
													"mergeCollectedFood",
													"(Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)V",
													false));
											// Inserted after the field write, so
											// mergeCollectedFood(collected, moved) sees the size
											// vanilla has just set.
											mn.instructions.insert(field, mergeCollected);
											collectMergePatched = true;
											break;
										}
									}
								}
							}
							// Only the first decrStackSize after the collect-all call is
							// considered, whether or not it could be patched.
							break;
						}
					}
				}
			}
			// The slot-acceptance check for drags is matched only by its func_ name in either
			// environment. If canAddFoodToSlot(slot, stack, flag) returns true, the method returns
			// true. Otherwise the original test decides.
			if ("func_94527_a".equals(mn.name)
					&& "(Lnet/minecraft/inventory/Slot;Lnet/minecraft/item/ItemStack;Z)Z".equals(mn.desc)) {
				LabelNode continueVanilla = new LabelNode();
				InsnList hook = new InsnList();
				hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
				hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
				hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
						"project/studio/manametalmod/asm/FoodStackMergeHooks", "canAddFoodToSlot",
						"(Lnet/minecraft/inventory/Slot;Lnet/minecraft/item/ItemStack;Z)Z", false));
				hook.add(new JumpInsnNode(Opcodes.IFEQ, continueVanilla));
				hook.add(new InsnNode(Opcodes.ICONST_1));
				hook.add(new InsnNode(Opcodes.IRETURN));
				hook.add(continueVanilla);
				mn.instructions.insert(hook);
				dragCheckPatched = true;
			}
			// If shouldHandleMerge(stack) is true, the method returns the hook's mergeItemStack
			// result with this and all four arguments. Otherwise the original merge runs.
			if (mergeName.equals(mn.name) && mergeDesc.equals(mn.desc)) {
				LabelNode continueVanilla = new LabelNode();
				InsnList hook = new InsnList();
				hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
				hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
						"project/studio/manametalmod/asm/FoodStackMergeHooks", "shouldHandleMerge",
						"(Lnet/minecraft/item/ItemStack;)Z", false));
				hook.add(new JumpInsnNode(Opcodes.IFEQ, continueVanilla));
				hook.add(new VarInsnNode(Opcodes.ALOAD, 0));
				hook.add(new VarInsnNode(Opcodes.ALOAD, 1));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 2));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 3));
				hook.add(new VarInsnNode(Opcodes.ILOAD, 4));
				hook.add(new MethodInsnNode(Opcodes.INVOKESTATIC,
						"project/studio/manametalmod/asm/FoodStackMergeHooks", "mergeItemStack",
						"(Lnet/minecraft/inventory/Container;Lnet/minecraft/item/ItemStack;IIZ)Z", false));
				hook.add(new InsnNode(Opcodes.IRETURN));
				hook.add(continueVanilla);
				mn.instructions.insert(hook);
				mergePatched = true;
			}
		}
		// All five insertions are required, and the message records which ones were found.
		if (!slotClickPatched || !mergePatched || !dragCheckPatched || !dragMergePatched || !collectMergePatched) {
			throw new IllegalStateException("Container food stack methods were not found: slotClick=" + slotClickPatched
					+ ", merge=" + mergePatched + ", dragCheck=" + dragCheckPatched + ", dragMerge="
					+ dragMergePatched + ", collectMerge=" + collectMergePatched);
		}
		ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
		cn.accept(cw);
		printFinish(name, transformedName);
		return cw.toByteArray();
	}

	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass) {
		// Each branch below matches one class name and returns at once, so at most one patch
		// applies to any class. Each patch is wrapped so that a failure prints its stack trace and
		// returns the unmodified bytes.
		if (IniConfigReader.FoodRotStackMerge && "net.minecraft.inventory.Container".equals(transformedName)) {
			try {
				return patchContainerFoodStackMerge(name, transformedName, basicClass);
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		}
		if (IniConfigReader.VanillaFenceConnect
				&& "net.minecraft.block.BlockFence".equals(transformedName)) {
			try {
				return patchVanillaFenceConnection(name, transformedName, basicClass);
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		}
		if (IniConfigReader.IntelGraphicsFix && "net.minecraft.client.renderer.Tessellator".equals(transformedName)) {
			try {
				return patchTessellatorIntelGraphics(name, transformedName, basicClass);
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		}
		if (IniConfigReader.ModernPlayerSkin && "net.minecraft.client.renderer.ImageBufferDownload".equals(transformedName)) {
			try {
				return patchPlayerSkinImage(name, transformedName, basicClass);
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		}
		if ("net.minecraft.client.resources.data.AnimationMetadataSectionSerializer".equals(transformedName)
				&& IniConfigReader.InterpolatedTextureAnimation) {
			try {
				return patchAnimationMetadataSerializer(name, transformedName, basicClass);
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		}
		if ("net.minecraft.client.renderer.texture.TextureAtlasSprite".equals(transformedName)
				&& IniConfigReader.InterpolatedTextureAnimation) {
			try {
				return patchTextureAtlasSprite(name, transformedName, basicClass);
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		}
		// This branch shares one read and write of EntityRenderer across three independent
		// switches. The class is rewritten even when none of them is on.
		if (("net.minecraft.client.renderer.EntityRenderer".equals(transformedName))) {
			try {
				printStart(name, transformedName);
				ClassReader cr = new ClassReader(basicClass);
				ClassNode cn = new ClassNode();
				cr.accept(cn, 0);
				// The mouse patch works on the shared tree and returns nothing. If no call matches
				// it makes no change and does not throw.
				if (IniConfigReader.PictureInPicture) {
					patchUpdateCameraAndRender(cn, M3ASM.isDeobfEnv());
				}
				if (IniConfigReader.RaindropParticleEffect) {
					// Skip rain particles entirely while it is winter.
					for (MethodNode mn : cn.methods) {
						if (!("addRainParticles".equals(mn.name) || "func_78484_h".equals(mn.name)))
							continue;
						if (!("()V".equals(mn.desc)))
							continue;
						LabelNode labelContinue = new LabelNode();
						LabelNode labelReturn = new LabelNode();
						InsnList insn = new InsnList();
						// Inserted at the head of the first matching method. When isWinter() is
						// false, IFEQ jumps over the RETURN into the original body.
						insn.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/season/WorldSeason", "isWinter", "()Z", false));
						insn.add(new JumpInsnNode(Opcodes.IFEQ, labelContinue));
						insn.add(labelReturn);
						insn.add(new InsnNode(Opcodes.RETURN));
						insn.add(labelContinue);
						mn.instructions.insert(insn);
						break;
					}
				}
				// Before every RETURN of setupCameraTransform, calls onAfterCameraSetup with the
				// same float and int arguments, so the hook runs after the camera transform is
				// complete on each exit path.
				if (IniConfigReader.ScreenShake) {
					for (MethodNode mn : cn.methods) {
						if (!("setupCameraTransform".equals(mn.name) || "func_78479_a".equals(mn.name)))
							continue;
						if (!("(FI)V".equals(mn.desc)))
							continue;
						InsnList insn = new InsnList();
						// The snapshot keeps the inserted calls out of the loop, and each return
						// gets its own copy of the call.
						for (AbstractInsnNode node : mn.instructions.toArray()) {
							if(node.getOpcode() == Opcodes.RETURN){
								InsnList il = new InsnList();
								il.add(new VarInsnNode(Opcodes.FLOAD, 1));
								il.add(new VarInsnNode(Opcodes.ILOAD, 2));
								il.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/event/EventPlayerClient", "onAfterCameraSetup", "(FI)V", false));
								mn.instructions.insertBefore(node, il);
							}
						}
						break;
					}
				}
				// COMPUTE_FRAMES covers the branch added by the rain patch.
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
				cn.accept(cw);
				printFinish(name, transformedName);
				return cw.toByteArray();
			} catch (Throwable t) {
				t.printStackTrace();
				return basicClass;
			}
		} else if (IniConfigReader.SnowOnTheGrass && ("net.minecraft.block.BlockGrass".equals(transformedName))) {
			try {
				printStart(name, transformedName);
				ClassReader cr = new ClassReader(basicClass);
				ClassNode cn = new ClassNode();
				cr.accept(cn, 0);
				boolean dev = M3ASM.isDeobfEnv();
				MethodNode mv = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC, dev ? "getRenderType" : "func_149645_b", "()I", null, null);
				mv.visitCode();
				Label label = new Label();
				mv.visitLabel(label);
				// The method returns this fixed int constant every time it is called.
				mv.visitLdcInsn(new Integer(80103));
				mv.visitInsn(Opcodes.IRETURN);
				// The sizes given here are replaced anyway, because the writer uses COMPUTE_MAXS
				// and COMPUTE_FRAMES.
				mv.visitMaxs(1, 1);
				mv.visitEnd();
				cn.methods.add(mv);
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
				cn.accept(cw);
				printFinish(name, transformedName);
				return cw.toByteArray();
			} catch (Throwable e) {
				e.printStackTrace();
				return basicClass;
			}
		} else if (IniConfigReader.WinterWeather && ("net.minecraft.world.biome.WorldChunkManager".equals(transformedName))) {
			try {
				printStart(name, transformedName);
				ClassReader cr = new ClassReader(basicClass);
				ClassNode cn = new ClassNode();
				cr.accept(cn, 0);
				for (MethodNode mn : cn.methods) {
					if (!("getTemperatureAtHeight".equals(mn.name) || "func_76939_a".equals(mn.name)))
						continue;
					if (!("(FI)F".equals(mn.desc)))
						continue;
					// Replaces the body with return WorldSeason.isRainAtPos(slot 1 float, slot 2
					// int). The local variable table is dropped along with the old code, because
					// its labels are gone.
					mn.instructions.clear();
					mn.tryCatchBlocks.clear();
					mn.localVariables = null;
					InsnList il = new InsnList();
					il.add(new VarInsnNode(Opcodes.FLOAD, 1));
					il.add(new VarInsnNode(Opcodes.ILOAD, 2));
					il.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/season/WorldSeason", "isRainAtPos", "(FI)F", false));
					il.add(new InsnNode(Opcodes.FRETURN));
					mn.instructions.add(il);
					// Only the first matching method is rewritten. If none is found the class is
					// still written back unchanged in behaviour.
					break;
				}
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
				cn.accept(cw);
				printFinish(name, transformedName);
				return cw.toByteArray();
			} catch (Throwable e) {
				e.printStackTrace();
				return basicClass;
			}
		} else if (IniConfigReader.WinterLeavesDripping && ("net.minecraft.block.BlockLeaves".equals(transformedName))) {
			try {
				printStart(name, transformedName);
				ClassReader cr = new ClassReader(basicClass);
				ClassNode cn = new ClassNode();
				cr.accept(cn, 0);
				for (MethodNode mn : cn.methods) {
					if (!("randomDisplayTick".equals(mn.name) || "func_149734_b".equals(mn.name)))
						continue;
					if (!("(Lnet/minecraft/world/World;IIILjava/util/Random;)V".equals(mn.desc)))
						continue;
					InsnList insn = new InsnList();
					// Adds an early return in winter at the head of the first matching
					// randomDisplayTick. Outside winter, IFEQ jumps into the original body.
					insn.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/season/WorldSeason", "isWinter", "()Z", false));
					LabelNode labelContinue = new LabelNode();
					insn.add(new JumpInsnNode(Opcodes.IFEQ, labelContinue));
					insn.add(new InsnNode(Opcodes.RETURN));
					insn.add(labelContinue);
					mn.instructions.insert(insn);
					break;
				}
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
				cn.accept(cw);
				printFinish(name, transformedName);
				return cw.toByteArray();
			} catch (Throwable e) {
				e.printStackTrace();
				return basicClass;
			}
		} else if (IniConfigReader.ToolTip && ("net.minecraft.client.gui.GuiScreen".equals(transformedName))) {
			try {
				printStart(name, transformedName);
				ClassReader cr = new ClassReader(basicClass);
				ClassNode cn = new ClassNode();
				cr.accept(cn, 0);
				for (MethodNode mn : cn.methods) {
					if (!("renderToolTip".equals(mn.name) || "func_146285_a".equals(mn.name)))
						continue;
					if (!(mn.desc.equals("(Lnet/minecraft/item/ItemStack;II)V")))
						continue;
					// The whole tooltip body is replaced with a call to
					// EventGUI.renderToolTip(stack, x, y, this). The screen is passed last,
					// matching that method's descriptor.
					mn.instructions.clear();
					mn.tryCatchBlocks.clear();
					mn.localVariables = null;
					InsnList insn = new InsnList();
					insn.add(new VarInsnNode(Opcodes.ALOAD, 1));
					insn.add(new VarInsnNode(Opcodes.ILOAD, 2));
					insn.add(new VarInsnNode(Opcodes.ILOAD, 3));
					insn.add(new VarInsnNode(Opcodes.ALOAD, 0));
					insn.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "project/studio/manametalmod/event/EventGUI", "renderToolTip",
							"(Lnet/minecraft/item/ItemStack;IILnet/minecraft/client/gui/GuiScreen;)V", false));
					insn.add(new InsnNode(Opcodes.RETURN));
					mn.instructions.add(insn);
					break;
				}
				ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS);
				cn.accept(cw);
				printFinish(name, transformedName);
				return cw.toByteArray();
			} catch (Throwable e) {
				e.printStackTrace();
				return basicClass;
			}
		} else
			return basicClass;
	}
}
