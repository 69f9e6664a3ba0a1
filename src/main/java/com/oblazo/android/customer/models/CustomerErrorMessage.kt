/*
 * Customer error texts, one constant named as in CustomerErrorCode.
 */
package com.oblazo.android.customer.models

enum class CustomerErrorMessage(val errorMessage: String?) {
    CUSTOMER_GENERAL_ERROR("customer general error")
}
