package com.renremex.catering.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store found when a user asks to join one, with the leaders who can accept the request.
 */
public class OrganizationalMatchBean implements Serializable {

    private int bizId;
    private String bizName;
    private List<BizLeadersBean> bizLeaders;

    public int getBizId() {
        return bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public List<BizLeadersBean> getBizLeaders() {
        return bizLeaders;
    }

    /**
     * A leader of the store.
     */
    public static class BizLeadersBean implements Serializable {

        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
