/*
 * An athanor tool whose damage counts spent uses. It is ready while damage is below the maximum
 * and is removed when its last use is spent.
 */
package com.briveren.neovitae.common.item.athanor;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CuttingFluidItem extends Item implements IAthanorTool {
    public CuttingFluidItem(Properties properties) {
        super(properties);
    }

    @Override
    public Readiness getReadiness(ItemStack stack) {
        return stack.getOrDefault(DataComponents.DAMAGE, 0) < stack.getMaxDamage() ? Readiness.READY : Readiness.DEPLETED;
    }

    @Override
    public void consumeUse(ItemStack stack) {
        int damage = stack.getOrDefault(DataComponents.DAMAGE, 0) + 1;
        // With a maximum damage of 16, damage 15 plus one reaches 16, so the stack shrinks instead
        // of storing full damage.
        if (damage >= stack.getMaxDamage()) {
            stack.shrink(1);
        } else {
            stack.set(DataComponents.DAMAGE, damage);
        }
    }
}
