/*
 * Abstract base for cloneable keys; subclasses fill spline maps and attribute sets and take a
 * Context with an AttributeSet.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

public abstract class Key {
	public HashMap c;
	public int a = -1;
	public int b = -1;

	@Override
	public abstract Key clone();

	public Key c(Key src) {
		a = src.a;
		b = src.b;
		// Assigns the reference, so both keys share one map afterwards.
		c = src.c;
		return this;
	}

	public abstract void a(HashMap splines);

	public void f(HashMap splines) {

	}

	public abstract void d(HashSet attributes);

	public abstract void e(Context context, AttributeSet attrs);
}
