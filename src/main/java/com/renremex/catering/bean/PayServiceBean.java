package com.renremex.catering.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The paid services of one store.
 */
public class PayServiceBean implements Serializable {

    private int storeId;
    private String storeName;
    private List<ServiceBean> serviceBeans = new ArrayList<>();

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Adds a service of the store; a service of a kind the store holds already replaces it.
     */
    public void setServiceBean(ServiceBean serviceBean) {
        if (serviceBean == null) {
            return;
        }
        for (int i = 0; i < serviceBeans.size(); i++) {
            if (serviceBeans.get(i).getServiceKind() == serviceBean.getServiceKind()) {
                serviceBeans.set(i, serviceBean);
                return;
            }
        }
        serviceBeans.add(serviceBean);
    }

    /**
     * The store's service of the given kind (a PayServiceEnum type), or null when it has none.
     */
    public ServiceBean getServiceBean(int serviceKind) {
        for (ServiceBean bean : serviceBeans) {
            if (bean.getServiceKind() == serviceKind) {
                return bean;
            }
        }
        return null;
    }

    /**
     * One paid service: its kind, whether it is switched on (1) and the last day it is paid for.
     */
    public static class ServiceBean implements Serializable {

        private int serviceKind;
        private int serviceEnable;
        private String endTime;

        public int getServiceKind() {
            return serviceKind;
        }

        public int getServiceEnable() {
            return serviceEnable;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
