// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends ArrayList<E> {
    /**
     * Unlike Minecraft's, this list can grow, and add accepts null.
     */
    public static <E> NonNullList<E> withSize(int size, E fill) {
        NonNullList<E> list = new NonNullList<>();
        list.addAll(Collections.nCopies(size, Objects.requireNonNull(fill)));
        return list;
    }
    public E set(int index, E element) { return super.set(index, Objects.requireNonNull(element)); }
}
