/*
 * Registers the camera, the photo item, the frame block, its tile entity and two recipes, and
 * defines how photos are stored in item NBT. A photo is an 80×80 image packed as 12800 bytes, two
 * per pixel as big-endian RGB565, under PHOTO_TAG together with a version, size, id, photographer
 * and capture time. savePhoto packs pixels on the server and gives the player a photo item;
 * getPackedPhoto checks the format, and getPhoto and copyPhotoItem read through it.
 */
package project.studio.manametalmod.photography;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import project.studio.manametalmod.ManaMetalMod;
import project.studio.manametalmod.core.Craft;
import project.studio.manametalmod.core.ORED;

public final class CameraCore
{
	public static final String PHOTO_TAG = "M3CameraPhoto";

	public static final int FORMAT_VERSION = 1;

	public static final String KEY_VERSION = "v";

	public static final String KEY_WIDTH = "w";

	public static final String KEY_HEIGHT = "h";

	public static final String KEY_PIXELS = "p";

	public static final String KEY_PHOTO_ID = "id";

	public static final String KEY_PHOTOGRAPHER = "by";

	public static final String KEY_CAPTURE_TIME = "time";

	public static Item ItemCamera = new ItemCamera();

	public static Item ItemPhoto = new ItemPhoto();

	public static Block BlockPhotoFrame = new BlockPhotoFrame();

	public static final void init()
	{
		GameRegistry.registerItem(ItemCamera, "ItemCamera");
		GameRegistry.registerItem(ItemPhoto, "ItemPhoto");
		GameRegistry.registerBlock(BlockPhotoFrame, "BlockPhotoFrame");
		GameRegistry.registerTileEntity(TileEntityPhotoFrame.class, "M3PhotoFrame");
		Craft.addShapedOreRecipe(ItemCamera, "XGX", "LCL", "XXX", 'X', "ingotManaS", 'L', ManaMetalMod.ManaCrystal, 'C', ORED.gemDiamond.toString(), 'G', ORED.blockGlass.toString());
		Craft.addShapedOreRecipe(new ItemStack(BlockPhotoFrame, 4, 0), "WWW", "IGI", "WWW", 'W', ORED.plankWood.toString(), 'I', Items.field_151116_aA, 'G', "MMMGear");
	}

	public static boolean hasPhoto(ItemStack camera)
	{
		String photoId = getPhotoId(camera);
		// A photo counts as valid only if its pixel data passes the format check and its id is 1
		// to 64 characters long.
		return getPackedPhoto(camera) != null && photoId.length() > 0 && photoId.length() <= 64;
	}

	/**
	 * Builds a new tag from validated fields only instead of copying the source tag. Any other
	 * keys are dropped, and the photographer name is cut to its first 64 characters, so a
	 * 70-character name keeps 64.
	 */
	public static ItemStack copyPhotoItem(ItemStack item)
	{
		byte[] packed = getPackedPhoto(item);
		String photoId = getPhotoId(item);

		if (packed == null || photoId.length() == 0 || photoId.length() > 64)
		{
			return null;
		}

		NBTTagCompound source = getPhotoTag(item);
		NBTTagCompound photo = new NBTTagCompound();
		photo.func_74768_a(KEY_VERSION, FORMAT_VERSION);
		photo.func_74768_a(KEY_WIDTH, 80);
		photo.func_74768_a(KEY_HEIGHT, 80);
		photo.func_74773_a(KEY_PIXELS, packed);
		photo.func_74778_a(KEY_PHOTO_ID, photoId);
		String photographer = source.func_74779_i(KEY_PHOTOGRAPHER);
		photo.func_74778_a(KEY_PHOTOGRAPHER, photographer.length() <= 64 ? photographer : photographer.substring(0, 64));
		photo.func_74772_a(KEY_CAPTURE_TIME, source.func_74763_f(KEY_CAPTURE_TIME));
		ItemStack result = new ItemStack(ItemPhoto);
		result.field_77990_d = new NBTTagCompound();
		result.field_77990_d.func_74782_a(PHOTO_TAG, photo);
		return result;
	}

