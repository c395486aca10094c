package com.wellerix.twelvestreet.service;

import cn.jpush.android.service.JCommonService;

/**
 * 继承此类即可，无需重写其他代码
 */
public class JGService extends JCommonService {

}
