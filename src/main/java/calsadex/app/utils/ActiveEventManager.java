/*
 * Keeps ten separate listener lists, one per activity event, and dispatches each event to its list
 * in registration order. Callers register through the add methods and trigger dispatch through the
 * fire methods from the matching activity callback. Every fire method catches and logs exceptions
 * per listener, so one failing listener does not stop the rest. The key-up event is the only one a
 * listener can consume: firing stops at the first listener that returns true. removeAllListener
 * empties every list at once.
 */
package calsadex.app.utils;

import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Vector;

public class ActiveEventManager {
	/**
	 * Returning true claims the key event and stops fireOnKeyUpListener before any later listener
	 * runs.
	 */
	public interface IOnKeyUpListener
	{
		public boolean onKeyUp(int keyCode, KeyEvent event);
	}
	
	public interface IOnBackPressedListener
	{
		public void onBackPressed();
	}
	
	public  interface IOnLowMemoryListener
	{
		public void onLowMemory();
	}
	
	public interface IOnConfigurationChangedListener
	{
		public void onMyConfigurationChanged(Configuration newConfig);
	}
	
	public interface IOnStartListener
	{
		public void onStart();
	}
	
	public interface IOnRestartListener
	{
		public void onRestart();
	}
	
	public interface IOnStopListener
	{
		public void onStop();
	}
	
	public interface IonPauseListener
	{
		public void onPause();
	}
	
	public interface IOnResumeListener
	{
		public void onResume();
	}
	
	public interface IOnDestroyListener
	{
		public void onDestroy();
	}

	private static final String TAG = "ActiveEventManager";

	/**
	 * Each Vector keeps registration order. Vector methods are individually synchronized, so a
	 * single add, remove or contains call from another thread does not corrupt the list.
	 */
	private Vector<IOnKeyUpListener> onKeyUpListeners = new Vector<IOnKeyUpListener>();
	private Vector<IOnBackPressedListener> onBackPressedListeners = new Vector<IOnBackPressedListener>();
	private Vector<IOnLowMemoryListener> onLowMemoryListeners = new Vector<IOnLowMemoryListener>();
	private Vector<IOnConfigurationChangedListener> OnConfigurationChangedListeners = new Vector<IOnConfigurationChangedListener>();
	private Vector<IOnStartListener> onStartListeners = new Vector<IOnStartListener>();
	private Vector<IOnRestartListener> onRestartListeners = new Vector<IOnRestartListener>();
	private Vector<IOnStopListener> onStopListeners = new Vector<IOnStopListener>();
	private Vector<IonPauseListener> onPauseListeners = new Vector<IonPauseListener>();
	private Vector<IOnResumeListener> onResumeListeners = new Vector<IOnResumeListener>();
	private Vector<IOnDestroyListener> onDestroyListeners = new Vector<IOnDestroyListener>();
	
	/**
	 * Clears all ten lists. Each removeAll… method below clears just one of them.
	 */
	public void removeAllListener()
	{
		onBackPressedListeners.clear();
		OnConfigurationChangedListeners.clear();
		onRestartListeners.clear();
		onDestroyListeners.clear();
		onKeyUpListeners.clear();
		onLowMemoryListeners.clear();
		onPauseListeners.clear();
		onResumeListeners.clear();
		onStartListeners.clear();
		onStopListeners.clear();
	}
	
