/*
 * Each constant holds the page function its answer goes to; functionName returns that stored name
 * unchanged.
 */
package permission

/**
 * The page's JavaScript functions that the app calls back with its answers.
 */
enum class JsActionName(val actionName: String) {
    BARCODE("fnWebSetBarcodeNumber"),
    CONTACT("fnWebSetContact"),
    LOCATION("fnWebSetLocation"),
    IS_FIRST_RUN("fnWebIsFirstRunInApp"),
    GET_LOGIN_INFO("fnWebSetLoginInfo");

    fun functionName(): String = actionName
}
