package com.calvetra;

import com.calvetra.stub.StubBackend;

import org.junit.After;
import org.junit.Before;

/**
 * A test against the stand-in backend: each test starts on the seeded state and ends once the
 * app's calls in flight have answered (TestSupport.settle), so none reaches the next test.
 */
public abstract class BackendTest {

    @Before
    public void startBackend() {
        StubBackend.start();
        StubBackend.reset();
    }

    @After
    public void settleCalls() throws InterruptedException {
        TestSupport.settle();
    }
}
