package com.example.mplguide7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Checks MainActivity's two ways out: getstart reaches FirstActivity after any interstitial, and
 * Back finishes MainActivity and starts ExitActivity.
 */
public class MainActivityTest extends Screens {

    @Test
    public void getstartOpensFirstActivity() throws Exception {
        assertEquals(FirstActivity.class, tapTo(start(MainActivity.class), "getstart"));
    }

    @Test
    public void backOpensExitActivity() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(ExitActivity.class, started(main));
    }
}
