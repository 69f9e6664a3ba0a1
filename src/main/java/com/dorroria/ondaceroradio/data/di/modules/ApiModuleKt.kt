package com.dorroria.ondaceroradio.data.di.modules
