/*
 * Runnable chosen by opcode: 0 resubmits itself as opcode 1 to a new single-thread executor, and
 * any other opcode calls ProfileInstaller.b with the stored context.
 */
package androidx.profileinstaller;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class b implements Runnable {
	public final int a;
	public final Context b;

	public b(Context context, int opcode) {
		this.a = opcode;
		this.b = context;
	}

	@Override
	public final void run() {
		int opcode = this.a;
		Context context = this.b;
		switch (opcode) {
			case 0:
				// At most one worker thread, which exits once idle because keep-alive is zero.
				ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
				executor.execute(new b(context, 1));
				break;
			default:
				ProfileInstaller.b(context, new androidx.arch.core.executor.a_2(18), ProfileInstaller.a, false);
		}
	}
}
