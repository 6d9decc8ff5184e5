package app.core;

/**
 * Class used to initialize the module at runtime and provide initialization
 * status.
 */

public final class ModuleLoader {

	public static volatile Initializer loader;
	public static volatile Throwable startupError;

	/**
	 * Loaded in array order; once an error is recorded, the remaining classes are not loaded.
	 */
	public static final String[] moduleClasses =
	{
		StartupModule1.class.getName(),
		StartupModule2.class.getName(),
		StartupModule3.class.getName(),
		StartupModule4.class.getName(),
		StartupModule5.class.getName(),
		StartupModule6.class.getName(),
		StartupModule7.class.getName(),
		StartupModule8.class.getName(),
		StartupModule9.class.getName(),
		PdfObjects.class.getName()
	};

	/**
	 * Centralized code to initiate module startup.
	 * @return Always returns true.
	 * @throws ModuleException in case of failure during startup process.
	 */
	public static boolean start()
	{
		// String literals are interned, so every call locks the same object and only one thread
		// builds the Initializer.
		synchronized ("READY")
		{
			// Initialization runs once. After a failure, every later call throws with the stored
			// error instead of retrying.
			if (loader == null && startupError == null) {
				try
				{
					loader = new Initializer();
				}
				catch (Exception ex)
				{
					startupError = ex;
					// Only Exception is caught here. An ExceptionInInitializerError passes through
					// with startupError already set by Initializer.
					throw (ModuleException) (startupError = new ModuleException("Module startup failed: " + ex.getMessage(), ex));
				}
			}
			else if (startupError != null)
			{
				throw new ModuleException("Module in error status: " + startupError.getMessage(), startupError);
			}
		}
		return true;
	}

	/**
	 * Manually set the module in error state.
	 * @param message Error message.
	 */
	public static void fail(String message)
	{
		// Always throws. The recorded error makes start and getStatus report it afterwards.
		throw (ModuleException) (startupError = new ModuleException(message));
	}

	/**
	 * Returns true if the module could not be started correctly.
	 */
	public static boolean hasError()
	{
		return startupError != null;
	}

	/**
	 * Starts the module if needed and formats the current module initialization status.
	 */
	public static String getStatus()
	{
		try
		{
			// The exception is swallowed; the status message is read from startupError instead.
			start();
		}
		catch (ModuleException ex)
		{
		}
		catch (ExceptionInInitializerError ex)
		{
		}
		if (startupError != null)
		{
			return startupError.getMessage();
		}
		else
		{
			return "READY";
		}
	}

	public static final class Initializer
	{
		public Initializer()
		{
			String[] classNames = moduleClasses;
			int count = classNames.length;

			for(int index = 0; index < count; ++index)
			{
				String moduleClass = classNames[index];
				if (!ModuleLoader.hasError())
				{
					try
					{
						// Class.forName runs the class's static initializers.
						Class.forName(moduleClass);
					}
					catch (ExceptionInInitializerError initError)
					{
						if (initError.getCause() != null)
						{
							// The cause is stored so the status shows the underlying error rather
							// than the wrapper.
							startupError = initError.getCause();
						}
						else
						{
							startupError = initError;
						}

						throw initError;
					}
					catch (ClassNotFoundException notFound)
					{
						startupError = notFound;
						throw new IllegalStateException("Unable to initialize module: " + notFound.getMessage(), notFound);
					}
				}
			}
		}
	}
}
