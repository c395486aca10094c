package com.wellerix.lib_common.bean;

public class ScopeBean {
}
