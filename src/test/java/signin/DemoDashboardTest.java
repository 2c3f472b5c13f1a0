/*
 * Opens CommonActivity straight from an intent carrying the module id DUMMY_DASHBOARD. It then
 * checks that the label and toolbar title both read "Dashboard" and that the list has an adapter.
 */
package signin;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.common.view.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The demo dashboard before sign-in: the module id DUMMY_DASHBOARD opens it in CommonActivity, titled
 * "Dashboard", with its list of dashboard cells (the code fills none).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DemoDashboardTest {
    private final AppHost host = new AppHost();

    @Test
    public void theDemoDashboardOpensByItsModuleId() {
        // The third argument is null, so the module id alone decides which screen CommonActivity
        // shows.
        Intent intent = CommonActivity.createIntent(RuntimeEnvironment.getApplication(), "DUMMY_DASHBOARD", null);
        host.launch(intent);
        assertTrue(host.screen(), host.waitFor(() -> host.view("rcvDummyDashboard") != null, 30000));
        assertEquals(host.screen(), "Dashboard", ((TextView) host.view("tvLabel")).getText().toString());
        // The toolbar title is checked separately from tvLabel, so both texts must be set.
        assertEquals(host.screen(), "Dashboard", ((TextView) host.view("tvToolbarTitle")).getText().toString());
        // Only the presence of an adapter is asserted, not any item count.
        assertNotNull("the list has its adapter", ((RecyclerView) host.view("rcvDummyDashboard")).getAdapter());
    }
}
