// Stand-in host entry: the game's mod loader for client and integrated server in one process. It makes the
// mod bus, constructs the @Mod classes, posts the registration events and loads the JEI plugins it is given.
package net.neoforged.fml;

import mezz.jei.api.*;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import java.lang.reflect.Constructor;
import java.util.*;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    // The transfer handlers that JEI plugins registered, by recipe type.
    public static final Map<RecipeType<?>, IRecipeTransferHandler<?, ?>> TRANSFER_HANDLERS = new HashMap<>();
    private static boolean loaded;
    private ModLoader() {}
    public static synchronized void load(Class<?>... classes) {
        if (loaded) return;
        loaded = true;
        List.of(DataComponents.DAMAGE, Blocks.AIR, Items.AIR); // vanilla content registers first
        // The game brings log4j's core; the host logs through the API's simple logger instead.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus modBus = BusBuilder.builder().build();
        try {
            for (Class<?> type : classes) {
                if (!type.isAnnotationPresent(Mod.class)) continue;
                Constructor<?> constructor = type.getConstructors()[0];
                ModContainer container = new ModContainer();
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null).toArray());
            }
            for (Registry<?> registry : BuiltInRegistries.ALL) modBus.post(new RegisterEvent(registry));
            modBus.post(new RegisterCapabilitiesEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterColorHandlersEvent.BlockTintSources());
            modBus.post(new RegisterColorHandlersEvent.ItemTintSources());
            for (Class<?> type : classes) {
                if (!type.isAnnotationPresent(JeiPlugin.class)) continue;
                ((IModPlugin) type.getConstructor().newInstance()).registerRecipeTransferHandlers(new IRecipeTransferRegistration() {
                    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler, RecipeType<R> recipeType) {
                        TRANSFER_HANDLERS.put(recipeType, handler);
                    }
                });
            }
        } catch (ReflectiveOperationException e) { throw new IllegalStateException("Mod loading failed", e); }
    }
}
