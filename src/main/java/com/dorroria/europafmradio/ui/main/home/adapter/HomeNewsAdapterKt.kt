package com.dorroria.europafmradio.ui.main.home.adapter
