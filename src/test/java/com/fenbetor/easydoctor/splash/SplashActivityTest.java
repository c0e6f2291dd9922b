/*
 * Checks the first launch and then a second one. The first splash goes to the guide and finishes,
 * and by then the database has a table for each DAO and a filled drug table. Follow-up ways are
 * loaded a little later. The guide's enter button on its third page leads to login. A later
 * splash, once its delay has elapsed, goes straight to login.
 */
package com.fenbetor.easydoctor.splash;

import android.support.v4.view.ViewPager;

import com.fenbetor.easydoctor.AppTestSupport;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.constant.SystemCode;
import com.fenbetor.easydoctor.dao.DaoSession;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.guide.GuideActivity;
import com.fenbetor.easydoctor.profile.LoginAndRegisterActivity;

import de.greenrobot.dao.AbstractDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUp();
    }

    @Test
    public void firstLaunchShowsGuideThenLoginAndCreatesDatabase_secondLaunchGoesStraightToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = AppTestSupport.next(splash, GuideActivity.class);
        // The splash finishes so Back cannot return to it.
        assertTrue(splash.isFinishing());

        // every DAO's table exists; the drug tables come filled from the shipped database
        DaoSession session = DBHelper.getInstance().getDaoSession();
        int daos = 0;
        // Reflection picks out every DaoSession method that returns a DAO, and count() on each
        // fails if its table is missing.
        for (Method m : DaoSession.class.getDeclaredMethods()) {
            if (AbstractDao.class.isAssignableFrom(m.getReturnType())) {
                ((AbstractDao<?, ?>) m.invoke(session)).count();
                daos++;
            }
        }
        // At least 20 DAOs must have been found and counted.
        assertTrue(daos >= 20);
        assertTrue(DBHelper.getInstance().getDaoSession().getDrugDao().count() > 0);
        // The follow-up ways fill in after launch, so they are awaited.
        AppTestSupport.waitFor(() -> !SystemCode.getFollowUpWay().isEmpty());

        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // The enter button is used on the third page, index 2.
        AppTestSupport.click(guide, R.id.btn_enter);
        AppTestSupport.next(guide, LoginAndRegisterActivity.class);

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 900 ms of looper time lets the second splash's delayed step run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        AppTestSupport.next(again, LoginAndRegisterActivity.class);
    }
}
