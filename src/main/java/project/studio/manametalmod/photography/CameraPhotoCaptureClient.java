/*
 * On the client, starts photo mode with a receiver that sends each captured image of exactly 6400
 * pixels to the server as a MessageCameraPhoto; other images are ignored.
 */
package project.studio.manametalmod.photography;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import project.studio.manametalmod.network.PacketHandlerMana;

@SideOnly(Side.CLIENT)
public final class CameraPhotoCaptureClient
{
	private static final PhotoCaptureClient.Receiver RECEIVER = new PhotoCaptureClient.Receiver()
	{
		@Override
		public void onPhotoCaptured(int[] image)
		{
			if (image != null && image.length == 6400)
			{
				PacketHandlerMana.INSTANCE.sendToServer(new MessageCameraPhoto(image));
			}
		}
	};

	private CameraPhotoCaptureClient()
	{
	}

	public static boolean beginPhotoMode()
	{
		return PhotoCaptureClient.begin(RECEIVER);
	}
}
