// Stand-in for the unavailable com.xinqidian.adcommon library: its user model. Only the user details
// the screens read (DataBean) are kept.
package com.xinqidian.adcommon.login;

public class UserModel {

    public static class DataBean {
        private String mobile;
        /** VIP expiry as a millisecond timestamp string; empty when there is none. */
        private String expireDate = "";
        /** 1 gold, 2 platinum, 3 diamond; 0 for no level. */
        private int userLevel;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public int getUserLevel() {
            return userLevel;
        }
    }
}
