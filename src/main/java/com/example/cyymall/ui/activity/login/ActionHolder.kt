/*
 * A process-wide singleton holding two nullable, freely reassignable no-argument callbacks.
 */
package com.example.cyymall.ui.activity.login

/**
 * 登录等流程结束后待执行的一次性动作
 */
object ActionHolder {
    var mainBlock: (() -> Unit)? = null
    var storeBlock: (() -> Unit)? = null
}
