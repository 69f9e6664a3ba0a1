/*
 * Pairs a tab title with its ProgramTabTypeEnum kind; only title and type must be non-null.
 */
package com.dorroria.ondaceroradio.usecase.entity

import com.dorroria.ondaceroradio.data.entity.ProgramTabTypeEnum

data class ProgramTabBO(val tabId: String?,
                        val type: ProgramTabTypeEnum,
                        val title: String, val href: String?
)
