/*
 * Mutable holder of wallet and account figures: balance, withdrawal account, merchant and user
 * counts, daily and total outgoings and income, an income count and a wallet id. Every field is
 * private with a plain getter and setter. No method derives one figure from another, so daily and
 * total values agree only if callers set them together.
 */
package com.wellerix.lib_common.bean.model;

public class AssetsModel {
    private double balance; //余额
    private String withDrawAccount; //提现账号
    private int businessNum; //商家数
    private int userNum; //用户数
    private double daysOut; //日支出
    private double out; //支出
    private double daysIncome; //日收益
    /**
     * Total income, paired with daysIncome in the same way that out is paired with daysOut.
     */
    private double income;
    private int incomeCount;
    /**
     * Wallet id held as a long, unlike the int counts above it.
     */
    private long walletId;

    public double getDaysIncome() {
        return daysIncome;
    }

    public void setDaysIncome(double daysIncome) {
        this.daysIncome = daysIncome;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public int getIncomeCount() {
        return incomeCount;
    }

    public void setIncomeCount(int incomeCount) {
        this.incomeCount = incomeCount;
    }

    public long getWalletId() {
        return walletId;
    }

    public void setWalletId(long walletId) {
        this.walletId = walletId;
    }

    public double getDaysOut() {
        return daysOut;
    }

    public void setDaysOut(double daysOut) {
        this.daysOut = daysOut;
    }

    public double getOut() {
        return out;
    }

    public void setOut(double out) {
        this.out = out;
    }

    public String getWithDrawAccount() {
        return withDrawAccount;
    }

    public void setWithDrawAccount(String withDrawAccount) {
        this.withDrawAccount = withDrawAccount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getBusinessNum() {
        return businessNum;
    }

    public void setBusinessNum(int businessNum) {
        this.businessNum = businessNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
