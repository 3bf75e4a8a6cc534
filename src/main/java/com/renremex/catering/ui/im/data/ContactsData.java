/*
 * Process-wide holder for the contact list read from NimAccount. getContacts reloads and caches
 * that list, and getContactsCache_Guide shows only its first entry in a given ListView. The guide
 * view depends on getContacts having been called first; until then it does nothing.
 */
package com.renremex.catering.ui.im.data;

import android.content.Context;
import android.widget.ListView;

import com.renremex.catering.adapter.ContactsListViewAdapter;
import com.renremex.catering.app.nim.NimAccount;
import com.renremex.catering.bean.ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts 数据加载
 */
public class ContactsData {

    private final static String TAG = "ContactsData";
    private List<ContactModel> mContactslist;
    private ContactsListViewAdapter mContactsAdapter;
    private static ContactsData mInstance;

    private ContactsData() {

    }

    public static ContactsData getInstance() {
        if (mInstance == null) {
            mInstance = new ContactsData();
        }
        return mInstance;
    }

    public void getContactsCache_Guide(Context context, ListView mListView_Contacts) {
        try {
            // With a cached but empty list, get(0) throws; the catch swallows it and no adapter is
            // set.
            if (mContactslist != null) {
                List<ContactModel> tempList = new ArrayList<>();
                tempList.add(mContactslist.get(0));
                mContactsAdapter = new ContactsListViewAdapter(context, tempList);
                mListView_Contacts.setAdapter(mContactsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ContactModel> getContacts(Context context) {
        // Each call replaces the cache with NimAccount's result, which is also returned.
        mContactslist = new ArrayList<>();
        mContactslist = NimAccount.getInstance().getAllContacts(context);
        return mContactslist;
    }
}
