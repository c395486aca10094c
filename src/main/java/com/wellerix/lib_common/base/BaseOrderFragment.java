/*
 * Empty abstract subclass of BaseLazyFragment, adding no members of its own.
 */
package com.wellerix.lib_common.base;

public abstract class BaseOrderFragment extends BaseLazyFragment {


}
