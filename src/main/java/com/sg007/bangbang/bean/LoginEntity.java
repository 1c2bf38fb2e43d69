/*
 * Models the login reply: BaseEntity's code and message, plus a data object with the user's token,
 * profile, ratings, image URLs and skill list. LoginSubmitResponseHandler copies these fields into
 * preferences and the skill database.
 */
package com.sg007.bangbang.bean;

import java.util.List;
import java.util.Map;

/**
 * 登录及用户信息返回
 */
public class LoginEntity extends BaseEntity {

    private LoginInformation data;

    public LoginInformation getData() {
        return data;
    }

    /**
     * 用户信息
     */
    public static class LoginInformation {

        /**
         * Stored by the login handler under the preference key "cookie".
         */
        private String appLoginToken; // 登录token
        private String name;
        private String cellphone;
        private String idCard;
        private String emergencyContactPerson;
        private String emergencyContactPhone;
        /**
         * Counts and scores are strings and are written to preferences unchanged; nothing parses
         * them as numbers.
         */
        private String totalOrders; // 接单次数
        private String totalIncome; // 总收益
        private String score; // 总体评分
        private String punctual; // 服务时效
        private String attitude; // 服务态度
        private String quality; // 服务质量
        private String avatarFile; // 头像URL
        /**
         * Values may be missing; the login handler treats a null map or a missing key as an empty
         * URL.
         */
        private Map<String, String> authPicPaths; // 身份证照片URL："1" 正面，"2" 背面
        /**
         * Each entry pairs a skill with its sub-skills and is passed whole to
         * SkillDatabase.saveSkills, where a null list throws; the login handler's catch then shows
         * a toast.
         */
        private List<Skills> skills;

        public String getAppLoginToken() {
            return appLoginToken;
        }

        public String getName() {
            return name;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getEmergencyContactPerson() {
            return emergencyContactPerson;
        }

        public String getEmergencyContactPhone() {
            return emergencyContactPhone;
        }

        public String getTotalOrders() {
            return totalOrders;
        }

        public String getTotalIncome() {
            return totalIncome;
        }

        public String getScore() {
            return score;
        }

        public String getPunctual() {
            return punctual;
        }

        public String getAttitude() {
            return attitude;
        }

        public String getQuality() {
            return quality;
        }

        public String getAvatarFile() {
            return avatarFile;
        }

        public Map<String, String> getAuthPicPaths() {
            return authPicPaths;
        }

        public List<Skills> getSkills() {
            return skills;
        }

    }

}