	public static int[] getPhoto(ItemStack camera)
	{
		byte[] packed = getPackedPhoto(camera);

		if (packed == null)
		{
			return null;
		}

		// 6400 is 80 × 80 pixels, read in the same order savePhoto wrote them.
		int[] image = new int[6400];

		for (int i = 0; i < image.length; i++)
		{
			// Joins the two bytes with the high byte first. For example, bytes 0xF8 and 0x00 give
			// 0xF800.
			int rgb565 = ((packed[i * 2] & 0xFF) << 8) | (packed[i * 2 + 1] & 0xFF);
			image[i] = PhotoImageHelper.fromRGB565(rgb565);
		}

		return image;
	}

	public static byte[] getPackedPhoto(ItemStack item)
	{
		NBTTagCompound photo = getPhotoTag(item);

		// Version, width and height must match exactly, or the photo is treated as absent.
		if (photo == null || photo.func_74762_e(KEY_VERSION) != FORMAT_VERSION || photo.func_74762_e(KEY_WIDTH) != 80 || photo.func_74762_e(KEY_HEIGHT) != 80)
		{
			return null;
		}

		byte[] packed = photo.func_74770_j(KEY_PIXELS);
		// 12800 bytes is 6400 pixels at two bytes each; any other length is rejected.
		return packed.length == 12800 ? packed : null;
	}

	public static String getPhotoId(ItemStack item)
	{
		NBTTagCompound photo = getPhotoTag(item);
		return photo != null ? photo.func_74779_i(KEY_PHOTO_ID) : "";
	}

	public static String getPhotographer(ItemStack item)
	{
		NBTTagCompound photo = getPhotoTag(item);
		return photo != null ? photo.func_74779_i(KEY_PHOTOGRAPHER) : "";
	}

	public static long getCaptureTime(ItemStack item)
	{
		NBTTagCompound photo = getPhotoTag(item);
		return photo != null ? photo.func_74763_f(KEY_CAPTURE_TIME) : 0L;
	}

	public static boolean savePhoto(EntityPlayerMP player, ItemStack camera, int[] image)
	{
		// Returns false without creating an item if any input is missing or the image is not
		// exactly 6400 pixels.
		if (player == null || camera == null || ItemPhoto == null || image == null || image.length != 6400)
		{
			return false;
		}

		byte[] packed = new byte[12800];

		for (int i = 0; i < image.length; i++)
		{
			int rgb565 = PhotoImageHelper.toRGB565(image[i]);
			// The high byte is written first, the order getPhoto expects.
			packed[i * 2] = (byte) (rgb565 >> 8);
			packed[i * 2 + 1] = (byte) rgb565;
		}

		NBTTagCompound photo = new NBTTagCompound();
		photo.func_74768_a(KEY_VERSION, FORMAT_VERSION);
		photo.func_74768_a(KEY_WIDTH, 80);
		photo.func_74768_a(KEY_HEIGHT, 80);
		photo.func_74773_a(KEY_PIXELS, packed);
		// Each save gets a fresh random UUID as its id, whose string form fits the 64-character
		// limit.
		photo.func_74778_a(KEY_PHOTO_ID, UUID.randomUUID().toString());
		photo.func_74778_a(KEY_PHOTOGRAPHER, player.func_70005_c_());
		photo.func_74772_a(KEY_CAPTURE_TIME, player.field_70170_p.func_82737_E());
		ItemStack result = new ItemStack(ItemPhoto);
		result.field_77990_d = new NBTTagCompound();
		result.field_77990_d.func_74782_a(PHOTO_TAG, photo);

		// If the photo does not fit in the inventory, it is dropped near the player.
		if (!player.field_71071_by.func_70441_a(result))
		{
			player.func_71019_a(result, false);
		}

		onPhotoSaved(player, camera, result, image);
		return true;
	}

	/**
	 * Called after every successful save; the body is empty.
	 */
	public static void onPhotoSaved(EntityPlayerMP player, ItemStack camera, ItemStack photo, int[] image)
	{
	}

	private static NBTTagCompound getPhotoTag(ItemStack item)
	{
		// Tag type 10 is an NBT compound, so a PHOTO_TAG of any other type reads as no photo.
		if (item == null || item.field_77990_d == null || !item.field_77990_d.func_150297_b(PHOTO_TAG, 10))
		{
			return null;
		}

		return item.field_77990_d.func_74775_l(PHOTO_TAG);
	}
}
