// Stand-in for CC: Tweaked's GenericSource.
package dan200.computercraft.api.lua;

public interface GenericSource {
    String id();
}
