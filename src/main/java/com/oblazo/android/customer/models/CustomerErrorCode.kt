/*
 * Customer error codes; errorId holds each constant's numeric code.
 */
package com.oblazo.android.customer.models

enum class CustomerErrorCode(val errorId: Int?) {
    CUSTOMER_GENERAL_ERROR(4600)
}
