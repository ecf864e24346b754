package com.example.mplguide7;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainActivityTest extends Screens {

    @Test
    public void getstartOpensFirstActivity() throws Exception {
        assertEquals(FirstActivity.class, tapTo(start(MainActivity.class), "getstart"));
    }
}
