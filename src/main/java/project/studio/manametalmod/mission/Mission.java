/*
 * Describes one mission: its name, type and UUID, an optional requirement, lists of targets and
 * rewards, and an optional deadline. addTarget and addReward create their list on first use and
 * return the mission, so calls can be chained. The on... hooks do nothing here and can be
 * overridden. isCompleted and printMission walk the lists directly, so they need at least one
 * target added first, and printing also needs one reward.
 */
package project.studio.manametalmod.mission;

import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;

public class Mission {

   public String name;
   public MissionType type;
   public UUID uuid;
   public MissionNeed requirement = null;
   public List<MissionTarget> targets = null;
   public List<MissionReward> rewards = null;
   public LocalDate deadline = null;
   public boolean needDeadline = false;
   public boolean canGiveup = true;


   public Mission(String name, MissionType type, UUID uuid) {
      this.name = name;
      this.type = type;
      this.uuid = uuid;
   }

   public Mission addTarget(MissionTarget target) {
      if(this.targets == null) {
         this.targets = new ArrayList();
      }

      this.targets.add(target);
      return this;
   }

   /**
    * The list stores whatever MissionReward.analyze builds from the given object, not the object
    * itself.
    */
   public Mission addReward(Object obj) {
      if(this.rewards == null) {
         this.rewards = new ArrayList();
      }

      this.rewards.add(MissionReward.analyze(obj));
      return this;
   }

   public Mission giveMissionReward(EntityPlayer player) {
      if(this.rewards != null) {
         ;
      }

      return this;
   }

   public void onFinish(EntityPlayer player) {}

   public void onFail(EntityPlayer player) {}

   public void onAccept(EntityPlayer player) {}

   public void onReject(EntityPlayer player) {}

   public void onExpired(EntityPlayer player) {}

   public boolean isExpired(LocalDate now) {
      // Expiry is strictly after the deadline, so a date equal to the deadline is not yet expired.
      // The deadline must be set before calling.
      return now.isAfter(this.deadline);
   }

   public boolean isCompleted(EntityPlayer player) {
      // Stops at the first target that is not completed and returns false. It returns true only
      // when every target reports complete.
      Iterator<MissionTarget> iterator = this.targets.iterator();

      MissionTarget target;
      do {
         if(!iterator.hasNext()) {
            return true;
         }

         target = iterator.next();
      } while(target.isCompleted(player));

      return false;
   }

   public void printMission() {
      // Writes labelled lines with CRLF endings to standard output, listing each target and
      // reward. It then prints the requirement, deadline and UUID through their toString.
      PrintStream out = System.out;
      out.print("任務名稱: " + this.name + "  \r\n");
      out.print("任務類型: " + this.type + "  \r\n");
      out.print("任務目標:  \r\n");
      Iterator<MissionTarget> targetIterator = this.targets.iterator();

      MissionTarget target;
      while(targetIterator.hasNext()) {
         target = targetIterator.next();
         out.print(" > " + target + "  \r\n");
      }

      out.print("任務獎品:   \r\n");
      Iterator<MissionReward> rewardIterator = this.rewards.iterator();

      MissionReward reward;
      while(rewardIterator.hasNext()) {
         reward = rewardIterator.next();
         out.print(" > " + reward + "  \r\n");
      }

      out.print("接受需求: " + this.requirement + "  \r\n");
      out.print("任務期限: " + this.deadline + "  \r\n");
      out.print("UUID: " + this.uuid + "  \r\n");
   }
}
