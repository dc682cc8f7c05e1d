package project.studio.manametalmod.mob;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.IEntityAdditionalSpawnData;

import io.netty.buffer.ByteBuf;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import project.studio.manametalmod.MMM;
import project.studio.manametalmod.animation.IAnimationObject;
import project.studio.manametalmod.core.NBTHelp;
import project.studio.manametalmod.network.MessageMagicObjectFX;
import project.studio.manametalmod.network.PacketHandlerMana;

public class EntityMagicObject extends Entity
implements IEntityAdditionalSpawnData,IAnimationObject
{
	//全体
	public int time=0;
	public int Life=0;
	public float damage=0;
	
	//类型
	public int type=0;
	
	public EntityLivingBase player=null;
	
	public boolean moveToPlayer=false;
	
	//--------------数据---------------
	public int data1=0;
	public int data2=0;
	public int data3=0;
	public int data4=0;
	public int data5=0;
	
	public int client_data_1=0;
	public int client_data_2=0;
	public int client_data_3=0;
	public int client_data_4=0;
	public int client_data_5=0;
	//--------------数据---------------
	
	public EntityLivingBase move_target_entity=null;
	public int moveTargetEntityID=-1;
	
	//--------------旋转球---------------
	public float angleBall=0;
	//--------------旋转球---------------
	
	//--------------客户端ID---------------
	public int clientPlayerEntityID=-1;
	public boolean hasClientID=false;
	//--------------客户端ID---------------
	
	//--------------客户端位置偏移---------------
	public float offsetX=0;
	public float offsetY=0;
	public float offsetZ=0;
	//--------------客户端位置偏移---------------
	
	//--------------目的地实体---------------
	public EntityLivingBase targettemp=null;
	//--------------目的地实体---------------
	
	//--------------渲染游离块---------------
	public Block tempBlock=null;
	
	public float UUIDFloat;
	
	public boolean isAnimationStart=false;
	
	
	@Override
	public boolean func_85031_j(Entity entity)
	{
		return false;
	}

	@Override
	public boolean func_70067_L()
	{
		return false;
	}
	@Override
	protected void func_70088_a() 
	{

	}
	public void readEntityFromNBTPlayer(NBTTagCompound nbt)
	{
		// Tag type 3 is an int tag, so a missing key or one of another type is ignored.
		if(nbt.func_150297_b("player", 3))
		{
			int ID=nbt.func_74762_e("player");
			Entity entity=field_70170_p.func_73045_a(ID);
			if(entity!=null&&entity instanceof EntityLivingBase)
			{
				player=(EntityLivingBase)entity;
			}
		}
		if(nbt.func_150297_b("targettemp", 3))
		{
			int ID=nbt.func_74762_e("targettemp");
			Entity entity=field_70170_p.func_73045_a(ID);
			if(entity!=null&&entity instanceof EntityLivingBase)
			{
				targettemp=(EntityLivingBase)entity;
			}
		}
		if(nbt.func_150297_b("move_target_entity", 3))
		{
			this.moveTargetEntityID=nbt.func_74762_e("move_target_entity");
			Entity entity=field_70170_p.func_73045_a(moveTargetEntityID);
			// instanceof is false for null, so an unknown ID leaves the field unchanged but keeps
			// moveTargetEntityID.
			if(entity instanceof EntityLivingBase)
			{
				this.move_target_entity=(EntityLivingBase)entity;
			}
		}
	}
	/**
	 * These are world entity IDs, not saved identities. readEntityFromNBTPlayer resolves them
	 * again through the world and skips any that are not found or not living.
	 */
	public void writeEntityToNBTPlayer(NBTTagCompound nbt)
	{
		if(player!=null)
			nbt.func_74768_a("player", player.func_145782_y());
		if(targettemp!=null)
			nbt.func_74768_a("targettemp", targettemp.func_145782_y());
		if(move_target_entity!=null)
			nbt.func_74768_a("move_target_entity", move_target_entity.func_145782_y());
	}
	
	@Override
	public void func_70037_a(NBTTagCompound nbt)
	{
		time=nbt.func_74762_e("Time");
		Life=nbt.func_74762_e("Life");
		type=nbt.func_74762_e("type");
		client_data_1=NBTHelp.getIntSafe("client_data_1", nbt,0);
		client_data_2=NBTHelp.getIntSafe("client_data_2", nbt,0);
		client_data_3=NBTHelp.getIntSafe("client_data_3", nbt,0);
		client_data_4=NBTHelp.getIntSafe("client_data_4", nbt,0);
		client_data_5=NBTHelp.getIntSafe("client_data_5", nbt,0);
		data1=NBTHelp.getIntSafe("data1", nbt,0);
		data2=NBTHelp.getIntSafe("data2", nbt,0);
		data3=NBTHelp.getIntSafe("data3", nbt,0);
		data4=NBTHelp.getIntSafe("data4", nbt,0);
		data5=NBTHelp.getIntSafe("data5", nbt,0);
		damage=nbt.func_74760_g("damage");
		this.moveToPlayer=NBTHelp.getBooleanSafe("moveToPlayer", nbt,false);
		offsetX=nbt.func_74760_g("offsetX");
		offsetY=nbt.func_74760_g("offsetY");
		offsetZ=nbt.func_74760_g("offsetZ");
		angleBall=nbt.func_74760_g("angleBall");
		UUIDFloat=NBTHelp.getFloatSafe("UUIDFloat", nbt,0f);
		isAnimationStart=NBTHelp.getBooleanSafe("isAnimationStart", nbt,false);
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt)
	{
		nbt.func_74768_a("Time", time);
		nbt.func_74768_a("Life",Life);
		nbt.func_74768_a("type",type);
		nbt.func_74768_a("client_data_1",getSyncedClientData1());
		nbt.func_74768_a("client_data_2",client_data_2);
		nbt.func_74768_a("client_data_3",client_data_3);
		nbt.func_74768_a("client_data_4",client_data_4);
		nbt.func_74768_a("client_data_5",client_data_5);
		nbt.func_74768_a("data1",data1);
		nbt.func_74768_a("data2",data2);
		nbt.func_74768_a("data3",data3);
		nbt.func_74768_a("data4",data4);
		nbt.func_74768_a("data5",data5);
		nbt.func_74776_a("damage", damage);
		nbt.func_74757_a("moveToPlayer",this.moveToPlayer);
		nbt.func_74776_a("offsetX", offsetX);
		nbt.func_74776_a("offsetY", offsetY);
		nbt.func_74776_a("offsetZ", offsetZ);
		nbt.func_74776_a("angleBall", angleBall);
		
		nbt.func_74776_a("UUIDFloat", UUIDFloat);
		nbt.func_74757_a("isAnimationStart", isAnimationStart);
	}

	@Override
	public void writeSpawnData(ByteBuf data) {
		data.writeInt(type);
		data.writeInt(Life);
		// For type 163 with tempBlock set, the client receives the block's ID in client_data_1.
		data.writeInt(getSyncedClientData1());
		data.writeInt(client_data_2);
		data.writeInt(client_data_3);
		data.writeInt(client_data_4);
		data.writeInt(client_data_5);
		data.writeInt(data1);
		data.writeInt(data2);
		data.writeInt(data3);
		data.writeInt(data4);
		data.writeInt(data5);
		// hasClientID and clientPlayerEntityID travel only in spawn data and are never written to
		// NBT, so they are back to false and -1 after a reload.
		data.writeBoolean(hasClientID);
		data.writeInt(clientPlayerEntityID);
		data.writeFloat(offsetX);
		data.writeFloat(offsetY);
		data.writeFloat(offsetZ);
		data.writeFloat(angleBall);
		data.writeFloat(UUIDFloat);
		data.writeBoolean(moveToPlayer);
		// Sends the live target's ID when it is resolved. Otherwise it sends the stored ID, so an
		// ID that was never resolved is still passed on.
		data.writeInt(this.move_target_entity!=null?this.move_target_entity.func_145782_y():moveTargetEntityID);
		data.writeBoolean(isAnimationStart);
		
		
	}
	
	// For type 163 with a block set, the block's ID is sent in place of client_data_1
	private int getSyncedClientData1()
	{
		if(type==163&&tempBlock!=null)
		{
			return Block.func_149682_b(tempBlock);
		}
		else
		{
			return client_data_1;
		}
	}

	/**
	 * Reads must keep the exact order and types written in writeSpawnData. Adding, removing or
	 * reordering a field on one side shifts every later value.
	 */
	@Override
	public void readSpawnData(ByteBuf data) 
	{
		type=data.readInt();
		Life=data.readInt();
		client_data_1=data.readInt();
		client_data_2=data.readInt();
		client_data_3=data.readInt();
		client_data_4=data.readInt();
		client_data_5=data.readInt();
		data1=data.readInt();
		data2=data.readInt();
		data3=data.readInt();
		data4=data.readInt();
		data5=data.readInt();
		hasClientID=data.readBoolean();
		clientPlayerEntityID=data.readInt();
		offsetX=data.readFloat();
		offsetY=data.readFloat();
		offsetZ=data.readFloat();
		angleBall=data.readFloat();
		UUIDFloat=data.readFloat();
		moveToPlayer=data.readBoolean();
		moveTargetEntityID=data.readInt();
		// The target may not exist in this world yet. Then only moveTargetEntityID is kept, and
		// move_target_entity stays unchanged.
		Entity entity=field_70170_p.func_73045_a(this.moveTargetEntityID);
		if(entity instanceof EntityLivingBase)
		{
			this.move_target_entity=(EntityLivingBase)entity;
		}
		
		isAnimationStart=data.readBoolean();
	}
	
	/**
	 * 射箭
	 */
	public void setThrowableHeading(double x, double y, double z, float speed,float inaccuracy)
	{
		// The direction must be non-zero. A zero vector divides by zero here and gives NaN motion.
		float length = MathHelper.func_76133_a(x * x + y * y + z * z);
		x /= (double)length;
		y /= (double)length;
		z /= (double)length;
		// Noise is added to the unit vector before scaling. With inaccuracy 1, each axis shifts by
		// a Gaussian with a spread of 0.0075.
		x += this.field_70146_Z.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
		y += this.field_70146_Z.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
		z += this.field_70146_Z.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
		x *= (double)speed;
		y *= (double)speed;
		z *= (double)speed;
		this.field_70159_w = x;
		this.field_70181_x = y;
		this.field_70179_y = z;
		float horizontal = MathHelper.func_76133_a(x * x + z * z);
		// The previous rotation is set equal to the current one, so the first frame has no turn to
		// interpolate.
		this.field_70126_B = this.field_70177_z = (float)(Math.atan2(x, z) * 180.0D / Math.PI);
		this.field_70127_C = this.field_70125_A = (float)(Math.atan2(y, (double)horizontal) * 180.0D / Math.PI);
	}
	
	// Random offset whose magnitude is above 8, or 0 if none is found
	public int findRandomXZ()
	{
		int temp=0;
		for(int i=0;i<999;i++)
		{
			// The difference ranges from -15 to 15, and only 9..15 or -15..-9 pass. For example,
			// 14-3=11 is returned, while 7-2=5 is retried.
			temp=field_70170_p.field_73012_v.nextInt(16)-field_70170_p.field_73012_v.nextInt(16);
			if(temp>8||temp<-8)
			{
				return temp;
			}
		}
		return 0;
	}
	
	public void sendToWorld(int ID,int range)
	{
		// This does nothing on the client. Only the server sends the effect message.
		if(!field_70170_p.field_72995_K)
		{
			PacketHandlerMana.INSTANCE.sendToAllAround(new MessageMagicObjectFX(ID,this),new NetworkRegistry.TargetPoint(MMM.getDimensionID(field_70170_p),field_70165_t,field_70163_u,field_70161_v,range));
		}
	}
	
	public void sendToWorldStartAnimation(int range)
	{
		if(!field_70170_p.field_72995_K)
		{
			// The flag is set before the message is built from this entity. It is also saved in
			// NBT and spawn data, so later loads keep it.
			this.isAnimationStart=true;
			sendToWorld(0,range);
		}
	}
}
