// Stand-in for NeoForge.
package net.neoforged.neoforge.common.util;

import java.util.List;
import java.util.function.Predicate;

public final class RecipeMatcher {
    private RecipeMatcher() {}
    // For each input, the index of the test it meets; null when they can't all be paired.
    public static <T> int[] findMatches(List<T> inputs, List<? extends Predicate<T>> tests) {
        int[] match = new int[inputs.size()];
        return inputs.size() == tests.size() && assign(0, inputs, tests, match, new boolean[tests.size()]) ? match : null;
    }
    private static <T> boolean assign(int input, List<T> inputs, List<? extends Predicate<T>> tests, int[] match, boolean[] used) {
        if (input == inputs.size()) return true;
        for (int test = 0; test < tests.size(); test++) {
            if (used[test] || !tests.get(test).test(inputs.get(input))) continue;
            used[test] = true;
            match[input] = test;
            if (assign(input + 1, inputs, tests, match, used)) return true;
            used[test] = false;
        }
        return false;
    }
}
