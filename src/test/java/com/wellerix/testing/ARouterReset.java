package com.wellerix.testing;

import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.RuntimeEnvironment;

/**
 * ARouter keeps its state (hasInit, the Application it was given, the route tables) in statics,
 * which outlive one Robolectric test and its Application. A test that navigates calls this from
 * @Before: it drops whatever an earlier test left and initialises ARouter on this test's
 * Application (route tables are found by ShadowARouterClassUtils).
 */
public final class ARouterReset {
    private ARouterReset() {}

    /**
     * Order matters: openDebug before destroy, destroy before init, so init runs afresh on this
     * test's Application instead of keeping an earlier test's.
     */
    public static void initForThisTest() {
        ARouter.openDebug();              // destroy() is refused unless debuggable
        ARouter.getInstance().destroy();  // hasInit = false, Warehouse cleared
        ARouter.init(RuntimeEnvironment.getApplication());
    }
}
