/*
 * Saves tooltip screens straight to TooltipDataSourceLocal and reads them with a fallback source.
 */
package com.dorroria.ondaceroradio.data.repository

import com.dorroria.ondaceroradio.data.datasource.local.TooltipDataSourceLocal
import com.dorroria.ondaceroradio.data.entity.TooltipScreenDTO

import io.reactivex.Completable
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle

class TooltipRepositoryImpl(
    private val tooltipDataSourceLocal: TooltipDataSourceLocal
) : TooltipRepository {

    override fun saveTooltipScreen(tooltipScreen: TooltipScreenDTO): Completable {
        return tooltipDataSourceLocal.insert(tooltipScreen)
    }

    override fun getScreenTooltips(
        screenId: Int,
        userName: String
    ): MaybeSwitchIfEmptySingle<TooltipScreenDTO> {
        // Emits the stored tooltip screen when the local lookup finds one. If that Maybe completes
        // empty, the operator subscribes to TooltipUserSource instead; an error passes on without
        // the fallback. The data source takes userName before screenId, the reverse of this
        // method's parameters.
        return MaybeSwitchIfEmptySingle(
            tooltipDataSourceLocal.getScreenTooltips(userName, screenId),
            TooltipUserSource(
                userName,
                screenId
            )
        )
    }

}
