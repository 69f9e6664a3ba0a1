/*
 * Callable that reads no state and always yields Boolean.FALSE when called.
 */
package com.dorroria.ondaceroradio.usecase.usecase.loggeduser;

import java.util.concurrent.Callable;

public final class LoggedUserFalseCallable implements Callable<Boolean> {
    @Override
    public final Boolean call() {
        return Boolean.FALSE;
    }
}
