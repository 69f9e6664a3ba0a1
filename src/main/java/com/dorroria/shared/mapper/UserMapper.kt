package com.dorroria.shared.mapper

/* User Mapper.*/
interface UserMapper
