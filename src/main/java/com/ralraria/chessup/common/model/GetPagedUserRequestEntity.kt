/*
 * Serializes to an object whose single request field holds user lookup and paging values.
 */
package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

@Serializable
data class GetPagedUserRequestEntity(val request: PagedRequestEntity) {

    @Serializable
    data class PagedRequestEntity(
        val email: String, val auxID: String, val authType: Int, val page: Int, val pageSize: Int
    )

}
