/*
 * Checks that the test host builds the manifest's App as the application, and that App's context
 * resolves the app's own string resources.
 */
package com.renremex.catering.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renremex.catering.callcenter3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void hostCreatesAppFromManifestAndItReadsAppResources() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("人人呼叫", App.getAppContext().getString(R.string.app_name));
    }
}
