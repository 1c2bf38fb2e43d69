/*
 * Backs a list of the user's skills; each row shows the skill name, a grid of its sub-skills, and
 * edit and delete buttons. getView binds rows through a cached EditableSkillViewHolder and wires
 * the buttons to listener objects that carry the row position. Deleting goes to the server first:
 * deleteSkill sends the remaining sub-skill ids, and a response handler reports the change through
 * SkillChangeListener.
 */
package com.sg007.bangbang.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sg007.bangbang.R;
import com.sg007.bangbang.bean.BaseEntity;
import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.http.request.UserInfoUpdateRequest;
import com.sg007.bangbang.ui.PersonInfomationServiceActivity;
import com.sg007.bangbang.util.InputValidator;
import com.sg007.bangbang.view.CustomGridView;

import java.util.List;

/**
 * List adapter of skills, each row showing its sub-skills in a grid with edit and delete buttons.
 */
public class EditableSkillAdapter extends BaseAdapter {

    Context context;
    List<Skill> skills;
    private LayoutInflater inflater;
    SkillChangeListener listener;

    public EditableSkillAdapter(Context context, List<Skill> skills, SkillChangeListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied; setSkills refills this same object, so the
        // caller's list changes too.
        this.skills = skills;
    }

    /**
     * Deletes by sending the sub-skill ids of all other skills to the server. The same id list
     * goes to the handler, and the rows change only after success, through the listener.
     */
    void deleteSkill(int sub) {
        // This list is built before sending, and the same object later reaches the handler, so it
        // must not be changed in between.
        List<Integer> subSkillIds = PersonInfomationServiceActivity.getSubSkillIdsExcept(sub);

        new UserInfoUpdateRequest(context, 10008, InputValidator.joinIds(subSkillIds))
                .send(context, new SkillDeleteResponseHandler(this, BaseEntity.class, subSkillIds));
    }

    /**
     * Copies into the list held since construction. Passing that same list empties it, since clear
     * runs before addAll.
     */
    public void setSkills(List<Skill> skills) {
        this.skills.clear();
        this.skills.addAll(skills);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Skill for the row; a position outside getCount makes the list throw.
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EditableSkillViewHolder viewHolder = null;
        // A row is inflated only when there is no recycled view; its four child views are looked
        // up once and stored in the holder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_type_of_work_service_list_item, parent, false);
            viewHolder = new EditableSkillViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.activity_person_info_service_type_item);
            viewHolder.subSkillGrid = (CustomGridView) convertView.findViewById(R.id.activity_person_info_service_type_content);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.activity_person_info_service_type_item_delete);
            viewHolder.editButton = (ImageView) convertView.findViewById(R.id.activity_person_info_service_type_item_edit);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back its holder from the tag, and every field below is rebound
            // because the holder still shows the previous item.
            viewHolder = (EditableSkillViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(skills.get(position).getName());
        // A fresh grid adapter is set on every bind, because a recycled row may still hold another
        // skill's grid.
        viewHolder.subSkillGrid.setAdapter(new SubSkillAdapter(context, skills.get(position).getSubSkills()));

        // Listeners are replaced on every bind so a recycled row never acts on its old position.
        viewHolder.editButton.setOnClickListener(new EditSkillListener(this, position));
        viewHolder.deleteButton.setOnClickListener(new DeleteSkillListener(this, position));

        return convertView;
    }

}
