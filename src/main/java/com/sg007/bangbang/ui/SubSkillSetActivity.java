/*
 * Edits which sub-skills of one skill group are selected. The group is the position sent by
 * SkillSetActivity, and its sub-skills come from PersonInfomationServiceActivity.allSkills. Taps
 * toggle an item's status and redraw the list. Save first checks the network, then sends the ids
 * from getSelectedSubSkillIds, joined by InputValidator.joinIds, in a user-info update.
 */
package com.sg007.bangbang.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.SubSkill;
import com.sg007.bangbang.http.request.UserInfoUpdateRequest;
import com.sg007.bangbang.ui.adapter.WorkDetailAdapter;
import com.sg007.bangbang.util.InputValidator;
import com.sg007.bangbang.util.NetworkUtil;
import com.sg007.bangbang.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubSkillSetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView listView;
	private WorkDetailAdapter adapter;

	private int workTypePosition;
	private List<SubSkill> subSkills;

	private ImageView backArrow;
	private TextView saveText;

    SkillDatabase dbHelper;

	private void initViews() {
		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(this);
		saveText = (TextView) findViewById(R.id.title_right_text);
		saveText.setOnClickListener(this);
		saveText.setVisibility(View.VISIBLE);
		saveText.setText(getString(R.string.save));
		listView = (ListView) findViewById(R.id.type_of_work_detail_listview);

		// Expects the index sent by SkillSetActivity, which must be within allSkills.
		workTypePosition = getIntent().getIntExtra("intent_worktype_position", -1);
		subSkills = PersonInfomationServiceActivity.allSkills.get(workTypePosition).getSubSkills();
		adapter = new WorkDetailAdapter(this, subSkills);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	private void saveSkills() {
		List<Integer> ids = PersonInfomationServiceActivity.getSelectedSubSkillIds();
        // The same id list is joined for the request and also passed to
        // SubSkillSetResponseHandler.
        new UserInfoUpdateRequest(this, 10008, InputValidator.joinIds(ids))
                .send(this, new SubSkillSetResponseHandler(this, BaseEntity.class, ids));
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.title_right_text:
			// With no connection a toast is shown and no request is sent.
			if (!NetworkUtil.isConnected(this)) {
				ToastUtil.show(this, getString(R.string.please_check_net_connect));
				return;
			}
			saveSkills();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_of_work_datail);
        dbHelper = SkillDatabase.getInstance(this);
        initViews();
		appState.addActivity(this);
	}

	@Override
	protected void onPause() {
		// EventBus registration lasts only from onResume to onPause, and the isRegistered checks
		// stop either call from running twice.
		super.onPause();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Status 1 becomes 0 and any other value becomes 1, so a value other than 0 or 1 is
		// switched on by the first tap.
		if (subSkills.get(position).getStatus() == 1) {
			subSkills.get(position).setStatus(0);
		} else {
			subSkills.get(position).setStatus(1);
		}
		// Redraws the list so the toggled status shows.
		adapter.notifyDataSetChanged();
	}
}
