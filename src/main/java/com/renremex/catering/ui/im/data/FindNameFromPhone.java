/*
 * Keeps an in-memory list of name and phone pairs in a lazily created singleton and answers name
 * lookups against it. Entries are appended without duplicate checks and lookups scan in insertion
 * order, so the earliest entry for a number wins.
 */
package com.renremex.catering.ui.im.data;

import com.renremex.catering.bean.SimContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据手机号码查找姓名和比较电话号码
 */
public class FindNameFromPhone {

    private final static boolean DEBUG = true;
    private final static String TAG = "FindNameFromPhone";

    private static FindNameFromPhone mInstance;

    private List<SimContactBean> mList = new ArrayList<>();

    private FindNameFromPhone() {

    }

    public static FindNameFromPhone getInstance() {
        if (mInstance == null) {
            mInstance = new FindNameFromPhone();
        }
        return mInstance;
    }

    /**
     * Returns the name of the first entry whose stored number equals phone exactly, or an empty
     * string when none matches.
     */
    public String getNameFromPhoneContact(String phone) {
        String displayName = "";
        try {
            if(mList!=null){
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getContact_id().equals(phone)) {
                        displayName = mList.get(i).getContact_name();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayName;
    }

    public void addNumerToList(String name, String phoneNumber) {
        try {
            SimContactBean bean = new SimContactBean();
            bean.setContact_name(name);
            bean.setContact_id(phoneNumber);
            mList.add(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every character except hyphens and spaces, so "12-34 5" becomes "12345".
     */
    private String checkNumber(String number) {
        String checkedNumber = "";
        String[] s = new String[number.length()];
        for (int i = 0; i < number.length(); i++) {
            s[i] = number.substring(i, i + 1);
            if (s[i].equals("-")) continue;
            if (s[i].equals(" ")) continue;
            checkedNumber += s[i];
        }
        return checkedNumber;
    }

    private void addNumToList(String name, String number) {
        try {
            SimContactBean bean = new SimContactBean();
            // A number starting with "+86" is stored without those three characters, so "+8612345"
            // is stored as "12345". Otherwise it is kept only if it starts with "1" and has
            // exactly 11 characters, and anything else is dropped. A number shorter than three
            // characters throws in substring; the catch swallows it and nothing is added.
            if (number.substring(0, 3).equals("+86")) {
                bean.setContact_name(name);
                bean.setContact_id(number.substring(3, number.length()));
                mList.add(bean);
            } else if (number.substring(0, 1).equals("1") && number.length() == 11) {
                bean.setContact_name(name);
                bean.setContact_id(number);
                mList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
