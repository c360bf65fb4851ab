/*
 * Callback through which a log query hands back its JourBean.
 */
package com.ww.databaselibrary.interfaces;

import com.ww.databaselibrary.entity.JourBean;

/**
 * 日志查询结果
 */
public interface CrashBeanResultInterface {

    void result(JourBean jourBean);
}
