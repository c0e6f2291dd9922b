/*
 * Inflates the locus layout and returns it as the fragment's view, with no view binding or data
 * loading.
 */
package com.fenbetor.easydoctor.patient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.common.BaseFragment;

public class LocusFragment extends BaseFragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_locus, container,
				false);

		return rootView;
	}
}
