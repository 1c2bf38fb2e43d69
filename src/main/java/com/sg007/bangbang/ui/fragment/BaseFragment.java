/*
 * Base for fragments that need their host. onAttach stores both the given context and the
 * activity, and both stay null until the fragment is attached.
 */
package com.sg007.bangbang.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Holds the root view, kept across view recreation, and the host set in onAttach.
 */
public class BaseFragment extends Fragment {

	protected View rootView;

	protected Activity activity;

	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		activity = getActivity();
	}
}
