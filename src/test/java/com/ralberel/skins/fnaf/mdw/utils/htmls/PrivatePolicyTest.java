/*
 * Checks, under Robolectric, that PrivatePolicy.getText returns an HTML page whose collection
 * heading names the app from its string resources and that holds no "AppMaker" text.
 */
package com.ralberel.skins.fnaf.mdw.utils.htmls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralberel.skins.fnaf.mdw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivatePolicyTest {

    @Test
    public void policyCarriesTheAppNameInPlaceOfThePlaceholder() {
        // The Robolectric application context resolves R.string.app_name from the app's resources,
        // so the expected name is never hard-coded here.
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getString(R.string.app_name);
        String page = PrivatePolicy.getText(context);
        assertTrue(page.startsWith("<!DOCTYPE html>"));
        // The match is exact and case-sensitive, so the name must appear as stored between the
        // upper-case heading words.
        assertTrue(page.contains("WHAT TYPES OF INFORMATION DOES " + name + " COLLECT?"));
        assertFalse(page.contains("AppMaker"));
    }
}
