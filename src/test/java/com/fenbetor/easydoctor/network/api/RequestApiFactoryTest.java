/*
 * Checks that RequestApiFactory hands out the network-backed API while the device is connected and
 * the local-database API once it is offline. It also checks that the database API then returns the
 * patients and fans that the main screen stored while online. The test waits until the main
 * screen's tabs have written three relation-code "11" rows, opens the fans tab and waits for two
 * code "10" rows. It then reports a disconnected network through Robolectric's ConnectivityManager
 * shadow and asks the factory again. The assertions follow the list calls directly, so the test
 * relies on the database API calling back before those calls return.
 */
package com.fenbetor.easydoctor.network.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.VolleyError;
import com.fenbetor.android.model.ResponseEntity;
import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.main.MainActivity;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestApiFactoryTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void offlineThePatientAndFanListsComeFromTheLocalDatabase() throws Exception {
        // online: the main screen's patient and fan tabs store the server's patients and fans locally
        MainActivity main = AppTestSupport.loginToMain(AppTestSupport.PHONE, AppTestSupport.PASSWORD);
        // The table is polled rather than read once, because the tabs keep filling it after login
        // returns.
        final PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
        AppTestSupport.waitFor(() -> dao.queryBuilder().where(PatientInfoDao.Properties.RelationCode.eq("11")).count() == 3);
        // Opening the fans tab starts that tab's load, and the next wait expects two rows with
        // relation code "10".
        AppTestSupport.click(main, R.id.rb_my_fans);
        AppTestSupport.waitFor(() -> dao.queryBuilder().where(PatientInfoDao.Properties.RelationCode.eq("10")).count() == 2);
        // This is checked before the network is cut, so the DbApiImpl assertion below shows that
        // the change came from connectivity alone.
        assertTrue(RequestApiFactory.getApi(main) instanceof NetApiImpl);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getApi is asked again after this line, so the factory has to look at the active network
        // on each call for the test to pass.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        IRequestApi api = RequestApiFactory.getApi(main);
        assertTrue(api instanceof DbApiImpl);

        final List<String> patients = new ArrayList<>();
        final List<String> fans = new ArrayList<>();
        api.getPatientList(1, 10, collect(patients));
        api.getFansList(1, 10, collect(fans));
        // Sorting with a null comparator uses natural String order, so the assertions do not
        // depend on the order in which the database returns rows.
        patients.sort(null);
        fans.sort(null);
        // A failed call would add the literal "failure", so an error shows up here as a failed
        // equality.
        assertEquals("[P1001, P1002, P1003]", patients.toString());
        assertEquals("[P1004, P1005]", fans.toString());
    }

    /**
     * Returns a listener that appends each PatientInfo's patient id on success, or one "failure"
     * marker on error, to the caller's list.
     */
    private static RequestCalbackListener<PatientInfo> collect(final List<String> ids) {
        return new RequestCalbackListener<PatientInfo>() {
            @Override
            public void onSuccess(ResponseEntity response, List<PatientInfo> list) {
                for (PatientInfo p : list) ids.add(p.getPatientId());
            }

            @Override
            public void onFailure(VolleyError error) {
                ids.add("failure");
            }
        };
    }
}
