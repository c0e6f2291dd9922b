/*
 * Drop-down menu for an activity with two entries, one opening AddPatientActivity and one opening
 * PatientScreenActivity. Adding a patient requires the current user's certification code to be
 * "01"; otherwise a toast is shown and AttestationActivity opens instead. showPopupWindow toggles
 * the popup, aligning its right edge with the anchor and dimming the activity window to 0.9.
 * dismiss restores full opacity.
 */
package com.fenbetor.easydoctor.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenbetor.android.utils.ToastUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.patient.AddPatientActivity;
import com.fenbetor.easydoctor.patient.PatientScreenActivity;
import com.fenbetor.easydoctor.profile.AttestationActivity;
import com.fenbetor.easydoctor.util.ActivityAnimationUtil;

/**
 * 更多菜单弹窗（添加患者、筛选）
 */
public class MenuPopupWindow extends PopupWindow{
	
	private Activity mActivity;
	private View conentView;
	private Window win;
	
	@SuppressWarnings("deprecation")
	public MenuPopupWindow(final Activity context) {
		mActivity = context;
		win = context.getWindow();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.menu_more, null);
		setContentView(conentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable with outside touches enabled, so a touch outside the popup closes it.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		
		// A fully transparent background of color 0.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.PopupMenuStyle);
		
		LinearLayout addPatient = (LinearLayout) conentView.findViewById(R.id.add);
		LinearLayout screen = (LinearLayout) conentView.findViewById(R.id.screen);
		addPatient.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Comparing the constant first means a null code counts as not certified.
				if("01".equals(EasyDoctorApplication.getInstance().getCurrentUser().getCertificationCode())){
					ActivityAnimationUtil.startActivitySlideFromRight(context, AddPatientActivity.class);
				}else{
					ToastUtil.showShort("请先认证");
					ActivityAnimationUtil.startActivitySlideFromRight(context, new Intent(context,AttestationActivity.class));
				}
				// The popup closes after either branch starts its activity.
				MenuPopupWindow.this.dismiss();
			}
		});
		screen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityAnimationUtil.startActivitySlideFromRight(context, PatientScreenActivity.class);
				MenuPopupWindow.this.dismiss();
			}
		});
	}

	public void showPopupWindow(View parent) {  
        if (!this.isShowing()) {  
        	// Measured with UNSPECIFIED because the content has not been laid out yet; this yields
        	// its natural width for the offset below.
        	conentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        	// A negative x offset of content width minus anchor width lines up the right edges;
        	// e.g. a 300-wide menu under an 80-wide anchor shifts 220 pixels left.
        	this.showAsDropDown(parent, -(conentView.getMeasuredWidth() - parent.getWidth()), 0);
        	WindowManager.LayoutParams lp = win.getAttributes();
        	lp.alpha = 0.9f;
        	
        	if (Build.VERSION.SDK_INT >= 11) {
        		win.getDecorView().setAlpha(0.9f);
			}
    		
    		win.setAttributes(lp);
        } else {  
            // A second call while the popup is showing closes it, unless the activity is
            // finishing.
            if(mActivity != null && !mActivity.isFinishing()){
            	this.dismiss();
            }
        }  
    }
	
	@SuppressWarnings("deprecation")
	@Override
	public void dismiss() {
		// Both menu clicks and the toggle close through here, so opacity is restored to 1 after
		// each of them.
		super.dismiss();
		WindowManager.LayoutParams lp = win.getAttributes();
    	lp.alpha = 1f;
    	
    	if (Build.VERSION.SDK_INT >= 11) {
    		win.getDecorView().setAlpha(1f);
		}
		
		win.setAttributes(lp);
	}
}
