/*
 * Maps the login reply kept under user_bean. Its jsonData extends LoginVo and adds the account,
 * the unit name and the subjection location. AccountVO also extends LoginVo and exposes its user
 * id and head image URL. Both nested classes read fields inherited from LoginVo directly, so those
 * fields must stay visible to subclasses.
 */
package com.fennolin.helpool.helper.bean;

import com.fennolin.helpool.bean.LoginVo;

/**
 * The login / user/refresh reply as stored under user_bean.
 */
public class LoginBeans {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    /**
     * The LoginVo of the reply plus the account and the unit.
     */
    public static class JsonData extends LoginVo {
        private AccountVO accountVO;
        private String unitName;
        private String subjectionLocation;

        public AccountVO getAccountVO() {
            return accountVO;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getSubjectionLocation() {
            return subjectionLocation;
        }
    }

    public static class AccountVO extends LoginVo {

        public String getSysUserId() {
            return sysUserId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        /**
         * This is the only setter in the file, so the head image is the one account value callers
         * can change.
         */
        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    }
}
