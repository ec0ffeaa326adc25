package com.share;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void unsetReadsEmptyAndNumbersReadBackAsText() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SharedPrefs.getString(context, "2"));
        SharedPrefs.save(context, "2", 5);
        assertEquals("5", SharedPrefs.getString(context, "2"));
        SharedPrefs.clearPrefs_byID(context, "2");
        assertEquals("", SharedPrefs.getString(context, "2"));
    }
}
