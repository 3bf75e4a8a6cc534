/*
 * Holds one contact for display and selection: an id, an IM id, a name, a first-letter key, a
 * remark and a checked flag. contact_id has no public setter and is filled only when
 * setContact_im_id passes the IM id through SplitString's getContactId. The two fields therefore
 * stay in step as long as callers set the IM id.
 */
package com.renremex.catering.bean;

import com.renremex.catering.utils.other.SplitString;

public class ContactModel {

    /**
     * 用户id
     */
    private String contact_id;

    /**
     * Source value from which setContact_im_id derives contact_id.
     */
    private String contact_im_id;

    /**
     * 用户名称，主要用于昵称显示
     */
    private String contact_name;

    /**
     * 用户名称的首字母,主要用于首字母排序
     */
    private String contact_fristnum;


    /**
     * 用户备注
     */
    private String contact_remark;

    /**
     * 是否选中
     */
    private boolean isCheck = false;


    public String getContact_fristnum() {
        return contact_fristnum;
    }

    public void setContact_fristnum(String contact_fristnum) {
        this.contact_fristnum = contact_fristnum;
    }

    public String getContact_id() {
        return contact_id;
    }

    /**
     * Private, so setContact_im_id is the only writer of contact_id.
     */
    private void setContact_id(String contact_id) {

        this.contact_id = contact_id;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_im_id() {
        return contact_im_id;
    }

    /**
     * Derives and stores contact_id first and then stores the IM id, so if getContactId throws,
     * contact_im_id keeps its old value.
     */
    public void setContact_im_id(String contact_im_id) {
        setContact_id(SplitString.getInstance().getContactId(contact_im_id));
        this.contact_im_id = contact_im_id;
    }

    public String getContact_remark() {
        return contact_remark;
    }

    public void setContact_remark(String contact_remark) {
        this.contact_remark = contact_remark;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * isCheck starts as false.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
