/*
 * Replaces Robolectric's class-loading configuration with a copy whose shouldAcquire also claims
 * the javax.microedition and javax.wireless packages. createClassLoaderConfig takes the
 * configuration the superclass builds for each test method and reads its private collections by
 * reflection. It passes them into a new configuration, so every other loading decision stays as
 * the superclass made it.
 */
package org.briviro;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

/**
 * Robolectric's runner, except that the app's own javax.microedition and javax.wireless classes
 * are loaded inside the sandbox with the rest of the app (Robolectric leaves every javax.* class
 * to the system class loader, where they would see the unshadowed Android jar).
 */
public class MidpTestRunner extends RobolectricTestRunner {

	public MidpTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration c = super.createClassLoaderConfig(method);
		// The arguments must follow the constructor's parameter order; a field name that does not
		// exist makes field throw IllegalStateException.
		return new InstrumentationConfiguration(field(c, "classNameTranslations"), field(c, "interceptedMethods"),
				field(c, "instrumentedPackages"), field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"),
				field(c, "packagesToNotAcquire"), field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"),
				field(c, "classesToNotInstrumentRegex")) {

			@Override
			public boolean shouldAcquire(String name) {
				// The prefixes are tested before super, so these classes are acquired whatever the
				// base rules say.
				return name.startsWith("javax.microedition.") || name.startsWith("javax.wireless.")
						|| super.shouldAcquire(name);
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(InstrumentationConfiguration c, String name) {
		try {
			Field f = InstrumentationConfiguration.class.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
