package com.ww.track

class Personalize {
    /**
     * 是否关闭语言切换
     */
    val closeLanguage = true

    /**
     * 关闭后切换为默认语言,如: new Locale("zh", "CN");
     */
    val closeLanguageDefault = "zh"

    /**
     * 是否关闭地图切换
     */
    val closeMap = true

    /** 关闭首页业务栏权限判断逻辑  */
    val closeBusinessPermission = true

    // 应用类型
    val ichacheappType = 1

    /**
     * 品牌app是否需要导航
     */
    val isAppNavi = true
}
