/*
 * Drives the camera, its photos and the photo frame through a player logged in with a client.
 * Items are given and used by command lines, and uploads go through the mod's packet handler.
 * Results are read back from the inventory, dropped item entities, the frame's tile entities on
 * the server and client worlds, and NBT. Helpers build test images: a split red and blue screen,
 * single-colour photos, and photos taken by a second server-only player so the tested player's
 * inventory holds only what a test gives it.
 */
package project.studio.manametalmod.photography;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import project.studio.manametalmod.HostServer;
import project.studio.manametalmod.network.PacketHandlerMana;

/** The camera, its photos and the photo frame, as the mod joins them. */
public class PhotographyTest {
    @Rule
    public HostServer host = new HostServer();

    private EntityPlayerMP player;
    private World world;

    @Before
    public void boot() {
        player = HostExample.loginClient(host.server(), "Lens");
        world = player.field_70170_p;
    }

    @After
    public void stop() {
        // Photo mode lives in static state of PhotoCaptureClient, so leaving it on would carry
        // into the next test.
        PhotoCaptureClient.cancelPhotoMode();
    }

    private void run(String line) {
        HostExample.run(host.server(), player, line);
    }

    /** A 160x160 screen centre: red on the left half, blue on the right. */
    private static int[] screen() {
        int[] pixels = new int[160 * 160];
        // The column, i % 160, picks the colour: columns 0 to 79 are opaque red and columns 80 to
        // 159 are opaque blue, so index 0 is red and index 159 is blue.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 160 < 80 ? 0xFFFF0000 : 0xFF0000FF;
        return pixels;
    }

    private static int[] image(int argb) {
        // Sized to PHOTO_PIXEL_COUNT, a full photo; the upload test shows that a shorter array is
        // refused.
        int[] pixels = new int[PhotoImageHelper.PHOTO_PIXEL_COUNT];
        Arrays.fill(pixels, argb);
        return pixels;
    }

    private List<ItemStack> photosIn(EntityPlayerMP who) {
        List<ItemStack> photos = new ArrayList<ItemStack>();
        // Scans every main inventory slot, skipping null ones, and keeps only stacks whose item is
        // ItemPhoto.
        for (ItemStack stack : who.field_71071_by.field_70462_a) if (stack != null && stack.func_77973_b() == CameraCore.ItemPhoto) photos.add(stack);
        return photos;
    }

    /** The items lying in the world, read back from each drop's saved data. */
    private List<ItemStack> drops() {
        List<ItemStack> drops = new ArrayList<ItemStack>();
        for (Entity entity : world.field_72996_f) {
            if (!(entity instanceof EntityItem)) continue;
            // Each EntityItem is written to NBT and its stack is rebuilt from the "Item" compound,
            // so the drop is read from what the entity saves.
            NBTTagCompound tag = new NBTTagCompound();
            entity.func_70109_d(tag);
            drops.add(ItemStack.func_77949_a(tag.func_74775_l("Item")));
        }
        return drops;
    }

    /** A photo taken by a host.server()-only player, whose inventory it leaves at once. */
    private ItemStack photo(int argb) {
        // Reuses "Other" if that player is already logged in, so several calls in one test do not
        // log in twice.
        EntityPlayerMP other = host.server().func_71203_ab().func_152612_a("Other");
        if (other == null) other = HostExample.login(host.server(), "Other", false);
        // savePhoto puts the new photo in Other's inventory, and taking slot 0 back out hands it
        // to the caller.
        CameraCore.savePhoto(other, new ItemStack(CameraCore.ItemCamera), image(argb));
        return other.field_71071_by.func_70304_b(0);
    }

    @Test
    public void cameraRightClicksTakeAPhotoThatReachesTheInventory() throws Exception {
        run("give ItemCamera");
        run("useitem");
        assertTrue(PhotoCaptureClient.shouldRenderPhotoFrame());
        // A second use ends the frame overlay but leaves photo mode on, waiting for the capture.
        run("useitem");
        assertFalse(PhotoCaptureClient.shouldRenderPhotoFrame());
        assertTrue(PhotoCaptureClient.isPhotoMode());

        // Reading the frame buffer needs a display: the pending receiver gets what that read hands on.
        Field pending = PhotoCaptureClient.class.getDeclaredField("receiver");
        // The private static field is opened so the pending receiver can be read without a
        // display.
        pending.setAccessible(true);
        PhotoCaptureClient.Receiver receiver = (PhotoCaptureClient.Receiver) pending.get(null);
        // The receiver is read before photo mode is cancelled and is still called afterwards.
        PhotoCaptureClient.cancelPhotoMode();
        // Shrinking 160x160 to 80x80 keeps the left half red and the right half blue, so pixel 0
        // is red and pixel 79, the end of the first row, is blue.
        int[] captured = PhotoImageHelper.resizeBilinear(screen(), 160, 160, 80, 80);
        receiver.onPhotoCaptured(captured);

        List<ItemStack> photos = photosIn(player);
        assertEquals(1, photos.size());
        ItemStack photo = photos.get(0);
        assertTrue(CameraCore.hasPhoto(photo));
        assertEquals("Lens", CameraCore.getPhotographer(photo));
        int[] pixels = CameraCore.getPhoto(photo);
        assertEquals(0xFFFF0000, pixels[0]);
        assertEquals(0xFF0000FF, pixels[79]);
        // Stored pixels pass through RGB565, so each must equal its captured value after a 565
        // round trip rather than the captured value itself.
        for (int i = 0; i < pixels.length; i++) assertEquals(PhotoImageHelper.fromRGB565(PhotoImageHelper.toRGB565(captured[i])), pixels[i]);
    }

