package com.obsatro.pnd.maplib;

import static org.junit.Assert.assertTrue;

import com.obsatro.pnd.maplib.example.MapExample;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** A MapView comes up on the path its asset folder selects, through the map example. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {

    private String startExample(boolean michi) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MapExample(new PrintStream(out, true)).start(michi);
        return out.toString();
    }

    @Test
    public void withoutMichiFolderComesUpOnRichfield() throws Exception {
        assertTrue(startExample(false).startsWith("connected: Richfield path, ready true"));
    }

    @Test
    public void withMichiFolderComesUpOnMichi() throws Exception {
        assertTrue(startExample(true).startsWith("connected: Michi path, ready true"));
    }
}
