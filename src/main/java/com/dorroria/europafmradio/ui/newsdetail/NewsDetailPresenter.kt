/*
 * Declares a memberless interface, which NewsDetailPresenterImpl implements.
 */
package com.dorroria.europafmradio.ui.newsdetail

interface NewsDetailPresenter {
}
