// Stand-in for Minecraft's Player: an entity with an item in its main hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    /** Stand-in for the inventory's selected slot. */
    public ItemStack mainHand = ItemStack.f_41583_;

    public Player(Level level) {
        super(level);
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return mainHand;
    }
}
