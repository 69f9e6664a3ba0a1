/*
 * Combines BasePresenter with the memberless NewsDetailPresenter contract and adds no members of
 * its own.
 */
package com.dorroria.europafmradio.ui.newsdetail

import com.dorroria.shared.ui.BasePresenter

class NewsDetailPresenterImpl : BasePresenter(), NewsDetailPresenter {
}
