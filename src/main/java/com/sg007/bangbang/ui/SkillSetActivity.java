/*
 * Lists the names of all skill groups in PersonInfomationServiceActivity.allSkills. A tap opens
 * SubSkillSetActivity for that group and passes its list position, with taps debounced through
 * lastClickTime.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.ui.adapter.WorkTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SkillSetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleText;
	private ListView listView;
	private WorkTypeAdapter adapter;
	private long lastClickTime;

	private void initViews() {
		listView = (ListView) findViewById(R.id.type_of_work_listview);
		adapter = new WorkTypeAdapter(this, buildWorkTypeNames());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		titleText = (TextView) this.findViewById(R.id.title_left_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setOnClickListener(this);
	}

	/**
	 * Names are taken in the order of allSkills, so a list position is also an index into it.
	 * SubSkillSetActivity depends on that.
	 */
	private List<String> buildWorkTypeNames() {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < PersonInfomationServiceActivity.allSkills.size(); i++) {
			list.add(PersonInfomationServiceActivity.allSkills.get(i).getName());
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title text acts as the back control.
		case R.id.title_left_text:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_of_work);
		initViews();
		appState.addActivity(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap opens the detail screen only if more than 1000 ms have passed since the previous
		// tap. lastClickTime is updated on every tap, ignored ones too. Example: taps at 0, 500
		// and 1200 ms open only the first, since 1200 - 500 = 700. The first tap always opens,
		// because lastClickTime starts at 0.
		long curClickTime = System.currentTimeMillis();
		if (curClickTime - lastClickTime > 1000) {
			Intent intent = new Intent(SkillSetActivity.this, SubSkillSetActivity.class);
			intent.putExtra("intent_worktype_position", position);
			startActivity(intent);
		}
		lastClickTime = System.currentTimeMillis();
	}

}
