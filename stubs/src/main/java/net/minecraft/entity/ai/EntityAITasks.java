// Stand-in for Minecraft 1.7.10, written from the mod's calls.
package net.minecraft.entity.ai;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity's tasks by priority (lower first). Each tick running tasks that should stop are
 * reset, then each idle task starts when it should and no running task of a lower or equal
 * priority number shares a mutex bit with it; running tasks then update.
 */
public class EntityAITasks {
    private final List<Object[]> tasks = new ArrayList<Object[]>();
    private final List<Object[]> executing = new ArrayList<Object[]>();

    public void func_75776_a(int priority, EntityAIBase task) {
        int index = 0;
        while (index < tasks.size() && (Integer) tasks.get(index)[0] <= priority) index++;
        tasks.add(index, new Object[] {priority, task});
    }

    public void func_85156_a(EntityAIBase task) {
        for (int i = tasks.size() - 1; i >= 0; i--) {
            Object[] entry = tasks.get(i);
            if (entry[1] != task) continue;
            if (executing.remove(entry)) task.resetTask();
            tasks.remove(i);
        }
    }

    public void update() {
        for (Object[] entry : new ArrayList<Object[]>(executing)) {
            if (!((EntityAIBase) entry[1]).continueExecuting()) {
                ((EntityAIBase) entry[1]).resetTask();
                executing.remove(entry);
            }
        }
        for (Object[] entry : tasks) {
            EntityAIBase task = (EntityAIBase) entry[1];
            if (executing.contains(entry) || !canRun(entry) || !task.shouldExecute()) continue;
            task.startExecuting();
            executing.add(entry);
        }
        for (Object[] entry : new ArrayList<Object[]>(executing)) ((EntityAIBase) entry[1]).updateTask();
    }

    /**
     * Unlike Minecraft, a conflicting running task with a higher priority number is never
     * interrupted, so both run.
     */
    private boolean canRun(Object[] entry) {
        EntityAIBase task = (EntityAIBase) entry[1];
        for (Object[] running : executing) {
            if ((Integer) running[0] <= (Integer) entry[0] && (((EntityAIBase) running[1]).getMutexBits() & task.getMutexBits()) != 0) return false;
        }
        return true;
    }
}
