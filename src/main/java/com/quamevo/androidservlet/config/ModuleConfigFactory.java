/*
 * Loads an Action class by name and builds it through its no-argument constructor.
 */
package com.quamevo.androidservlet.config;

import com.quamevo.androidservlet.action.Action;

/**
 * 产生Action
 */
public class ModuleConfigFactory {
	
	public static Action createAction(String actionClass) {
		// Any failure, such as an unknown class, no usable no-arg constructor, or a class that is
		// not an Action, yields null instead of an exception.
		Action action = null;
		try {
			Class clazz = applicationClass(actionClass);
			action = (Action) clazz.newInstance();
		} catch (Throwable t) {
			
			return action;
		}
		
		return action;
	}
	
	
	/**
	 * 寻找Class
	 * @param className 类路径
	 * @return
	 * @throws ClassNotFoundException
	 */
	public static Class applicationClass(String className) throws ClassNotFoundException {
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

		if (classLoader == null) {
			classLoader = Action.class.getClassLoader();
		}

		return classLoader.loadClass(className);
	}
	
	
	
}
