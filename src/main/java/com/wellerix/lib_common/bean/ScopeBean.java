/*
 * Business scope category with its subcategories. Gson fills the fields, the category name is the
 * picker text, and each ChildBean pairs an id with a name for the second level.
 */
package com.wellerix.lib_common.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 经营范围（getBusinessService），一级为服务类别，childList 为其下的子类别
 */
public class ScopeBean implements IPickerViewData {

    private long serviceId;
    private String serviceName;
    /**
     * Stays null when the reply omits the child list.
     */
    private List<ChildBean> childList;

    public long getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<ChildBean> getChildList() {
        return childList;
    }

    @Override
    public String getPickerViewText() {
        return serviceName;
    }

    public static class ChildBean {
        private long childId;
        private String childName;

        public ChildBean(long childId, String childName) {
            this.childId = childId;
            this.childName = childName;
        }

        public long getChildId() {
            return childId;
        }

        public String getChildName() {
            return childName;
        }
    }
}
