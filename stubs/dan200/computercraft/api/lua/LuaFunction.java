// Stand-in for CC: Tweaked.
package dan200.computercraft.api.lua;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface LuaFunction {
    String[] value() default {};
    boolean mainThread() default false;
}
