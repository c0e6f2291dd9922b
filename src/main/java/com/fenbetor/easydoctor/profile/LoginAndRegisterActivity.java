/*
 * Hosts a two-page pager that holds the login and register fragments, with an indicator tied to
 * it. onCreate sets the layout, binds the annotated views, then runs initUI to attach the adapter
 * and the indicator. The views must be bound before initUI, or its fields are still null.
 */
package com.fenbetor.easydoctor.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseActivity;
import com.fenbetor.easydoctor.profile.fragment.LoginFragment;
import com.fenbetor.easydoctor.profile.fragment.RegisterFragment;
import com.fenbetor.easydoctor.widget.indicator.ViewPagerIndicator;

public class LoginAndRegisterActivity extends BaseActivity {

	@InjectView(R.id.rb_login)
	TextView tvLogin;
	@InjectView(R.id.rb_register)
	TextView tvRegister;
	@InjectView(R.id.viewpager)
	ViewPager viewpager;
	@InjectView(R.id.vp_indicator)
	ViewPagerIndicator viewPagerIndicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_and_register);
        // Must follow setContentView, because binding searches the content view for these ids.
        ButterKnife.inject(this);

        initUI();
	}

	private void initUI() {
		viewpager.setAdapter(new PageAdapter(getSupportFragmentManager()));

		// Linked only after setAdapter, so the pager already has its two pages when the indicator
		// is attached.
		viewPagerIndicator.setViewPager(viewpager,0);
	}
	
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (buttonView.getId() == R.id.rb_login) {
					viewpager.setCurrentItem(0, true);
				} else {
					viewpager.setCurrentItem(1, true);
				}
			}
		}
	};
	
	/**
	 * Serves a fixed pair of fragments: position 0 gives the login fragment and any other position
	 * gives the register one. Both are created once with the adapter and returned again on every
	 * getItem call.
	 */
	class PageAdapter extends FragmentPagerAdapter {

		private LoginFragment loginFragment = new LoginFragment();
		private RegisterFragment registerFragment = new RegisterFragment();

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return position == 0 ? loginFragment : registerFragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
