/*
 * Declares an interface with no members, implemented by GetLastBulletinUseCaseImpl.
 */
package com.dorroria.ondaceroradio.usecase.usecase.lastbulletin

interface GetLastBulletinUseCase {
}
