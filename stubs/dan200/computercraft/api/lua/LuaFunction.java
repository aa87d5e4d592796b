// Stand-in for CC: Tweaked's LuaFunction.
package dan200.computercraft.api.lua;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LuaFunction {
    String[] value() default {};

    boolean mainThread() default false;
}
