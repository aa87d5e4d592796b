// Stand-in for CC: Tweaked.
package dan200.computercraft.api.peripheral;

import dan200.computercraft.api.lua.GenericSource;

public interface GenericPeripheral extends GenericSource {
    PeripheralType getType();
}
