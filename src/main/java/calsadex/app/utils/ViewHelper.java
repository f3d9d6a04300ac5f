/*
 * Helpers for Android views: a depth-first search by tag, two rewrites of the literal backslash-n
 * pair, a size estimate with fallbacks, and a reflection pair that reads or writes a named member.
 * The two reflection methods share one static cache, created on first use and keyed by class and
 * then by field name. Each entry holds either the Field found in the class chain or a public
 * fallback method, and the first lookup for a name fixes which member both methods use afterwards.
 */
package calsadex.app.utils;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ViewHelper {

	public static final String FIELD_mLeft = "mLeft";
	public static final String FIELD_mRight = "mRight";
	public static final String FIELD_mScrollX = "mScrollX";
	public static final String FIELD_mScrollY = "mScrollY";
	// cache of resolved fields or fallback getters/setters, per class and field name
	private static HashMap<Class<?>, HashMap<String, AccessibleObject>> classReflectFields;

	/**
	 * Each child's tag is tested before that child's own descendants, and a whole subtree is
	 * searched before the next sibling, so the first match in that order wins and null means no
	 * match. The viewGroup itself is never tested and must not be null.
	 */
	public static View findViewInViewGroupWithTag(ViewGroup viewGroup,
			String tag) {
		View targetView = null;
		int size = viewGroup.getChildCount();
		for (int i = 0; i < size; i++) {
			View childAt = viewGroup.getChildAt(i);

			if (childAt.getTag() != null && childAt.getTag().equals(tag)) {
				return childAt;
			}

			if (childAt instanceof ViewGroup) {
				targetView = findViewInViewGroupWithTag((ViewGroup) childAt,
						tag);
				if (targetView != null) {
					return targetView;
				}
			}
		}
		return targetView;
	}

	/**
	 * Turns each literal backslash followed by n into a real line break, so the characters a,
	 * backslash, n, b become a, newline, b, and null yields an empty string.
	 */
	public static String escapeViewText(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("\\n", "\n");
	}

	/**
	 * Removes each literal backslash-n pair instead of converting it, and null yields an empty
	 * string.
	 */
	public static String trimNViewText(String text) {
		if (text != null) {
			return text.replace("\\n", "");
		}
		return "";
	}

	/**
	 * Tries the laid-out size, then the layout params, then the measured size, and moves on only
	 * while both width and height are zero or negative. For example, a view that is not yet laid
	 * out, with params of 200 by WRAP_CONTENT, gets width 200, so the result is (200, -2) and the
	 * measured size is never read.
	 */
	public static Point computeViewDimension(View view) {
		int w = view.getWidth();
		int h = view.getHeight();

		if (w <= 0 && h <= 0) {
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			if (lp != null) {
				w = lp.width;
				h = lp.height;
			}
		}

		if (w <= 0 && h <= 0) {
			w = view.getMeasuredWidth();
			h = view.getMeasuredHeight();
		}
		return new Point(w, h);
	}

	/**
	 * Reads a field declared in clazz or one of its superclasses; if it cannot
	 * be found, falls back to the public method publicFieldName.
	 * 
	 * @param clazz
	 * @param fieldName
	 *            The name of the field to read.
	 * @param publicFieldName
	 *            The name of the fallback method.
	 * @param thisObj
	 * @param parameterTypes
	 *            The expected value type.
	 */
	@SuppressWarnings({ "rawtypes" })
	public static Object invokeReflectField(Class<?> clazz, String fieldName,
			String publicFieldName, Object thisObj,
			Class<?> parameterTypes)
			throws IllegalArgumentException, IllegalAccessException,
			SecurityException, NoSuchFieldException, InvocationTargetException,
			NoSuchMethodException {

		if (classReflectFields == null) {
			classReflectFields = new HashMap<Class<?>, HashMap<String, AccessibleObject>>();
		}

		HashMap<String, AccessibleObject> accessibleObjects = classReflectFields
				.get(clazz);
		if (accessibleObjects == null) {
			accessibleObjects = new HashMap<String, AccessibleObject>(6);
			classReflectFields.put(clazz, accessibleObjects);
		}

		// The search runs once per class and name, and later calls reuse the cached member even if
		// they pass a different publicFieldName or expected type.
		if (!accessibleObjects.containsKey(fieldName)) {

			Class searchedClass = clazz;
			// Walks up the superclass chain. searchedClass ends null when no class declares the field or a
			// SecurityException stops the search.
			while (searchedClass != null) {
				try {
					// getDeclaredField also sees private fields, but only those declared by that
					// exact class, which is why the loop climbs to superclasses.
					Field declared = searchedClass.getDeclaredField(fieldName);
					declared.setAccessible(true);
					accessibleObjects.put(fieldName, declared);
					break;
				} catch (SecurityException e) {
					searchedClass = null;
					break;
				} catch (NoSuchFieldException e) {
					searchedClass = searchedClass.getSuperclass();
				}
			}

			// searchedClass is null here when no class declared the field, so publicFieldName must
			// name a public no-argument method of clazz. Otherwise NoSuchMethodException
			// propagates, nothing is cached, and the next call searches again.
			if (searchedClass == null) {
				accessibleObjects.put(
						fieldName,
						clazz.getMethod(publicFieldName));
			}
		}

		Object value = null;
		if (accessibleObjects.get(fieldName) instanceof Field) {
			Field field = (Field) accessibleObjects.get(fieldName);

			// The expected type is compared by identity with the wrapper classes, and the
			// primitive read is boxed, so Integer.class on an int field returns an Integer from
			// getInt. A primitive class such as int.class falls through to field.get, which boxes
			// as well.
			if (parameterTypes == Boolean.class) {
				value = field.getBoolean(thisObj);
			} else if (parameterTypes == Integer.class) {
				value = field.getInt(thisObj);
			} else if (parameterTypes == Byte.class) {
				value = field.getByte(thisObj);
			} else if (parameterTypes == Double.class) {
				value = field.getDouble(thisObj);
			} else if (parameterTypes == Float.class) {
				value = field.getFloat(thisObj);
			} else if (parameterTypes == Long.class) {
				value = field.getLong(thisObj);
			} else if (parameterTypes == Short.class) {
				value = field.getShort(thisObj);
			} else {
				value = field.get(thisObj);
			}
		} else {
			Method method = (Method) accessibleObjects.get(fieldName);
			// The fallback method is called with no arguments, and anything it throws arrives
			// wrapped in InvocationTargetException.
			value = method.invoke(thisObj);
		}
		return value;
	}

	/**
	 * Write counterpart using the same lookup. When no field is found, the fallback method is
	 * looked up by writeValue's runtime class, or else by its primitive type for a boxed value, so
	 * a null writeValue throws NullPointerException there.
	 */
	@SuppressWarnings("rawtypes")
	public static void invokeReflectField(Class<?> clazz, String fieldName,
			String publicFieldName, Object thisObj,
			Object writeValue) throws IllegalArgumentException,
			IllegalAccessException, SecurityException, NoSuchFieldException,
			InvocationTargetException, NoSuchMethodException {

		if (classReflectFields == null) {
			classReflectFields = new HashMap<Class<?>, HashMap<String, AccessibleObject>>();
		}

		HashMap<String, AccessibleObject> accessibleObjects = classReflectFields
				.get(clazz);
		if (accessibleObjects == null) {
			accessibleObjects = new HashMap<String, AccessibleObject>(6);
			classReflectFields.put(clazz, accessibleObjects);
		}

		if (!accessibleObjects
				.containsKey(fieldName)) {

			Class searchedClass = clazz;
			while (searchedClass != null) {
				try {
					Field declared = searchedClass.getDeclaredField(fieldName);
					declared.setAccessible(true);
					accessibleObjects.put(fieldName, declared);
					break;
				} catch (SecurityException e) {
					searchedClass = null;
					break;
				} catch (NoSuchFieldException e) {
					searchedClass = searchedClass.getSuperclass();
				}
			}

			if (searchedClass == null) {
				Method setter;
				try {
					setter = clazz.getMethod(publicFieldName,
							writeValue.getClass());
				} catch (NoSuchMethodException e) {
					// A boxed value (Integer) may be for a setter that takes
					// its primitive (int), which the wrapper's TYPE names.
					Field primitive;
					try {
						primitive = writeValue.getClass().getField("TYPE");
					} catch (NoSuchFieldException e1) {
						// Rethrows the first NoSuchMethodException when writeValue's class has no
						// TYPE field, so a value that is not a wrapper gets no second lookup.
						throw e;
					}
					setter = clazz.getMethod(publicFieldName,
							(Class<?>) primitive.get(null));
				}
				accessibleObjects.put(fieldName, setter);
			}
		}

		if (accessibleObjects
				.get(fieldName) instanceof Field) {
			Field field = (Field) accessibleObjects
					.get(fieldName);

			if (writeValue instanceof Boolean) {
				field.setBoolean(thisObj,
						((Boolean) writeValue)
								.booleanValue());
			} else if (writeValue instanceof Integer) {
				field.setInt(thisObj, ((Integer) writeValue)
						.intValue());
			}

			if (writeValue instanceof Byte) {
				field.setByte(thisObj,
						((Byte) writeValue).byteValue());
			}
			if (writeValue instanceof Double) {
				field.setDouble(thisObj,
						((Double) writeValue)
								.doubleValue());
			}
			if (writeValue instanceof Float) {
				field.setFloat(thisObj,
						((Float) writeValue).floatValue());
			}
			if (writeValue instanceof Long) {
				field.setLong(thisObj,
						((Long) writeValue).longValue());
			}
			if (writeValue instanceof Short) {
				field.setShort(thisObj,
						((Short) writeValue).shortValue());
			} else {
				field.set(thisObj, writeValue);
			}
		} else {
			Method method = (Method) accessibleObjects
					.get(fieldName);
			// The cached method receives writeValue as its only argument.
			method.invoke(thisObj, writeValue);
		}
	}
}
