/*
 * Keeps a worker's skills and their sub-skills in a local SQLite file. saveSkills writes them from
 * a server list, and getSkills or getEnabledSkills read them back. One process-wide helper is
 * shared through getInstance. Rows are upserted by id, so rowid keeps first-insert order, and both
 * queries sort on it. Selection lives only in sub_skill.status: updateSkills clears every row,
 * then sets 1 on the given ids.
 */
package com.sg007.bangbang.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.bean.Skills;
import com.sg007.bangbang.bean.SubSkill;
import com.sg007.bangbang.bean.SubSkills;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能数据库：工种（skill）与子技能（sub_skill，status 1 为已选）
 */
public class SkillDatabase extends SQLiteOpenHelper {

    /**
     * Single shared helper, created lazily on the first getInstance call.
     */
    private static SkillDatabase instance;

    private SkillDatabase(Context context) {
        super(context, "skill.db", null, 1);
    }

    public static synchronized SkillDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived singleton holds no Activity.
            instance = new SkillDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is UNIQUE in both tables, so a plain insert of an existing id would be rejected; save
        // avoids this by updating first.
        db.execSQL("CREATE TABLE skill (id INTEGER UNIQUE, name TEXT)");
        db.execSQL("CREATE TABLE sub_skill (id INTEGER UNIQUE, skill_id INTEGER, name TEXT, status INTEGER)");
    }

    /**
     * Nothing runs on a version change, so existing tables keep their schema and rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 存入技能及子技能（已有则替换，保留原有顺序），status 取传入的值
     */
    public void saveSkills(List<Skills> skills) {
        // The writes below are not grouped in a transaction; each update or insert commits on its
        // own.
        SQLiteDatabase db = getWritableDatabase();
        for (Skills entry : skills) {
            ContentValues values = new ContentValues();
            values.put("id", entry.getSkill().getId());
            values.put("name", entry.getSkill().getName());
            save(db, "skill", values);
            for (SubSkills subSkills : entry.getSubSkills()) {
                SubSkill sub = subSkills.getSkill();
                values = new ContentValues();
                values.put("id", sub.getId());
                // skill_id links the row to its parent; a sub-skill id repeated under a second
                // skill ends up with the later skill's id, because the update overwrites it.
                values.put("skill_id", entry.getSkill().getId());
                values.put("name", sub.getName());
                // status comes from the passed data, so a resave overwrites any local selection
                // for that row.
                values.put("status", sub.getStatus());
                save(db, "sub_skill", values);
            }
        }
    }

    private void save(SQLiteDatabase db, String table, ContentValues values) {
        // Update first and insert only when no row matched, so an existing id keeps its rowid and
        // with it its place in the rowid-ordered queries.
        if (db.update(table, values, "id = ?", new String[] { values.getAsString("id") }) == 0) {
            db.insert(table, null, values);
        }
    }

    /**
     * 全部技能（按存入顺序），sub 为其在此列表中的序号
     */
    public List<Skill> getSkills() {
        return query(false);
    }

    /**
     * 含已选子技能的技能，只带已选子技能，sub 同 getSkills
     */
    public List<Skill> getEnabledSkills() {
        return query(true);
    }

    private List<Skill> query(boolean enabledOnly) {
        SQLiteDatabase db = getReadableDatabase();
        List<Skill> skills = new ArrayList<Skill>();
        // rowid order is first-insert order, because save never deletes and re-inserts a row.
        Cursor c = db.rawQuery("SELECT id, name FROM skill ORDER BY rowid", null);
        // index counts every skill row, not only the ones kept. With skills A, B, C where only C
        // has selected sub-skills, getEnabledSkills returns C with index 2, the same as in
        // getSkills.
        for (int index = 0; c.moveToNext(); index++) {
            String sql = "SELECT id, name, status FROM sub_skill WHERE skill_id = ?"
                    + (enabledOnly ? " AND status = 1" : "") + " ORDER BY rowid";
            // One nested query per skill, with the skill id bound as text from column 0.
            Cursor sc = db.rawQuery(sql, new String[] { c.getString(0) });
            List<SubSkill> subSkills = new ArrayList<SubSkill>();
            while (sc.moveToNext()) {
                SubSkill sub = new SubSkill();
                sub.setId(sc.getInt(0));
                sub.setName(sc.getString(1));
                sub.setStatus(sc.getInt(2));
                subSkills.add(sub);
            }
            sc.close();
            // With enabledOnly, a skill with no selected sub-skills is dropped; otherwise every
            // skill is kept, even with an empty sub-skill list.
            if (!enabledOnly || !subSkills.isEmpty()) {
                skills.add(new Skill(c.getInt(0), c.getString(1), index, subSkills));
            }
        }
        c.close();
        return skills;
    }

    /**
     * 给定子技能 status 置 1，其余置 0
     */
    public void updateSkills(List<Integer> subSkillIds) {
        // Clearing first makes the list a full replacement: any id not in subSkillIds ends with
        // status 0, and an empty list clears everything.
        clearEnabledSubSkills();
        ContentValues values = new ContentValues();
        values.put("status", 1);
        for (Integer id : subSkillIds) {
            // An id with no matching row updates nothing and raises no error; each id is a
            // separate update.
            getWritableDatabase().update("sub_skill", values, "id = ?", new String[] { String.valueOf(id) });
        }
    }

    /**
     * 所有子技能 status 置 0
     */
    public void clearEnabledSubSkills() {
        ContentValues values = new ContentValues();
        values.put("status", 0);
        // No where clause, so every sub_skill row of every skill is reset.
        getWritableDatabase().update("sub_skill", values, null, null);
    }
}