	/**
	 * Rejects null, and any listener equal to one already present, by returning false. Otherwise
	 * it appends the listener so it fires after those registered earlier. Every add method in this
	 * class follows the same rule.
	 */
	public boolean addOnKeyUpListener(IOnKeyUpListener listener)
	{
		if (listener != null && !onKeyUpListeners.contains(listener))
		{
			onKeyUpListeners.add(listener);
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only if a matching listener was present and removed. Null always gives false,
	 * because the add methods never store it. Every remove method below behaves the same way.
	 */
	public boolean removeOnKeyUpListenter(IOnKeyUpListener listener)
	{
		if (onKeyUpListeners.contains(listener))
		{
			onKeyUpListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllOnKeyUpListenter()
	{
		onKeyUpListeners.removeAllElements();
	}
	
	/**
	 * Calls listeners in order and returns true as soon as one reports the event handled. With A
	 * returning false, B returning true and C after them, A and B run, C is skipped, and the
	 * result is true. An empty list gives false.
	 */
	public boolean fireOnKeyUpListener(int keyCode, KeyEvent event)
	{
		// The for-each uses the Vector's fail-fast iterator, and the loop header sits outside the
		// try. A listener that adds to or removes from this same list during the call can
		// therefore make the loop throw ConcurrentModificationException out of the method. The
		// same holds for every fire method here.
		for(IOnKeyUpListener listener : onKeyUpListeners)
		{
			// A listener that throws counts as not handling the event, and the loop moves on to
			// the next one.
			try
			{
				if (listener.onKeyUp(keyCode, event))
				{
					return true;
				}
			}
			catch (Exception e)
			{
				// getMessage can be null. The inner catch keeps any failure of the logging call
				// itself from escaping the loop.
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addOnBackPressedListener(IOnBackPressedListener listener)
	{
		if (listener != null && !onBackPressedListeners.contains(listener))
		{
			onBackPressedListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeOnBackPressedListener(IOnBackPressedListener listener)
	{
		if (onBackPressedListeners.contains(listener))
		{
			onBackPressedListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllOnBackPressedListener()
	{
		onBackPressedListeners.removeAllElements();
	}
	
	/**
	 * Every listener runs, since none can consume the back press. A listener that throws is logged
	 * and skipped.
	 */
	public void fireOnBackPressedListener()
	{
		for(IOnBackPressedListener listener : onBackPressedListeners)
		{
			try
			{
				listener.onBackPressed();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
	}
	
	public boolean addOnLowMemoryListener(IOnLowMemoryListener listener)
	{
		if (listener != null && !onLowMemoryListeners.contains(listener))
		{
			onLowMemoryListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeOnLowMemoryListenter(IOnLowMemoryListener listener)
	{
		if (onLowMemoryListeners.contains(listener))
		{
			onLowMemoryListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllOnLowMemoryListenter()
	{
		onLowMemoryListeners.removeAllElements();
	}
	
	/**
	 * Returns false whatever the listeners do. The same holds for every later fire method; only
	 * the key-up one reports a result.
	 */
	public boolean fireOnLowMemoryListener()
	{
		for(IOnLowMemoryListener listener : onLowMemoryListeners)
		{
			try
			{
				listener.onLowMemory();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addOnConfigurationChangedListener(IOnConfigurationChangedListener listener)
	{
		if (listener != null && !OnConfigurationChangedListeners.contains(listener))
		{
			OnConfigurationChangedListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeOnConfigurationChangedListenter(IOnConfigurationChangedListener listener)
	{
		if (OnConfigurationChangedListeners.contains(listener))
		{
			OnConfigurationChangedListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllOnConfigurationChangedListenter()
	{
		OnConfigurationChangedListeners.removeAllElements();
	}
	
	public boolean fireOnConfigurationChangedListener(Configuration newConfig)
	{
		for(IOnConfigurationChangedListener listener : OnConfigurationChangedListeners)
		{
			try
			{
				listener.onMyConfigurationChanged(newConfig);
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addonStartListener(IOnStartListener listener)
	{
		if (listener != null && !onStartListeners.contains(listener))
		{
			onStartListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeonStartListenter(IOnStartListener listener)
	{
		if (onStartListeners.contains(listener))
		{
			onStartListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllonStartListenter()
	{
		onStartListeners.removeAllElements();
	}
	
	/**
	 * The lifecycle fire methods (start, restart, pause, stop, resume, destroy) all follow the
	 * back-press pattern: each listener is called in order, and failures are logged and skipped.
	 */
	public boolean fireonStartListener()
	{
		for(IOnStartListener listener : onStartListeners)
		{
			try
			{
				listener.onStart();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addonRestartListener(IOnRestartListener listener)
	{
		if (listener != null && !onRestartListeners.contains(listener))
		{
			onRestartListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeonRestartListenter(IOnRestartListener listener)
	{
		if (onRestartListeners.contains(listener))
		{
			onRestartListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllonRestartListenter()
	{
		onRestartListeners.removeAllElements();
	}
	
	public boolean fireonRestartListener()
	{
		for(IOnRestartListener listener : onRestartListeners)
		{
			try
			{
				listener.onRestart();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addonStopListener(IOnStopListener listener)
	{
		if (listener != null && !onStopListeners.contains(listener))
		{
			onStopListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeonStopListenter(IOnStopListener listener)
	{
		if (onStopListeners.contains(listener))
		{
			onStopListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllonStopListenter()
	{
		onStopListeners.removeAllElements();
	}
	
	public boolean addonPauseListener(IonPauseListener listener)
	{
		if (listener != null && !onPauseListeners.contains(listener))
		{
			onPauseListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeonPauseListenter(IonPauseListener listener)
	{
		if (onPauseListeners.contains(listener))
		{
			onPauseListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllonPauseListenter()
	{
		onPauseListeners.removeAllElements();
	}
	
	public boolean fireonPauseListener()
	{
		for(IonPauseListener listener : onPauseListeners)
		{
			try
			{
				listener.onPause();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean fireonStopListener()
	{
		for(IOnStopListener listener : onStopListeners)
		{
			try
			{
				listener.onStop();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addonResumeListener(IOnResumeListener listener)
	{
		if (listener != null && !onResumeListeners.contains(listener))
		{
			onResumeListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeonResumeListenter(IOnResumeListener listener)
	{
		if (onResumeListeners.contains(listener))
		{
			onResumeListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllonResumeListenter()
	{
		onResumeListeners.removeAllElements();
	}
	
	public boolean fireonResumeListener()
	{
		for(IOnResumeListener listener : onResumeListeners)
		{
			try
			{
				listener.onResume();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
	
	public boolean addonDestroyListener(IOnDestroyListener listener)
	{
		if (listener != null && !onDestroyListeners.contains(listener))
		{
			onDestroyListeners.add(listener);
			return true;
		}
		return false;
	}
	
	public boolean removeonDestroyListenter(IOnDestroyListener listener)
	{
		if (onDestroyListeners.contains(listener))
		{
			onDestroyListeners.remove(listener);
			return true;
		}
		return false;
	}
	
	public void removeAllonDestroyListenter()
	{
		onDestroyListeners.removeAllElements();
	}
	
	/**
	 * Listeners stay registered after this fires. They are removed only through a remove method,
	 * removeAllonDestroyListenter or removeAllListener.
	 */
	public boolean fireonDestroyListener()
	{
		for(IOnDestroyListener listener : onDestroyListeners)
		{
			try
			{
				listener.onDestroy();
			}
			catch (Exception e)
			{
				try
				{
					Log.e(TAG, e.getMessage());
				}
				catch(Exception e1)
				{
					
				}
			}
		}
		return false;
	}
}
