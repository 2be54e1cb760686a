/*
 * Inflates the layout whose id is given by a class-level BindId annotation, then fills each
 * BindId-annotated field with the view of that id found in the inflated tree. injectActivity also
 * makes that view the activity's content, and inject and inflateAndInject return it.
 * injectSuperclasses runs the same field pass up the class hierarchy. Fields are set by
 * reflection, and any failure while setting one is rethrown as a RuntimeException naming the id,
 * field name and type.
 */
package com.brimemex.ptbuskits.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ViewInjector {
	public static void injectActivity(Object object, Activity activity) {
		// The object's class must carry BindId; without it bindView is null and value() throws a
		// NullPointerException.
		BindId bindView = object.getClass().getAnnotation(BindId.class);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(bindView.value(), null);
		activity.setContentView(view);
		injectViews(object, view);
	}

	public static void injectViews(Object object, View source) {
		Class<? extends Object> clazz = object.getClass();
		injectClassFields(object, source, clazz);
	}

	/**
	 * superClasses counts the object's own class, so 3 fills fields of the class, its parent and
	 * its grandparent; 1 or less fills only the class itself.
	 */
	public static void injectSuperclasses(Object object, View source,
			int superClasses) {
		Class<? extends Object> clazz = object.getClass();
		injectClassFields(object, source, clazz);

		clazz = object.getClass().getSuperclass();
		for (int i = 0; i < superClasses - 1; i++) {
			injectClassFields(object, source, clazz);
			clazz = clazz.getSuperclass();
		}
	}

	private static void injectClassFields(Object object, View source,
			Class<?> clazz) {
		// getDeclaredFields returns only fields declared by this exact class, not inherited ones,
		// which is why superclasses need their own passes.
		for (Field field : clazz.getDeclaredFields()) {
			BindId bindView = field.getAnnotation(BindId.class);
			int redId = 0;
			if (bindView != null) {
				try {
					redId = bindView.value();
					field.setAccessible(true);
					// findViewById gives null when no view has this id, and the field is then set
					// to null without error.
					View view = source.findViewById(redId);
					field.set(object, view);
				} catch (Exception e) {
					throw new RuntimeException(redId + " map error!"
							+ field.getName() + "-" + field.getType());
				}
			}
		}
	}

	public static View inject(Object object, Context context) {
		return inflateAndInject(object, context, null, false);
	}

	public static View inflateAndInject(Object object,
			Context viewInflaterContext, ViewGroup root, boolean attachToRoot) {
		LayoutInflater inflater = (LayoutInflater) viewInflaterContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		BindId bindView = object.getClass().getAnnotation(BindId.class);
		View view = inflater.inflate(bindView.value(), root, attachToRoot);
		injectViews(object, view);
		return view;
	}
}
