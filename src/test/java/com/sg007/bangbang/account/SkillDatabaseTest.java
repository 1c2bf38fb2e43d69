/*
 * Checks the skill store by saving Skills built from JSON and comparing a compact text form of
 * what getSkills and getEnabledSkills return. setUp runs startServer only for its singleton reset
 * and stops the server at once; the last test starts one for real to see what a login stores.
 */
package com.sg007.bangbang.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.Gson;
import com.sg007.bangbang.AppDriver;
import com.sg007.bangbang.bean.Skill;
import com.sg007.bangbang.bean.Skills;
import com.sg007.bangbang.bean.SubSkill;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SkillDatabaseTest {

    private SkillDatabase db;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer().stop();
        db = SkillDatabase.getInstance(AppDriver.context());
    }

    /**
     * subs holds pairs of sub-skill id and status: skills(3, 301, 0) builds type 3 with sub-skill
     * 301 at status 0; an odd count throws ArrayIndexOutOfBoundsException.
     */
    static Skills skills(int id, int... subs) {
        StringBuilder json = new StringBuilder("{\"skill\":{\"id\":" + id + ",\"name\":\"t\"},\"subSkills\":[");
        for (int i = 0; i < subs.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"skill\":{\"id\":" + subs[i] + ",\"name\":\"s\",\"status\":" + subs[i + 1] + "}}");
        }
        return new Gson().fromJson(json + "]}", Skills.class);
    }

    private static String describe(List<Skill> skills) {
        StringBuilder sb = new StringBuilder();
        for (Skill skill : skills) {
            // Each type prints as id@sub: followed by id=status, for each sub-skill, with types
            // separated by spaces; an empty list gives an empty string.
            sb.append(skill.getId()).append('@').append(skill.getSub()).append(':');
            for (SubSkill sub : skill.getSubSkills()) {
                sb.append(sub.getId()).append('=').append(sub.getStatus()).append(',');
            }
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void savedStatusesAndCatalogOrderAreKept() {
        // The catalog order is 3, 1, 2, and the expected sub values 0, 1, 2 follow that order.
        db.saveSkills(Arrays.asList(skills(3, 301, 0, 302, 0), skills(1, 101, 0, 102, 0), skills(2, 201, 0)));
        // a login's skills come with status 1 and replace the catalog's rows in place
        db.saveSkills(Arrays.asList(skills(2, 201, 1), skills(1, 102, 1)));
        // In type 1, 101 stays at 0 while 102 becomes 1, and type 3, absent from the second save,
        // is unchanged.
        assertEquals("3@0:301=0,302=0, 1@1:101=0,102=1, 2@2:201=1,", describe(db.getSkills()));
        // Only sub-skills at status 1 are listed, and type 3, having none, is left out.
        assertEquals("1@1:102=1, 2@2:201=1,", describe(db.getEnabledSkills()));
    }

    @Test
    public void updateEnablesOnlyTheGivenIdsAndClearDisablesAll() {
        db.saveSkills(Arrays.asList(skills(1, 101, 1, 102, 0), skills(2, 201, 0), skills(3, 301, 1)));
        // 101 starts at 1 and 301 at 1; after the update only 102 and 201 are enabled, so 101
        // falls back to 0 and type 3 drops out.
        db.updateSkills(Arrays.asList(102, 201));
        assertEquals("1@0:102=1, 2@1:201=1,", describe(db.getEnabledSkills()));
        // Clearing sets every status to 0 but keeps all three rows.
        db.clearEnabledSubSkills();
        assertEquals("", describe(db.getEnabledSkills()));
        assertEquals(3, db.getSkills().size());
    }

    @Test
    public void aLoginsSkillsOnTheCatalogThenAnUpdate() throws Exception {
        StubServer server = AppDriver.startServer();
        try (ActivityController<Activity> main = AppDriver.startLoggedIn(server, "13800000002")) {
            SkillDatabase db = SkillDatabase.getInstance(main.get());
            // worker 2 has type 3 only: its row keeps sub 2, its index in the catalog the splash loaded
            assertEquals("1@0:101=0,102=0,103=0, 2@1:201=0,202=0, 3@2:301=1,302=1,", describe(db.getSkills()));
            assertEquals("3@2:301=1,302=1,", describe(db.getEnabledSkills()));
            db.updateSkills(Arrays.asList(102, 301)); // as the skill screens store an accepted update
            // 102 is turned on, 301 stays on and 302 goes to 0, since ids not listed are disabled.
            assertEquals("1@0:101=0,102=1,103=0, 2@1:201=0,202=0, 3@2:301=1,302=0,", describe(db.getSkills()));
            assertEquals("1@0:102=1, 3@2:301=1,", describe(db.getEnabledSkills()));
        } finally {
            server.stop();
        }
    }
}
