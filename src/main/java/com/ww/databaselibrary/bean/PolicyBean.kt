/*
 * Plain holder of the upload policy response, where every field is a non-null String that starts
 * empty.
 */
package com.ww.databaselibrary.bean

/**
 *
 * AliYunPolicy获取Bucket Policy
 */
class PolicyBean {
    var accessid: String = ""
    var policy: String = ""
    var signature: String = ""
    var dir: String = ""
    var host: String = ""
    var expire: String = ""
    var OSSAccessKeyId: String = ""
    var success_action_status: String = ""

}
