/*
 * Holds only a nested enum of three constants and no other members.
 */
package com.dorroria.ondaceroradio.data.di

class DataKoinModulesLoader {

  enum class AppModule {
    ONDACERO, EUROPA_FM, MELODIA_FM
  }
}
