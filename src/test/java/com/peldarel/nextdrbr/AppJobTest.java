/*
 * Subclasses inherit the Robolectric runner and an @After step that waits, through
 * AppTestSupport.settle(), until the server log and the main looper stay quiet.
 */
package com.peldarel.nextdrbr;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What every job test class shares: the Robolectric host, and each test ending settled. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppJobTest {

    /** No answer to this test's calls is left to reach the next test. */
    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }
}
