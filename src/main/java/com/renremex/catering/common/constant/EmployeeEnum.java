package com.renremex.catering.common.constant;

/**
 * Roles of a store's staff, as the cloud sends them in "role" and takes them in "employeeType".
 */
public enum EmployeeEnum {
    TYPE_ADMIN(1),    //管理员
    TYPE_BOSS(2),     //老板
    TYPE_EMPLOYEE(3); //普通员工

    private int value;

    private EmployeeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
