// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.function.Supplier;

public final class MapCodec<A> {
    private final Supplier<A> decoder;
    private MapCodec(Supplier<A> decoder) { this.decoder = decoder; }
    // Reads no fields and always yields the one value.
    public static <A> MapCodec<A> unit(A value) { return new MapCodec<>(() -> value); }
    public A decode() { return decoder.get(); }
}