    @Test
    public void uploadsAreRefusedWithoutACameraOrTooSoonAndBadImagesAreDropped() {
        // Without a camera the upload is ignored.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageCameraPhoto(image(0xFFFFFFFF)));
        assertEquals(0, photosIn(player).size());

        run("give ItemCamera");
        // A 100-pixel image has the wrong size and is dropped even with a camera.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageCameraPhoto(new int[100]));
        assertEquals(0, photosIn(player).size());
        PacketHandlerMana.INSTANCE.sendToServer(new MessageCameraPhoto(image(0xFFFFFFFF)));
        assertEquals(1, photosIn(player).size());
        // The same upload sent again at once is refused as too soon, so the count stays at 1.
        PacketHandlerMana.INSTANCE.sendToServer(new MessageCameraPhoto(image(0xFFFFFFFF)));
        assertEquals(1, photosIn(player).size());
    }

    @Test
    public void aPhotoForAFullInventoryIsDropped() {
        run("give ItemCamera");
        // Slots 1 to 35 are filled with cameras so that, together with the given camera, no slot
        // is free for the photo.
        for (int slot = 1; slot < 36; slot++) player.field_71071_by.field_70462_a[slot] = new ItemStack(CameraCore.ItemCamera);
        PacketHandlerMana.INSTANCE.sendToServer(new MessageCameraPhoto(image(0xFF00FF00)));
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        // The single drop is the photo, known by its green first pixel.
        assertEquals(0xFF00FF00, CameraCore.getPhoto(drops.get(0))[0]);
    }

    @Test
    public void frameTakesACopyOfAPhotoSyncsItAndGivesItBack() {
        // Stone at (0,63,0) gives the frame something to stand on.
        world.func_147465_d(0, 63, 0, Blocks.field_150348_b, 0, 3);
        run("give BlockPhotoFrame");
        // Using the top face, side 1, of the empty spot at (5,63,5) places nothing. The same use
        // on the stone puts the frame at (0,64,0) with metadata 1.
        run("use 5 63 5 1");
        assertSame(Blocks.field_150350_a, world.func_147439_a(5, 64, 5));
        run("use 0 63 0 1");
        assertSame(CameraCore.BlockPhotoFrame, world.func_147439_a(0, 64, 0));
        assertEquals(1, world.func_72805_g(0, 64, 0));
        TileEntityPhotoFrame frame = (TileEntityPhotoFrame) world.func_147438_o(0, 64, 0);
        // The client world's copy of the same tile entity shows what was synced.
        TileEntityPhotoFrame clientFrame = (TileEntityPhotoFrame) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);

        ItemStack photo = photo(0xFFFF0000);
        // A copy goes in so the original can still be compared by id and packed pixels.
        HostExample.give(player, photo.func_77946_l());
        // Outside creative mode, using the frame uses up the held photo, as the empty hand then
        // shows.
        player.field_71075_bZ.field_75098_d = false;
        run("use 0 64 0");
        assertTrue(frame.hasPhoto());
        assertEquals(CameraCore.getPhotoId(photo), clientFrame.getPhotoId());
        assertArrayEquals(CameraCore.getPackedPhoto(photo), clientFrame.getPackedPhoto());
        assertNull(player.func_71045_bC());

        NBTTagCompound saved = new NBTTagCompound();
        // Writing the frame to NBT and building a tile entity back from it must keep the photo id.
        frame.func_145841_b(saved);
        assertEquals(CameraCore.getPhotoId(photo), ((TileEntityPhotoFrame) TileEntity.func_145827_c(saved)).getPhotoId());

        // a second photo does not go into a full frame and stays in hand
        HostExample.give(player, photo(0xFF0000FF));
        run("use 0 64 0");
        assertEquals(CameraCore.getPhotoId(photo), frame.getPhotoId());
        assertNotNull(player.func_71045_bC());

