package com.eltator.mobile;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmokeTest extends JobTestBase {
    @Test
    public void init() {
        assertNotNull(game);
    }
}
