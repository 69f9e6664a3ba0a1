package com.dorroria.shared.mapper

/* Station Detail Mapper.*/
interface StationDetailMapper
