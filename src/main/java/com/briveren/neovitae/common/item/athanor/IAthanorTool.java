package com.briveren.neovitae.common.item.athanor;

import net.minecraft.world.item.ItemStack;

public interface IAthanorTool {
    enum Readiness {
        READY, DEPLETED
    }

    Readiness getReadiness(ItemStack stack);

    /** Spends one use; a tool whose last use is spent is used up. */
    void consumeUse(ItemStack stack);

    static Readiness readinessOf(ItemStack stack) {
        return stack.getItem() instanceof IAthanorTool tool ? tool.getReadiness(stack) : Readiness.READY;
    }

    /** Spends one use of a tool, changing the stack in place; false for anything else. */
    static boolean tryConsumeUse(ItemStack stack) {
        if (!(stack.getItem() instanceof IAthanorTool tool)) return false;
        tool.consumeUse(stack);
        return true;
    }
}
