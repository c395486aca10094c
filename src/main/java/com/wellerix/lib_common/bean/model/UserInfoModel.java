package com.wellerix.lib_common.bean.model;

public class UserInfoModel {
}
