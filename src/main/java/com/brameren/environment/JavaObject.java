/*
 * Base for Java wrappers around native objects, holding the native pointer that a subclass
 * constructor passes in. Every way of disposing (close, dispose, finalize) goes through one
 * guarded path, so the native release runs at most once. Subclasses call throwIfDisposed before
 * native work and may override disposing for their own cleanup.
 */
package com.brameren.environment;

import java.io.Closeable;
import java.io.IOException;

public class JavaObject implements Closeable {
	
	@Override
	@Deprecated
	public final void close() throws IOException
	{
		doDispose();
	}

	public final void dispose()
	{
		doDispose();
	}

	@Override
	protected final void finalize() throws Throwable {
		
		doDispose();
	}

	protected JavaObject(long javaPointer) {

		javaPointer_ = javaPointer;
	}

	protected final void throwIfDisposed() {
		
		if (isDisposed()) {
			throw new IllegalStateException("Object [" + this + "] has been disposed already");
		}
	}

	protected final synchronized boolean isDisposed() {

		return isDisposed_;
	}

	private JavaObject() {

		javaPointer_ = -1;
	}

	// Releases the native object only once, after giving subclasses a chance to clean up
	private void doDispose() {
		
		synchronized (this) {
			if (isDisposed_) {
				return;
			}
			
			isDisposed_ = true;
		}

		try {
			disposing();
		}
		finally {
			// In finally so the native object is released even when disposing throws.
			dispose(javaPointer_);
		}
	}

	private static native void dispose(long javaPointer);

	protected void disposing() {

	}

	protected final long getJavaPointer() {

		return javaPointer_;
	}

	private boolean isDisposed_ = false;
	private final long javaPointer_;
}
