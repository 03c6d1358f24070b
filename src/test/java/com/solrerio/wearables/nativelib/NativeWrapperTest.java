/*
 * Builds the wrapper directly and expects its one-letter call, given the Robolectric application,
 * to return null.
 */
package com.solrerio.wearables.nativelib;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeWrapperTest {
    @Test
    public void nativeStringsComeBackWithoutText() {
        NativeWrapper w = new NativeWrapper();
        assertNull(w.a(RuntimeEnvironment.getApplication()));
    }
}
