/*
 * Process-wide holder for the list of authorized store models; the list stays null until
 * setAuthStoreModelList runs, and the getter hands back that same reference.
 */
package com.renremex.catering.app.itk;

import com.renremex.catering.bean.AuthStoreModel;

import java.util.List;

public class OrganizationalDataCache {

    private static volatile OrganizationalDataCache mInstance;

    private List<AuthStoreModel> mAuthStoreModelList;

    public static OrganizationalDataCache getInstance() {
        if (mInstance == null) {
            synchronized (OrganizationalDataCache.class) {
                if (mInstance == null) {
                    mInstance = new OrganizationalDataCache();
                }
            }
        }
        return mInstance;
    }

    private OrganizationalDataCache() {

    }

    /**
     * May return null, so check before iterating.
     */
    public List<AuthStoreModel> getAuthStoreModelList() {
        return mAuthStoreModelList;
    }

    public void setAuthStoreModelList(List<AuthStoreModel> authStoreModelList) {
        this.mAuthStoreModelList = authStoreModelList;
    }
}
