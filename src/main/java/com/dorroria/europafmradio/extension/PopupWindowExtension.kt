package com.dorroria.europafmradio.extension
