// Stand-in for CC: Tweaked.
package dan200.computercraft.api.peripheral;

import java.util.Set;

public record PeripheralType(String type, Set<String> additionalTypes) {
    public static PeripheralType ofAdditional(String type) { return new PeripheralType(null, Set.of(type)); }
}
