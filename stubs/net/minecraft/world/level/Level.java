// Stand-in for Minecraft's Level: its game time, the entities in it, and full solid blocks that a ray clips against.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private final List<int[]> solidBlocks = new ArrayList<>();
    private long gameTime;

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** Stand-in: the server's tick sets it. */
    public void setGameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** Stand-in: the entities still in the level; a discarded one has left it. */
    public List<Entity> entities() {
        return entities.stream().filter(Entity::m_6084_).toList();
    }

    /** Stand-in: places a full solid block at x, y, z. */
    public void setSolidBlock(int x, int y, int z) {
        solidBlocks.add(new int[] {x, y, z});
    }

    /** clip: the first solid block along the ray, by slab intersection, or a miss at its end. */
    public BlockHitResult m_45547_(ClipContext context) {
        double[] origin = {context.from.f_82479_, context.from.f_82480_, context.from.f_82481_};
        Vec3 ray = context.to.m_82546_(context.from);
        double[] direction = {ray.f_82479_, ray.f_82480_, ray.f_82481_};
        double nearest = Double.POSITIVE_INFINITY;
        for (int[] block : solidBlocks) {
            double enter = 0.0D;
            double exit = 1.0D;
            for (int axis = 0; axis < 3; axis++) {
                if (direction[axis] == 0.0D) {
                    if (origin[axis] < block[axis] || origin[axis] > block[axis] + 1) exit = -1.0D;
                    continue;
                }
                double t1 = (block[axis] - origin[axis]) / direction[axis];
                double t2 = (block[axis] + 1 - origin[axis]) / direction[axis];
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
            }
            if (enter <= exit) nearest = Math.min(nearest, enter);
        }
        return nearest == Double.POSITIVE_INFINITY
                ? new BlockHitResult(context.to, true)
                : new BlockHitResult(context.from.m_82549_(ray.m_82490_(nearest)), false);
    }
}
