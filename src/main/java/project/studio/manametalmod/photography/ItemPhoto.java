/*
 * A photo item that stacks to one; its image and details live in the NBT written by CameraCore.
 */
package project.studio.manametalmod.photography;

import project.studio.manametalmod.api.IBackpacklimitItem;
import project.studio.manametalmod.items.ItemBase;

public class ItemPhoto extends ItemBase implements IBackpacklimitItem
{
	public ItemPhoto()
	{
		super("ItemPhoto");
		this.func_77625_d(1);
	}
}
