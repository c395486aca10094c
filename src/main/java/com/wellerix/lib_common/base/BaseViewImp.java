/*
 * Empty marker interface that each contract View in these files extends.
 */
package com.wellerix.lib_common.base;

public interface BaseViewImp {

}
