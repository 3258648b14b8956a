/*
 * Checks the static PreferenceHelper store: contains, remove and clearPreference across string,
 * int and boolean keys, and a string list that round-trips as its distinct values.
 */
package com.zenvitor.knowledgehindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvitor.knowledgehindi.util.PreferenceHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class PreferenceHelperTest extends AppHost {

    @Test
    public void containsRemoveAndClear() {
        assertFalse(PreferenceHelper.contains("langid"));
        PreferenceHelper.putString("langid", "gu");
        PreferenceHelper.putInt("count", 3);
        PreferenceHelper.putBoolean("seen", true);
        assertTrue(PreferenceHelper.contains("langid"));
        assertEquals(3, PreferenceHelper.getInt("count", 0));

        PreferenceHelper.remove("langid");
        assertFalse(PreferenceHelper.contains("langid"));
        // A removed key reads back the default given, while keys that were not removed keep their
        // values.
        assertEquals("en", PreferenceHelper.getString("langid", "en"));
        assertTrue(PreferenceHelper.getBoolean("seen", false));

        // clearPreference drops every key, so booleans fall back to their defaults too.
        PreferenceHelper.clearPreference();
        assertFalse(PreferenceHelper.contains("count"));
        assertFalse(PreferenceHelper.getBoolean("seen", false));
    }

    @Test
    public void stringListRoundTripKeepsEachValueOnce() {
        // The duplicate "3" comes back only once and the order is not kept, so the list is sorted
        // before the comparison.
        PreferenceHelper.putArrayList("ids", new ArrayList<>(Arrays.asList("3", "1", "3")));
        ArrayList<String> ids = PreferenceHelper.getArrayList("ids", null);
        Collections.sort(ids);
        assertEquals(Arrays.asList("1", "3"), ids);
    }
}