        // Using the frame with a camera changes nothing. Only a sneaking use takes the photo out,
        // on server and client, and back into the inventory.
        HostExample.give(player, new ItemStack(CameraCore.ItemCamera));
        run("use 0 64 0");
        assertTrue(frame.hasPhoto());
        run("sneak on");
        run("use 0 64 0");
        assertFalse(frame.hasPhoto());
        assertFalse(clientFrame.hasPhoto());
        assertEquals(CameraCore.getPhotoId(photo), CameraCore.getPhotoId(photosIn(player).get(0)));
    }

    @Test
    public void framesDropTheirPhotoWhenBrokenAndPopOffWithoutSupport() {
        world.func_147465_d(0, 64, 0, Blocks.field_150348_b, 0, 3);
        run("give BlockPhotoFrame 2");
        // Sides 5 and 2 of the stone put frames at x+1 and z-1, the block beside each face.
        run("use 0 64 0 5");
        run("use 0 64 0 2");
        assertSame(CameraCore.BlockPhotoFrame, world.func_147439_a(1, 64, 0));
        assertSame(CameraCore.BlockPhotoFrame, world.func_147439_a(0, 64, -1));
        // a creative player keeps the photo it puts in
        HostExample.give(player, photo(0xFFFF0000));
        run("use 1 64 0");
        assertNotNull(player.func_71045_bC());
        ((TileEntityPhotoFrame) world.func_147438_o(0, 64, -1)).setPhoto(photo(0xFF0000FF));

        // Breaking the frame at (1,64,0) drops exactly one item, its red photo.
        run("break 1 64 0");
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        assertEquals(0xFFFF0000, CameraCore.getPhoto(drops.get(0))[0]);

        // Breaking the stone leaves the frame at (0,64,-1) without support, so it pops off. The
        // list then holds the earlier photo, the frame's own item and its blue photo, in that
        // order.
        run("break 0 64 0");
        assertSame(Blocks.field_150350_a, world.func_147439_a(0, 64, -1));
        drops = drops();
        assertEquals(3, drops.size());
        assertSame(Item.func_150898_a(CameraCore.BlockPhotoFrame), drops.get(1).func_77973_b());
        assertEquals(0xFF0000FF, CameraCore.getPhoto(drops.get(2))[0]);
    }

    @Test
    public void onlyValidPhotoDataCountsAsAPhoto() {
        ItemStack photo = photo(0xFFFFFFFF);
        // A copy made with copyPhotoItem from a valid photo still counts as a photo.
        assertTrue(CameraCore.hasPhoto(CameraCore.copyPhotoItem(photo)));
        NBTTagCompound data = photo.field_77990_d.func_74775_l(CameraCore.PHOTO_TAG);
        // Version 2 instead of FORMAT_VERSION makes the photo unreadable and uncopyable.
        data.func_74768_a(CameraCore.KEY_VERSION, 2);
        assertNull(CameraCore.getPhoto(photo));
        assertNull(CameraCore.copyPhotoItem(photo));
        data.func_74768_a(CameraCore.KEY_VERSION, CameraCore.FORMAT_VERSION);
        // 12800 bytes is 80x80 pixels at two RGB565 bytes each; 12799 fails the size check.
        data.func_74773_a(CameraCore.KEY_PIXELS, new byte[12799]);
        assertFalse(CameraCore.hasPhoto(photo));
        data.func_74773_a(CameraCore.KEY_PIXELS, new byte[12800]);
        // With the size restored, an empty photo id alone still rejects the photo.
        data.func_74778_a(CameraCore.KEY_PHOTO_ID, "");
        assertFalse(CameraCore.hasPhoto(photo));

        TileEntityPhotoFrame frame = new TileEntityPhotoFrame();
        // A frame handed invalid photo data stays empty.
        frame.setPhoto(photo);
        assertFalse(frame.hasPhoto());
    }

    @Test
    public void rgb565CodecAndResize() {
        // Opaque red packs to all five red bits set, 0xF800; alpha is not kept.
        assertEquals(0xF800, PhotoImageHelper.toRGB565(0xFFFF0000));
        // Decoding gives alpha 0xFF even from alpha 0, and full channels widen back to 0xFF.
        assertEquals(0xFFFFFFFF, PhotoImageHelper.fromRGB565(PhotoImageHelper.toRGB565(0x00FFFFFF)));
        assertEquals(0xFF000000, PhotoImageHelper.fromRGB565(PhotoImageHelper.toRGB565(0xFF000000)));
        // Each channel loses its low bits (red and blue keep 5 bits, green keeps 6) and is widened
        // back, so 0x12 and 0x34 return as 0x10 and 0x34 while 0x56 returns as 0x52.
        assertEquals(0xFF103452, PhotoImageHelper.fromRGB565(PhotoImageHelper.toRGB565(0xFF123456)));

        // The 2x2 source has a black left column and a white right one. Resized to 3x1, the ends
        // match the source edges and the middle sample falls halfway, giving 0x80 grey.
        int[] resized = PhotoImageHelper.resizeBilinear(new int[] {0xFF000000, 0xFFFFFFFF, 0xFF000000, 0xFFFFFFFF}, 2, 2, 3, 1);
        assertArrayEquals(new int[] {0xFF000000, 0xFF808080, 0xFFFFFFFF}, resized);
        // A source width of 0 gives an empty result rather than an error.
        assertEquals(0, PhotoImageHelper.resizeBilinear(new int[4], 0, 2, 3, 3).length);
    }
}
