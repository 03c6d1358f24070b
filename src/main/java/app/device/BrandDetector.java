/*
 * Reads a device brand from Android system properties and answers a few platform feature questions
 * for the running watch. The constructor takes the brand from one property and, when that is null
 * or empty, falls back to a hardware-name property that maps one value to a fixed brand.
 * getSystemProperty reaches the hidden SystemProperties class by reflection. isChinaEdition caches
 * its answer per instance in chinaFlag, while the two static helpers ask the package manager on
 * every call.
 */
package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BrandDetector
{
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	public static BrandDetector instance;

	public static BrandDetector getInstance()
	{
		if (instance == null)
		{
			instance = new BrandDetector();
		}
		return instance;
	}

	public String brand;
	/**
	 * Three states: -1 not yet checked, 1 feature present, 0 absent.
	 */
	public int chinaFlag = -1;

	public BrandDetector()
	{
		brand = getSystemProperty("ro.oem.brand");
		if (brand == null || brand.isEmpty())
		{
			String hardwareName = getSystemProperty("ro.hardware");

			if (hardwareName != null)
			{
				if (hardwareName.equalsIgnoreCase("grant"))
				{
					brand = "Acme";
				}
			}
		}
	}

	public String getBrand()
	{
		// Gives an empty string instead of null when neither property produced a brand.
		return brand == null ? "" : brand;
	}

	/**
	 * If the class or the get method can't be found, the later steps throw inside their own catch
	 * blocks and the result is null; only an exception thrown by get itself is rethrown as a
	 * RuntimeException.
	 */
	public String getSystemProperty(String key)
	{
		Object value = null;

		Class clazz = null;
		try
		{
			clazz = Class.forName("android.os.SystemProperties");
		}
		catch (ClassNotFoundException e)
		{
		}

		Method method = null;
		try
		{
			method = clazz.getDeclaredMethod("get", String.class);
		}
		catch (Exception e)
		{
		}

		try
		{
			value = method.invoke(null, key);
		}
		catch (InvocationTargetException e)
		{
			throw new RuntimeException(e);
		}
		catch (Exception e)
		{
		}

		return (String)value;
	}

	public boolean isChinaEdition(Context context)
	{
		// The package manager is queried only on the first call; later calls return the cached
		// flag.
		if (chinaFlag == -1)
		{
			PackageManager pm = context.getPackageManager();
			chinaFlag = pm.hasSystemFeature("cn.google") ? 1 : 0;

			if (chinaFlag == 1)
			{
				Log.i("SystemProperty", "--- Detect China Local Edition");
			}
		}
		return chinaFlag == 1;
	}

	public static boolean hasHeartRateSensor(Context context)
	{
		PackageManager packageManager = context.getPackageManager();

		// True when either heart rate feature is present.
		return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE) || packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE_ECG);
	}

	public static boolean isRetailStatusServiceEnabled(Context context)
	{
		ComponentName componentName = new ComponentName("com.google.android.apps.wearable.settings", "com.google.android.clockwork.settings.RetailStatusService");

		PackageManager packageManager = context.getPackageManager();

		return packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
	}
}
