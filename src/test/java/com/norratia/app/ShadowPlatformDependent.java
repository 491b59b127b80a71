package com.norratia.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads android.os.Build.VERSION through the system class loader, which under Robolectric
 * loads the uninstrumented class and fails; this gives it the SDK level of the test runs.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return 35;
    }
}
