/*
 * Plain mutable holder for a role change, with the source role id, the target role id and an
 * amount of money, each exposed through a getter and setter.
 */
package com.wellerix.lib_common.bean;

public class RoleUpgradeBean {
    private int roleIdFrom;
    private int roleIdTo;
    private double money;

    public int getRoleIdFrom() {
        return roleIdFrom;
    }

    public void setRoleIdFrom(int roleIdFrom) {
        this.roleIdFrom = roleIdFrom;
    }

    public int getRoleIdTo() {
        return roleIdTo;
    }

    public void setRoleIdTo(int roleIdTo) {
        this.roleIdTo = roleIdTo;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
