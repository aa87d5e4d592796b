// Stand-in for CC: Tweaked.
package dan200.computercraft.api;

import dan200.computercraft.api.lua.*;

import java.lang.reflect.Method;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class ComputerCraftAPI {
    private static final List<GenericSource> SOURCES = new ArrayList<>();
    private ComputerCraftAPI() {}
    public static void registerGenericSource(GenericSource source) { SOURCES.add(source); }
    // A computer's peripheral.call(name) on the block entity at pos.
    public static Object callPeripheral(Level level, BlockPos pos, String function) throws ReflectiveOperationException {
        Object target = level.getBlockEntity(pos);
        for (GenericSource source : SOURCES) {
            for (Method method : source.getClass().getMethods()) {
                LuaFunction lua = method.getAnnotation(LuaFunction.class);
                List<String> names = lua == null ? List.of() : lua.value().length > 0 ? List.of(lua.value()) : List.of(method.getName());
                // Only single-parameter methods match here, while CC: Tweaked's generic source
                // methods may take further arguments after the target.
                if (names.contains(function) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(target)) return method.invoke(source, target);
            }
        }
        throw new IllegalArgumentException("No such method " + function);
    }
}
