/*
 * Requests the reference lists for hospitals, departments, job titles and specialities. Each
 * method puts a fixed /bm path in a GsonRequest bound to the caller's listener and adds it to the
 * application's queue with the flag true. Results reach the caller only through that listener.
 */
package com.fenbetor.easydoctor.provider;

import com.fenbetor.android.volley.GsonRequest;
import com.fenbetor.easydoctor.EasyDoctorApplication;

public class SystemCodeProvider {

    public static void getHospital(Object listener) {
        GsonRequest request = new GsonRequest("/bm/hospital/find", listener);

        // This is the same boolean that UserProvider.userLogin passes from its isHide argument.
        EasyDoctorApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void getDepartment(Object listener) {
        GsonRequest request = new GsonRequest("/bm/department/find", listener);

        EasyDoctorApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void getJobTitle(Object listener) {
        GsonRequest request = new GsonRequest("/bm/jobTitle/find", listener);

        EasyDoctorApplication.getInstance().addToRequestQueue(request, true);
    }

    public static void getSpecial(Object listener) {
        GsonRequest request = new GsonRequest("/bm/special/find", listener);

        EasyDoctorApplication.getInstance().addToRequestQueue(request, true);
    }
}
