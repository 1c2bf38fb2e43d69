/*
 * Lets a registered worker view and manage the enabled service skills, with an empty-state image
 * when none are enabled and a button that opens SkillSetActivity to add more. The two static skill
 * lists are refreshed from SkillDatabase in initViews, in onSkillDeleted, and in onResume when the
 * static needsRefresh flag is set, and the static helpers read them to collect sub-skill ids for
 * other screens. onSkillDeleted is called by EditableSkillAdapter through SkillChangeListener.
 */
package com.sg007.bangbang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.account.SkillDatabase;
import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.bean.SubSkill;
import com.sg007.bangbang.ui.adapter.EditableSkillAdapter;
import com.sg007.bangbang.ui.adapter.SkillChangeListener;
import com.sg007.bangbang.view.CustomListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 员工在已注册的情况下，点击——个人信息的服务设置。
 */
public class PersonInfomationServiceActivity extends BaseActivity implements View.OnClickListener, SkillChangeListener {

	private ImageView backArrow;
	private TextView titleText;
	private CustomListView skillList;
	private ImageView emptyView;
	private EditableSkillAdapter skillAdapter;
	private Button addButton;
	private SkillDatabase skillRepository;
	
	/**
	 * enabledSkills holds getEnabledSkills() and allSkills holds getSkills(). Both stay null until
	 * initViews runs, and the static helpers below read them.
	 */
	public static List<Skill> enabledSkills;
	public static List<Skill> allSkills;
	/**
	 * Set by other screens; onResume reloads both lists when it is true and then resets it.
	 */
	public static boolean needsRefresh = false;
	
	// 已选中（status 为 1）的子技能 id
	public static List<Integer> getSelectedSubSkillIds() {
		List<Integer> subSkillIds = new ArrayList<Integer>();
		for (Skill skill : allSkills) {
			for (SubSkill sub : skill.getSubSkills()) {
				if (sub.getStatus() == 1) {
					subSkillIds.add(sub.getId());
				}
			}
		}
		return subSkillIds;
	}
	/**
	 * 返回 sub 不等于给定值的技能中所有子技能的 id。
	 * @param excludedSub
	 * @return
	 */
	public static List<Integer> getSubSkillIdsExcept(final int excludedSub) {
		List<Integer> subSkillIds = new ArrayList<Integer>();
		for (Skill skill : enabledSkills) {
			if (skill.getSub() == excludedSub) {
				continue;
			}
			for (SubSkill subSkill : skill.getSubSkills()) {
				subSkillIds.add(subSkill.getId());
			}
		}
		return subSkillIds;
	}
	
	private void initViews() {
		titleText = (TextView) findViewById(R.id.title_content);
		titleText.setText(getString(R.string.service_content));
		backArrow = (ImageView) findViewById(R.id.title_left_arrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(this);
		
		emptyView = (ImageView) findViewById(R.id.activity_person_information_service_no);
		addButton = (Button) findViewById(R.id.activity_person_information_add_service);
		addButton.setOnClickListener(this);
		skillList = (CustomListView) findViewById(R.id.activity_person_information_service_list);
		// enabledSkills feeds the visible list, while allSkills, loaded just after, is only read
		// by getSelectedSubSkillIds.
		enabledSkills = skillRepository.getEnabledSkills();
		skillAdapter = new EditableSkillAdapter(this, enabledSkills, this);
		skillList.setAdapter(skillAdapter);
		allSkills = skillRepository.getSkills();
		// The empty image follows the size of enabledSkills only.
		if (enabledSkills.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Called back from the skill adapter.
	 */
	@Override
	public void onSkillDeleted() {
		// Reloads both lists so the static helpers see the deletion, and clears needsRefresh
		// because the data is already current.
		enabledSkills = skillRepository.getEnabledSkills();
		allSkills = skillRepository.getSkills();
		skillAdapter.setSkills(enabledSkills);
		needsRefresh = false;
		if (enabledSkills.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_arrow:
			finish();
			break;
		case R.id.activity_person_information_add_service:
			final Intent addServiceIntent = new Intent(this, SkillSetActivity.class);
			startActivity(addServiceIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_information_service);
		skillRepository = SkillDatabase.getInstance(this);
		initViews();
		// Registers with the shared app state; onResume also marks this class as the current
		// screen.
		appState.addActivity(this);
	}
	
	@Override
	protected void onPause() {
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
		appState.setCurrent(PersonInfomationServiceActivity.class);
		// Repeats the reload from onSkillDeleted when another screen, such as the add-skill
		// screen, has flagged a change.
		if (needsRefresh) {
			enabledSkills = skillRepository.getEnabledSkills();
			allSkills = skillRepository.getSkills();
			skillAdapter.setSkills(enabledSkills);
			needsRefresh = false;
			if (enabledSkills.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}
}
